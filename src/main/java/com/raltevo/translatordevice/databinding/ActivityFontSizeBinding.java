/*
 * Inflates or wraps the activity_font_size layout and keeps typed references to a FontSizeView,
 * two images and two labels. Either inflate overload inflates the layout unattached and passes its
 * root to bind, which finds each child by id in a fixed order and throws a NullPointerException
 * naming the first id not found. When all are present it builds the holder, whose getRoot returns
 * that root view.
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
import com.raltevo.translatordevice.customview.FontSizeView;

public final class ActivityFontSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's FontSizeView; the lookup result is cast to this type on assignment in bind,
   * so a view of another class under this id fails with a ClassCastException.
   */
  @NonNull
  public final FontSizeView fsvFontSize;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextView tvFontSize2;

  @NonNull
  public final TextView tvFontSize3;

  private ActivityFontSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontSizeView fsvFontSize, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull TextView tvFontSize2, @NonNull TextView tvFontSize3) {
    this.rootView = rootView;
    this.fsvFontSize = fsvFontSize;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.tvFontSize2 = tvFontSize2;
    this.tvFontSize3 = tvFontSize3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that set the result as content or attach it later; with no parent,
    // layout attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_font_size, parent, false);
    // Attaching by hand after inflating unattached keeps the returned view the layout root;
    // attachToParent true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout lacking iv2 passes the fsv_font_size and iv1 checks, breaks at iv2, and the
   * message names iv2's resource; tvFontSize2 and tvFontSize3 are never looked up.
   */
  @NonNull
  public static ActivityFontSizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.fsv_font_size;
      FontSizeView fsvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (fsvFontSize == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.tvFontSize2;
      TextView tvFontSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize2 == null) {
        break missingId;
      }

      id = R.id.tvFontSize3;
      TextView tvFontSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all five lookups succeed.
      return new ActivityFontSizeBinding((ConstraintLayout) rootView, fsvFontSize, iv1, iv2,
          tvFontSize2, tvFontSize3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
