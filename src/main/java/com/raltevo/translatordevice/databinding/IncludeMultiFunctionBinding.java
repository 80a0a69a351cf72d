/*
 * Wraps the inflated multi-function bar: a ConstraintLayout root and four ImageViews found by id.
 * bind() checks the four ids in turn and reports the first one absent. The public root field is
 * the root view itself, not a looked-up child, so getRoot() and root return the same object.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

/**
 * A view binding class for the resource layout/include_multi_function.xml.
 */
public final class IncludeMultiFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgShare;

  /**
   * Set from the same cast of rootView as getRoot(), so it is an alias for the root, not a nested
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private; only bind() creates instances, after every ImageView has been checked for null.
   */
  private IncludeMultiFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCollection, @NonNull ImageView imgDelete, @NonNull ImageView imgEmail,
      @NonNull ImageView imgShare, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.imgCollection = imgCollection;
    this.imgDelete = imgDelete;
    this.imgEmail = imgEmail;
    this.imgShare = imgShare;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMultiFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMultiFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_multi_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMultiFunctionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it names the first of img_collection,
    // img_delete, img_email or img_share that is missing.
    missingId: {
      id = R.id.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      // Placed after all four lookups, so a missing id is reported before any ClassCastException
      // from a root that is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new IncludeMultiFunctionBinding((ConstraintLayout) rootView, imgCollection, imgDelete,
          imgEmail, imgShare, root);
    }
    // The numeric id becomes its package:type/entry name, giving a message such as one ending in
    // id/img_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
