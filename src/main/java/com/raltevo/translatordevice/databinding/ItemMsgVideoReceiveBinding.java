/*
 * Gives typed access to the children of the item_msg_video_receive layout. The inflate overloads
 * inflate the layout and hand the root to bind, and bind also works on any root inflated
 * elsewhere. bind looks up each required child by id in field order and throws a
 * NullPointerException naming the first one that is absent. If all are found, bind passes them to
 * the private constructor. Apart from these references the object keeps no state, and llItem is
 * the root view itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.CircularProgressView;

public final class ItemMsgVideoReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ShapeableImageView chatItemHeader;

  @NonNull
  public final ImageView chatItemImg;

  @NonNull
  public final CircularProgressView chatItemProgress;

  @NonNull
  public final TextView chatItemTime;

  @NonNull
  public final TextView chatVideoDuration;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Holds the root view, assigned directly in bind rather than found by id, so it is the same
   * object as getRoot().
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tvFormContent;

  @NonNull
  public final TextView tvNickName;

  /**
   * Reachable only from bind; it copies each reference into its final field and adds no
   * validation.
   */
  private ItemMsgVideoReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatItemDate, @NonNull ShapeableImageView chatItemHeader,
      @NonNull ImageView chatItemImg, @NonNull CircularProgressView chatItemProgress,
      @NonNull TextView chatItemTime, @NonNull TextView chatVideoDuration,
      @NonNull ImageView imgCountry, @NonNull ImageView imgSelect,
      @NonNull ConstraintLayout llItem, @NonNull TextView tvFormContent,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.chatItemDate = chatItemDate;
    this.chatItemHeader = chatItemHeader;
    this.chatItemImg = chatItemImg;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTime = chatItemTime;
    this.chatVideoDuration = chatVideoDuration;
    this.imgCountry = imgCountry;
    this.imgSelect = imgSelect;
    this.llItem = llItem;
    this.tvFormContent = tvFormContent;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving it to the caller to insert getRoot() into a
   * view hierarchy.
   */
  @NonNull
  public static ItemMsgVideoReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgVideoReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the root's layout params fit that parent;
    // attaching, if asked for, is done by the addView call just below.
    View root = inflater.inflate(R.layout.item_msg_video_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgVideoReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The first lookup that returns null ends the block with id still set to that view's id. For
      // example, if only chat_video_duration is absent, the exception names chat_video_duration,
      // and img_country and the later ids are never searched for.
      id = R.id.chat_item_date;
      TextView chatItemDate = ViewBindings.findChildViewById(rootView, id);
      if (chatItemDate == null) {
        break missingId;
      }

      id = R.id.chat_item_header;
      ShapeableImageView chatItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatItemHeader == null) {
        break missingId;
      }

      id = R.id.chat_item_img;
      ImageView chatItemImg = ViewBindings.findChildViewById(rootView, id);
      if (chatItemImg == null) {
        break missingId;
      }

      id = R.id.chat_item_progress;
      CircularProgressView chatItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatItemProgress == null) {
        break missingId;
      }

      id = R.id.chat_item_time;
      TextView chatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (chatItemTime == null) {
        break missingId;
      }

      id = R.id.chat_video_duration;
      TextView chatVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (chatVideoDuration == null) {
        break missingId;
      }

      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // Takes the root itself, cast to ConstraintLayout; if the root is another type, this throws
      // ClassCastException before tvFormContent and tv_nick_name are checked.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      // Unlike the other ids here, this one is written tvFormContent, and the field uses the same
      // name.
      id = R.id.tvFormContent;
      TextView tvFormContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFormContent == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so none of the references given to the
      // constructor is null.
      return new ItemMsgVideoReceiveBinding((ConstraintLayout) rootView, chatItemDate,
          chatItemHeader, chatItemImg, chatItemProgress, chatItemTime, chatVideoDuration,
          imgCountry, imgSelect, llItem, tvFormContent, tvNickName);
    }
    // Reached only after a break; getResourceName gives the full name of the missing id so the
    // failure names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
