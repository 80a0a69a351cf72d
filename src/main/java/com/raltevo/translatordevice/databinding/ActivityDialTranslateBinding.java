/*
 * Binds the views of the activity_dial_translate layout to typed public fields, built through
 * inflate or bind in the same way as the other bindings here. bind finds each of nine views by id
 * in turn and throws for the first one missing, so a returned binding has every field set. Unlike
 * ActivityDialBinding, it keeps no main field, and the root is cast to ConstraintLayout only once,
 * when the binding is constructed.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityDialTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View call;

  @NonNull
  public final ConstraintLayout clDial;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgDial;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rcvDial;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Private, so only bind creates instances, and only once all nine lookups have succeeded.
   */
  private ActivityDialTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull View call,
      @NonNull ConstraintLayout clDial, @NonNull EditText editNum, @NonNull FrameLayout flMain,
      @NonNull ImageView imgDelete, @NonNull ImageView imgDial, @NonNull ImageView ivClose,
      @NonNull RecyclerView rcvDial, @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.call = call;
    this.clDial = clDial;
    this.editNum = editNum;
    this.flMain = flMain;
    this.imgDelete = imgDelete;
    this.imgDial = imgDial;
    this.ivClose = ivClose;
    this.rcvDial = rcvDial;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the inflated root, while attachToRoot stays false so
    // that attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dial_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialTranslateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any break jumps past the return to the throw below, with id left naming the view that was
    // not found; for example, a layout without img_dial is reported as img_dial even if rcv_dial
    // is also missing.
    missingId: {
      id = R.id.call;
      View call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.cl_dial;
      ConstraintLayout clDial = ViewBindings.findChildViewById(rootView, id);
      if (clDial == null) {
        break missingId;
      }

      id = R.id.edit_num;
      // A view with this id but another class fails with ClassCastException at this assignment
      // rather than being reported as missing.
      EditText editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_dial;
      ImageView imgDial = ViewBindings.findChildViewById(rootView, id);
      if (imgDial == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rcv_dial;
      RecyclerView rcvDial = ViewBindings.findChildViewById(rootView, id);
      if (rcvDial == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // The root is cast here, after every lookup, so a root whose container type is not
      // ConstraintLayout fails at this point with ClassCastException.
      return new ActivityDialTranslateBinding((ConstraintLayout) rootView, call, clDial, editNum,
          flMain, imgDelete, imgDial, ivClose, rcvDial, tvCountryCode);
    }
    // The resource name includes package, type and entry, so the message identifies the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
