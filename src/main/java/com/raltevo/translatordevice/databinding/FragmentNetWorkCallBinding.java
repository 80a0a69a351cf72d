/*
 * Declares the data-binding class for the fragment_net_work_call layout, exposing nine views as
 * final fields. It extends ViewDataBinding and is abstract, so instances are produced by
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind from the layout id. The non-deprecated
 * inflate and bind overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take an explicit component. getRoot is inherited from ViewDataBinding.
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

public abstract class FragmentNetWorkCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDial;

  @NonNull
  public final ImageView imgHandsFree;

  @NonNull
  public final ImageView imgHangup;

  @NonNull
  public final ImageView imgPortrait;

  @NonNull
  public final ImageView imgSilence;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPhoneNumberInfo;

  /**
   * Protected, so only subclasses create instances; the first three arguments go to
   * ViewDataBinding, and the rest are stored as the view fields.
   */
  protected FragmentNetWorkCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDial, ImageView imgHandsFree, ImageView imgHangup, ImageView imgPortrait,
      ImageView imgSilence, TextView tvContact, TextView tvName, TextView tvNumber,
      TextView tvPhoneNumberInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDial = imgDial;
    this.imgHandsFree = imgHandsFree;
    this.imgHangup = imgHangup;
    this.imgPortrait = imgPortrait;
    this.imgSilence = imgSilence;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPhoneNumberInfo = tvPhoneNumberInfo;
  }

  @NonNull
  public static FragmentNetWorkCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component; attachToParent is passed through unchanged, so with true
    // the library adds the inflated view to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNetWorkCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentNetWorkCallBinding>inflateInternal(inflater, R.layout.fragment_net_work_call, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentNetWorkCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNetWorkCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, matching the inflate(inflater) overload above.
    return ViewDataBinding.<FragmentNetWorkCallBinding>inflateInternal(inflater, R.layout.fragment_net_work_call, null, false, component);
  }

  public static FragmentNetWorkCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNetWorkCallBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind matches the view against this layout id; the cast is needed
    // because that method returns a general ViewDataBinding.
    return (FragmentNetWorkCallBinding)bind(component, view, R.layout.fragment_net_work_call);
  }
}
