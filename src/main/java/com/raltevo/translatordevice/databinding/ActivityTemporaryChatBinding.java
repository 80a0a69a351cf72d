/*
 * Exposes the views of the activity_temporary_chat layout as typed final fields. inflate creates
 * the tree and may add it to a parent before bind runs. bind finds six child views by id in a
 * fixed order, takes main straight from the root, and throws naming the first id it could not
 * find. getRoot and main return the same ConstraintLayout.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.LastInputEditText;

public final class ActivityTemporaryChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * LastInputEditText comes from the customview package; this binding holds the reference only.
   */
  @NonNull
  public final LastInputEditText editSend;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPhrase;

  @NonNull
  public final ImageView imgSend;

  /**
   * A ConstraintLayout Layer helper, required like any other view; bind fails if layer_input is
   * absent.
   */
  @NonNull
  public final Layer layerInput;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvWaitTips;

  private ActivityTemporaryChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LastInputEditText editSend, @NonNull ImageView imgDelete,
      @NonNull ImageView imgPhrase, @NonNull ImageView imgSend, @NonNull Layer layerInput,
      @NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout main,
      @NonNull TextView tvWaitTips) {
    this.rootView = rootView;
    this.editSend = editSend;
    this.imgDelete = imgDelete;
    this.imgPhrase = imgPhrase;
    this.imgSend = imgSend;
    this.layerInput = layerInput;
    this.mRecyclerView = mRecyclerView;
    this.main = main;
    this.tvWaitTips = tvWaitTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemporaryChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemporaryChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so it returns the layout's root view rather than
    // the parent; the manual add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_temporary_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemporaryChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.edit_send;
      LastInputEditText editSend = ViewBindings.findChildViewById(rootView, id);
      if (editSend == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_phrase;
      ImageView imgPhrase = ViewBindings.findChildViewById(rootView, id);
      if (imgPhrase == null) {
        break missingId;
      }

      id = R.id.img_send;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.layer_input;
      Layer layerInput = ViewBindings.findChildViewById(rootView, id);
      if (layerInput == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The root itself, not a searched child, because findChildViewById looks only below
      // rootView; this cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Checked after main, so a missing tv_wait_tips is reported only when all six earlier views
      // exist.
      id = R.id.tv_wait_tips;
      TextView tvWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTips == null) {
        break missingId;
      }

      return new ActivityTemporaryChatBinding((ConstraintLayout) rootView, editSend, imgDelete,
          imgPhrase, imgSend, layerInput, mRecyclerView, main, tvWaitTips);
    }
    // Example: with img_phrase absent, id equals R.id.img_phrase here, the message carries its
    // full resource name, and layer_input and every later view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
