/*
 * Gives typed access to the close icon and five text views of the dialog_export_record layout.
 * Instances come only from the static inflate and bind methods, which pass the layout id to
 * ViewDataBinding and get back the concrete subclass that fills these fields. Each overload
 * without a component argument forwards to its @Deprecated twin with DataBindingUtil's default
 * component. The fields are final and set once, so an instance stays tied to the one view tree it
 * was built from.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public abstract class DialogExportRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPdf;

  @NonNull
  public final TextView tvSpeech;

  @NonNull
  public final TextView tvSrt;

  @NonNull
  public final TextView tvTxt;

  /**
   * Called only by subclasses, which must pass the views in this parameter order; the subclass
   * takes them from fixed slots of its bindings array.
   */
  protected DialogExportRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvCancel, TextView tvPdf, TextView tvSpeech, TextView tvSrt, TextView tvTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvPdf = tvPdf;
    this.tvSpeech = tvSpeech;
    this.tvSrt = tvSrt;
    this.tvTxt = tvTxt;
  }

  @NonNull
  public static DialogExportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters for the inflated view, and attachToRoot
    // decides whether the view is added to it.
    return ViewDataBinding.<DialogExportRecordBinding>inflateInternal(inflater, R.layout.dialog_export_record, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the view comes back detached and is left for the caller to
    // add.
    return ViewDataBinding.<DialogExportRecordBinding>inflateInternal(inflater, R.layout.dialog_export_record, null, false, component);
  }

  @NonNull
  public static DialogExportRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExportRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_export_record layout; the bound result is
    // cast to this abstract type.
    return (DialogExportRecordBinding)bind(component, view, R.layout.dialog_export_record);
  }
}
