/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, and that parent
 * then serves as the binding's root. bind finds two SpeakButton views and a constraint Layer by
 * ID, in that order, and fails with a NullPointerException naming the first one missing.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.SpeakButton;

public final class LayoutSpeakBtnBinding implements ViewBinding {
  /**
   * Plain View because it is whatever parent the caller passed, not a view declared by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SpeakButton btnLeft;

  @NonNull
  public final SpeakButton btnRight;

  @NonNull
  public final Layer layerSpeakBtn;

  private LayoutSpeakBtnBinding(@NonNull View rootView, @NonNull SpeakButton btnLeft,
      @NonNull SpeakButton btnRight, @NonNull Layer layerSpeakBtn) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.layerSpeakBtn = layerSpeakBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeakBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required since the views are added into it and it becomes the root; a null fails
    // here instead of later in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is ignored and bind searches
    // the parent, so the children are found among the parent's descendants.
    inflater.inflate(R.layout.layout_speak_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSpeakBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_left;
      SpeakButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      SpeakButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layer_speak_btn;
      Layer layerSpeakBtn = ViewBindings.findChildViewById(rootView, id);
      if (layerSpeakBtn == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View containing the three children can serve as root.
      return new LayoutSpeakBtnBinding(rootView, btnLeft, btnRight, layerSpeakBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
