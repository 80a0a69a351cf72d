/*
 * Binds the activity_fee_inquiry layout to a RecyclerView, a TextView and the ConstraintLayout
 * root, which is exposed as main as well as through getRoot. inflate passes the inflated root to
 * bind, which finds mRcv and tvTariffTips by id and throws, naming the first one missing.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityFeeInquiryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRcv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvTariffTips;

  private ActivityFeeInquiryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRcv,
      @NonNull ConstraintLayout main, @NonNull TextView tvTariffTips) {
    this.rootView = rootView;
    this.mRcv = mRcv;
    this.main = main;
    this.tvTariffTips = tvTariffTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeeInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeeInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the root's LayoutParams; attaching is
    // left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fee_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeeInquiryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      // main is the root itself, cast rather than looked up, so it sits between the two lookups
      // without a null check; a missing mRcv is reported before the cast runs.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvTariffTips;
      TextView tvTariffTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffTips == null) {
        break missingId;
      }

      return new ActivityFeeInquiryBinding((ConstraintLayout) rootView, mRcv, main, tvTariffTips);
    }
    // For example, with mRcv present and tvTariffTips absent, id is R.id.tvTariffTips here, and
    // the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
