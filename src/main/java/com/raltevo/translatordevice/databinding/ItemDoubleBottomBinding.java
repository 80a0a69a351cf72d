/*
 * Holds direct references to the eleven child views of the item_double_bottom layout and to its
 * ConstraintLayout root. Callers either call inflate, which builds the view tree and then
 * delegates to bind, or call bind on a tree they already have. bind looks up each child by id, in
 * field order. It either builds a binding in which every reference is non-null, or throws, naming
 * the first id it could not find. The fields are final, so a binding always reflects the tree it
 * was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemDoubleBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStartBroadcast;

  @NonNull
  public final ImageView ivStartText;

  @NonNull
  public final Layer layerColor;

  @NonNull
  public final Layer layerNode;

  @NonNull
  public final Layer layerSourceColor;

  @NonNull
  public final Layer layerSpeed;

  @NonNull
  public final View sourceColor;

  @NonNull
  public final TextView textNode;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final View viewColor;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemDoubleBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStartBroadcast, @NonNull ImageView ivStartText, @NonNull Layer layerColor, @NonNull Layer layerNode, @NonNull Layer layerSourceColor, @NonNull Layer layerSpeed, @NonNull View sourceColor, @NonNull TextView textNode, @NonNull TextView textSpeed, @NonNull TextView tvFont, @NonNull View viewColor) {
    this.rootView = rootView;
    this.ivStartBroadcast = ivStartBroadcast;
    this.ivStartText = ivStartText;
    this.layerColor = layerColor;
    this.layerNode = layerNode;
    this.layerSourceColor = layerSourceColor;
    this.layerSpeed = layerSpeed;
    this.sourceColor = sourceColor;
    this.textNode = textNode;
    this.textSpeed = textSpeed;
    this.tvFont = tvFont;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it while the explicit addView below does the attaching. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_double_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a view is missing the break leaves id
    // holding the one to report. For example, if tv_font is absent, the nine earlier lookups
    // succeed and the exception names tv_font.
    missingId: {
      id = R.id.iv_start_broadcast;
      ImageView ivStartBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBroadcast == null) {
        break missingId;
      }

      id = R.id.iv_start_text;
      ImageView ivStartText = ViewBindings.findChildViewById(rootView, id);
      if (ivStartText == null) {
        break missingId;
      }

      id = R.id.layer_color;
      Layer layerColor = ViewBindings.findChildViewById(rootView, id);
      if (layerColor == null) {
        break missingId;
      }

      id = R.id.layer_node;
      Layer layerNode = ViewBindings.findChildViewById(rootView, id);
      if (layerNode == null) {
        break missingId;
      }

      id = R.id.layer_source_color;
      Layer layerSourceColor = ViewBindings.findChildViewById(rootView, id);
      if (layerSourceColor == null) {
        break missingId;
      }

      id = R.id.layer_speed;
      Layer layerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layerSpeed == null) {
        break missingId;
      }

      id = R.id.source_color;
      // Typed as a plain View, so any widget carrying this id satisfies the lookup.
      View sourceColor = ViewBindings.findChildViewById(rootView, id);
      if (sourceColor == null) {
        break missingId;
      }

      id = R.id.text_node;
      TextView textNode = ViewBindings.findChildViewById(rootView, id);
      if (textNode == null) {
        break missingId;
      }

      id = R.id.text_speed;
      TextView textSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // with ClassCastException.
      return new ItemDoubleBottomBinding((ConstraintLayout) rootView, ivStartBroadcast, ivStartText, layerColor, layerNode, layerSourceColor, layerSpeed, sourceColor, textNode, textSpeed, tvFont, viewColor);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
