/*
 * Wraps the view tree of the activity_system_call layout and hands out typed references to 33 of
 * its views by id. The inflate overloads build the tree with a LayoutInflater, optionally add it
 * to a parent, and then pass the root to bind, which is the only path that creates an instance.
 * bind looks up each id in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name. When all are present it casts the root to ConstraintLayout and passes
 * every view to the private constructor. No state is kept beyond the final view references.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.CaptureEditView;
import com.raltevo.translatordevice.customview.SpeakView;

/**
 * Instances are fixed holders: once built, each public field points at a view inside the tree
 * returned by getRoot, and nothing here listens to or changes those views.
 */
public final class ActivitySystemCallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which meets the ViewBinding contract; it is the
   * same object that was handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CaptureEditView and SpeakView come from the customview package; this binding only stores the
   * reference and does not configure them.
   */
  @NonNull
  public final CaptureEditView captureEdit;

  /**
   * Layer is a ConstraintLayout helper; bind finds it by id exactly like an ordinary child view,
   * and bind fails if it is not in the layout.
   */
  @NonNull
  public final Layer constraintEdit;

  @NonNull
  public final Layer constraintTips;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomTag;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFloatTag;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivHard;

  @NonNull
  public final ShapeableImageView ivOpenTranslate;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ShapeableImageView ivStartImg;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * A second ConstraintLayout nested in the tree, separate from rootView; getRoot does not return
   * this one.
   */
  @NonNull
  public final ConstraintLayout layerEdit;

  @NonNull
  public final View layerEditView;

  @NonNull
  public final RadioButton radioBlack;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOrange;

  @NonNull
  public final RadioButton radioRed;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SpeakView speakViewCir;

  @NonNull
  public final View startTransition;

  @NonNull
  public final TextView translateSource;

  @NonNull
  public final TextView translateTag;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvNetworkTips;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final View viewBgTips;

  @NonNull
  public final View viewEdit;

  private ActivitySystemCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaptureEditView captureEdit, @NonNull Layer constraintEdit,
      @NonNull Layer constraintTips, @NonNull ImageView icon, @NonNull ImageView imgShow,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomTag, @NonNull ImageView ivClose,
      @NonNull ImageView ivFloatTag, @NonNull ImageView ivFont, @NonNull ImageView ivHard,
      @NonNull ShapeableImageView ivOpenTranslate, @NonNull ImageView ivRevoke,
      @NonNull ImageView ivSave, @NonNull ShapeableImageView ivStartImg,
      @NonNull ImageView ivSwitch, @NonNull ConstraintLayout layerEdit,
      @NonNull View layerEditView, @NonNull RadioButton radioBlack, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioOrange, @NonNull RadioButton radioRed, @NonNull RecyclerView rcv,
      @NonNull SpeakView speakViewCir, @NonNull View startTransition,
      @NonNull TextView translateSource, @NonNull TextView translateTag, @NonNull TextView tvFrom,
      @NonNull TextView tvNetworkTips, @NonNull TextView tvStart, @NonNull TextView tvTo,
      @NonNull View viewBgTips, @NonNull View viewEdit) {
    this.rootView = rootView;
    this.captureEdit = captureEdit;
    this.constraintEdit = constraintEdit;
    this.constraintTips = constraintTips;
    this.icon = icon;
    this.imgShow = imgShow;
    this.ivBack = ivBack;
    this.ivBottomTag = ivBottomTag;
    this.ivClose = ivClose;
    this.ivFloatTag = ivFloatTag;
    this.ivFont = ivFont;
    this.ivHard = ivHard;
    this.ivOpenTranslate = ivOpenTranslate;
    this.ivRevoke = ivRevoke;
    this.ivSave = ivSave;
    this.ivStartImg = ivStartImg;
    this.ivSwitch = ivSwitch;
    this.layerEdit = layerEdit;
    this.layerEditView = layerEditView;
    this.radioBlack = radioBlack;
    this.radioGroup = radioGroup;
    this.radioOrange = radioOrange;
    this.radioRed = radioRed;
    this.rcv = rcv;
    this.speakViewCir = speakViewCir;
    this.startTransition = startTransition;
    this.translateSource = translateSource;
    this.translateTag = translateTag;
    this.tvFrom = tvFrom;
    this.tvNetworkTips = tvNetworkTips;
    this.tvStart = tvStart;
    this.tvTo = tvTo;
    this.viewBgTips = viewBgTips;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and asks for no attachment, so the root comes back detached; the caller
    // must add it, for example by handing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can create layout params for the root, but attachment is
    // always false here, so inflate returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_system_call, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if bind throws for a missing view the root stays attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySystemCallBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that came back null.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing id is ever
      // reported: if captureEdit and constraintEdit are found but constraint_tips is absent, id
      // equals R.id.constraint_tips when the break runs, and the later 30 ids are never checked.
      id = R.id.captureEdit;
      // findChildViewById searches the descendants of rootView through its children and returns
      // null when none has the id; the result is cast to the declared type at this assignment, so
      // a view of another class under this id throws ClassCastException instead of breaking.
      CaptureEditView captureEdit = ViewBindings.findChildViewById(rootView, id);
      if (captureEdit == null) {
        break missingId;
      }

      id = R.id.constraintEdit;
      Layer constraintEdit = ViewBindings.findChildViewById(rootView, id);
      if (constraintEdit == null) {
        break missingId;
      }

      // Layout ids with underscores map to camelCase fields, so constraint_tips becomes
      // constraintTips; renaming the id in the layout changes the R.id name used here.
      id = R.id.constraint_tips;
      Layer constraintTips = ViewBindings.findChildViewById(rootView, id);
      if (constraintTips == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imgShow;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomTag;
      ImageView ivBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTag == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFloatTag;
      ImageView ivFloatTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatTag == null) {
        break missingId;
      }

      id = R.id.iv_font;
      ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_hard;
      ImageView ivHard = ViewBindings.findChildViewById(rootView, id);
      if (ivHard == null) {
        break missingId;
      }

      id = R.id.ivOpenTranslate;
      ShapeableImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = R.id.ivRevoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivStartImg;
      ShapeableImageView ivStartImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStartImg == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.layerEdit;
      // Because each child's findViewById walks its whole subtree, views placed inside this nested
      // layout are also found from rootView.
      ConstraintLayout layerEdit = ViewBindings.findChildViewById(rootView, id);
      if (layerEdit == null) {
        break missingId;
      }

      id = R.id.layerEditView;
      View layerEditView = ViewBindings.findChildViewById(rootView, id);
      if (layerEditView == null) {
        break missingId;
      }

      id = R.id.radioBlack;
      RadioButton radioBlack = ViewBindings.findChildViewById(rootView, id);
      if (radioBlack == null) {
        break missingId;
      }

      // The group and its three buttons are looked up separately by id; nothing here ties the
      // buttons to radioGroup or checks that they are its children.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioOrange;
      RadioButton radioOrange = ViewBindings.findChildViewById(rootView, id);
      if (radioOrange == null) {
        break missingId;
      }

      id = R.id.radioRed;
      RadioButton radioRed = ViewBindings.findChildViewById(rootView, id);
      if (radioRed == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.speakViewCir;
      SpeakView speakViewCir = ViewBindings.findChildViewById(rootView, id);
      if (speakViewCir == null) {
        break missingId;
      }

      id = R.id.start_transition;
      View startTransition = ViewBindings.findChildViewById(rootView, id);
      if (startTransition == null) {
        break missingId;
      }

      id = R.id.translateSource;
      TextView translateSource = ViewBindings.findChildViewById(rootView, id);
      if (translateSource == null) {
        break missingId;
      }

      id = R.id.translateTag;
      TextView translateTag = ViewBindings.findChildViewById(rootView, id);
      if (translateTag == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_network_tips;
      TextView tvNetworkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkTips == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.viewBgTips;
      View viewBgTips = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTips == null) {
        break missingId;
      }

      id = R.id.viewEdit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned a view. The cast assumes the layout's top
      // element is a ConstraintLayout; a root of any other class throws ClassCastException here.
      return new ActivitySystemCallBinding((ConstraintLayout) rootView, captureEdit,
          constraintEdit, constraintTips, icon, imgShow, ivBack, ivBottomTag, ivClose, ivFloatTag,
          ivFont, ivHard, ivOpenTranslate, ivRevoke, ivSave, ivStartImg, ivSwitch, layerEdit,
          layerEditView, radioBlack, radioGroup, radioOrange, radioRed, rcv, speakViewCir,
          startTransition, translateSource, translateTag, tvFrom, tvNetworkTips, tvStart, tvTo,
          viewBgTips, viewEdit);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in
    // package:id/entry form, so the message names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means a required view was absent from the inflated tree, not
    // that an argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
