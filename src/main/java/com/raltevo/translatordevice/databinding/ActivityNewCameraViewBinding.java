/*
 * Gives typed access to the views of the activity_new_camera_view layout, including a camera
 * preview, a media player view and a custom capture button. Both inflate overloads inflate the
 * layout and then call bind, and bind can also take an existing root. bind finds nine children by
 * id in a fixed order and exposes the root as main. It throws at the first child that is missing,
 * naming its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.CameraButton;

/**
 * Each field holds one view and is set once in the constructor; main and getRoot() refer to the
 * same root object.
 */
public final class ActivityNewCameraViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImg;

  @NonNull
  public final CameraButton captureButton;

  @NonNull
  public final ImageView flipCamera;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ImageView ivSend;

  /**
   * Filled from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvCapture;

  /**
   * The argument order must match the call in bind; the ImageView parameters share a type, so a
   * swap would still compile.
   */
  private ActivityNewCameraViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraImg, @NonNull CameraButton captureButton,
      @NonNull ImageView flipCamera, @NonNull ImageView ivCancel, @NonNull ImageView ivReturn,
      @NonNull ImageView ivSend, @NonNull ConstraintLayout main, @NonNull PlayerView playerView,
      @NonNull PreviewView previewView, @NonNull TextView tvCapture) {
    this.rootView = rootView;
    this.cameraImg = cameraImg;
    this.captureButton = captureButton;
    this.flipCamera = flipCamera;
    this.ivCancel = ivCancel;
    this.ivReturn = ivReturn;
    this.ivSend = ivSend;
    this.main = main;
    this.playerView = playerView;
    this.previewView = previewView;
    this.tvCapture = tvCapture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityNewCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent; the optional addView below attaches it once.
    View root = inflater.inflate(R.layout.activity_new_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCameraViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_img;
      ImageView cameraImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraImg == null) {
        break missingId;
      }

      id = R.id.captureButton;
      // CameraButton is a custom view class; the assignment casts to it, so a view of another
      // class under this id throws ClassCastException.
      CameraButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.flipCamera;
      ImageView flipCamera = ViewBindings.findChildViewById(rootView, id);
      if (flipCamera == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // The root cast happens before player_view is looked up, so a root that is not a
      // ConstraintLayout fails here after six successful lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.player_view;
      // The assignment casts to PlayerView, so a view of another class with this id fails the cast
      // instead of reaching the missing-view path.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView is cast again for the rootView
      // field, and main is the same object.
      return new ActivityNewCameraViewBinding((ConstraintLayout) rootView, cameraImg, captureButton,
          flipCamera, ivCancel, ivReturn, ivSend, main, playerView, previewView, tvCapture);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
