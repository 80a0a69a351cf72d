/*
 * Gives typed access to the fragment_guide_control_tws layout: a ConstraintLayout root and nine
 * children found by id. These are a plain View bgView, four ImageViews and four TextViews. Both
 * inflate overloads inflate the layout detached, may add it to a parent, then pass the root to
 * bind. bind checks the ids one by one and throws a NullPointerException naming the first missing
 * one. It builds a binding only after all nine are found.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class FragmentGuideControlTwsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any class under bg_view is accepted here.
   */
  @NonNull
  public final View bgView;

  /**
   * iconL and iconLeft come from separate ids, icon_l and icon_left, and the layout needs both.
   * iconR and iconRight are the same.
   */
  @NonNull
  public final ImageView iconL;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconR;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView tvDoubleclick;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private FragmentGuideControlTwsBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView iconL, @NonNull ImageView iconLeft, @NonNull ImageView iconR,
      @NonNull ImageView iconRight, @NonNull TextView tvDoubleclick, @NonNull TextView tvLeft,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.iconL = iconL;
    this.iconLeft = iconLeft;
    this.iconR = iconR;
    this.iconRight = iconRight;
    this.tvDoubleclick = tvDoubleclick;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideControlTwsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideControlTwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view is attached only by addView below; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_control_tws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideControlTwsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the earliest in this
      // order is reported.
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.icon_l;
      // findChildViewById searches below rootView, not rootView itself. The assignment casts the
      // result, so a non-ImageView under icon_l throws ClassCastException rather than reaching the
      // null check.
      ImageView iconL = ViewBindings.findChildViewById(rootView, id);
      if (iconL == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_r;
      ImageView iconR = ViewBindings.findChildViewById(rootView, id);
      if (iconR == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.tv_doubleclick;
      TextView tvDoubleclick = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleclick == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. iconL, iconLeft, iconR and
      // iconRight share one type, so swapping any two would compile yet bind the wrong views. The
      // cast needs a ConstraintLayout root.
      return new FragmentGuideControlTwsBinding((ConstraintLayout) rootView, bgView, iconL,
          iconLeft, iconR, iconRight, tvDoubleclick, tvLeft, tvRight, tvTitle);
    }
    // If every view exists except tv_right, id still holds R.id.tv_right here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
