/*
 * Binds the item_select_title_rc layout, whose single named child is a RecyclerView under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind either returns the
 * binding or throws when rc is missing.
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

public final class ItemSelectTitleRcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rc;

  private ItemSelectTitleRcBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rc) {
    this.rootView = rootView;
    this.rc = rc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTitleRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTitleRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only provides layout params; addView attaches on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_title_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTitleRcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rc is the only lookup, so it is the only id a failure can report.
      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new ItemSelectTitleRcBinding((ConstraintLayout) rootView, rc);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
