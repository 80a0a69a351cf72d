/*
 * Binds the activity_prompt layout: two EditTexts, a RecyclerView, three TextViews and a View
 * found by the divider id. inflate builds the view tree and passes its root to bind. bind looks up
 * all seven ids in a fixed order and stops at the first one missing with a NullPointerException
 * naming it. Unlike the layouts that expose main, the root appears only through getRoot.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvReverse;

  @NonNull
  public final TextView tvSaveAdd;

  /**
   * Typed EditText even though it is named like the TextView fields, so the view under tv_target
   * must be an EditText.
   */
  @NonNull
  public final EditText tvTarget;

  @NonNull
  public final TextView tvTranslate;

  private ActivityPromptBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull EditText edit, @NonNull RecyclerView mRecyclerView, @NonNull TextView tvReverse,
      @NonNull TextView tvSaveAdd, @NonNull EditText tvTarget, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.divider = divider;
    this.edit = edit;
    this.mRecyclerView = mRecyclerView;
    this.tvReverse = tvReverse;
    this.tvSaveAdd = tvSaveAdd;
    this.tvTarget = tvTarget;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens explicitly
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromptBinding bind(@NonNull View rootView) {
    int id;
    // No cast happens inside this block. A root that is not a ConstraintLayout passes all seven
    // lookups and only fails with ClassCastException at the return.
    missingId: {
      // Ids are checked in the order divider, edit, mRecyclerView, tv_reverse, tv_save_add,
      // tv_target, tv_translate. If both edit and tv_translate were absent, the message would name
      // edit.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_reverse;
      TextView tvReverse = ViewBindings.findChildViewById(rootView, id);
      if (tvReverse == null) {
        break missingId;
      }

      id = R.id.tv_save_add;
      TextView tvSaveAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAdd == null) {
        break missingId;
      }

      id = R.id.tv_target;
      // The result is cast to EditText at this assignment, so a plain TextView under tv_target
      // throws ClassCastException instead of taking the missing-id path.
      EditText tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The root is cast here for the root
      // field.
      return new ActivityPromptBinding((ConstraintLayout) rootView, divider, edit, mRecyclerView,
          tvReverse, tvSaveAdd, tvTarget, tvTranslate);
    }
    // id still holds the one that failed, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
