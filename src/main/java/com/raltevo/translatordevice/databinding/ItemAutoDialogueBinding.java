/*
 * Binds the item_auto_dialogue layout, whose top-level view is a ConstraintLayout, to typed
 * references for two play icons, two text views and two dividers. inflate creates the view tree
 * and passes it to bind, which resolves each child view by id in a fixed order and throws for the
 * first one absent. The public root field and getRoot() both hold the bound view itself, so either
 * reaches the item's top-level container.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemAutoDialogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayVideoFrom;

  @NonNull
  public final ImageView ivPlayVideoTo;

  /**
   * Same object as rootView; bind sets it by casting the bound view rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvFromTranslateSource;

  @NonNull
  public final TextView tvToTranslateSource;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  private ItemAutoDialogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlayVideoFrom, @NonNull ImageView ivPlayVideoTo,
      @NonNull ConstraintLayout root, @NonNull TextView tvFromTranslateSource,
      @NonNull TextView tvToTranslateSource, @NonNull View viewDivider,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.ivPlayVideoFrom = ivPlayVideoFrom;
    this.ivPlayVideoTo = ivPlayVideoTo;
    this.root = root;
    this.tvFromTranslateSource = tvFromTranslateSource;
    this.tvToTranslateSource = tvToTranslateSource;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_auto_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoDialogueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run ivPlayVideoFrom, ivPlayVideoTo, the two text views, then the dividers; when the
    // block is left, id names the view whose lookup just failed.
    missingId: {
      id = R.id.ivPlayVideoFrom;
      ImageView ivPlayVideoFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideoFrom == null) {
        break missingId;
      }

      id = R.id.ivPlayVideoTo;
      ImageView ivPlayVideoTo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideoTo == null) {
        break missingId;
      }

      // No lookup and no null check here because root is the bound view; a view of another class
      // makes this cast throw ClassCastException before the later lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvFromTranslateSource;
      TextView tvFromTranslateSource = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTranslateSource == null) {
        break missingId;
      }

      id = R.id.tvToTranslateSource;
      TextView tvToTranslateSource = ViewBindings.findChildViewById(rootView, id);
      if (tvToTranslateSource == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Dividers are typed as plain View, so any view class with this id is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      return new ItemAutoDialogueBinding((ConstraintLayout) rootView, ivPlayVideoFrom,
          ivPlayVideoTo, root, tvFromTranslateSource, tvToTranslateSource, viewDivider,
          viewDivider2);
    }
    // Reached only by a break; for example, when view_divider2 alone is absent the message ends
    // with id/view_divider2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
