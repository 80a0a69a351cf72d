/*
 * Inflates or wraps the activity_general_settings layout and exposes its single list as mrc
 * alongside the root. Both inflate overloads lead to bind, which requires a view with id mrc below
 * the root and a root that is a ConstraintLayout.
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

public final class ActivityGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching the root's children, so the root view itself cannot stand in for this list.
   */
  @NonNull
  public final RecyclerView mrc;

  private ActivityGeneralSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mrc) {
    this.rootView = rootView;
    this.mrc = mrc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; the view is attached afterwards if
    // asked, so the return value is always the inflated root.
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // With a single required child, the block either returns a holder or breaks with id set to
    // mrc.
    missingId: {
      id = R.id.mrc;
      RecyclerView mrc = ViewBindings.findChildViewById(rootView, id);
      if (mrc == null) {
        break missingId;
      }

      return new ActivityGeneralSettingsBinding((ConstraintLayout) rootView, mrc);
    }
    // The thrown message reads "Missing required view with ID: " followed by the full
    // package:id/mrc name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
