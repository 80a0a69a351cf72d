/*
 * Binds the views of the activity_auto_dialogue layout to typed fields, so callers reach each
 * child view without their own lookups. Either inflate overload inflates the layout and passes the
 * root to bind. Bind looks up twenty-five required children by id, in a fixed order. It either
 * builds the binding with all of them or throws on the first one missing. The resulting object
 * holds only final references, so each field keeps pointing at the same view for the binding's
 * lifetime.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.SpeakView;

public final class ActivityAutoDialogueBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its ConstraintLayout type comes from the cast
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is set once in the constructor. The constructor is reached only after
   * bind has found each view, so none of these fields is null in a built binding.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomTag;

  @NonNull
  public final ImageView ivHeadsetTag;

  @NonNull
  public final ShapeableImageView ivOpenTranslate;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final ShapeableImageView ivStartImg;

  @NonNull
  public final Layer layer;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcvBottom;

  @NonNull
  public final RecyclerView rcvTop;

  @NonNull
  public final View spaceView;

  @NonNull
  public final SpeakView speakViewCir;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToTranslateSource;

  @NonNull
  public final View vLine;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView ivHeadsetStatus;

  @NonNull
  public final ImageView ivHeadsetStatusTwo;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so bind is the only way to build an instance. Several parameters share a type (seven
   * ImageView-typed, six TextView, three RecyclerView, four View), so swapping arguments would
   * compile and silently bind the wrong views. The argument order in bind must match this list.
   */
  private ActivityAutoDialogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomTag, @NonNull ImageView ivHeadsetTag,
      @NonNull ShapeableImageView ivOpenTranslate, @NonNull ImageView ivSetting,
      @NonNull ImageView ivSpeaker, @NonNull ShapeableImageView ivStartImg,
      @NonNull Layer layer, @NonNull RecyclerView rcv, @NonNull RecyclerView rcvBottom,
      @NonNull RecyclerView rcvTop, @NonNull View spaceView, @NonNull SpeakView speakViewCir,
      @NonNull TextView tvFrom, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvTo, @NonNull TextView tvToTranslateSource, @NonNull View vLine,
      @NonNull View viewBg, @NonNull View viewDivider, @NonNull ImageView ivHeadsetStatus, @NonNull ImageView ivHeadsetStatusTwo, @NonNull ContentLoadingProgressBar loadingView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBottomTag = ivBottomTag;
    this.ivHeadsetTag = ivHeadsetTag;
    this.ivOpenTranslate = ivOpenTranslate;
    this.ivSetting = ivSetting;
    this.ivSpeaker = ivSpeaker;
    this.ivStartImg = ivStartImg;
    this.layer = layer;
    this.rcv = rcv;
    this.rcvBottom = rcvBottom;
    this.rcvTop = rcvTop;
    this.spaceView = spaceView;
    this.speakViewCir = speakViewCir;
    this.tvFrom = tvFrom;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
    this.tvToTranslateSource = tvToTranslateSource;
    this.vLine = vLine;
    this.viewBg = viewBg;
    this.viewDivider = viewDivider;
    this.ivHeadsetStatus = ivHeadsetStatus;
    this.ivHeadsetStatusTwo = ivHeadsetStatusTwo;
    this.loadingView = loadingView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was handed to bind, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityAutoDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container. The caller must add it somewhere, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is
    // always false here and done explicitly below, so the returned root is the layout's own root
    // either way.
    View root = inflater.inflate(R.layout.activity_auto_dialogue, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are resolved right after inflating, so a layout lacking any required id makes this
    // method throw.
    return bind(root);
  }

  @NonNull
  public static ActivityAutoDialogueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block is the only success path. Every lookup that returns null breaks out of it,
    // skipping the return and reaching the throw below with id still naming the view that was not
    // found.
    missingId: {
      // The id is assigned before each lookup, rather than passed inline, so that after a break it
      // identifies which view was missing.
      id = R.id.iv_back;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. It
      // returns null if rootView is not a ViewGroup or no child carries the id.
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

      id = R.id.ivOpenTranslate;
      // The found view is cast to the declared type on assignment. A view with this id but of
      // another class raises ClassCastException, not the missing-view exception.
      ShapeableImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ivStartImg;
      ShapeableImageView ivStartImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStartImg == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rcvBottom;
      RecyclerView rcvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rcvBottom == null) {
        break missingId;
      }

      id = R.id.rcvTop;
      RecyclerView rcvTop = ViewBindings.findChildViewById(rootView, id);
      if (rcvTop == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.speakViewCir;
      SpeakView speakViewCir = ViewBindings.findChildViewById(rootView, id);
      if (speakViewCir == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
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

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tvToTranslateSource;
      TextView tvToTranslateSource = ViewBindings.findChildViewById(rootView, id);
      if (tvToTranslateSource == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The checks run in declaration order and stop at the first null. If both ivHeadsetStatus
      // and tvContent were absent, only ivHeadsetStatus would be reported.
      id = R.id.ivHeadsetStatus;
      ImageView ivHeadsetStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetStatus == null) {
        break missingId;
      }

      id = R.id.ivHeadsetStatusTwo;
      ImageView ivHeadsetStatusTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetStatusTwo == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ContentLoadingProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so binding a root of any other class throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityAutoDialogueBinding((ConstraintLayout) rootView, ivBack, ivBottomTag,
          ivHeadsetTag, ivOpenTranslate, ivSetting, ivSpeaker, ivStartImg, layer, rcv, rcvBottom,
          rcvTop, spaceView, speakViewCir, tvFrom, tvTips, tvTitle, tvTo, tvToTranslateSource,
          vLine, viewBg, viewDivider, ivHeadsetStatus, ivHeadsetStatusTwo, loadingView, tvContent);
    }
    // Turns the numeric id into its resource name for the message. For example, if iv_back is
    // found but ivBottomTag is not, id still holds R.id.ivBottomTag, and the message ends with a
    // name of the form package:id/ivBottomTag.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the @NonNull contract of the view fields that could
    // not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
