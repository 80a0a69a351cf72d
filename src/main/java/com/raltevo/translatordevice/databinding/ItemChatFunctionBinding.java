/*
 * Binds item_chat_function, a ConstraintLayout root holding a single TextView, tvChatFunction.
 * inflate creates the root and passes it to bind, whose one lookup must succeed before the private
 * constructor runs.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemChatFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChatFunction;

  private ItemChatFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChatFunction) {
    this.rootView = rootView;
    this.tvChatFunction = tvChatFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item root rather than the parent. The parent only supplies
    // layout params and is added to by hand when attachToParent is true, which then requires it to
    // be non-null.
    View root = inflater.inflate(R.layout.item_chat_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id always holds R.id.tv_chat_function when a break leaves the block,
    // so that is the only name the exception can report.
    missingId: {
      id = R.id.tv_chat_function;
      TextView tvChatFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvChatFunction == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after the
      // lookup has already passed.
      return new ItemChatFunctionBinding((ConstraintLayout) rootView, tvChatFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
