/*
 * Binds layout_language_horizontal_gpt, which needs only the language Layer and the from text
 * view. inflate adds the layout's content directly to the given parent and binds against that
 * parent, so the holder's root is the caller's container.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class LayoutLanguageHorizontalGptBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Layer layerLanguage;

  @NonNull
  public final TextView tvFrom;

  private LayoutLanguageHorizontalGptBinding(@NonNull View rootView, @NonNull Layer layerLanguage,
      @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.layerLanguage = layerLanguage;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageHorizontalGptBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at runtime, since the content is inflated into parent and parent
    // becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_language_horizontal_gpt, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLanguageHorizontalGptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layer_language is checked before tv_from, so with both absent the exception names
      // layer_language.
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

      // The root stays the passed view with no cast, so any View type is accepted as root.
      return new LayoutLanguageHorizontalGptBinding(rootView, layerLanguage, tvFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
