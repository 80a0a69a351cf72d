/*
 * Gives typed access to the children of the item_msg_transfer_receive layout. Either inflate
 * overload inflates the layout and passes its root to bind, which can also wrap a root inflated
 * elsewhere. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. If every child is found, bind hands
 * them all to the private constructor. The object holds no state other than these references, and
 * llItem is the same object as the root.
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

public final class ItemMsgTransferReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ShapeableImageView chatItemHeader;

  @NonNull
  public final CircularProgressView chatItemProgress;

  @NonNull
  public final TextView chatItemTime;

  @NonNull
  public final ConstraintLayout csl;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView iv;

  /**
   * Filled by bind with the root view, not with a looked-up child, so it always matches getRoot().
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  /**
   * Only bind calls this private constructor; it stores the references as given, so any guarantee
   * that they are non-null comes from bind's checks.
   */
  private ItemMsgTransferReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatItemDate, @NonNull ShapeableImageView chatItemHeader,
      @NonNull CircularProgressView chatItemProgress, @NonNull TextView chatItemTime,
      @NonNull ConstraintLayout csl, @NonNull View divider, @NonNull ImageView imgCountry,
      @NonNull ImageView imgSelect, @NonNull ImageView iv, @NonNull ConstraintLayout llItem,
      @NonNull TextView tv2, @NonNull TextView tvContent, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.chatItemDate = chatItemDate;
    this.chatItemHeader = chatItemHeader;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTime = chatItemTime;
    this.csl = csl;
    this.divider = divider;
    this.imgCountry = imgCountry;
    this.imgSelect = imgSelect;
    this.iv = iv;
    this.llItem = llItem;
    this.tv2 = tv2;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching; the caller
   * must place getRoot() into a layout.
   */
  @NonNull
  public static ItemMsgTransferReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgTransferReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here: the parent is passed only so the root's layout
    // params match it, and addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.item_msg_transfer_receive, parent, false);
    // When this is true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgTransferReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break always leaves id naming the view that
      // failed. For example, a missing csl stops the search with id == R.id.csl, and divider and
      // the later ids are never looked up.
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

      id = R.id.csl;
      ConstraintLayout csl = ViewBindings.findChildViewById(rootView, id);
      if (csl == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared only as View, so a view of any class carrying this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens before tv_2, tv_content and tv_nick_name are checked,
      // so a root of another type throws ClassCastException even if one of those children is also
      // absent.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      // The id tv_2 is bound to the field named tv2.
      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Only reached after all lookups succeed; the root is passed both as rootView and, via
      // llItem, as the llItem field.
      return new ItemMsgTransferReceiveBinding((ConstraintLayout) rootView, chatItemDate,
          chatItemHeader, chatItemProgress, chatItemTime, csl, divider, imgCountry, imgSelect, iv,
          llItem, tv2, tvContent, tvNickName);
    }
    // The exception carries the full resource name of the first missing id, not every id that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
