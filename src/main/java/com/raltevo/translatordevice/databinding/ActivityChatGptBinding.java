/*
 * Gives each view in R.layout.activity_chat_gpt a typed field. Both inflate overloads create the
 * view tree and pass its root to bind. bind looks up fourteen children by ID in a fixed order and
 * builds the binding only after all of them are found. Otherwise it throws a NullPointerException
 * naming the first missing ID.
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

import org.linphone.views.RichEditText;

/**
 * Each public field is final and non-null, because the private constructor is called only from
 * bind once all its checks pass.
 */
public final class ActivityChatGptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivWarning;

  /**
   * The lookup assigns its result straight to RichEditText. A view of another class under
   * R.id.message therefore throws ClassCastException in bind instead of failing the null check.
   */
  @NonNull
  public final RichEditText message;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final ImageView sendMessage;

  @NonNull
  public final ImageView sendRecord;

  @NonNull
  public final ImageView startRecord;

  @NonNull
  public final ImageView stopRecord;

  @NonNull
  public final TextView tvLan;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor only stores references. Eight of its parameters are ImageViews and three are
   * TextViews, so the argument order in bind must match it exactly; a swap would still compile.
   */
  private ActivityChatGptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView elapsedTime,
      @NonNull ImageView ivAnimation, @NonNull ImageView ivBack, @NonNull ImageView ivClean,
      @NonNull ImageView ivWarning, @NonNull RichEditText message, @NonNull RecyclerView rcv,
      @NonNull ImageView sendMessage, @NonNull ImageView sendRecord,
      @NonNull ImageView startRecord, @NonNull ImageView stopRecord, @NonNull TextView tvLan,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.elapsedTime = elapsedTime;
    this.ivAnimation = ivAnimation;
    this.ivBack = ivBack;
    this.ivClean = ivClean;
    this.ivWarning = ivWarning;
    this.message = message;
    this.rcv = rcv;
    this.sendMessage = sendMessage;
    this.sendRecord = sendRecord;
    this.startRecord = startRecord;
    this.stopRecord = stopRecord;
    this.tvLan = tvLan;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A non-null parent still supplies layout params, the view is
    // then added manually, and bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_chat_gpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGptBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Checks follow the alphabetical order of the field names. For example, if both ivBack and
      // ivClean were absent, the ivBack check would break first and the message would name
      // iv_back.
      id = R.id.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.message;
      RichEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.send_message;
      ImageView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.send_record;
      ImageView sendRecord = ViewBindings.findChildViewById(rootView, id);
      if (sendRecord == null) {
        break missingId;
      }

      id = R.id.start_record;
      ImageView startRecord = ViewBindings.findChildViewById(rootView, id);
      if (startRecord == null) {
        break missingId;
      }

      id = R.id.stop_record;
      ImageView stopRecord = ViewBindings.findChildViewById(rootView, id);
      if (stopRecord == null) {
        break missingId;
      }

      id = R.id.tv_lan;
      TextView tvLan = ViewBindings.findChildViewById(rootView, id);
      if (tvLan == null) {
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

      // The root is cast only after every lookup succeeds, so a non-ConstraintLayout root throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityChatGptBinding((ConstraintLayout) rootView, elapsedTime, ivAnimation,
          ivBack, ivClean, ivWarning, message, rcv, sendMessage, sendRecord, startRecord, stopRecord,
          tvLan, tvTips, tvTitle);
    }
    // The name comes from the XML ID, not the field. If tvLan is missing, id still holds
    // R.id.tv_lan, so the message ends in ":id/tv_lan" rather than tvLan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
