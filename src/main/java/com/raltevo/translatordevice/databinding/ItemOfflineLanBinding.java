/*
 * Binds the item_offline_lan layout, whose ConstraintLayout root holds two text views, tvDis and
 * tvName. inflate creates the tree and forwards the root to bind. bind fetches both children by
 * id, checks each for null and builds the binding, or throws a NullPointerException naming the
 * missing id.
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

public final class ItemOfflineLanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, so both text views are known to be non-null by the time they are stored.
   */
  private ItemOfflineLanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDis,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDis = tvDis;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineLanBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root, and attaches
    // afterwards only on request.
    View root = inflater.inflate(R.layout.item_offline_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineLanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // With tvDis present but tvName absent, id ends as R.id.tvName and the exception names that
    // resource.
    missingId: {
      id = R.id.tvDis;
      TextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ItemOfflineLanBinding((ConstraintLayout) rootView, tvDis, tvName);
    }
    // getResourceName turns the id into its package:id/name form so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
