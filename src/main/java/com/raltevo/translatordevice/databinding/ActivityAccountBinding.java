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

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSettingsPass;

  @NonNull
  public final TextView tvUpdateLanguage;

  @NonNull
  public final TextView updatePhone;

  @NonNull
  public final View view;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMore, @NonNull ImageView ivPhone, @NonNull TextView tvPhone, @NonNull TextView tvSettings, @NonNull TextView tvSettingsPass, @NonNull TextView tvUpdateLanguage, @NonNull TextView updatePhone, @NonNull View view) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivPhone = ivPhone;
    this.tvPhone = tvPhone;
    this.tvSettings = tvSettings;
    this.tvSettingsPass = tvSettingsPass;
    this.tvUpdateLanguage = tvUpdateLanguage;
    this.updatePhone = updatePhone;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_settings_pass;
      TextView tvSettingsPass = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsPass == null) {
        break missingId;
      }

      id = R.id.tv_update_language;
      TextView tvUpdateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLanguage == null) {
        break missingId;
      }

      id = R.id.update_phone;
      TextView updatePhone = ViewBindings.findChildViewById(rootView, id);
      if (updatePhone == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityAccountBinding((ConstraintLayout) rootView, ivMore, ivPhone, tvPhone, tvSettings, tvSettingsPass, tvUpdateLanguage, updatePhone, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
