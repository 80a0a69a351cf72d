/*
 * Inflates or wraps the item_chat_send layout and exposes twenty public view fields plus a private
 * LinearLayout root. Only one of those fields, llSend, is the root itself. Both inflate overloads
 * build the view tree and pass it to bind. bind finds each required child by resource ID, casts
 * the root and passes every reference to the private constructor in one call. A binding exists
 * only when every required view was found; otherwise bind throws a NullPointerException naming the
 * first absent ID. Instances hold nothing but these references, and they are never reassigned
 * after construction.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class ItemChatSendBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so the layout's top-level element
   * must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found beneath the root by R.id.chat_item_content_image. Like every child field here it is
   * required, so it is non-null whenever a binding exists.
   */
  @NonNull
  public final BubbleImageView chatItemContentImage;

  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ImageView chatItemFail;

  @NonNull
  public final ShapeableImageView chatItemHeader;

  @NonNull
  public final LinearLayout chatItemLayout;

  @NonNull
  public final LinearLayout chatItemLayoutContent;

  @NonNull
  public final ProgressBar chatItemProgress;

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
  public final LinearLayout linear;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from a child lookup, so
   * it never refers to a separate view.
   */
  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SpinKitView skv;

  @NonNull
  public final TextView tvRevoke;

  @NonNull
  public final TextView tvTranslateText;

  @NonNull
  public final TextView viewLine;

  /**
   * Private, so instances come only from bind. bind has already checked every argument for null
   * before any field is assigned.
   */
  private ItemChatSendBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleImageView chatItemContentImage, @NonNull TextView chatItemContentText,
      @NonNull TextView chatItemDate, @NonNull ImageView chatItemFail,
      @NonNull ShapeableImageView chatItemHeader, @NonNull LinearLayout chatItemLayout,
      @NonNull LinearLayout chatItemLayoutContent, @NonNull ProgressBar chatItemProgress,
      @NonNull TextView chatItemTranslateText, @NonNull ImageView chatItemVoice,
      @NonNull TextView chatItemVoiceTime, @NonNull TextView chatTimeVoice,
      @NonNull ConstraintLayout itemVoice, @NonNull LinearLayout linear,
      @NonNull LinearLayout llSend, @NonNull RelativeLayout relativeLayout, @NonNull SpinKitView skv,
      @NonNull TextView tvRevoke, @NonNull TextView tvTranslateText, @NonNull TextView viewLine) {
    this.rootView = rootView;
    this.chatItemContentImage = chatItemContentImage;
    this.chatItemContentText = chatItemContentText;
    this.chatItemDate = chatItemDate;
    this.chatItemFail = chatItemFail;
    this.chatItemHeader = chatItemHeader;
    this.chatItemLayout = chatItemLayout;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTranslateText = chatItemTranslateText;
    this.chatItemVoice = chatItemVoice;
    this.chatItemVoiceTime = chatItemVoiceTime;
    this.chatTimeVoice = chatTimeVoice;
    this.itemVoice = itemVoice;
    this.linear = linear;
    this.llSend = llSend;
    this.relativeLayout = relativeLayout;
    this.skv = skv;
    this.tvRevoke = tvRevoke;
    this.tvTranslateText = tvTranslateText;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same LinearLayout instance that llSend also holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment. Without a parent, LayoutInflater cannot resolve
   * the root's layout_ attributes against a container, so they are not applied.
   */
  @NonNull
  public static ItemChatSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching, so parent only shapes the root's layout
   * parameters, and any attaching is done afterwards with addView. When attachToParent is true,
   * parent must be non-null or addView throws a NullPointerException. Because bind runs after
   * addView, a missing child still throws, but the root has already been added to parent by then.
   */
  @NonNull
  public static ItemChatSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks and wraps a view tree that was inflated elsewhere, for example by the caller. Nothing
   * is stored until all lookups succeed, so a failed call leaves no partial binding behind.
   */
  @NonNull
  public static ItemChatSendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID can be reported.
    int id;
    missingId: {
      // id is overwritten just before each lookup because the error path reads whatever value it
      // holds at the break. The lookups run in this fixed order, so if both chat_item_date and skv
      // are absent, only chat_item_date is reported.
      id = R.id.chat_item_content_image;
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

      id = R.id.chat_item_layout;
      LinearLayout chatItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatItemLayout == null) {
        break missingId;
      }

      id = R.id.chat_item_layout_content;
      LinearLayout chatItemLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (chatItemLayoutContent == null) {
        break missingId;
      }

      id = R.id.chat_item_progress;
      ProgressBar chatItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatItemProgress == null) {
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

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // No lookup or null check is needed here because llSend is the root itself, so id is left
      // unchanged. This cast throws ClassCastException if the root is not a LinearLayout, and it
      // does so before the remaining lookups run.
      LinearLayout llSend = (LinearLayout) rootView;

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

      // Reached only when all nineteen child lookups returned non-null. The root is cast again for
      // the rootView parameter, which yields the same object already passed as llSend.
      return new ItemChatSendBinding((LinearLayout) rootView, chatItemContentImage,
          chatItemContentText, chatItemDate, chatItemFail, chatItemHeader, chatItemLayout,
          chatItemLayoutContent, chatItemProgress, chatItemTranslateText, chatItemVoice,
          chatItemVoiceTime, chatTimeVoice, itemVoice, linear, llSend, relativeLayout, skv,
          tvRevoke, tvTranslateText, viewLine);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name. For a missing
    // date view, the name ends in ":id/chat_item_date", preceded by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
