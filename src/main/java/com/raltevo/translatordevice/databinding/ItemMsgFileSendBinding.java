/*
 * Gives typed access to the children of the item_msg_file_send layout, so callers read each child
 * from a final field instead of looking it up again. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind can also be called on a root inflated elsewhere. bind looks up
 * each required child by id and stops at the first one that is absent, throwing a
 * NullPointerException that names it. If every child is found, bind hands them all to the private
 * constructor. The object keeps no other state, and llItem is the root view itself.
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
import com.raltevo.translatordevice.customview.DstOutView;

public final class ItemMsgFileSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ImageView chatItemFail;

  @NonNull
  public final ShapeableImageView chatItemHeader;

  @NonNull
  public final CircularProgressView chatItemProgress;

  @NonNull
  public final TextView chatItemTime;

  @NonNull
  public final ConstraintLayout csl;

  @NonNull
  public final DstOutView dst;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tvFileType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so bind is the only way to create an instance; it stores each argument without checks
   * of its own and relies on bind having already rejected missing views.
   */
  private ItemMsgFileSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatItemDate, @NonNull ImageView chatItemFail,
      @NonNull ShapeableImageView chatItemHeader, @NonNull CircularProgressView chatItemProgress,
      @NonNull TextView chatItemTime, @NonNull ConstraintLayout csl, @NonNull DstOutView dst,
      @NonNull ImageView imgCountry, @NonNull ImageView imgFile, @NonNull ImageView imgSelect,
      @NonNull ConstraintLayout llItem, @NonNull TextView tvFileType, @NonNull TextView tvName,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.chatItemDate = chatItemDate;
    this.chatItemFail = chatItemFail;
    this.chatItemHeader = chatItemHeader;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTime = chatItemTime;
    this.csl = csl;
    this.dst = dst;
    this.imgCountry = imgCountry;
    this.imgFile = imgFile;
    this.imgSelect = imgSelect;
    this.llItem = llItem;
    this.tvFileType = tvFileType;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemMsgFileSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgFileSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent's type, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_msg_file_send, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgFileSendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. For example, if chat_item_date is found but chat_item_fail is
      // not, the second break leaves id equal to R.id.chat_item_fail, and no later view is
      // searched for.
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

      id = R.id.dst;
      DstOutView dst = ViewBindings.findChildViewById(rootView, id);
      if (dst == null) {
        break missingId;
      }

      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.img_file;
      ImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // Uses the root itself, cast to ConstraintLayout; a root of any other type fails here with
      // ClassCastException, before tv_file_type and the later ids are checked.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      id = R.id.tv_file_type;
      TextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument passed here is
      // non-null.
      return new ItemMsgFileSendBinding((ConstraintLayout) rootView, chatItemDate, chatItemFail,
          chatItemHeader, chatItemProgress, chatItemTime, csl, dst, imgCountry, imgFile, imgSelect,
          llItem, tvFileType, tvName, tvSize);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // names the child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
