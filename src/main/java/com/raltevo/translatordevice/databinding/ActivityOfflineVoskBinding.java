/*
 * Binds the views of the activity_offline_vosk layout to typed final fields. This covers the same
 * ten children as the offline translate screen plus tv_tips, eleven in all. inflate builds the
 * view tree from the layout and passes its root to bind; bind can also be called alone on a root
 * inflated elsewhere. bind looks up each id in declaration order and either constructs the binding
 * with every reference set, or throws naming the first id it could not find. The instance only
 * holds these references and never changes them.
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

public final class ActivityOfflineVoskBinding implements ViewBinding {
  /**
   * Root view, reachable only through getRoot. bind requires it to be a ConstraintLayout.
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
   * Despite the tv prefix this is bound as an ImageView, so code that uses it must treat it as an
   * image rather than text.
   */
  @NonNull
  public final ImageView tvFontSize;

  /**
   * The one view this binding has beyond the offline translate binding. Its lookup runs between
   * tv_font_size and tv_title.
   */
  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityOfflineVoskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBottomTag, @NonNull ImageView ivFloatTag,
      @NonNull ImageView ivHeadsetTag, @NonNull ShapeableImageView ivOpenTranslate,
      @NonNull ShapeableImageView ivStartImg, @NonNull RecyclerView rcv,
      @NonNull SpeakView speakViewCir, @NonNull ImageView tvFontSize, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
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
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineVoskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. The root then gets no layout params from a container,
    // and the caller must add it somewhere, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineVoskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's root. Attaching, if
    // requested, happens in the next step by hand.
    View root = inflater.inflate(R.layout.activity_offline_vosk, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineVoskBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once control leaves the block early, it still identifies
    // the failing view.
    int id;
    // Each null result breaks to the code after this block. Lookup order therefore decides which
    // id is reported when several are missing: if tv_tips and tv_title were both absent, the
    // message names tv_tips.
    missingId: {
      id = R.id.iv_back;
      // Only descendants of rootView's children are searched, so an id on the root itself would
      // not be found here.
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

      // Reached only when all eleven lookups return views. The cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another type.
      return new ActivityOfflineVoskBinding((ConstraintLayout) rootView, ivBack, ivBottomTag,
          ivFloatTag, ivHeadsetTag, ivOpenTranslate, ivStartImg, rcv, speakViewCir, tvFontSize,
          tvTips, tvTitle);
    }
    // Turns the numeric id into its package:id/name resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view is treated as fatal here, so a caller either gets a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
