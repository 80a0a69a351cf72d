/*
 * Inflates or wraps the activity_find_device layout and keeps typed references to its two lists
 * and its tips label. Both inflate overloads hand the inflated view to bind, which first casts the
 * root and then looks up each child by id, throwing with the resource name of the first one
 * missing. The field main is the same object as the root, so main and getRoot() return one view.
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

public final class ActivityFindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcv2;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * main.
   */
  private ActivityFindDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rcv, @NonNull RecyclerView rcv2,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.main = main;
    this.rcv = rcv;
    this.rcv2 = rcv2;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root; when attachToParent is true it
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // The root itself serves as main with no lookup, so this cast runs first and a root of
      // another type throws a ClassCastException before any child is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Lookups run in the order rcv, rcv2, tv_tips, and id always holds the id being checked when
      // the block is left.
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rcv2;
      RecyclerView rcv2 = ViewBindings.findChildViewById(rootView, id);
      if (rcv2 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityFindDeviceBinding((ConstraintLayout) rootView, main, rcv, rcv2, tvTips);
    }
    // Only reached through a break, so id is the one whose lookup returned null, not the last one
    // in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
