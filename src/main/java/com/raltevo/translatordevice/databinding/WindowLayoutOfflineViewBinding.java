/*
 * Binds the window_layout_offline_view layout to final fields: its ConstraintLayout root, exposed
 * both by getRoot and as floatRoot, and nine children made up of ImageViews, a constraintlayout
 * Layer, a RecyclerView and two plain Views. The inflate overloads inflate the layout and call
 * bind on the result. bind casts the root, then looks up each child by id in field order, and
 * builds the binding only if every lookup succeeds. The first null ends the search and leads to a
 * NullPointerException carrying that id's resource name.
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

public final class WindowLayoutOfflineViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind takes it from the root by
   * casting.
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

  private WindowLayoutOfflineViewBinding(@NonNull ConstraintLayout rootView,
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
  public static WindowLayoutOfflineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowLayoutOfflineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate never attaches. When attachToParent is true the root is
    // added once below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.window_layout_offline_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowLayoutOfflineViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is cast before the first id is set, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout floatRoot = (ConstraintLayout) rootView;

      // Nine lookups follow. If ivAudioTag through layer are found but mRcv is missing, id equals
      // R.id.mRcv at the break and the message names mRcv; tvTypeface, viewBg and viewClick are
      // never searched.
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

      return new WindowLayoutOfflineViewBinding((ConstraintLayout) rootView, floatRoot, ivAudioTag,
          ivClose, ivDragUpDown, ivFloatTag, layer, mRcv, tvTypeface, viewBg, viewClick);
    }
    // Only a break lands here, so id names the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
