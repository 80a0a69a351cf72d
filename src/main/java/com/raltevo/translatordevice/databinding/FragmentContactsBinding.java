/*
 * Gives typed access to the fragment_contacts layout, whose root is itself the RecyclerView. bind
 * therefore does no child lookup: it null-checks and casts the given view and stores that one
 * object as both rootView and mRcv. Both inflate overloads end in bind.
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

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mRcv;

  /**
   * Private, so bind is the only way to build one.
   */
  private FragmentContactsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView mRcv) {
    this.rootView = rootView;
    this.mRcv = mRcv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the view is attached once, by addView below; parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than RecyclerView throws ClassCastException here.
    RecyclerView mRcv = (RecyclerView) rootView;

    // getRoot() and mRcv therefore return the same instance.
    return new FragmentContactsBinding(mRcv, mRcv);
  }
}
