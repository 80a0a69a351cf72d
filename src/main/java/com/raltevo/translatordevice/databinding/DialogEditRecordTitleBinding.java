/*
 * Declares the abstract data-binding holder for the dialog_edit_record_title layout, with nine
 * view fields including an EditText edTitle and several TextViews. A concrete subclass supplies
 * those views through the protected constructor. Instances come from the static factories only.
 * inflate creates the tree from dialog_edit_record_title; bind wraps an existing tree of that
 * layout. Both fill in DataBindingUtil's default component when none is given, and the deprecated
 * overloads do the work through ViewDataBinding.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public abstract class DialogEditRecordTitleBinding extends ViewDataBinding {
  @NonNull
  public final View d0;

  @NonNull
  public final EditText edTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvLent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLine;

  /**
   * The binding component, root and local field count go to the ViewDataBinding constructor first.
   * Only after that call returns are the nine view references stored.
   */
  protected DialogEditRecordTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View d0, EditText edTitle, TextView tvCancel, TextView tvClear, TextView tvLent,
      TextView tvSure, TextView tvTipsTitle, View viewBg, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d0 = d0;
    this.edTitle = edTitle;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvLent = tvLent;
    this.tvSure = tvSure;
    this.tvTipsTitle = tvTipsTitle;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogEditRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is forwarded as is to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogEditRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed to inflateInternal is fixed, so every binding made here reflects
    // dialog_edit_record_title. Attaching to root happens only when attachToRoot is true.
    return ViewDataBinding.<DialogEditRecordTitleBinding>inflateInternal(inflater, R.layout.dialog_edit_record_title, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditRecordTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogEditRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached and has no container layout params until
    // the caller adds it.
    return ViewDataBinding.<DialogEditRecordTitleBinding>inflateInternal(inflater, R.layout.dialog_edit_record_title, null, false, component);
  }

  @NonNull
  public static DialogEditRecordTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogEditRecordTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding, which is cast here. A view from any other
    // layout than dialog_edit_record_title does not match this type.
    return (DialogEditRecordTitleBinding)bind(component, view, R.layout.dialog_edit_record_title);
  }
}
