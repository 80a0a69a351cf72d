/*
 * Binds the tips popup layout, a ConstraintLayout with four text views and a line view, to typed
 * fields. Every inflate path goes through bind. bind finds the five children by id in a fixed
 * order and throws a NullPointerException naming the first one missing; otherwise every field is
 * non-null.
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

public final class PpwTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * reLaPp is the root view itself, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout reLaPp;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private PpwTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout reLaPp, @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.reLaPp = reLaPp;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpwTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpwTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached first so that adding it to the parent stays under the
    // control of attachToParent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ppw_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpwTipsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the id just searched.
    // The code after the block turns that id into a resource name for the error message.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // reLaPp needs no lookup because the root is used directly. A root that is not a
      // ConstraintLayout throws a ClassCastException here, before view_line is searched.
      ConstraintLayout reLaPp = (ConstraintLayout) rootView;

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new PpwTipsBinding((ConstraintLayout) rootView, reLaPp, tvCancel, tvContent, tvSure, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
