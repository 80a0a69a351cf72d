/*
 * Gives typed access to the five views of the indicate_layout resource through the data binding
 * library. The static inflate overloads either take a parent and attach flag or take none, and
 * either take an explicit binding component or fall back to DataBindingUtil's default. Every
 * inflate path ends in inflateInternal with R.layout.indicate_layout, while bind wraps a view
 * already inflated from that layout. The class is abstract, so the object handed back is the
 * library's concrete subclass for this layout, which fills the view fields through the protected
 * constructor.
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

public abstract class IndicateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvIllustrate1;

  @NonNull
  public final TextView tvIllustrate2;

  /**
   * Stores the views the subclass found in the layout; _localFieldCount is handed unchanged to
   * ViewDataBinding.
   */
  protected IndicateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFinish, ImageView ivIcon, TextView tvGoSetting, TextView tvIllustrate1,
      TextView tvIllustrate2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFinish = ivFinish;
    this.ivIcon = ivIcon;
    this.tvGoSetting = tvGoSetting;
    this.tvIllustrate1 = tvIllustrate1;
    this.tvIllustrate2 = tvIllustrate2;
  }

  @NonNull
  public static IndicateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndicateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndicateLayoutBinding>inflateInternal(inflater, R.layout.indicate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IndicateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not attached, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndicateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IndicateLayoutBinding>inflateInternal(inflater, R.layout.indicate_layout, null, false, component);
  }

  public static IndicateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndicateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout the view must come from, and the cast takes the
    // result to be this binding type.
    return (IndicateLayoutBinding)bind(component, view, R.layout.indicate_layout);
  }
}
