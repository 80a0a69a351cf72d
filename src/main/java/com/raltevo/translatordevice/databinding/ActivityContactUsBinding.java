/*
 * Gives typed access to the contact us layout, which consists of a RecyclerView under a
 * ConstraintLayout root. An inflate overload inflates the layout and calls bind. bind requires the
 * list to be found under the root and otherwise throws.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRcv;

  /**
   * This field is the root itself, not a separate child, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRcv,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.mRcv = mRcv;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only determines the LayoutParams type; the view is attached below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      // No lookup is needed for the root, but the cast throws ClassCastException if the layout's
      // root element is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityContactUsBinding((ConstraintLayout) rootView, mRcv, main);
    }
    // Only mRcv can be missing, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
