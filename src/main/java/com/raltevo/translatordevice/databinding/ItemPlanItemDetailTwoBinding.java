/*
 * Binds the item_plan_item_detail_two layout, whose ConstraintLayout root holds one text view with
 * id tv. The root is also exposed as the field root, alongside getRoot. Both inflate overloads end
 * in bind, which performs a single lookup. A missing view produces a NullPointerException naming
 * that id.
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

public final class ItemPlanItemDetailTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv;

  /**
   * Only bind creates instances, passing the root twice, once as rootView and once as root.
   */
  private ItemPlanItemDetailTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView tv) {
    this.rootView = rootView;
    this.root = root;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanItemDetailTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanItemDetailTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; addView attaches it when
    // requested.
    View root = inflater.inflate(R.layout.item_plan_item_detail_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanItemDetailTwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // root is the bound view itself, not a child lookup, so it can never be reported missing.
      // The cast requires the root to be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The only id checked, so a break always leaves id as R.id.tv.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // rootView and root end up as the same object.
      return new ItemPlanItemDetailTwoBinding((ConstraintLayout) rootView, root, tv);
    }
    // Reached only when tv was not found, so the message always names the tv resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
