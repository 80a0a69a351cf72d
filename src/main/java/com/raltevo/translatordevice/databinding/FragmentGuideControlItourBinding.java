/*
 * Gives typed access to the fragment_guide_control_itour layout: a ConstraintLayout root and
 * twelve children found by id. These are a plain View bgView, three ImageViews and eight
 * TextViews. Both inflate overloads inflate the layout detached, may add it to a parent, and hand
 * the root to bind. bind checks each id in turn and throws a NullPointerException naming the first
 * missing one. It builds a binding only when all twelve are present.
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

public final class FragmentGuideControlItourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any class under bg_view is accepted. In
   * FragmentGuideControlBinding the same id must be a ConstraintLayout.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView iconGuide;

  @NonNull
  public final ImageView iconHeatLeft;

  @NonNull
  public final ImageView iconHeatRight;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvClick;

  @NonNull
  public final TextView tvDoubleclick;

  @NonNull
  public final TextView tvJia;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvThreeclick;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build one, and only after every lookup has succeeded.
   */
  private FragmentGuideControlItourBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull ImageView iconGuide, @NonNull ImageView iconHeatLeft,
      @NonNull ImageView iconHeatRight, @NonNull TextView tvCall, @NonNull TextView tvClick,
      @NonNull TextView tvDoubleclick, @NonNull TextView tvJia, @NonNull TextView tvMusic,
      @NonNull TextView tvReturn, @NonNull TextView tvThreeclick, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.iconGuide = iconGuide;
    this.iconHeatLeft = iconHeatLeft;
    this.iconHeatRight = iconHeatRight;
    this.tvCall = tvCall;
    this.tvClick = tvClick;
    this.tvDoubleclick = tvDoubleclick;
    this.tvJia = tvJia;
    this.tvMusic = tvMusic;
    this.tvReturn = tvReturn;
    this.tvThreeclick = tvThreeclick;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideControlItourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideControlItourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so addView below attaches exactly once; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_control_itour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideControlItourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The sequence runs in field order, so with several views missing only the earliest in this
      // order is reported.
      id = R.id.bg_view;
      // Typed as View, so this lookup cannot fail on the view's class, only on absence.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.icon_guide;
      // findChildViewById searches below rootView, not rootView itself. The assignment casts the
      // result, so a non-ImageView under this id throws ClassCastException before the null check.
      ImageView iconGuide = ViewBindings.findChildViewById(rootView, id);
      if (iconGuide == null) {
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

      id = R.id.tv_jia;
      TextView tvJia = ViewBindings.findChildViewById(rootView, id);
      if (tvJia == null) {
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

      id = R.id.tv_threeclick;
      TextView tvThreeclick = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeclick == null) {
        break missingId;
      }

      // Reaching this lookup means the eleven earlier views were found, so tv_title is the only id
      // left unchecked.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Eight are TextViews, so a swapped
      // pair would compile but bind the wrong views. The cast needs a ConstraintLayout root.
      return new FragmentGuideControlItourBinding((ConstraintLayout) rootView, bgView, iconGuide,
          iconHeatLeft, iconHeatRight, tvCall, tvClick, tvDoubleclick, tvJia, tvMusic, tvReturn,
          tvThreeclick, tvTitle);
    }
    // If only tv_jia is absent, the break leaves id equal to R.id.tv_jia, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
