/*
 * Gives typed access to the three views of the microphone layout: an ImageView and two TextViews
 * under a LinearLayout root. Both inflate overloads end in bind, which looks up each child by ID
 * in a fixed order and builds the holder only when all three are found. The first missing child
 * stops the lookup and raises a NullPointerException naming that resource ID.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class LayoutMicrophoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecordingIcon;

  @NonNull
  public final TextView tvRecordingText;

  @NonNull
  public final TextView tvRecordingTime;

  private LayoutMicrophoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecordingIcon, @NonNull TextView tvRecordingText,
      @NonNull TextView tvRecordingTime) {
    this.rootView = rootView;
    this.ivRecordingIcon = ivRecordingIcon;
    this.tvRecordingText = tvRecordingText;
    this.tvRecordingTime = tvRecordingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params. Attaching is done by hand
    // afterward, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_microphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMicrophoneBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the ID being
    // searched for, so the single error path below can report it.
    missingId: {
      id = R.id.iv_recording_icon;
      ImageView ivRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordingIcon == null) {
        break missingId;
      }

      id = R.id.tv_recording_text;
      TextView tvRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingText == null) {
        break missingId;
      }

      id = R.id.tv_recording_time;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      // The cast assumes the passed view is the layout's LinearLayout root; a root of another type
      // throws ClassCastException.
      return new LayoutMicrophoneBinding((LinearLayout) rootView, ivRecordingIcon,
          tvRecordingText, tvRecordingTime);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
