/*
 * Gives typed access to the press-to-talk call menu layout: the root ConstraintLayout, four action
 * images, the translate SpeakButton, the Layer layerMore and the tvPress text view. It matches the
 * normal call menu holder but needs one more child, tv_press, checked last. inflate builds the
 * tree, then bind resolves the seven children in order and throws a NullPointerException naming
 * the first id it cannot find. The root is kept both as rootView and as cslMenu.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.SpeakButton;

public final class LayoutCallMenuPressToTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind assigns the root view itself here, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout cslMenu;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgDial;

  @NonNull
  public final ImageView imgHangup;

  @NonNull
  public final ImageView imgSilence;

  @NonNull
  public final SpeakButton imgTranslate;

  @NonNull
  public final Layer layerMore;

  /**
   * Checked last in bind, so it is reported missing only when every other child was found.
   */
  @NonNull
  public final TextView tvPress;

  private LayoutCallMenuPressToTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslMenu, @NonNull ImageView imgAdd, @NonNull ImageView imgDial,
      @NonNull ImageView imgHangup, @NonNull ImageView imgSilence,
      @NonNull SpeakButton imgTranslate, @NonNull Layer layerMore, @NonNull TextView tvPress) {
    this.rootView = rootView;
    this.cslMenu = cslMenu;
    this.imgAdd = imgAdd;
    this.imgDial = imgDial;
    this.imgHangup = imgHangup;
    this.imgSilence = imgSilence;
    this.imgTranslate = imgTranslate;
    this.layerMore = layerMore;
    this.tvPress = tvPress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallMenuPressToTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallMenuPressToTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params without adding the view;
    // the explicit add follows, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_call_menu_press_to_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallMenuPressToTalkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than found, so a root of another type throws ClassCastException before any
      // child lookup.
      ConstraintLayout cslMenu = (ConstraintLayout) rootView;

      // id tracks the current lookup; if img_translate is missing, all four images were already
      // found and the message names img_translate.
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_dial;
      ImageView imgDial = ViewBindings.findChildViewById(rootView, id);
      if (imgDial == null) {
        break missingId;
      }

      id = R.id.img_hangup;
      ImageView imgHangup = ViewBindings.findChildViewById(rootView, id);
      if (imgHangup == null) {
        break missingId;
      }

      id = R.id.img_silence;
      ImageView imgSilence = ViewBindings.findChildViewById(rootView, id);
      if (imgSilence == null) {
        break missingId;
      }

      id = R.id.img_translate;
      SpeakButton imgTranslate = ViewBindings.findChildViewById(rootView, id);
      if (imgTranslate == null) {
        break missingId;
      }

      id = R.id.layer_more;
      Layer layerMore = ViewBindings.findChildViewById(rootView, id);
      if (layerMore == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = ViewBindings.findChildViewById(rootView, id);
      if (tvPress == null) {
        break missingId;
      }

      // All seven children were found, so every field of the holder is non-null.
      return new LayoutCallMenuPressToTalkBinding((ConstraintLayout) rootView, cslMenu, imgAdd,
          imgDial, imgHangup, imgSilence, imgTranslate, layerMore, tvPress);
    }
    // Builds the message from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
