/*
 * Gives typed access to nine views of the dialog_prompt layout, among them a ViewPager2, a
 * Vp2IndicatorView, a constraint Layer, image views and text views. Instances come only from the
 * static inflate and bind methods, which hand R.layout.dialog_prompt to ViewDataBinding and get
 * back the concrete subclass that fills these fields. Overloads without a component argument
 * forward to their @Deprecated twins with DataBindingUtil's default component. The final fields
 * are set once, which ties an instance to a single view tree.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.Vp2IndicatorView;

public abstract class DialogPromptBinding extends ViewDataBinding {
  @NonNull
  public final Vp2IndicatorView indicatorView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Layer layer;

  @NonNull
  public final ImageView rc;

  @NonNull
  public final TextView tvNoPrompt;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vp2;

  @NonNull
  public final ImageView vpClose;

  /**
   * Subclasses must pass the views in exactly this order; the subclass casts them from slots 1 to
   * 9 of its bindings array.
   */
  protected DialogPromptBinding(Object _bindingComponent, View _root, int _localFieldCount, Vp2IndicatorView indicatorView, ImageView ivClose, Layer layer, ImageView rc, TextView tvNoPrompt, TextView tvText, TextView tvTitle, ViewPager2 vp2, ImageView vpClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorView = indicatorView;
    this.ivClose = ivClose;
    this.layer = layer;
    this.rc = rc;
    this.tvNoPrompt = tvNoPrompt;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.vp2 = vp2;
    this.vpClose = vpClose;
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters for the inflated view, and attachToRoot
    // decides whether the view is added to it.
    return ViewDataBinding.<DialogPromptBinding>inflateInternal(inflater, R.layout.dialog_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is returned detached.
    return ViewDataBinding.<DialogPromptBinding>inflateInternal(inflater, R.layout.dialog_prompt, null, false, component);
  }

  @NonNull
  public static DialogPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromptBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated dialog_prompt layout; the result is cast to this
    // abstract type.
    return (DialogPromptBinding)bind(component, view, R.layout.dialog_prompt);
  }
}
