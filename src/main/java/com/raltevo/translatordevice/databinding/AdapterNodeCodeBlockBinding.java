/*
 * Holds typed references to the views of the adapter_node_code_block layout so callers can skip
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind can also
 * wrap a tree that was inflated elsewhere. It finds the three required children by id and builds
 * the holder, or throws if any child is missing, so a caller never gets a partly filled holder.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class AdapterNodeCodeBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollview;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCorp;

  private AdapterNodeCodeBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollview, @NonNull TextView textView,
      @NonNull TextView tvCorp) {
    this.rootView = rootView;
    this.horizontalScrollview = horizontalScrollview;
    this.textView = textView;
    this.tvCorp = tvCorp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNodeCodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNodeCodeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it. Attaching
    // is done by hand below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_node_code_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNodeCodeBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // If text_view is absent, id stays at R.id.text_view and the exception reports that resource
      // name.
      id = R.id.horizontalScrollview;
      HorizontalScrollView horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvCorp;
      TextView tvCorp = ViewBindings.findChildViewById(rootView, id);
      if (tvCorp == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root of the bound tree is not a ConstraintLayout.
      return new AdapterNodeCodeBlockBinding((ConstraintLayout) rootView, horizontalScrollview,
          textView, tvCorp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
