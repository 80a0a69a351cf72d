/*
 * Inflates or wraps the activity_hard_ware_setting layout and keeps typed references to two images
 * and four labels. Both inflate overloads pass the inflated root to bind, which looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first one not found.
 * When all are present it casts the root to ConstraintLayout and builds the holder, whose getRoot
 * returns that root.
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

public final class ActivityHardWareSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hardBack;

  /**
   * Despite its prefix, typed as TextView; bind casts the lookup result to TextView, so an
   * ImageView under this id fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivSpeed;

  /**
   * Typed as ImageView, not a compound button, so it carries no checked state of its own.
   */
  @NonNull
  public final ImageView switchTts;

  @NonNull
  public final TextView tvBroadcast;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSpeedNumber;

  /**
   * Private; only bind calls it, after every reference has been found non-null.
   */
  private ActivityHardWareSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hardBack, @NonNull TextView ivSpeed, @NonNull ImageView switchTts,
      @NonNull TextView tvBroadcast, @NonNull TextView tvSettings,
      @NonNull TextView tvSpeedNumber) {
    this.rootView = rootView;
    this.hardBack = hardBack;
    this.ivSpeed = ivSpeed;
    this.switchTts = switchTts;
    this.tvBroadcast = tvBroadcast;
    this.tvSettings = tvSettings;
    this.tvSpeedNumber = tvSpeedNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardWareSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element are not applied and the result is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardWareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; it is added to parent by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hard_ware_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardWareSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Lookups run hard_back, iv_speed, switch_tts, tvBroadcast, tv_settings, tv_speed_number; the
    // first null ends the search, so a missing switch_tts is reported even if the labels after it
    // are missing too.
    missingId: {
      id = R.id.hard_back;
      ImageView hardBack = ViewBindings.findChildViewById(rootView, id);
      if (hardBack == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      TextView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.switch_tts;
      ImageView switchTts = ViewBindings.findChildViewById(rootView, id);
      if (switchTts == null) {
        break missingId;
      }

      id = R.id.tvBroadcast;
      TextView tvBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_speed_number;
      TextView tvSpeedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedNumber == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all six lookups succeed.
      return new ActivityHardWareSettingBinding((ConstraintLayout) rootView, hardBack, ivSpeed,
          switchTts, tvBroadcast, tvSettings, tvSpeedNumber);
    }
    // Only reached through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
