/*
 * Binds the menu popup layout, a ConstraintLayout root holding one RecyclerView, to typed fields.
 * Both inflate overloads end in bind. bind looks the list up by id and either returns a binding
 * holding the root and the list or throws when the list is absent, so a returned binding never has
 * a null field.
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

public final class PpwMenuListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRcv;

  private PpwMenuListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRcv) {
    this.rootView = rootView;
    this.mRcv = mRcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpwMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpwMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. Passing attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ppw_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpwMenuListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      return new PpwMenuListBinding((ConstraintLayout) rootView, mRcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
