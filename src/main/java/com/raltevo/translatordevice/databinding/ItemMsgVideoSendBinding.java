/*
 * Gives typed access to the children of the item_msg_video_send layout. Both inflate overloads
 * inflate the layout and pass the root to bind, and bind can also wrap an existing root. bind
 * looks up each required child by id in field order and throws a NullPointerException naming the
 * first one it cannot find. Otherwise it passes all the views to the private constructor. No state
 * is kept beyond these references, and llItem is the root view itself.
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

public final class ItemMsgVideoSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ImageView chatItemFail;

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
   * Set by bind to the root view instead of a child found by id, so it is identical to what
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout llItem;

  /**
   * Private and called only from bind, which has already ensured that every argument is non-null;
   * the constructor itself only assigns.
   */
  private ItemMsgVideoSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatItemDate, @NonNull ImageView chatItemFail,
      @NonNull ShapeableImageView chatItemHeader, @NonNull ImageView chatItemImg,
      @NonNull CircularProgressView chatItemProgress, @NonNull TextView chatItemTime,
      @NonNull TextView chatVideoDuration, @NonNull ImageView imgCountry,
      @NonNull ImageView imgSelect, @NonNull ConstraintLayout llItem) {
    this.rootView = rootView;
    this.chatItemDate = chatItemDate;
    this.chatItemFail = chatItemFail;
    this.chatItemHeader = chatItemHeader;
    this.chatItemImg = chatItemImg;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTime = chatItemTime;
    this.chatVideoDuration = chatVideoDuration;
    this.imgCountry = imgCountry;
    this.imgSelect = imgSelect;
    this.llItem = llItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching; the caller is responsible for adding getRoot()
   * to a layout.
   */
  @NonNull
  public static ItemMsgVideoSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgVideoSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root suitable layout params; the view is attached only
    // by the explicit addView when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_video_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgVideoSendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, a layout lacking chat_item_img breaks out
      // with id == R.id.chat_item_img, so chat_item_progress and the later ids are never searched
      // for.
      id = R.id.chat_item_date;
      TextView chatItemDate = ViewBindings.findChildViewById(rootView, id);
      if (chatItemDate == null) {
        break missingId;
      }

      id = R.id.chat_item_fail;
      ImageView chatItemFail = ViewBindings.findChildViewById(rootView, id);
      if (chatItemFail == null) {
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

      // Here the root cast is the last step before construction, so a root that is not a
      // ConstraintLayout throws ClassCastException only once every child id has been found.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as llItem.
      return new ItemMsgVideoSendBinding((ConstraintLayout) rootView, chatItemDate, chatItemFail,
          chatItemHeader, chatItemImg, chatItemProgress, chatItemTime, chatVideoDuration,
          imgCountry, imgSelect, llItem);
    }
    // Reports only the first missing id, the one left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
