/*
 * Binds the views of the activity_offline_translate layout to typed final fields, so callers reach
 * them without repeated lookups. A caller either calls inflate, which inflates the layout and
 * hands its root to bind, or calls bind directly on a root that is already inflated. bind resolves
 * ten required child ids in a fixed order and builds an instance only when every one is found. The
 * object holds no other state: each view reference is set once, in the constructor.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.SpeakView;

public final class ActivityOfflineTranslateBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, and bind
   * casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomTag;

  @NonNull
  public final ImageView ivFloatTag;

  @NonNull
  public final ImageView ivHeadsetTag;

  @NonNull
  public final ShapeableImageView ivOpenTranslate;

  @NonNull
  public final ShapeableImageView ivStartImg;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SpeakView speakViewCir;

  /**
   * Bound as an ImageView whatever its name suggests, so TextView methods such as setTextSize are
   * not available on it.
   */
  @NonNull
  public final ImageView tvFontSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityOfflineTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomTag, @NonNull ImageView ivFloatTag,
      @NonNull ImageView ivHeadsetTag, @NonNull ShapeableImageView ivOpenTranslate,
      @NonNull ShapeableImageView ivStartImg, @NonNull RecyclerView rcv,
      @NonNull SpeakView speakViewCir, @NonNull ImageView tvFontSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBottomTag = ivBottomTag;
    this.ivFloatTag = ivFloatTag;
    this.ivHeadsetTag = ivHeadsetTag;
    this.ivOpenTranslate = ivOpenTranslate;
    this.ivStartImg = ivStartImg;
    this.rcv = rcv;
    this.speakViewCir = speakViewCir;
    this.tvFontSize = tvFontSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated from it. Attaching is
    // done separately so that the layout's own root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_offline_translate, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineTranslateBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it names the view that was not found.
    int id;
    // The first null lookup breaks out of this labeled block and the remaining ids are never
    // searched. For example, if both iv_back and rcv were absent, only iv_back would be reported.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches beneath rootView's children, so the root itself is never
      // matched by one of these ids.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomTag;
      ImageView ivBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTag == null) {
        break missingId;
      }

      id = R.id.ivFloatTag;
      ImageView ivFloatTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatTag == null) {
        break missingId;
      }

      id = R.id.ivHeadsetTag;
      ImageView ivHeadsetTag = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetTag == null) {
        break missingId;
      }

      id = R.id.ivOpenTranslate;
      ShapeableImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = R.id.ivStartImg;
      ShapeableImageView ivStartImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStartImg == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.speakViewCir;
      SpeakView speakViewCir = ViewBindings.findChildViewById(rootView, id);
      if (speakViewCir == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      ImageView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityOfflineTranslateBinding((ConstraintLayout) rootView, ivBack, ivBottomTag,
          ivFloatTag, ivHeadsetTag, ivOpenTranslate, ivStartImg, rcv, speakViewCir, tvFontSize,
          tvTitle);
    }
    // getResourceName returns the package-qualified form package:id/name, which makes the absent
    // id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
