/*
 * Binds the horizontal language selector layout, holding the switch image, the language Layer and
 * the from, me and to text views. inflate puts the layout's views straight into the given parent
 * and binds against that parent, so the holder's root is the caller's container. bind resolves the
 * five children by id and throws a NullPointerException naming the first one missing.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class LayoutLanguageHorizontalBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever container was passed to bind, not a root of fixed
   * type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final Layer layerLanguage;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvTo;

  private LayoutLanguageHorizontalBinding(@NonNull View rootView, @NonNull ImageView ivSwitch,
      @NonNull Layer layerLanguage, @NonNull TextView tvFrom, @NonNull TextView tvMe,
      @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.layerLanguage = layerLanguage;
    this.tvFrom = tvFrom;
    this.tvMe = tvMe;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; bind then searches
    // parent's subtree for the children.
    inflater.inflate(R.layout.layout_language_horizontal, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLanguageHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first; if tv_me is missing, iv_switch, layer_language and tv_from
    // were found and the exception names tv_me.
    missingId: {
      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.layer_language;
      Layer layerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layerLanguage == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_me;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      return new LayoutLanguageHorizontalBinding(rootView, ivSwitch, layerLanguage, tvFrom, tvMe,
          tvTo);
    }
    // Turns the int id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
