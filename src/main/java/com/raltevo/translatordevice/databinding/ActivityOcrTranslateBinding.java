/*
 * Holds typed, non-null references to the root and thirteen views of the activity_ocr_translate
 * layout. Both inflate overloads build the layout from XML and pass its root to bind, and callers
 * with an already inflated root can call bind directly. bind checks each id in a fixed order and
 * creates the object only when every view is found; otherwise it throws, naming the first missing
 * id. All fields are final and set once in the private constructor, so the references never change
 * for the object's lifetime.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityOcrTranslateBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts whatever root it receives to ConstraintLayout before
   * it stores it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Layer layerPre;

  @NonNull
  public final Layer layerTask;

  /**
   * Declared as a plain View, so callers must cast before using anything beyond View methods.
   */
  @NonNull
  public final View layerTop;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvBtnTask;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTo;

  /**
   * Private, so bind is the only way to get an instance, and its checks guarantee that every
   * argument is non-null.
   */
  private ActivityOcrTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCapture,
      @NonNull ImageView btnFlash, @NonNull ImageView btnGallery, @NonNull ImageView imgSwitch,
      @NonNull ImageView ivBack, @NonNull Layer layerPre, @NonNull Layer layerTask,
      @NonNull View layerTop, @NonNull PreviewView previewView, @NonNull TextView tvBtnTask,
      @NonNull TextView tvFrom, @NonNull TextView tvTips, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnFlash = btnFlash;
    this.btnGallery = btnGallery;
    this.imgSwitch = imgSwitch;
    this.ivBack = ivBack;
    this.layerPre = layerPre;
    this.layerTask = layerTask;
    this.layerTop = layerTop;
    this.previewView = previewView;
    this.tvBtnTask = tvBtnTask;
    this.tvFrom = tvFrom;
    this.tvTips = tvTips;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, not the parent. The
    // parent only supplies layout params, and attaching is done by hand below so that bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_ocr_translate, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrTranslateBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found. For
    // example, if btn_capture exists but btn_flash does not, id equals R.id.btn_flash when the
    // message is built.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below; the block ends
    // normally only through the return.
    missingId: {
      id = R.id.btn_capture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      ImageView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.img_switch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layerPre;
      Layer layerPre = ViewBindings.findChildViewById(rootView, id);
      if (layerPre == null) {
        break missingId;
      }

      id = R.id.layerTask;
      Layer layerTask = ViewBindings.findChildViewById(rootView, id);
      if (layerTask == null) {
        break missingId;
      }

      id = R.id.layerTop;
      View layerTop = ViewBindings.findChildViewById(rootView, id);
      if (layerTop == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvBtnTask;
      TextView tvBtnTask = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTask == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTo;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityOcrTranslateBinding((ConstraintLayout) rootView, btnCapture, btnFlash,
          btnGallery, imgSwitch, ivBack, layerPre, layerTask, layerTop, previewView, tvBtnTask,
          tvFrom, tvTips, tvTo);
    }
    // Turns the numeric id into its full resource name, the package followed by ":id/btn_flash"
    // for example, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
