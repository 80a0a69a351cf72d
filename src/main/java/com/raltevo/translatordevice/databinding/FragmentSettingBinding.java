/*
 * Exposes the eighteen views of the fragment_setting layout as final fields of one binding object:
 * three Layer helpers, a RecyclerView, two plain Views and twelve text and image views. The
 * inflate overloads inflate the layout and hand the root to bind. bind looks the eighteen ids up
 * one after another and passes the results, with the root cast to ConstraintLayout, to the private
 * constructor. A missing id ends the search at that point and raises a NullPointerException naming
 * it, so no partially filled binding is ever returned.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class FragmentSettingBinding implements ViewBinding {

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final Layer layerBase;

  @NonNull
  public final Layer layerPoint;

  @NonNull
  public final Layer layerTime;

  /**
   * pointTips and tvPointTips are separate fields bound to the separate ids point_tips and
   * tv_pointTips. Swapping those ids in the layout would swap which view each field controls
   * without any error.
   */
  @NonNull
  public final TextView pointTips;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView tvActivationTime;

  @NonNull
  public final TextView tvBaseTips;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvGoPay;

  @NonNull
  public final TextView tvGoXf;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMChatName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointTips;

  /**
   * viewBase and viewPoint are typed as plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View viewBase;

  @NonNull
  public final View viewPoint;

  /**
   * Layout root returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Argument order must match the call in bind. Many arguments share a type, so reordering
   * same-typed arguments would still compile yet assign views to the wrong fields.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPhone,
      @NonNull Layer layerBase, @NonNull Layer layerPoint, @NonNull Layer layerTime,
      @NonNull TextView pointTips, @NonNull RecyclerView rc, @NonNull TextView tvActivationTime,
      @NonNull TextView tvBaseTips, @NonNull TextView tvEndTime, @NonNull TextView tvGoPay,
      @NonNull TextView tvGoXf, @NonNull TextView tvLogout, @NonNull TextView tvMChatName,
      @NonNull TextView tvPhone, @NonNull TextView tvPoint, @NonNull TextView tvPointTips,
      @NonNull View viewBase, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.ivPhone = ivPhone;
    this.layerBase = layerBase;
    this.layerPoint = layerPoint;
    this.layerTime = layerTime;
    this.pointTips = pointTips;
    this.rc = rc;
    this.tvActivationTime = tvActivationTime;
    this.tvBaseTips = tvBaseTips;
    this.tvEndTime = tvEndTime;
    this.tvGoPay = tvGoPay;
    this.tvGoXf = tvGoXf;
    this.tvLogout = tvLogout;
    this.tvMChatName = tvMChatName;
    this.tvPhone = tvPhone;
    this.tvPoint = tvPoint;
    this.tvPointTips = tvPointTips;
    this.viewBase = viewBase;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which is what
    // bind needs; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_phone;
      // Each step sets id before searching, so when the block is left by break, id is the first
      // missing view. For example, if layer_time is absent, the lookups from point_tips onward
      // never run.
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.layer_base;
      Layer layerBase = ViewBindings.findChildViewById(rootView, id);
      if (layerBase == null) {
        break missingId;
      }

      id = R.id.layer_point;
      Layer layerPoint = ViewBindings.findChildViewById(rootView, id);
      if (layerPoint == null) {
        break missingId;
      }

      id = R.id.layer_time;
      Layer layerTime = ViewBindings.findChildViewById(rootView, id);
      if (layerTime == null) {
        break missingId;
      }

      id = R.id.point_tips;
      TextView pointTips = ViewBindings.findChildViewById(rootView, id);
      if (pointTips == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.tv_activationTime;
      TextView tvActivationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationTime == null) {
        break missingId;
      }

      id = R.id.tv_baseTips;
      TextView tvBaseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTips == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_goPay;
      TextView tvGoPay = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_goXf;
      TextView tvGoXf = ViewBindings.findChildViewById(rootView, id);
      if (tvGoXf == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_mChatName;
      TextView tvMChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvMChatName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_pointTips;
      TextView tvPointTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTips == null) {
        break missingId;
      }

      id = R.id.view_base;
      View viewBase = ViewBindings.findChildViewById(rootView, id);
      if (viewBase == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // All eighteen lookups returned non-null; a root of any type other than ConstraintLayout
      // fails this cast with a ClassCastException.
      return new FragmentSettingBinding((ConstraintLayout) rootView, ivPhone, layerBase, layerPoint,
          layerTime, pointTips, rc, tvActivationTime, tvBaseTips, tvEndTime, tvGoPay, tvGoXf,
          tvLogout, tvMChatName, tvPhone, tvPoint, tvPointTips, viewBase, viewPoint);
    }
    // getResourceName turns the int id back into its full name, for example one ending in
    // id/layer_time in the case above, so the message identifies the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
