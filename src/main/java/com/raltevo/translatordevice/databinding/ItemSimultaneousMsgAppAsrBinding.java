/*
 * Binds the item_simultaneous_msg_app_asr layout: a source text and a target text on a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind finds both texts by id
 * and returns a binding holding them, or throws naming the first id not found.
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

public final class ItemSimultaneousMsgAppAsrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  private ItemSimultaneousMsgAppAsrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sourceText, @NonNull TextView targetText) {
    this.rootView = rootView;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimultaneousMsgAppAsrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimultaneousMsgAppAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so it can shape layout params; the addView below
    // attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simultaneous_msg_app_asr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimultaneousMsgAppAsrBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing text. source_text
    // is checked first, so it is the one reported when both texts are missing.
    missingId: {
      id = R.id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target_text;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSimultaneousMsgAppAsrBinding((ConstraintLayout) rootView, sourceText, targetText);
    }
    // Turns the numeric id into a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
