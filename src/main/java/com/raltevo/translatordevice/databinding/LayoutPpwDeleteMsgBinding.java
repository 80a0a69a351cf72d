/*
 * Holds typed references to the views of the ppw_delete_msg layout under a RelativeLayout root:
 * title and content texts, a selectable row with its image, a divider, and the tvCancel and tvSure
 * texts. inflate creates the layout and passes its root to bind, which finds the children by ID
 * one at a time and constructs the holder only once all are present. The first missing child
 * aborts binding with a NullPointerException carrying that ID's resource name.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class LayoutPpwDeleteMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Refers to the same object as rootView, exposed publicly, because bind casts the passed root
   * for both.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout rvSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private LayoutPpwDeleteMsgBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgSelect, @NonNull RelativeLayout root, @NonNull RelativeLayout rvSelect,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgSelect = imgSelect;
    this.root = root;
    this.rvSelect = rvSelect;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPpwDeleteMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPpwDeleteMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, so bind receives it directly;
    // manual attachment then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ppw_delete_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPpwDeleteMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming exactly the
    // child that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // root is not found by ID but is the root view itself, cast here after the divider and image
      // lookups; a root of another type fails with ClassCastException before rv_select and later
      // IDs are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rv_select;
      // The generic result is cast to RelativeLayout on assignment, so a view of another type
      // under this ID throws ClassCastException rather than being reported as missing.
      RelativeLayout rvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSelect == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPpwDeleteMsgBinding((RelativeLayout) rootView, divider, imgSelect, root,
          rvSelect, tvCancel, tvContent, tvSure, tvTitle);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
