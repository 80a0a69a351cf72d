/*
 * Declares the data-binding holder for the login_frame layout: public fields for its buttons,
 * checkbox, Facebook LoginButton, logo, texts and ConstraintLayout root. It is abstract; the
 * static inflate and bind methods go through ViewDataBinding, which creates the generated binding
 * mapped to R.layout.login_frame and hands the constructor views it has already located. Overloads
 * without a component argument fill in DataBindingUtil's default component, while those taking one
 * explicitly are deprecated.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.raltevo.translatordevice.R;

public abstract class LoginFrameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSwitchingLines;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final LoginButton fbLb1;

  @NonNull
  public final Button imgFace;

  @NonNull
  public final Button imgGoogle;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final Button imgMobile;

  @NonNull
  public final Button imgVx;

  @NonNull
  public final ConstraintLayout login;

  @NonNull
  public final TextView tvPolicy1;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWelcome;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields; each
   * view arrives already resolved and is stored in the matching field.
   */
  protected LoginFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSwitchingLines, CheckBox checkBox1, LoginButton fbLb1, Button imgFace,
      Button imgGoogle, ImageView imgLogo, Button imgMobile, Button imgVx,
      ConstraintLayout login, TextView tvPolicy1, TextView tvVersion, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchingLines = btnSwitchingLines;
    this.checkBox1 = checkBox1;
    this.fbLb1 = fbLb1;
    this.imgFace = imgFace;
    this.imgGoogle = imgGoogle;
    this.imgLogo = imgLogo;
    this.imgMobile = imgMobile;
    this.imgVx = imgVx;
    this.login = login;
    this.tvPolicy1 = tvPolicy1;
    this.tvVersion = tvVersion;
    this.tvWelcome = tvWelcome;
  }

  @NonNull
  public static LoginFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.login_frame through DataBindingUtil, so the result is the
    // binding generated for that layout, attached to root only when attachToRoot is true.
    return ViewDataBinding.<LoginFrameBinding>inflateInternal(inflater, R.layout.login_frame, root, attachToRoot, component);
  }

  @NonNull
  public static LoginFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and, through the overload below, no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root gets no layout params from a parent.
    return ViewDataBinding.<LoginFrameBinding>inflateInternal(inflater, R.layout.login_frame, null, false, component);
  }

  @NonNull
  public static LoginFrameBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFrameBinding bind(@NonNull View view, @Nullable Object component) {
    // This bind is ViewDataBinding's static helper taking the layout ID; its result is cast down
    // to this type.
    return (LoginFrameBinding)bind(component, view, R.layout.login_frame);
  }
}
