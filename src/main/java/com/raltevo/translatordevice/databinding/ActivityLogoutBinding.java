/*
 * Binds the activity_logout layout, whose single required view is tv_quit. inflate delegates to
 * bind, which either returns a binding holding that view or throws if it is absent.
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

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQuit;

  /**
   * Called only from bind once tv_quit has been found.
   */
  private ActivityLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvQuit) {
    this.rootView = rootView;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if tv_quit is missing, and ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // With one lookup, reaching this line means tv_quit was found.
      return new ActivityLogoutBinding((ConstraintLayout) rootView, tvQuit);
    }
    // The only id that can fail here is tv_quit, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
