/*
 * Provides typed fields and inflate and bind entry points for the indicate_layout2 data-binding
 * layout, on top of ViewDataBinding. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated counterpart that takes one.
 * That counterpart then calls ViewDataBinding's static helpers with this layout's resource id. The
 * class is abstract; its constructor only stores the seven views and passes the binding component,
 * root view and local field count to the superclass.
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

public abstract class IndicateLayout2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iv19;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final ImageView iv80;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvIllustrate2;

  @NonNull
  public final TextView tvIllustrate3;

  /**
   * Protected and abstract-class only, so instances come from a subclass that supplies the
   * already-found views. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected IndicateLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv19, ImageView iv22, ImageView iv80, ImageView ivFinish, TextView tvGoSetting,
      TextView tvIllustrate2, TextView tvIllustrate3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv19 = iv19;
    this.iv22 = iv22;
    this.iv80 = iv80;
    this.ivFinish = ivFinish;
    this.tvGoSetting = tvGoSetting;
    this.tvIllustrate2 = tvIllustrate2;
    this.tvIllustrate3 = tvIllustrate3;
  }

  @NonNull
  public static IndicateLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component; if none has been set, that component is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndicateLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.indicate_layout2 into root according to attachToRoot and
    // returns the binding for it, typed by the explicit generic argument.
    return ViewDataBinding.<IndicateLayout2Binding>inflateInternal(inflater, R.layout.indicate_layout2, root, attachToRoot, component);
  }

  @NonNull
  public static IndicateLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndicateLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and no attach, so the returned view has no
    // layout params from a parent.
    return ViewDataBinding.<IndicateLayout2Binding>inflateInternal(inflater, R.layout.indicate_layout2, null, false, component);
  }

  @NonNull
  public static IndicateLayout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndicateLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind is passed this layout's id, and the result is cast to this
    // class. Unlike the one-argument overload, this method carries no @NonNull on its return.
    return (IndicateLayout2Binding)bind(component, view, R.layout.indicate_layout2);
  }
}
