/*
 * Looks up thirteen views in the activity_asr_listener layout and holds them in typed final
 * fields, so callers can reach each control without calling findViewById again. Callers either
 * inflate the layout with one of the inflate methods or pass an already inflated tree to bind.
 * Both paths end in bind, which is the only place an instance is built. bind checks every required
 * id in a fixed order and stops at the first one that is absent, so a returned binding always has
 * every field non-null. The object holds no other state and never changes its fields after
 * construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityAsrListenerBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivHeadsetTag;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final ImageView leftGif;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final ImageView rightGif;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * present.
   */
  private ActivityAsrListenerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivFont, @NonNull ImageView ivHeadsetTag, @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImageView ivSpeaker, @NonNull ImageView leftGif, @NonNull RecyclerView rcv, @NonNull ImageView rightGif, @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFont = ivFont;
    this.ivHeadsetTag = ivHeadsetTag;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSpeaker = ivSpeaker;
    this.leftGif = leftGif;
    this.rcv = rcv;
    this.rightGif = rightGif;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the top view of the layout, which is what an activity passes to setContentView or what
   * a parent adds as a child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityAsrListenerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityAsrListenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, while parent can still supply layout parameters; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_asr_listener, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id not found under rootView, and
   * ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityAsrListenerBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so that after a break the message can name exactly
    // the view that was missing.
    int id;
    // Any break out of this labelled block skips the return and lands on the throw below; the
    // block cannot fall through normally because it ends in a return.
    missingId: {
      // The lookups follow the order of the constructor parameters; for example, if iv_back exists
      // but iv_font does not, id still holds R.id.iv_font when the break happens.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_font;
      ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.ivHeadsetTag;
      ImageView ivHeadsetTag = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetTag == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.left_gif;
      ImageView leftGif = ViewBindings.findChildViewById(rootView, id);
      if (leftGif == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.right_gif;
      ImageView rightGif = ViewBindings.findChildViewById(rootView, id);
      if (rightGif == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAsrListenerBinding((ConstraintLayout) rootView, ivBack, ivFont, ivHeadsetTag, ivLeft, ivRight, ivSpeaker, leftGif, rcv, rightGif, tvLeft, tvRight, tvTips, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message;
    // the local may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
