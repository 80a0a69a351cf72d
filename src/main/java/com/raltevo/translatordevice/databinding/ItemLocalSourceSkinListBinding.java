/*
 * Binds the item_local_source_skin_list layout: three image views on a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind resolves ivImage, ivSelect and videoTag in
 * that order, returning a binding only when all three exist and otherwise throwing with the first
 * missing id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemLocalSourceSkinListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView videoTag;

  private ItemLocalSourceSkinListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage, @NonNull ImageView ivSelect, @NonNull ImageView videoTag) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivSelect = ivSelect;
    this.videoTag = videoTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalSourceSkinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalSourceSkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params; the addView below
    // attaches only when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_local_source_skin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalSourceSkinListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the failing view. For example,
    // if ivSelect and videoTag are both absent, ivImage resolves and ivSelect is the one reported,
    // because the block stops at the first miss.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.videoTag;
      ImageView videoTag = ViewBindings.findChildViewById(rootView, id);
      if (videoTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemLocalSourceSkinListBinding((ConstraintLayout) rootView, ivImage, ivSelect, videoTag);
    }
    // getResourceName gives the readable name of the id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
