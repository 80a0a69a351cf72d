/*
 * Inflates or wraps the activity_go_setting layout and keeps typed references to a background
 * view, an image and four labels, plus the root under the name main. Both inflate overloads pass
 * the inflated root to bind, which looks up children in a fixed order and throws a
 * NullPointerException naming the first id not found. Because main is the root itself, main and
 * getRoot() return the same object.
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

public final class ActivityGoSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivName;

  /**
   * Holds the root view, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; only bind calls it, passing the root for both rootView and main.
   */
  private ActivityGoSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivName, @NonNull ConstraintLayout main, @NonNull TextView tvGoSetting,
      @NonNull TextView tvHelp, @NonNull TextView tvName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivName = ivName;
    this.main = main;
    this.tvGoSetting = tvGoSetting;
    this.tvHelp = tvHelp;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; it is added to parent by hand when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_go_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Order: bg_view, iv_name, then the root cast for main, then the four labels; a
    // non-ConstraintLayout root with both first children present throws a ClassCastException
    // before any label is checked.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_name;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      // No lookup and no null check, since rootView is already known to exist.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_goSetting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all six child lookups succeeded.
      return new ActivityGoSettingBinding((ConstraintLayout) rootView, bgView, ivName, main,
          tvGoSetting, tvHelp, tvName, tvTips);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
