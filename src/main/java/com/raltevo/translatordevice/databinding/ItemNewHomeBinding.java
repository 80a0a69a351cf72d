/*
 * Binds the views of the item_new_home layout to typed fields. inflate builds the view tree from
 * R.layout.item_new_home and passes its root to bind. bind looks up four child views by id and
 * stores them, with the root, in final fields. Callers can either inflate through this class or
 * hand an already inflated root straight to bind. On both paths, a missing child stops binding
 * with a NullPointerException that names the absent resource.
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

public final class ItemNewHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final ImageView tvHostTag;

  @NonNull
  public final TextView tvToolNum;

  /**
   * Private, so every instance comes from bind, which has already checked each reference for null
   * before calling it.
   */
  private ItemNewHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tv, @NonNull ImageView tvHostTag, @NonNull TextView tvToolNum) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
    this.tvHostTag = tvHostTag;
    this.tvToolNum = tvToolNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is returned
   * detached.
   */
  @NonNull
  public static ItemNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout parameters. The
    // addView below does the attaching, and bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.item_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is set before each lookup, so on break it holds the first absent id. For example, if iv
    // is found but tv is not, the exception names tv's resource rather than a later one.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvHostTag;
      ImageView tvHostTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHostTag == null) {
        break missingId;
      }

      id = R.id.tv_tool_num;
      TextView tvToolNum = ViewBindings.findChildViewById(rootView, id);
      if (tvToolNum == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ItemNewHomeBinding((ConstraintLayout) rootView, iv, tv, tvHostTag, tvToolNum);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.raltevo.translatordevice:id/tv, so the message pinpoints the unmatched id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
