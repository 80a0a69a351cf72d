/*
 * Gives typed access to the fragment_dial_list layout, whose root view is the RecyclerView itself.
 * bind only null-checks and casts the view it is given, with no id lookup, so rootView and
 * mRecyclerView refer to one object. Both inflate overloads end in bind.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltevo.translatordevice.R;

public final class FragmentDialListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Private, so bind is the only way to build one.
   */
  private FragmentDialListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the view is attached once, by addView below; a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_dial_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than RecyclerView throws ClassCastException here.
    RecyclerView mRecyclerView = (RecyclerView) rootView;

    // The same view fills both fields, so getRoot() and mRecyclerView are one instance.
    return new FragmentDialListBinding(mRecyclerView, mRecyclerView);
  }
}
