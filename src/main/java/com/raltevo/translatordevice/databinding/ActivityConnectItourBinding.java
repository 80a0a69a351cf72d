/*
 * Gives typed access to the views of the connect itour layout: a settings text, an icon, and three
 * further text views. An inflate overload inflates the layout resource and passes the root to
 * bind. bind resolves the five ids in a fixed order under that root and builds the binding only
 * when every one is found. The first absent id ends the lookup and is reported in a
 * NullPointerException. Fields are final, so the binding keeps pointing at the views of that one
 * root.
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

public final class ActivityConnectItourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goSettings;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvItour;

  private ActivityConnectItourBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goSettings, @NonNull ImageView ivIcon, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvItour) {
    this.rootView = rootView;
    this.goSettings = goSettings;
    this.ivIcon = ivIcon;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvItour = tvItour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectItourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no LayoutParams from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectItourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutParams match its type; attaching is done on the next lines
    // so that bind always sees an unattached-or-attached root the same way.
    View root = inflater.inflate(R.layout.activity_connect_itour, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectItourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.go_settings;
      TextView goSettings = ViewBindings.findChildViewById(rootView, id);
      if (goSettings == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // If the view with this id is not an ImageView, the generic lookup's assignment throws
      // ClassCastException rather than reaching the null check.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tv1 and tv2 are required just like the other views; without either, bind throws.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_itour;
      TextView tvItour = ViewBindings.findChildViewById(rootView, id);
      if (tvItour == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root element throws
      // ClassCastException here.
      return new ActivityConnectItourBinding((ConstraintLayout) rootView, goSettings, ivIcon, tv1,
          tv2, tvItour);
    }
    // The message names whichever id was assigned just before the break, for example tv2 when
    // go_settings, iv_icon and tv1 were found but tv2 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
