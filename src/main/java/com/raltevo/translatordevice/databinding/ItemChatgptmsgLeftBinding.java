/*
 * Wraps the item_chatgptmsg_left layout, whose ConstraintLayout root must contain seven required
 * views. These are a Guideline, two ImageViews, a RecyclerView, a ShapeableImageView and two
 * TextViews. inflate creates the tree and defers to bind. bind looks up each child in the fixed
 * order of its assignments, casts the root and builds the binding only when none is missing.
 * Otherwise it throws a NullPointerException naming the first absent ID. All fields are set once
 * in the constructor and never reassigned.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;

public final class ItemChatgptmsgLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is a required lookup like any other child. Removing it from the layout therefore
   * makes bind fail, even though a Guideline draws nothing on screen.
   */
  @NonNull
  public final Guideline gl1;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView ivFail;

  /**
   * Only the reference is held; this binding sets neither an adapter nor a layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final ShapeableImageView sivHeader;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  private ItemChatgptmsgLeftBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gl1,
      @NonNull ImageView imgSelect, @NonNull ImageView ivFail, @NonNull RecyclerView rvView,
      @NonNull ShapeableImageView sivHeader, @NonNull TextView tvSource, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gl1 = gl1;
    this.imgSelect = imgSelect;
    this.ivFail = ivFail;
    this.rvView = rvView;
    this.sivHeader = sivHeader;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatgptmsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout_ attributes are not resolved
    // against any container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatgptmsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only shapes the root's layout
    // parameters, and attaching happens in the next step, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chatgptmsg_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatgptmsgLeftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.gl_1;
      // findChildViewById returns null rather than throwing when the ID is absent, and each null
      // check below relies on that.
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.rvView;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.siv_header;
      ShapeableImageView sivHeader = ViewBindings.findChildViewById(rootView, id);
      if (sivHeader == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root. Any other root type throws ClassCastException
      // here, but only after all seven lookups have succeeded.
      return new ItemChatgptmsgLeftBinding((ConstraintLayout) rootView, gl1, imgSelect, ivFail,
          rvView, sivHeader, tvSource, tvTime);
    }
    // Converts the failing numeric ID into its "package:id/name" resource name. For example, a
    // missing img_select view gives a name ending in ":id/img_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
