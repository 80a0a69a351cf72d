/*
 * Declares the data-binding holder for the dialog_capture_no_response layout. It exposes five
 * TextViews and a background View as final fields. The class is abstract: a concrete subclass
 * supplies the constructor arguments. Instances come from the static inflate and bind methods,
 * which go through ViewDataBinding with this layout's id. The overloads without a component fill
 * in DataBindingUtil.getDefaultComponent(), then defer to the deprecated overloads that take it as
 * Object.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public abstract class DialogCaptureNoResponseBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGoCheck;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final View viewBg;

  /**
   * Called by a subclass with views already found in the inflated tree. _bindingComponent and
   * _localFieldCount go straight to ViewDataBinding; this class only stores the view references.
   */
  protected DialogCaptureNoResponseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvGoCheck, TextView tvTipsContent, TextView tvTipsTitle,
      TextView tvTranslate, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvGoCheck = tvGoCheck;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTranslate = tvTranslate;
    this.viewBg = viewBg;
  }

  @NonNull
  public static DialogCaptureNoResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component is whatever DataBindingUtil holds as default at call time, possibly null. It
    // is passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogCaptureNoResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here. inflateInternal inflates it under root, attaching only if
    // attachToRoot is true, and returns the binding cast to this type.
    return ViewDataBinding.<DialogCaptureNoResponseBinding>inflateInternal(inflater, R.layout.dialog_capture_no_response, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCaptureNoResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogCaptureNoResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and no attaching, so the root gets no
    // parent-specific layout params.
    return ViewDataBinding.<DialogCaptureNoResponseBinding>inflateInternal(inflater, R.layout.dialog_capture_no_response, null, false, component);
  }

  @NonNull
  public static DialogCaptureNoResponseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogCaptureNoResponseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so view should be the root of a
    // dialog_capture_no_response tree.
    return (DialogCaptureNoResponseBinding)bind(component, view, R.layout.dialog_capture_no_response);
  }
}
