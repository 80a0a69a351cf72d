/*
 * Binds the activity_point_balance layout. inflate builds the view tree and passes its root to
 * bind, which finds one RecyclerView and four TextViews by id and stores them in final fields
 * through the private constructor. The root fills both rootView and main. If any id is missing,
 * bind stops at that id and throws a NullPointerException naming it.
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

public final class ActivityPointBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root cast to ConstraintLayout, not a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView tvGoPay;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointTips;

  @NonNull
  public final TextView tvTips;

  private ActivityPointBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rc, @NonNull TextView tvGoPay,
      @NonNull TextView tvPoint, @NonNull TextView tvPointTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.main = main;
    this.rc = rc;
    this.tvGoPay = tvGoPay;
    this.tvPoint = tvPoint;
    this.tvPointTips = tvPointTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_point_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before any id
      // is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Ids are checked in the order rc, tv_go_pay, tv_point, tv_point_tips, tv_tips. If tv_go_pay
      // and tv_tips were both absent, the message would name tv_go_pay.
      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.tv_go_pay;
      TextView tvGoPay = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The declared type is TextView, so a view under tv_point_tips of an unrelated class throws
      // ClassCastException rather than the missing-id error.
      id = R.id.tv_point_tips;
      TextView tvPointTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityPointBalanceBinding((ConstraintLayout) rootView, main, rc, tvGoPay,
          tvPoint, tvPointTips, tvTips);
    }
    // id still holds the one that failed. Its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
