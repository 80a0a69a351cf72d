/*
 * Binds the window_layout_dial_view layout to final fields: its ConstraintLayout root, exposed
 * both by getRoot and as floatRoot, and seven children made up of two ImageViews, a
 * constraintlayout Layer, a RecyclerView, another ImageView and two plain Views. The inflate
 * overloads inflate the layout and pass the root to bind. bind casts the root first, then looks up
 * each child by id in field order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id not found.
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

public final class WindowLayoutDialViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout floatRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDragUpDown;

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

  private WindowLayoutDialViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout floatRoot, @NonNull ImageView ivClose,
      @NonNull ImageView ivDragUpDown, @NonNull Layer layer, @NonNull RecyclerView mRcv,
      @NonNull ImageView tvTypeface, @NonNull View viewBg, @NonNull View viewClick) {
    this.rootView = rootView;
    this.floatRoot = floatRoot;
    this.ivClose = ivClose;
    this.ivDragUpDown = ivDragUpDown;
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
  public static WindowLayoutDialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowLayoutDialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation. Attaching is a separate addView
    // step that requires a non-null parent.
    View root = inflater.inflate(R.layout.window_layout_dial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowLayoutDialViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a ConstraintLayout fails
      // with ClassCastException before a single child is searched.
      ConstraintLayout floatRoot = (ConstraintLayout) rootView;

      // If ivClose and ivDragUpDown are found but layer is not, id holds R.id.layer at the break.
      // The message then names layer, and mRcv, tvTypeface, viewBg and viewClick are not searched.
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

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.mRcv;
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

      return new WindowLayoutDialViewBinding((ConstraintLayout) rootView, floatRoot, ivClose,
          ivDragUpDown, layer, mRcv, tvTypeface, viewBg, viewClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
