/*
 * Gives typed access to the list and tip text of the check list info layout. An inflate overload
 * inflates the layout and calls bind. bind requires both views to be found under the given root
 * and otherwise throws before any binding exists. The resulting object holds those two views and
 * the ConstraintLayout root, all fixed at construction.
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

public final class ActivityCheckListInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvInfo;

  @NonNull
  public final TextView tvInfoTips;

  private ActivityCheckListInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvInfo, @NonNull TextView tvInfoTips) {
    this.rootView = rootView;
    this.rcvInfo = rcvInfo;
    this.tvInfoTips = tvInfoTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the LayoutParams here; the view is attached separately
    // below.
    View root = inflater.inflate(R.layout.activity_check_list_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckListInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run in field order, so if both views are absent only rcvInfo is named in the
      // exception.
      id = R.id.rcvInfo;
      RecyclerView rcvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rcvInfo == null) {
        break missingId;
      }

      id = R.id.tvInfoTips;
      TextView tvInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTips == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails with
      // ClassCastException rather than the missing-view error.
      return new ActivityCheckListInfoBinding((ConstraintLayout) rootView, rcvInfo, tvInfoTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id surfaces as NullPointerException with a message starting
    // "Missing required view with ID: ".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
