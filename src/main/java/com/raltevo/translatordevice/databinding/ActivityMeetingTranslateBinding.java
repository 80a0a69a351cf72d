/*
 * Gives typed access to every view in the activity_meeting_translate layout, so callers do not
 * repeat id lookups. Either inflate overload inflates the layout and then calls bind; a caller
 * that already has an inflated root can call bind directly. bind looks up each required child by
 * id in a fixed order and stops at the first one that is missing, throwing with that id's resource
 * name. If every child is found, bind hands all the views to the private constructor, and getRoot
 * gives back the root to put on screen.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.raltevo.translatordevice.customview.LastInputEditText;

/**
 * Holds one final reference per required view. All are set once in the constructor, so a binding
 * stays tied to the single view tree it was built from.
 */
public final class ActivityMeetingTranslateBinding implements ViewBinding {
  /**
   * The root that bind casts to ConstraintLayout; a root of any other type makes bind fail with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LastInputEditText editSend;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final FrameLayout fltLargeRender;

  @NonNull
  public final FrameLayout fltSmallRender;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPhrase;

  @NonNull
  public final ImageView imgScale;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final ImageView ivCallEdit;

  @NonNull
  public final ImageView ivCallHangup;

  @NonNull
  public final ImageView ivCallMute;

  @NonNull
  public final ImageView ivCallReceive;

  @NonNull
  public final ImageView ivCallRefuse;

  @NonNull
  public final ImageView ivCallSwitchCamera;

  @NonNull
  public final ImageView ivCallSwitchTranslate;

  @NonNull
  public final ImageView ivCallZoom;

  @NonNull
  public final ShapeableImageView ivLargeHead;

  @NonNull
  public final ImageView ivLiveQuit;

  @NonNull
  public final ImageView ivLiveShare;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ShapeableImageView ivSmallHead;

  @NonNull
  public final Layer layerInput;

  /**
   * Not a separate child: bind fills it with the root itself, so main and getRoot() are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rcvContent;

  @NonNull
  public final View space;

  @NonNull
  public final ImageView switchVideo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitTips;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null. Many
   * parameters share the ImageView type, so the argument order must match the call in bind
   * exactly; a swapped pair would still compile.
   */
  private ActivityMeetingTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LastInputEditText editSend, @NonNull TextView elapsedTime,
      @NonNull FrameLayout fltLargeRender, @NonNull FrameLayout fltSmallRender,
      @NonNull ImageView imgDelete, @NonNull ImageView imgPhrase, @NonNull ImageView imgScale,
      @NonNull ImageView imgSend, @NonNull ImageView ivCallEdit, @NonNull ImageView ivCallHangup,
      @NonNull ImageView ivCallMute, @NonNull ImageView ivCallReceive,
      @NonNull ImageView ivCallRefuse, @NonNull ImageView ivCallSwitchCamera,
      @NonNull ImageView ivCallSwitchTranslate, @NonNull ImageView ivCallZoom,
      @NonNull ShapeableImageView ivLargeHead, @NonNull ImageView ivLiveQuit,
      @NonNull ImageView ivLiveShare, @NonNull ImageView ivRefresh,
      @NonNull ShapeableImageView ivSmallHead, @NonNull Layer layerInput,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rcvContent, @NonNull View space,
      @NonNull ImageView switchVideo, @NonNull TextView tvTitle, @NonNull TextView tvWaitTips) {
    this.rootView = rootView;
    this.editSend = editSend;
    this.elapsedTime = elapsedTime;
    this.fltLargeRender = fltLargeRender;
    this.fltSmallRender = fltSmallRender;
    this.imgDelete = imgDelete;
    this.imgPhrase = imgPhrase;
    this.imgScale = imgScale;
    this.imgSend = imgSend;
    this.ivCallEdit = ivCallEdit;
    this.ivCallHangup = ivCallHangup;
    this.ivCallMute = ivCallMute;
    this.ivCallReceive = ivCallReceive;
    this.ivCallRefuse = ivCallRefuse;
    this.ivCallSwitchCamera = ivCallSwitchCamera;
    this.ivCallSwitchTranslate = ivCallSwitchTranslate;
    this.ivCallZoom = ivCallZoom;
    this.ivLargeHead = ivLargeHead;
    this.ivLiveQuit = ivLiveQuit;
    this.ivLiveShare = ivLiveShare;
    this.ivRefresh = ivRefresh;
    this.ivSmallHead = ivSmallHead;
    this.layerInput = layerInput;
    this.main = main;
    this.rcvContent = rcvContent;
    this.space = space;
    this.switchVideo = switchVideo;
    this.tvTitle = tvTitle;
    this.tvWaitTips = tvWaitTips;
  }

  /**
   * Returns the root passed to bind, which is the view to display for this layout and the same
   * object as main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout parameters from; the
   * caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityMeetingTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. With attachToParent true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityMeetingTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that suit
    // parent while leaving the view detached, so the attach below happens exactly once.
    View root = inflater.inflate(R.layout.activity_meeting_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while root is already added to parent.
    return bind(root);
  }

  /**
   * Looks up 27 children by id in field order; the root itself becomes main. The first absent id
   * ends the search, so only that one is reported. For example, if img_send and tv_title are both
   * absent, the message names img_send.
   */
  @NonNull
  public static ActivityMeetingTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // break missingId jumps past the return to the throw below, with id still holding the failed
    // lookup's id; reaching the return is the only normal exit.
    missingId: {
      id = R.id.edit_send;
      // The generic result is cast to LastInputEditText on assignment, so a view with this id but
      // another class throws ClassCastException rather than reaching the missing-view path.
      LastInputEditText editSend = ViewBindings.findChildViewById(rootView, id);
      if (editSend == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.flt_large_render;
      FrameLayout fltLargeRender = ViewBindings.findChildViewById(rootView, id);
      if (fltLargeRender == null) {
        break missingId;
      }

      id = R.id.flt_small_render;
      FrameLayout fltSmallRender = ViewBindings.findChildViewById(rootView, id);
      if (fltSmallRender == null) {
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

      id = R.id.img_scale;
      ImageView imgScale = ViewBindings.findChildViewById(rootView, id);
      if (imgScale == null) {
        break missingId;
      }

      id = R.id.img_send;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.iv_call_edit;
      ImageView ivCallEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCallEdit == null) {
        break missingId;
      }

      id = R.id.iv_call_hangup;
      ImageView ivCallHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHangup == null) {
        break missingId;
      }

      id = R.id.iv_call_mute;
      ImageView ivCallMute = ViewBindings.findChildViewById(rootView, id);
      if (ivCallMute == null) {
        break missingId;
      }

      id = R.id.iv_call_receive;
      ImageView ivCallReceive = ViewBindings.findChildViewById(rootView, id);
      if (ivCallReceive == null) {
        break missingId;
      }

      id = R.id.iv_call_refuse;
      ImageView ivCallRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivCallRefuse == null) {
        break missingId;
      }

      id = R.id.iv_call_switch_camera;
      ImageView ivCallSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_call_switch_translate;
      ImageView ivCallSwitchTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSwitchTranslate == null) {
        break missingId;
      }

      id = R.id.iv_call_zoom;
      ImageView ivCallZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivCallZoom == null) {
        break missingId;
      }

      id = R.id.iv_large_head;
      ShapeableImageView ivLargeHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeHead == null) {
        break missingId;
      }

      id = R.id.iv_live_quit;
      ImageView ivLiveQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveQuit == null) {
        break missingId;
      }

      id = R.id.iv_live_share;
      ImageView ivLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveShare == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_small_head;
      ShapeableImageView ivSmallHead = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallHead == null) {
        break missingId;
      }

      id = R.id.layer_input;
      Layer layerInput = ViewBindings.findChildViewById(rootView, id);
      if (layerInput == null) {
        break missingId;
      }

      // main needs no lookup and cannot be null. id still holds layer_input's id here, but no
      // break follows, so that value is never reported.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rcv_content;
      RecyclerView rcvContent = ViewBindings.findChildViewById(rootView, id);
      if (rcvContent == null) {
        break missingId;
      }

      id = R.id.space;
      // space is requested as plain View, so any view class with this id is accepted; this lookup
      // can fail only because the view is absent.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.switchVideo;
      ImageView switchVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wait_tips;
      TextView tvWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTips == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, and main is the same object, so both fields
      // hold one reference.
      return new ActivityMeetingTranslateBinding((ConstraintLayout) rootView, editSend, elapsedTime,
          fltLargeRender, fltSmallRender, imgDelete, imgPhrase, imgScale, imgSend, ivCallEdit,
          ivCallHangup, ivCallMute, ivCallReceive, ivCallRefuse, ivCallSwitchCamera,
          ivCallSwitchTranslate, ivCallZoom, ivLargeHead, ivLiveQuit, ivLiveShare, ivRefresh,
          ivSmallHead, layerInput, main, rcvContent, space, switchVideo, tvTitle, tvWaitTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example ending in
    // id/tv_wait_tips, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate and bind never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
