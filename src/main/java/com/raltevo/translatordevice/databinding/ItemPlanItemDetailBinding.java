/*
 * Binds the item_plan_item_detail layout: a ConstraintLayout root with two text views, tv and
 * tv_price. inflate builds the tree and passes its root to bind. bind fetches each child by id and
 * returns the binding, or throws a NullPointerException naming the first id that is absent.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemPlanItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private ItemPlanItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.tv = tv;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a standalone, unattached item.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout parameters, so bind always gets the inflated
    // root; addView attaches it when requested.
    View root = inflater.inflate(R.layout.item_plan_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanItemDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // tv is checked before tv_price. If both are missing, the exception names R.id.tv because the
    // first failure breaks out.
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout for the cast to succeed.
      return new ItemPlanItemDetailBinding((ConstraintLayout) rootView, tv, tvPrice);
    }
    // Turns the saved id into a resource name so the error shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
