/*
 * Gives typed access to the views of the activity_share_imactivity layout, including its Layer
 * helpers and radio buttons. The inflate overloads create the tree and hand its root to bind. bind
 * resolves each required child by id and either throws, naming the first id it could not find, or
 * builds an instance through the private constructor. The root ConstraintLayout is kept as
 * rootView for getRoot and as the public field main, one object under two names, and no field
 * changes after construction.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityShareImactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction, like every view field here: bind builds an instance only after each
   * of its lookups has returned a view.
   */
  @NonNull
  public final Button btnShare;

  @NonNull
  public final View d1;

  @NonNull
  public final View d2;

  @NonNull
  public final View d3;

  @NonNull
  public final ImageView ivPinCode;

  @NonNull
  public final Layer layer;

  @NonNull
  public final Layer layerFrom;

  @NonNull
  public final Layer layerPin;

  @NonNull
  public final Layer layerTo;

  /**
   * Taken from the root rather than looked up by id, so main and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioButton rbText;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final RadioButton rbVoice;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromTitle;

  @NonNull
  public final TextView tvPinTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToTitle;

  private ActivityShareImactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShare, @NonNull View d1, @NonNull View d2, @NonNull View d3,
      @NonNull ImageView ivPinCode, @NonNull Layer layer, @NonNull Layer layerFrom,
      @NonNull Layer layerPin, @NonNull Layer layerTo, @NonNull ConstraintLayout main,
      @NonNull RadioButton rbText, @NonNull RadioButton rbVideo, @NonNull RadioButton rbVoice,
      @NonNull RadioGroup rg, @NonNull TextView tvFrom, @NonNull TextView tvFromTitle,
      @NonNull TextView tvPinTitle, @NonNull TextView tvTips, @NonNull TextView tvTo,
      @NonNull TextView tvToTitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.ivPinCode = ivPinCode;
    this.layer = layer;
    this.layerFrom = layerFrom;
    this.layerPin = layerPin;
    this.layerTo = layerTo;
    this.main = main;
    this.rbText = rbText;
    this.rbVideo = rbVideo;
    this.rbVoice = rbVoice;
    this.rg = rg;
    this.tvFrom = tvFrom;
    this.tvFromTitle = tvFromTitle;
    this.tvPinTitle = tvPinTitle;
    this.tvTips = tvTips;
    this.tvTo = tvTo;
    this.tvToTitle = tvToTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareImactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent, the root's layout attributes have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareImactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; parent only
    // supplies layout parameters at this point.
    View root = inflater.inflate(R.layout.activity_share_imactivity, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns an instance when all nineteen lookups succeed, otherwise throws NullPointerException
   * for the first missing id, or ClassCastException on a wrongly typed view or root.
   */
  @NonNull
  public static ActivityShareImactivityBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    // For example, if btn_share and d1 are found but d2 is not, id still holds R.id.d2 when the
    // break leaves this block, so d3 and every later id are never checked.
    missingId: {
      id = R.id.btn_share;
      // The search covers the views under rootView, not rootView itself; the generic result is
      // cast to Button on assignment, so a different view type at this id fails with
      // ClassCastException instead of a break.
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      View d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      View d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.iv_pin_code;
      ImageView ivPinCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPinCode == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.layer_from;
      Layer layerFrom = ViewBindings.findChildViewById(rootView, id);
      if (layerFrom == null) {
        break missingId;
      }

      id = R.id.layer_pin;
      Layer layerPin = ViewBindings.findChildViewById(rootView, id);
      if (layerPin == null) {
        break missingId;
      }

      id = R.id.layer_to;
      Layer layerTo = ViewBindings.findChildViewById(rootView, id);
      if (layerTo == null) {
        break missingId;
      }

      // Cast, not searched, after the first nine lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException here before rb_text is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rb_text;
      RadioButton rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.rb_video;
      RadioButton rbVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbVideo == null) {
        break missingId;
      }

      id = R.id.rb_voice;
      RadioButton rbVoice = ViewBindings.findChildViewById(rootView, id);
      if (rbVoice == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_from_title;
      TextView tvFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTitle == null) {
        break missingId;
      }

      id = R.id.tv_pin_title;
      TextView tvPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_to_title;
      TextView tvToTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToTitle == null) {
        break missingId;
      }

      // Only reached with every view found; rootView is cast a second time for the first argument,
      // the same object already held in main.
      return new ActivityShareImactivityBinding((ConstraintLayout) rootView, btnShare, d1, d2, d3,
          ivPinCode, layer, layerFrom, layerPin, layerTo, main, rbText, rbVideo, rbVoice, rg, tvFrom,
          tvFromTitle, tvPinTitle, tvTips, tvTo, tvToTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example com.raltevo.translatordevice:id/d2, so the exception names the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
