/*
 * Binds the activity_pay_menu layout. inflate builds the view tree and passes its root to bind,
 * which finds one RecyclerView and four TextViews by id and stores them in final fields through
 * the private constructor. The root itself fills both rootView and main. A missing id stops
 * binding with a NullPointerException that names that id.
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

public final class ActivityPayMenuBinding implements ViewBinding {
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
  public final TextView tvPayHistory;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTips;

  private ActivityPayMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rc, @NonNull TextView tvGoPay, @NonNull TextView tvPayHistory,
      @NonNull TextView tvPoint, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.main = main;
    this.rc = rc;
    this.tvGoPay = tvGoPay;
    this.tvPayHistory = tvPayHistory;
    this.tvPoint = tvPoint;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent only supplies layout params. Attaching is done
    // explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Ids are checked in the order rc, tv_go_pay, tv_pay_history, tv_point, tv_tips. If tv_point
      // and tv_tips were both absent, the message would name tv_point.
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

      id = R.id.tv_pay_history;
      TextView tvPayHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPayHistory == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityPayMenuBinding((ConstraintLayout) rootView, main, rc, tvGoPay,
          tvPayHistory, tvPoint, tvTips);
    }
    // id still holds the last id tried, which is the one that failed. It is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
