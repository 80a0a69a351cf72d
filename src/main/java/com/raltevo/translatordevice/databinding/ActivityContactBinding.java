/*
 * Gives typed access to the views of the contact layout: a frame container, a Guideline, two
 * images and two text views. An inflate overload inflates the layout resource and hands the root
 * to bind. bind resolves six ids in declaration order under that root and creates the binding only
 * when all are present. It reports the first absent id through a NullPointerException, so callers
 * never get a binding with null fields.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final ImageView imgDial;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCallRecord;

  @NonNull
  public final TextView tvContact;

  /**
   * Only assigns the looked-up views. Nothing here changes their state, so what the layout
   * declares stays in effect until a caller changes it.
   */
  private ActivityContactBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMain,
      @NonNull Guideline gl, @NonNull ImageView imgDial, @NonNull ImageView ivBack,
      @NonNull TextView tvCallRecord, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.gl = gl;
    this.imgDial = imgDial;
    this.ivBack = ivBack;
    this.tvCallRecord = tvCallRecord;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment so the view is added at most once, on the next lines, while the
    // parent still sets the LayoutParams type.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_main;
      // findChildViewById returns its generic type unchecked, so a view with this id that is not a
      // FrameLayout fails with ClassCastException at this assignment.
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.img_dial;
      ImageView imgDial = ViewBindings.findChildViewById(rootView, id);
      if (imgDial == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_call_record;
      TextView tvCallRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCallRecord == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; rootView is cast for the private root
      // field and throws ClassCastException if it is not a ConstraintLayout.
      return new ActivityContactBinding((ConstraintLayout) rootView, flMain, gl, imgDial, ivBack,
          tvCallRecord, tvContact);
    }
    // getResourceName converts the failing integer id into its readable name, for example the
    // tv_contact entry if the first five lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
