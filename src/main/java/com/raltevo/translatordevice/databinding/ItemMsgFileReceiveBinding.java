/*
 * Binds the item_msg_file_receive layout: a date text, a shapeable header image, an inner
 * ConstraintLayout, a DstOutView, a file icon and three texts for type, name and size. inflate
 * builds the tree and delegates to bind. bind resolves each child by id in order and throws naming
 * the first one that is absent. llItem is not searched for; it is the root itself, so the binding
 * exposes the root both through getRoot and as that field.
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
import com.raltevo.translatordevice.customview.DstOutView;

public final class ItemMsgFileReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ShapeableImageView chatItemHeader;

  @NonNull
  public final ConstraintLayout csl;

  @NonNull
  public final DstOutView dst;

  @NonNull
  public final ImageView imgFile;

  /**
   * Refers to the same object as rootView; bind assigns the root to it.
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tvFileType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  private ItemMsgFileReceiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView chatItemDate, @NonNull ShapeableImageView chatItemHeader, @NonNull ConstraintLayout csl, @NonNull DstOutView dst, @NonNull ImageView imgFile, @NonNull ConstraintLayout llItem, @NonNull TextView tvFileType, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.chatItemDate = chatItemDate;
    this.chatItemHeader = chatItemHeader;
    this.csl = csl;
    this.dst = dst;
    this.imgFile = imgFile;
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

  @NonNull
  public static ItemMsgFileReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgFileReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_file_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgFileReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the break carry the missing view's id out of the block.
    // For example, if img_file is absent, the first four lookups succeed and img_file is reported.
    missingId: {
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

      id = R.id.img_file;
      ImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast directly rather than looked up, and no check
      // is needed. A root that is not a ConstraintLayout throws ClassCastException here.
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

      // The root is passed twice: as rootView for getRoot and as llItem.
      return new ItemMsgFileReceiveBinding((ConstraintLayout) rootView, chatItemDate, chatItemHeader, csl, dst, imgFile, llItem, tvFileType, tvName, tvSize);
    }
    // Reached only after a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
