/*
 * Gives typed access to the dialog_text_tips layout: its root ConstraintLayout and four text
 * views, including a title and a content view. Instances come only from the static inflate and
 * bind methods, which pass R.layout.dialog_text_tips to ViewDataBinding and get back the subclass
 * that fills these final fields. Overloads without a component argument forward to their
 * @Deprecated twins using DataBindingUtil's default component.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public abstract class DialogTextTipsBinding extends ViewDataBinding {
  /**
   * Holds the layout's root view itself; the subclass fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Views must arrive in this order: the root first, then the four text views from slots 1 to 4.
   */
  protected DialogTextTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintRoot, TextView tvCancel, TextView tvContent, TextView tvSure, TextView tvTipsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTipsTitle = tvTipsTitle;
  }

  @NonNull
  public static DialogTextTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTextTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters, and attachToRoot decides whether the
    // result is added to it.
    return ViewDataBinding.<DialogTextTipsBinding>inflateInternal(inflater, R.layout.dialog_text_tips, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTextTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTextTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTextTipsBinding>inflateInternal(inflater, R.layout.dialog_text_tips, null, false, component);
  }

  @NonNull
  public static DialogTextTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTextTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated dialog_text_tips layout; the result is cast to this
    // abstract type.
    return (DialogTextTipsBinding)bind(component, view, R.layout.dialog_text_tips);
  }
}
