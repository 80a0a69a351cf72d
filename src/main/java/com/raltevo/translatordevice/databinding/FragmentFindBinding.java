/*
 * Gives typed access to the fragment_find layout: a ConstraintLayout root and eight children found
 * by id, among them a NestedScrollView, a RecyclerView, three TextViews, an ImageView, a
 * ConstraintLayout Layer helper and an XBanner. Both inflate overloads inflate the layout
 * detached, may add it to a parent, then pass the root to bind. bind checks the ids one after
 * another and leaves at the first absent one, reporting it by resource name in a
 * NullPointerException. A binding it returns holds a non-null reference for every field.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stx.xhb.androidx.XBanner;
import com.raltevo.translatordevice.R;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Layer is a ConstraintLayout helper view; bind finds it by id like any other child.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final NestedScrollView netScroll;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view under xbanner must be an XBanner, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final XBanner xbanner;

  /**
   * Private, so instances come only from bind, after all eight lookups have passed.
   */
  private FragmentFindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull Layer layer, @NonNull NestedScrollView netScroll, @NonNull RecyclerView rc,
      @NonNull TextView tv, @NonNull TextView tvNetwork, @NonNull TextView tvTitle,
      @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.iv = iv;
    this.layer = layer;
    this.netScroll = netScroll;
    this.rc = rc;
    this.tv = tv;
    this.tvNetwork = tvNetwork;
    this.tvTitle = tvTitle;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent, when given, only supplies layout params, and addView
    // below attaches it once. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the earliest in this
      // sequence is reported.
      id = R.id.iv;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The assignment casts the result, so a view of the wrong class throws ClassCastException
      // before the null check.
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // The id is net_scroll while the field is netScroll; a failure message shows the resource
      // name, not the field name.
      id = R.id.net_scroll;
      NestedScrollView netScroll = ViewBindings.findChildViewById(rootView, id);
      if (netScroll == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_network;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.xbanner;
      XBanner xbanner = ViewBindings.findChildViewById(rootView, id);
      if (xbanner == null) {
        break missingId;
      }

      // The constructor arguments must follow its parameter order. The three TextViews share a
      // type, so swapping two would still compile but bind the wrong views. The cast needs a
      // ConstraintLayout root.
      return new FragmentFindBinding((ConstraintLayout) rootView, iv, layer, netScroll, rc, tv,
          tvNetwork, tvTitle, xbanner);
    }
    // If every view down to tv_title exists but xbanner does not, id still equals R.id.xbanner
    // here and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
