/*
 * Binds the item_offline_msg_device_listen layout. It uses the same nine view ids and field types
 * as ItemOfflineMsgAppBinding, but a different layout resource. inflate creates the tree from
 * R.layout.item_offline_msg_device_listen and forwards the root to bind. bind locates the five
 * image views and four text views in a fixed sequence and stops at the first one it cannot find. A
 * complete set yields a binding whose final fields point into that tree. An incomplete set yields
 * a NullPointerException naming the missing id, so a layout edit that drops or renames a view
 * shows up the first time bind runs.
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

import com.raltevo.translatordevice.R;

public final class ItemOfflineMsgDeviceListenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgEnlarge;

  @NonNull
  public final ImageView imgModify;

  @NonNull
  public final ImageView imgPlayer;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView targetText2;

  @NonNull
  public final TextView tvReverseTranslate;

  /**
   * Called from bind alone, which guarantees each view argument is non-null.
   */
  private ItemOfflineMsgDeviceListenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCopy, @NonNull ImageView imgEnlarge, @NonNull ImageView imgModify,
      @NonNull ImageView imgPlayer, @NonNull ImageView imgShare, @NonNull TextView sourceText,
      @NonNull TextView targetText, @NonNull TextView targetText2,
      @NonNull TextView tvReverseTranslate) {
    this.rootView = rootView;
    this.imgCopy = imgCopy;
    this.imgEnlarge = imgEnlarge;
    this.imgModify = imgModify;
    this.imgPlayer = imgPlayer;
    this.imgShare = imgShare;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.targetText2 = targetText2;
    this.tvReverseTranslate = tvReverseTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMsgDeviceListenBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineMsgDeviceListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. addView does the attaching, so bind still
    // receives the item's own root.
    View root = inflater.inflate(R.layout.item_offline_msg_device_listen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMsgDeviceListenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each step sets id and then looks up that id, so the value at a break is always the one just
    // tried. If img_player is missing, for instance, id is R.id.img_player and none of the later
    // views are searched.
    missingId: {
      id = R.id.img_copy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.img_enlarge;
      ImageView imgEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (imgEnlarge == null) {
        break missingId;
      }

      id = R.id.img_modify;
      ImageView imgModify = ViewBindings.findChildViewById(rootView, id);
      if (imgModify == null) {
        break missingId;
      }

      id = R.id.img_player;
      ImageView imgPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayer == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      // source_text is reached only after all five image ids resolved; its absence is reported by
      // name below.
      id = R.id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target_text;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.target_text2;
      TextView targetText2 = ViewBindings.findChildViewById(rootView, id);
      if (targetText2 == null) {
        break missingId;
      }

      // The ninth and final lookup; passing it is the only way to reach the return.
      id = R.id.tv_reverseTranslate;
      TextView tvReverseTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseTranslate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type fails with
      // ClassCastException before construction.
      return new ItemOfflineMsgDeviceListenBinding((ConstraintLayout) rootView, imgCopy, imgEnlarge,
          imgModify, imgPlayer, imgShare, sourceText, targetText, targetText2, tvReverseTranslate);
    }
    // Converts the numeric id left by the break into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
