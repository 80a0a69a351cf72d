/*
 * Declares the abstract data-binding holder for the dialog_delete_record layout. Its six view
 * fields have the same names and types as those of the no-response capture dialog holder. A
 * concrete subclass passes the found views to the protected constructor. Callers obtain instances
 * only through the static inflate and bind methods. Each component-free overload looks up
 * DataBindingUtil's default component and forwards to a deprecated overload. That overload calls
 * ViewDataBinding with dialog_delete_record's id and casts the result.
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

public abstract class DialogDeleteRecordBinding extends ViewDataBinding {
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
   * The first three arguments belong to ViewDataBinding and are forwarded unchanged. The remaining
   * ones become the public final view fields, so they cannot be reassigned after construction.
   */
  protected DialogDeleteRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static DialogDeleteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is allowed, since the target overload marks component as @Nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogDeleteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_delete_record under root and attaches it only when
    // attachToRoot is true. It returns a binding for that layout, cast to this type.
    return ViewDataBinding.<DialogDeleteRecordBinding>inflateInternal(inflater, R.layout.dialog_delete_record, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogDeleteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the returned root is detached and has no layout params from a
    // container.
    return ViewDataBinding.<DialogDeleteRecordBinding>inflateInternal(inflater, R.layout.dialog_delete_record, null, false, component);
  }

  @NonNull
  public static DialogDeleteRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogDeleteRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a dialog_delete_record tree; the layout id given to
    // bind must match it.
    return (DialogDeleteRecordBinding)bind(component, view, R.layout.dialog_delete_record);
  }
}
