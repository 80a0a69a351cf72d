/*
 * Wraps the item_chat_time_stamp layout. inflate builds the tree and passes it to bind. bind
 * requires a LinearLayout root and one TextView child with ID chat_item_date, then stores both in
 * final fields. The root is exposed twice, through getRoot and as llChatItemDate, and both refer
 * to the same object.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemChatTimeStampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final LinearLayout llChatItemDate;

  private ItemChatTimeStampBinding(@NonNull LinearLayout rootView, @NonNull TextView chatItemDate,
      @NonNull LinearLayout llChatItemDate) {
    this.rootView = rootView;
    this.chatItemDate = chatItemDate;
    this.llChatItemDate = llChatItemDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTimeStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is a separate addView call.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_time_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTimeStampBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.chat_item_date;
      TextView chatItemDate = ViewBindings.findChildViewById(rootView, id);
      if (chatItemDate == null) {
        break missingId;
      }

      // Taken from the cast root instead of a lookup, so it cannot be missing. A root that is not
      // a LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout llChatItemDate = (LinearLayout) rootView;

      return new ItemChatTimeStampBinding((LinearLayout) rootView, chatItemDate, llChatItemDate);
    }
    // Only reachable when chat_item_date was absent, so id always holds that ID at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
