/*
 * Binds the fragment_guide_setting layout to typed references. inflate creates the view tree and
 * gives its root to bind, which checks five required child views in a fixed order and wraps them,
 * with the root, in one holder. A missing view stops the binding with an exception naming it, so a
 * holder that is returned has every field set.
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

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and hold no null view.
 */
public final class FragmentGuideSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private FragmentGuideSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView iv, @NonNull TextView tvCount, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.iv = iv;
    this.tvCount = tvCount;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the inflated root itself; inflating attached would return
    // parent, and the ConstraintLayout cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_guide_setting, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, so if both tv_count and tv_title are
    // absent only tv_count is reported.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a ConstraintLayout, and it throws
      // ClassCastException otherwise.
      return new FragmentGuideSettingBinding((ConstraintLayout) rootView, bgView, iv, tvCount,
          tvText, tvTitle);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into the readable
    // package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
