/*
 * Binds the window_layout_view layout, a ConstraintLayout root with nine required children: four
 * ImageViews, a constraintlayout Layer, a RecyclerView, one more ImageView and two plain Views.
 * Both inflate overloads inflate the layout and pass its root to bind, and bind can also take a
 * root inflated elsewhere. bind reuses the root as floatRoot and resolves the children by id in
 * field order. It returns the binding only when none is missing; otherwise it throws a
 * NullPointerException with the resource name of the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class WindowLayoutViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind assigns it the cast root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout floatRoot;

  @NonNull
  public final ImageView ivAudioTag;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDragUpDown;

  @NonNull
  public final ImageView ivFloatTag;

  @NonNull
  public final Layer layer;

  @NonNull
  public final RecyclerView mRcv;

  @NonNull
  public final ImageView tvTypeface;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewClick;

  private WindowLayoutViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout floatRoot, @NonNull ImageView ivAudioTag,
      @NonNull ImageView ivClose, @NonNull ImageView ivDragUpDown, @NonNull ImageView ivFloatTag,
      @NonNull Layer layer, @NonNull RecyclerView mRcv, @NonNull ImageView tvTypeface,
      @NonNull View viewBg, @NonNull View viewClick) {
    this.rootView = rootView;
    this.floatRoot = floatRoot;
    this.ivAudioTag = ivAudioTag;
    this.ivClose = ivClose;
    this.ivDragUpDown = ivDragUpDown;
    this.ivFloatTag = ivFloatTag;
    this.layer = layer;
    this.mRcv = mRcv;
    this.tvTypeface = tvTypeface;
    this.viewBg = viewBg;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here. The addView below attaches the root once, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.window_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowLayoutViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Casting first means a root of another layout type throws ClassCastException before any
      // child is looked up.
      ConstraintLayout floatRoot = (ConstraintLayout) rootView;

      // If only viewClick is missing, the eight earlier lookups succeed and id is R.id.viewClick
      // at the break, so that name ends up in the exception message.
      id = R.id.ivAudioTag;
      ImageView ivAudioTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioTag == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDragUpDown;
      ImageView ivDragUpDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDragUpDown == null) {
        break missingId;
      }

      id = R.id.ivFloatTag;
      ImageView ivFloatTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatTag == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.mRcv;
      // The generic lookup is cast to RecyclerView on assignment, so a view with this id of
      // another type throws ClassCastException instead of yielding null.
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      id = R.id.tvTypeface;
      ImageView tvTypeface = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeface == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      return new WindowLayoutViewBinding((ConstraintLayout) rootView, floatRoot, ivAudioTag, ivClose,
          ivDragUpDown, ivFloatTag, layer, mRcv, tvTypeface, viewBg, viewClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
