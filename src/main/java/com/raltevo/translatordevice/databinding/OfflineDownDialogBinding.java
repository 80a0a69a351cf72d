/*
 * Declares the data-binding holder for the offline_down_dialog layout, with public fields for two
 * constraint Layers, a ProgressBar, several TextViews and plain background views. As an abstract
 * class it only defines the field set; the static inflate and bind methods ask ViewDataBinding for
 * the binding generated for R.layout.offline_down_dialog and cast it to this type. Overloads
 * without a component argument pass DataBindingUtil's default component, and the deprecated ones
 * let the caller supply one directly.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public abstract class OfflineDownDialogBinding extends ViewDataBinding {
  @NonNull
  public final Layer layerNode;

  @NonNull
  public final Layer layerPro;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View proView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelDown;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View viewBg;

  /**
   * Views arrive already located by the generated subclass; _localFieldCount is passed through to
   * ViewDataBinding as the count of observed local fields.
   */
  protected OfflineDownDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Layer layerNode, Layer layerPro, View proView, ProgressBar progressBar, TextView tvCancel,
      TextView tvCancelDown, TextView tvPro, TextView tvSure, TextView tvTips, TextView tvTitle,
      View view, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layerNode = layerNode;
    this.layerPro = layerPro;
    this.proView = proView;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvCancelDown = tvCancelDown;
    this.tvPro = tvPro;
    this.tvSure = tvSure;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.view = view;
    this.viewBg = viewBg;
  }

  @NonNull
  public static OfflineDownDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineDownDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the dialog layout through DataBindingUtil so the returned object is
    // its generated binding, attached to root only if attachToRoot is true.
    return ViewDataBinding.<OfflineDownDialogBinding>inflateInternal(inflater, R.layout.offline_down_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineDownDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and, via the overload below, no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineDownDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false the root is neither attached nor given a parent's layout
    // params.
    return ViewDataBinding.<OfflineDownDialogBinding>inflateInternal(inflater, R.layout.offline_down_dialog, null, false, component);
  }

  @NonNull
  public static OfflineDownDialogBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineDownDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this layout ID; the cast narrows it
    // to this type.
    return (OfflineDownDialogBinding)bind(component, view, R.layout.offline_down_dialog);
  }
}
