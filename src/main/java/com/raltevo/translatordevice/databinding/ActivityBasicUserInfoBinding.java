/*
 * Binds the activity_basic_user_info layout: inflate produces the root, and bind finds its one
 * required child, rcvBase, or throws, naming that id.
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

public final class ActivityBasicUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvBase;

  /**
   * Private, so bind is the only way to build an instance, and only after rcvBase has been found.
   */
  private ActivityBasicUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvBase) {
    this.rootView = rootView;
    this.rcvBase = rcvBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_basic_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    // A null lookup breaks out of this block to the throw below. Success returns from inside it.
    missingId: {
      id = R.id.rcvBase;
      RecyclerView rcvBase = ViewBindings.findChildViewById(rootView, id);
      if (rcvBase == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the given root is another
      // kind of view.
      return new ActivityBasicUserInfoBinding((ConstraintLayout) rootView, rcvBase);
    }
    // The id is still R.id.rcvBase here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
