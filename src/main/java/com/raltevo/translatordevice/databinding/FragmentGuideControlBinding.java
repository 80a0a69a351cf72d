/*
 * Gives typed access to the fragment_guide_control layout: a ConstraintLayout root plus seventeen
 * children found by id. These are a ConstraintLayout bgView, five ImageViews and eleven TextViews.
 * Both inflate overloads inflate the layout detached, may add it to a parent, then pass the root
 * to bind. bind runs one lookup per id in a fixed sequence and stops at the first miss, throwing a
 * NullPointerException with that id's resource name. Only when all seventeen are found does it
 * build the immutable binding.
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

public final class FragmentGuideControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout, so the view under bg_view must be one; the typed lookup in bind throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageView iconHeatLeft;

  @NonNull
  public final ImageView iconHeatRight;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  /**
   * Maps to the id iv_06.
   */
  @NonNull
  public final ImageView iv06;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvClick;

  @NonNull
  public final TextView tvDoubleclick;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLongpress;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvThreeclick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXia;

  /**
   * Private, so instances come only from bind, after all seventeen lookups have passed.
   */
  private FragmentGuideControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull ImageView iconHeatLeft,
      @NonNull ImageView iconHeatRight, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull ImageView iv06, @NonNull TextView tvCall,
      @NonNull TextView tvClick, @NonNull TextView tvDoubleclick, @NonNull TextView tvLeft,
      @NonNull TextView tvLongpress, @NonNull TextView tvMusic, @NonNull TextView tvReturn,
      @NonNull TextView tvRight, @NonNull TextView tvThreeclick, @NonNull TextView tvTitle,
      @NonNull TextView tvXia) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.iconHeatLeft = iconHeatLeft;
    this.iconHeatRight = iconHeatRight;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iv06 = iv06;
    this.tvCall = tvCall;
    this.tvClick = tvClick;
    this.tvDoubleclick = tvDoubleclick;
    this.tvLeft = tvLeft;
    this.tvLongpress = tvLongpress;
    this.tvMusic = tvMusic;
    this.tvReturn = tvReturn;
    this.tvRight = tvRight;
    this.tvThreeclick = tvThreeclick;
    this.tvTitle = tvTitle;
    this.tvXia = tvXia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; addView below is the only attach, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so the reported id is the earliest missing one in this
      // sequence, not every missing one.
      id = R.id.bg_view;
      // findChildViewById searches below rootView, not rootView itself. The assignment casts the
      // result, so a view of another class under this id throws ClassCastException rather than
      // reaching the null check.
      ConstraintLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.icon_heat_left;
      ImageView iconHeatLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconHeatLeft == null) {
        break missingId;
      }

      id = R.id.icon_heat_right;
      ImageView iconHeatRight = ViewBindings.findChildViewById(rootView, id);
      if (iconHeatRight == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // The resource name iv_06 keeps its underscore, and a failure message shows it in that form.
      id = R.id.iv_06;
      ImageView iv06 = ViewBindings.findChildViewById(rootView, id);
      if (iv06 == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_click;
      TextView tvClick = ViewBindings.findChildViewById(rootView, id);
      if (tvClick == null) {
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

      id = R.id.tv_longpress;
      TextView tvLongpress = ViewBindings.findChildViewById(rootView, id);
      if (tvLongpress == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_threeclick;
      TextView tvThreeclick = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeclick == null) {
        break missingId;
      }

      // Reaching this lookup means the fifteen views before it were all found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xia;
      TextView tvXia = ViewBindings.findChildViewById(rootView, id);
      if (tvXia == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Eleven of them are TextViews, so
      // swapping two, such as tvLeft and tvRight, would compile yet bind the wrong views. The cast
      // needs a ConstraintLayout root.
      return new FragmentGuideControlBinding((ConstraintLayout) rootView, bgView, iconHeatLeft,
          iconHeatRight, iconLeft, iconRight, iv06, tvCall, tvClick, tvDoubleclick, tvLeft,
          tvLongpress, tvMusic, tvReturn, tvRight, tvThreeclick, tvTitle, tvXia);
    }
    // id still holds the failing lookup. If only tv_xia is absent, the last check fails and the
    // message names tv_xia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
