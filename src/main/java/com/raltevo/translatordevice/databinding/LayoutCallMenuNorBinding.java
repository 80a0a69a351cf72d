/*
 * Gives typed access to the normal call menu layout: the root ConstraintLayout, four action
 * images, the translate SpeakButton and the Layer layerMore. inflate creates the tree and passes
 * it to bind, which resolves each child by id in declaration order. It either builds the holder or
 * throws a NullPointerException naming the first missing id. The holder is immutable and keeps the
 * root twice, as rootView and as cslMenu.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.SpeakButton;

public final class LayoutCallMenuNorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root cast to this field rather than looking it
   * up.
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

  private LayoutCallMenuNorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslMenu, @NonNull ImageView imgAdd, @NonNull ImageView imgDial,
      @NonNull ImageView imgHangup, @NonNull ImageView imgSilence,
      @NonNull SpeakButton imgTranslate, @NonNull Layer layerMore) {
    this.rootView = rootView;
    this.cslMenu = cslMenu;
    this.imgAdd = imgAdd;
    this.imgDial = imgDial;
    this.imgHangup = imgHangup;
    this.imgSilence = imgSilence;
    this.imgTranslate = imgTranslate;
    this.layerMore = layerMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallMenuNorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallMenuNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the add below is the only attachment; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_call_menu_nor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallMenuNorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The menu container is the root itself, so it needs no lookup or missing-id check.
      ConstraintLayout cslMenu = (ConstraintLayout) rootView;

      // Each id is stored before its lookup; for example, if img_hangup is absent the break leaves
      // id as R.id.img_hangup and the exception names it.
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

      // The root is cast again for rootView; a root that is not a ConstraintLayout has already
      // failed at the cslMenu cast above.
      return new LayoutCallMenuNorBinding((ConstraintLayout) rootView, cslMenu, imgAdd, imgDial,
          imgHangup, imgSilence, imgTranslate, layerMore);
    }
    // Resolves the recorded int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
