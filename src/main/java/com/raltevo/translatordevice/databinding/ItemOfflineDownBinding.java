/*
 * Binds the item_offline_down layout, holding three text views and a CircleProgressView found
 * under a ConstraintLayout root. Both inflate overloads end in bind, which resolves the children
 * in a fixed order and either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find. The fields are final and set once, so a binding always
 * refers to the views of the tree it was built from.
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
import com.raltevo.translatordevice.customview.CircleProgressView;

public final class ItemOfflineDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ddz;

  @NonNull
  public final CircleProgressView progressBar;

  @NonNull
  public final TextView tvDownSize;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private ItemOfflineDownBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ddz,
      @NonNull CircleProgressView progressBar, @NonNull TextView tvDownSize,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ddz = ddz;
    this.progressBar = progressBar;
    this.tvDownSize = tvDownSize;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens through addView when
    // asked, which keeps the root passed to bind the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.item_offline_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineDownBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Checks run ddz, progress_bar, tvDownSize, tvName, and the first null among them leaves id on
    // that view's id for the message below.
    missingId: {
      id = R.id.ddz;
      TextView ddz = ViewBindings.findChildViewById(rootView, id);
      if (ddz == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // of another class would fail with a ClassCastException here rather than a
      // NullPointerException.
      CircleProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDownSize;
      TextView tvDownSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownSize == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a ConstraintLayout for the
      // cast to hold.
      return new ItemOfflineDownBinding((ConstraintLayout) rootView, ddz, progressBar, tvDownSize,
          tvName);
    }
    // Resolves the numeric id held at the break into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
