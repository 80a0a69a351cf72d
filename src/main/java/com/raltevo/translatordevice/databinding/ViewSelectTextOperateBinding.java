/*
 * Binding for view_select_text_operate: a LinearLayout root with five TextViews for comment, copy,
 * correct, highlight and play, plus llItAll. bind looks up the five TextViews in that order and
 * stops at the first one absent. llItAll is not looked up; it is the root itself, so the same view
 * is reachable through getRoot and through the field.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ViewSelectTextOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itComment;

  @NonNull
  public final TextView itCopy;

  @NonNull
  public final TextView itCorrect;

  @NonNull
  public final TextView itHighlight;

  @NonNull
  public final TextView itPlay;

  /**
   * Same object as rootView, so code holding llItAll and code using getRoot() act on one view.
   */
  @NonNull
  public final LinearLayout llItAll;

  private ViewSelectTextOperateBinding(@NonNull LinearLayout rootView, @NonNull TextView itComment,
      @NonNull TextView itCopy, @NonNull TextView itCorrect, @NonNull TextView itHighlight,
      @NonNull TextView itPlay, @NonNull LinearLayout llItAll) {
    this.rootView = rootView;
    this.itComment = itComment;
    this.itCopy = itCopy;
    this.itCorrect = itCorrect;
    this.itHighlight = itHighlight;
    this.itPlay = itPlay;
    this.llItAll = llItAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectTextOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectTextOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_select_text_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectTextOperateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      // If only itHighlight were missing, comment, copy and correct would be found, the break at
      // highlight would leave id as R.id.itHighlight, and itPlay would never be searched.
      id = R.id.itComment;
      TextView itComment = ViewBindings.findChildViewById(rootView, id);
      if (itComment == null) {
        break missingId;
      }

      id = R.id.itCopy;
      TextView itCopy = ViewBindings.findChildViewById(rootView, id);
      if (itCopy == null) {
        break missingId;
      }

      id = R.id.itCorrect;
      TextView itCorrect = ViewBindings.findChildViewById(rootView, id);
      if (itCorrect == null) {
        break missingId;
      }

      id = R.id.itHighlight;
      TextView itHighlight = ViewBindings.findChildViewById(rootView, id);
      if (itHighlight == null) {
        break missingId;
      }

      id = R.id.itPlay;
      TextView itPlay = ViewBindings.findChildViewById(rootView, id);
      if (itPlay == null) {
        break missingId;
      }

      // Taken as the root itself instead of searched for, so there is no null check; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout llItAll = (LinearLayout) rootView;

      return new ViewSelectTextOperateBinding((LinearLayout) rootView, itComment, itCopy,
          itCorrect, itHighlight, itPlay, llItAll);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
