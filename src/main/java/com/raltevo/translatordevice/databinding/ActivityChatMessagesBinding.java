/*
 * Gives typed access to the views of the chat messages layout, so callers do not have to look each
 * one up by id. Both inflate overloads inflate the layout resource and pass the root to bind. bind
 * finds every required child in a fixed order and builds the binding only when all of them are
 * present. Otherwise it throws, so no half-filled binding is ever returned. The fields are final
 * and are set once in the private constructor, so a binding always refers to the views of the
 * single root it was built from.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;

public final class ActivityChatMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatDelete;

  @NonNull
  public final TextView chatDetails;

  @NonNull
  public final View d0;

  @NonNull
  public final View d1;

  @NonNull
  public final View d2;

  @NonNull
  public final ShapeableImageView ivDetailHead;

  /**
   * main is not a looked-up child: bind stores the root itself here, so main and getRoot() return
   * the same layout object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvDetailId;

  private ActivityChatMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatDelete, @NonNull TextView chatDetails, @NonNull View d0,
      @NonNull View d1, @NonNull View d2, @NonNull ShapeableImageView ivDetailHead,
      @NonNull ConstraintLayout main, @NonNull TextView tvDetailId) {
    this.rootView = rootView;
    this.chatDelete = chatDelete;
    this.chatDetails = chatDetails;
    this.d0 = d0;
    this.d1 = d1;
    this.d2 = d2;
    this.ivDetailHead = ivDetailHead;
    this.main = main;
    this.tvDetailId = tvDetailId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root has
    // none until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater make LayoutParams of the parent's type while
    // leaving attachment to the next step, so bind runs the same way whether or not the view gets
    // attached.
    View root = inflater.inflate(R.layout.activity_chat_messages, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chat_delete;
      TextView chatDelete = ViewBindings.findChildViewById(rootView, id);
      if (chatDelete == null) {
        break missingId;
      }

      id = R.id.chat_details;
      TextView chatDetails = ViewBindings.findChildViewById(rootView, id);
      if (chatDetails == null) {
        break missingId;
      }

      id = R.id.d0;
      View d0 = ViewBindings.findChildViewById(rootView, id);
      if (d0 == null) {
        break missingId;
      }

      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      View d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.iv_detail_head;
      ShapeableImageView ivDetailHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailHead == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and the cast throws ClassCastException if the
      // layout's root element is not a ConstraintLayout, before tv_detail_id is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_detail_id;
      TextView tvDetailId = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailId == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new ActivityChatMessagesBinding((ConstraintLayout) rootView, chatDelete, chatDetails,
          d0, d1, d2, ivDetailHead, main, tvDetailId);
    }
    // id still holds the last value assigned before the break; for example, if chat_delete and
    // chat_details were found but d0 was not, R.id.d0 is reported. getResourceName turns that
    // integer into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
