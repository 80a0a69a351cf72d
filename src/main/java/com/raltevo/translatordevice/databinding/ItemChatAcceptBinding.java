/*
 * Wraps one inflated item_chat_accept layout in an object with a final field per view, so callers
 * reach the views without repeated ID searches. Both inflate overloads end in bind, which is the
 * only caller of the private constructor. An instance therefore exists only after all 25 ID
 * lookups under the root have succeeded and the root has been cast to LinearLayout. The fields are
 * set once and never reassigned, and the binding keeps no state beyond these view references. The
 * llAccept field and getRoot return the same root object.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.BubbleImageView;

public final class ItemChatAcceptBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind requires it to be a LinearLayout; otherwise the cast
   * there throws ClassCastException before any instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleImageView chatItemContentImage;

  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ShapeableImageView chatItemHeader;

  @NonNull
  public final ImageView chatItemImg;

  @NonNull
  public final LinearLayout chatItemLayoutContent;

  @NonNull
  public final TextView chatItemTranslateText;

  @NonNull
  public final ImageView chatItemVoice;

  @NonNull
  public final TextView chatItemVoiceTime;

  @NonNull
  public final TextView chatTimeVoice;

  @NonNull
  public final ConstraintLayout itemVoice;

  @NonNull
  public final ImageView ivCitat;

  @NonNull
  public final ImageView ivCitatFile;

  @NonNull
  public final LinearLayout linearCitatFile;

  @NonNull
  public final LinearLayout linearCitatVideo;

  @NonNull
  public final LinearLayout linearCitatVoice;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot() refer to
   * one object.
   */
  @NonNull
  public final LinearLayout llAccept;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SpinKitView skv;

  @NonNull
  public final TextView tvCitat;

  @NonNull
  public final TextView tvCitatFile;

  @NonNull
  public final TextView tvCitatVoice;

  @NonNull
  public final TextView tvFormContent;

  @NonNull
  public final TextView tvRevoke;

  @NonNull
  public final TextView tvTranslateText;

  @NonNull
  public final TextView viewLine;

  private ItemChatAcceptBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleImageView chatItemContentImage, @NonNull TextView chatItemContentText,
      @NonNull TextView chatItemDate, @NonNull ShapeableImageView chatItemHeader,
      @NonNull ImageView chatItemImg, @NonNull LinearLayout chatItemLayoutContent,
      @NonNull TextView chatItemTranslateText, @NonNull ImageView chatItemVoice,
      @NonNull TextView chatItemVoiceTime, @NonNull TextView chatTimeVoice,
      @NonNull ConstraintLayout itemVoice, @NonNull ImageView ivCitat, @NonNull ImageView ivCitatFile,
      @NonNull LinearLayout linearCitatFile, @NonNull LinearLayout linearCitatVideo,
      @NonNull LinearLayout linearCitatVoice, @NonNull LinearLayout llAccept,
      @NonNull RelativeLayout relativeLayout, @NonNull SpinKitView skv, @NonNull TextView tvCitat,
      @NonNull TextView tvCitatFile, @NonNull TextView tvCitatVoice, @NonNull TextView tvFormContent,
      @NonNull TextView tvRevoke, @NonNull TextView tvTranslateText, @NonNull TextView viewLine) {
    this.rootView = rootView;
    this.chatItemContentImage = chatItemContentImage;
    this.chatItemContentText = chatItemContentText;
    this.chatItemDate = chatItemDate;
    this.chatItemHeader = chatItemHeader;
    this.chatItemImg = chatItemImg;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemTranslateText = chatItemTranslateText;
    this.chatItemVoice = chatItemVoice;
    this.chatItemVoiceTime = chatItemVoiceTime;
    this.chatTimeVoice = chatTimeVoice;
    this.itemVoice = itemVoice;
    this.ivCitat = ivCitat;
    this.ivCitatFile = ivCitatFile;
    this.linearCitatFile = linearCitatFile;
    this.linearCitatVideo = linearCitatVideo;
    this.linearCitatVoice = linearCitatVoice;
    this.llAccept = llAccept;
    this.relativeLayout = relativeLayout;
    this.skv = skv;
    this.tvCitat = tvCitat;
    this.tvCitatFile = tvCitatFile;
    this.tvCitatVoice = tvCitatVoice;
    this.tvFormContent = tvFormContent;
    this.tvRevoke = tvRevoke;
    this.tvTranslateText = tvTranslateText;
    this.viewLine = viewLine;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout rather than the plain View that
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a container. Use the
   * three-argument form when a container's params are wanted.
   */
  @NonNull
  public static ItemChatAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. With false, parent may be null and is only handed to the inflater.
   */
  @NonNull
  public static ItemChatAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the inflated item root rather than the
    // parent, which is the view bind needs. A non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.item_chat_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the children of rootView for each required ID in a fixed order, then either returns a
   * complete binding or throws. It inflates nothing, so it can also wrap a view inflated elsewhere
   * from this layout.
   */
  @NonNull
  public static ItemChatAcceptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, so the code after the block reports the first missing view in lookup order. For
    // example, if chat_item_date is absent, id equals R.id.chat_item_date and every lookup after
    // it is skipped.
    missingId: {
      id = R.id.chat_item_content_image;
      // findChildViewById looks among rootView's children and their descendants, not at rootView
      // itself, and returns null when none matches. The generic result is cast to the declared
      // type, so a view of another class under this ID fails with ClassCastException rather than
      // taking the missing-view path.
      BubbleImageView chatItemContentImage = ViewBindings.findChildViewById(rootView, id);
      if (chatItemContentImage == null) {
        break missingId;
      }

      id = R.id.chat_item_content_text;
      TextView chatItemContentText = ViewBindings.findChildViewById(rootView, id);
      if (chatItemContentText == null) {
        break missingId;
      }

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

      id = R.id.chat_item_layout_content;
      LinearLayout chatItemLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (chatItemLayoutContent == null) {
        break missingId;
      }

      id = R.id.chat_item_translate_text;
      TextView chatItemTranslateText = ViewBindings.findChildViewById(rootView, id);
      if (chatItemTranslateText == null) {
        break missingId;
      }

      id = R.id.chat_item_voice;
      ImageView chatItemVoice = ViewBindings.findChildViewById(rootView, id);
      if (chatItemVoice == null) {
        break missingId;
      }

      id = R.id.chat_item_voice_time;
      TextView chatItemVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (chatItemVoiceTime == null) {
        break missingId;
      }

      id = R.id.chat_time_voice;
      TextView chatTimeVoice = ViewBindings.findChildViewById(rootView, id);
      if (chatTimeVoice == null) {
        break missingId;
      }

      id = R.id.item_voice;
      ConstraintLayout itemVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemVoice == null) {
        break missingId;
      }

      id = R.id.iv_citat;
      ImageView ivCitat = ViewBindings.findChildViewById(rootView, id);
      if (ivCitat == null) {
        break missingId;
      }

      id = R.id.iv_citat_file;
      ImageView ivCitatFile = ViewBindings.findChildViewById(rootView, id);
      if (ivCitatFile == null) {
        break missingId;
      }

      id = R.id.linear_citat_file;
      LinearLayout linearCitatFile = ViewBindings.findChildViewById(rootView, id);
      if (linearCitatFile == null) {
        break missingId;
      }

      id = R.id.linear_citat_video;
      LinearLayout linearCitatVideo = ViewBindings.findChildViewById(rootView, id);
      if (linearCitatVideo == null) {
        break missingId;
      }

      id = R.id.linear_citat_voice;
      LinearLayout linearCitatVoice = ViewBindings.findChildViewById(rootView, id);
      if (linearCitatVoice == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, which is why no null check guards this
      // step. A root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout llAccept = (LinearLayout) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.skv;
      SpinKitView skv = ViewBindings.findChildViewById(rootView, id);
      if (skv == null) {
        break missingId;
      }

      id = R.id.tv_citat;
      TextView tvCitat = ViewBindings.findChildViewById(rootView, id);
      if (tvCitat == null) {
        break missingId;
      }

      id = R.id.tv_citat_file;
      TextView tvCitatFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCitatFile == null) {
        break missingId;
      }

      id = R.id.tv_citat_voice;
      TextView tvCitatVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvCitatVoice == null) {
        break missingId;
      }

      id = R.id.tvFormContent;
      TextView tvFormContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFormContent == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      TextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tv_translate_text;
      TextView tvTranslateText = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateText == null) {
        break missingId;
      }

      id = R.id.view_line;
      TextView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null. The root is cast again to LinearLayout
      // for the rootView field.
      return new ItemChatAcceptBinding((LinearLayout) rootView, chatItemContentImage,
          chatItemContentText, chatItemDate, chatItemHeader, chatItemImg, chatItemLayoutContent,
          chatItemTranslateText, chatItemVoice, chatItemVoiceTime, chatTimeVoice, itemVoice, ivCitat,
          ivCitatFile, linearCitatFile, linearCitatVideo, linearCitatVoice, llAccept, relativeLayout,
          skv, tvCitat, tvCitatFile, tvCitatVoice, tvFormContent, tvRevoke, tvTranslateText,
          viewLine);
    }
    // getResourceName turns the numeric ID into its qualified "package:type/entry" name so that
    // the message names the view, for example ending in id/chat_item_date.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name rather than as a null
    // return, so callers of bind and inflate never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
