/*
 * Gives typed access to the views of the activity_recharge_details layout. The inflate overloads
 * inflate the layout and pass its root to bind, and callers that already hold an inflated root
 * call bind directly. bind finds each required child by ID and builds an instance only when all of
 * them are present; otherwise it throws, naming the first absent ID.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

/**
 * The constructor is private, so instances come only from bind and every public view field is
 * non-null.
 */
public final class ActivityRechargeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView; bind takes it from the cast root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvCallRecord;

  @NonNull
  public final TextView tvContact;

  private ActivityRechargeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMain, @NonNull Guideline gl,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout main,
      @NonNull TextView tvCallRecord,
      @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.gl = gl;
    this.ivBack = ivBack;
    this.main = main;
    this.tvCallRecord = tvCallRecord;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; addView below does, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first missing
    // view; with fl_main present and gl absent, the message names gl and iv_back is never
    // searched.
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }
      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;
      id = R.id.tv_call_record;
      TextView tvCallRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCallRecord == null) {
        break missingId;
      }
      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      return new ActivityRechargeDetailsBinding((ConstraintLayout) rootView, flMain, gl,
          ivBack, main, tvCallRecord, tvContact);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
