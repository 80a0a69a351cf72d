/*
 * Binds the activity_offline layout: seventeen child views are looked up by id, and a further
 * field, main, is simply the root cast to ConstraintLayout. The inflate overloads produce the root
 * and delegate to bind, which checks each id in a fixed order. bind either returns a holder whose
 * final fields are all non-null or throws, naming the first id it could not find. Custom view
 * types such as SpeakView are stored as found; the class does not configure any view.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.SpeakView;

public final class ActivityOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper, but required like every other field; a layout without asr_layer fails in
   * bind.
   */
  @NonNull
  public final Layer asrLayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomTag;

  @NonNull
  public final ImageView ivHeadsetTag;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Must be a ShapeableImageView in the layout; a different view type under this id throws
   * ClassCastException at the typed assignment in bind.
   */
  @NonNull
  public final ShapeableImageView ivOpenTranslate;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ShapeableImageView ivStartImg;

  @NonNull
  public final ImageView leftGif;

  /**
   * Not looked up by id: bind stores the root itself here, so main and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final ImageView rightGif;

  /**
   * Custom view; the view under speakViewCir must be a SpeakView or a subclass, or the typed
   * assignment in bind fails.
   */
  @NonNull
  public final SpeakView speakViewCir;

  @NonNull
  public final ImageView swith;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes the same root object both as rootView and as
   * main.
   */
  private ActivityOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull Layer asrLayer,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomTag, @NonNull ImageView ivHeadsetTag,
      @NonNull ImageView ivLeft, @NonNull ShapeableImageView ivOpenTranslate,
      @NonNull ImageView ivRight, @NonNull ShapeableImageView ivStartImg,
      @NonNull ImageView leftGif, @NonNull ConstraintLayout main, @NonNull RecyclerView rcv,
      @NonNull ImageView rightGif, @NonNull SpeakView speakViewCir, @NonNull ImageView swith,
      @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.asrLayer = asrLayer;
    this.ivBack = ivBack;
    this.ivBottomTag = ivBottomTag;
    this.ivHeadsetTag = ivHeadsetTag;
    this.ivLeft = ivLeft;
    this.ivOpenTranslate = ivOpenTranslate;
    this.ivRight = ivRight;
    this.ivStartImg = ivStartImg;
    this.leftGif = leftGif;
    this.main = main;
    this.rcv = rcv;
    this.rightGif = rightGif;
    this.speakViewCir = speakViewCir;
    this.swith = swith;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent;
    // attaching is done below so bind gets the same root in both cases.
    View root = inflater.inflate(R.layout.activity_offline, parent, false);
    // Precondition: parent is non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the missing view. For example,
    // if rcv is absent, id equals R.id.rcv when the exception is built.
    int id;
    missingId: {
      // Checks run top to bottom, and the first missing id stops the search, so only that one is
      // reported even if later ones are missing too.
      id = R.id.asr_layer;
      Layer asrLayer = ViewBindings.findChildViewById(rootView, id);
      if (asrLayer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomTag;
      ImageView ivBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTag == null) {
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

      id = R.id.ivOpenTranslate;
      ShapeableImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivStartImg;
      ShapeableImageView ivStartImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStartImg == null) {
        break missingId;
      }

      id = R.id.left_gif;
      ImageView leftGif = ViewBindings.findChildViewById(rootView, id);
      if (leftGif == null) {
        break missingId;
      }

      // This cast happens midway through the checks. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here before rcv and the later ids are checked, so their
      // absence is not reported.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.speakViewCir;
      SpeakView speakViewCir = ViewBindings.findChildViewById(rootView, id);
      if (speakViewCir == null) {
        break missingId;
      }

      id = R.id.swith;
      ImageView swith = ViewBindings.findChildViewById(rootView, id);
      if (swith == null) {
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

      // rootView is cast a second time; the result is the same object already held in main.
      return new ActivityOfflineBinding((ConstraintLayout) rootView, asrLayer, ivBack, ivBottomTag,
          ivHeadsetTag, ivLeft, ivOpenTranslate, ivRight, ivStartImg, leftGif, main, rcv, rightGif,
          speakViewCir, swith, tvLeft, tvRight, tvTips, tvTitle);
    }
    // Converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
