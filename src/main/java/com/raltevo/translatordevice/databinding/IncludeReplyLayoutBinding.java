/*
 * Wraps the inflated reply bar and exposes a text field, three emotion image buttons, send and
 * voice TextViews, a Space and a custom NoScrollViewPager. The bar's ConstraintLayout root is
 * exposed both through getRoot() and through the root field. bind() walks eight ids in a fixed
 * order, with the root cast placed between them. It returns an instance only when every lookup
 * succeeds.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.NoScrollViewPager;

/**
 * A view binding class for the resource layout/include_reply_layout.xml.
 */
public final class IncludeReplyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView emotionAdd;

  @NonNull
  public final ImageView emotionButton;

  @NonNull
  public final TextView emotionSend;

  @NonNull
  public final ImageView emotionVoice;

  /**
   * Holds the same object as the private rootView, taken by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space space;

  /**
   * Typed as the custom NoScrollViewPager. The view with this id must be of that class, or the
   * assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager viewpager;

  @NonNull
  public final TextView voiceText;

  /**
   * Private; bind() is the only caller and passes rootView twice, once as rootView and once as
   * root.
   */
  private IncludeReplyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull ImageView emotionAdd, @NonNull ImageView emotionButton,
      @NonNull TextView emotionSend, @NonNull ImageView emotionVoice,
      @NonNull ConstraintLayout root, @NonNull Space space, @NonNull NoScrollViewPager viewpager,
      @NonNull TextView voiceText) {
    this.rootView = rootView;
    this.editText = editText;
    this.emotionAdd = emotionAdd;
    this.emotionButton = emotionButton;
    this.emotionSend = emotionSend;
    this.emotionVoice = emotionVoice;
    this.root = root;
    this.space = space;
    this.viewpager = viewpager;
    this.voiceText = voiceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params during inflation; the explicit addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_reply_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReplyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out reports the first absent view. For
    // example, if both emotion_send and voice_text are absent, the error names emotion_send.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emotion_add;
      ImageView emotionAdd = ViewBindings.findChildViewById(rootView, id);
      if (emotionAdd == null) {
        break missingId;
      }

      id = R.id.emotion_button;
      ImageView emotionButton = ViewBindings.findChildViewById(rootView, id);
      if (emotionButton == null) {
        break missingId;
      }

      id = R.id.emotion_send;
      TextView emotionSend = ViewBindings.findChildViewById(rootView, id);
      if (emotionSend == null) {
        break missingId;
      }

      id = R.id.emotion_voice;
      ImageView emotionVoice = ViewBindings.findChildViewById(rootView, id);
      if (emotionVoice == null) {
        break missingId;
      }

      // Cast after the five emotion and text lookups but before space, viewpager and voice_text. A
      // wrong root type therefore fails here only if those first five views were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.voice_text;
      TextView voiceText = ViewBindings.findChildViewById(rootView, id);
      if (voiceText == null) {
        break missingId;
      }

      return new IncludeReplyLayoutBinding((ConstraintLayout) rootView, editText, emotionAdd,
          emotionButton, emotionSend, emotionVoice, root, space, viewpager, voiceText);
    }
    // Converts the int id into its package:type/entry name before building the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
