/*
 * Wraps the item_consumer_detail_content layout, whose RelativeLayout root must contain five
 * required TextViews found by ID. inflate produces the tree and calls bind. bind looks up
 * tv_content, tv_point, tv_surplus, tv_timeStamp and tv_unit in that order and throws a
 * NullPointerException naming the first one missing. Otherwise it passes the root and all five
 * views to the private constructor. The fields are final, so each binding keeps the same view
 * references for its whole lifetime.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemConsumerDetailContentBinding implements ViewBinding {
  /**
   * bind casts the inflated root to RelativeLayout, so the layout's top-level element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvSurplus;

  @NonNull
  public final TextView tvTimeStamp;

  @NonNull
  public final TextView tvUnit;

  private ItemConsumerDetailContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvPoint, @NonNull TextView tvSurplus,
      @NonNull TextView tvTimeStamp, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvPoint = tvPoint;
    this.tvSurplus = tvSurplus;
    this.tvTimeStamp = tvTimeStamp;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumerDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so no container shapes the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumerDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment happens afterwards through addView
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_consumer_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumerDetailContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID can be reported.
    int id;
    missingId: {
      // id is updated before every lookup so that the error path below can name whichever ID
      // failed first.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      TextView tvSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplus == null) {
        break missingId;
      }

      id = R.id.tv_timeStamp;
      TextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemConsumerDetailContentBinding((RelativeLayout) rootView, tvContent, tvPoint,
          tvSurplus, tvTimeStamp, tvUnit);
    }
    // Builds the message from the resource name. For example, a missing tv_unit yields "Missing
    // required view with ID: " followed by a name ending in ":id/tv_unit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
