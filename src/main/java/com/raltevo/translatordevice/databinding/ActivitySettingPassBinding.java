/*
 * Gives typed access to the views of the activity_setting_pass layout. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by id, throws naming
 * the first one that is absent, and otherwise hands all of them to the private constructor. The
 * root ConstraintLayout is stored both as rootView for getRoot and as the public field main, one
 * object under two names, and no field changes once set.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivitySettingPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null by construction: bind creates an instance only after every
   * lookup has found a view, so callers need no null checks.
   */
  @NonNull
  public final Guideline Guideline;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordSure;

  @NonNull
  public final TextView etPhone;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView imgPasswordSure;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView login;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView passVsbBtn;

  @NonNull
  public final ImageView passVsbBtnSure;

  @NonNull
  public final TextView textObtain;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Private, so bind is the only path to an instance, and every argument it receives has already
   * passed a null check.
   */
  private ActivitySettingPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline Guideline, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etPasswordSure, @NonNull TextView etPhone, @NonNull ImageView imgPassword,
      @NonNull ImageView imgPasswordSure, @NonNull ImageView imgPhone, @NonNull ImageView ivCode,
      @NonNull TextView login, @NonNull ConstraintLayout main, @NonNull ImageView passVsbBtn,
      @NonNull ImageView passVsbBtnSure, @NonNull TextView textObtain, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.Guideline = Guideline;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordSure = etPasswordSure;
    this.etPhone = etPhone;
    this.imgPassword = imgPassword;
    this.imgPasswordSure = imgPasswordSure;
    this.imgPhone = imgPhone;
    this.ivCode = ivCode;
    this.login = login;
    this.main = main;
    this.passVsbBtn = passVsbBtn;
    this.passVsbBtnSure = passVsbBtnSure;
    this.textObtain = textObtain;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; parent is still passed so the root's layout parameters fit that container.
    View root = inflater.inflate(R.layout.activity_setting_pass, parent, false);
    // Attaching is done here by hand; parent must not be null when attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPassBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    // For example, if Guideline and et_code are found but et_password is not, id equals
    // R.id.et_password at the break, the remaining lookups are skipped, and the return inside this
    // block is never reached.
    missingId: {
      id = R.id.Guideline;
      // The search covers the views under rootView, not rootView itself; assigning the generic
      // result to a Guideline casts it, so a view of another type at this id throws
      // ClassCastException instead of breaking out.
      Guideline Guideline = ViewBindings.findChildViewById(rootView, id);
      if (Guideline == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_sure;
      EditText etPasswordSure = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordSure == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextView etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.img_password;
      ImageView imgPassword = ViewBindings.findChildViewById(rootView, id);
      if (imgPassword == null) {
        break missingId;
      }

      id = R.id.img_password_sure;
      ImageView imgPasswordSure = ViewBindings.findChildViewById(rootView, id);
      if (imgPasswordSure == null) {
        break missingId;
      }

      id = R.id.img_phone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, so a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first ten lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.passVsbBtn;
      ImageView passVsbBtn = ViewBindings.findChildViewById(rootView, id);
      if (passVsbBtn == null) {
        break missingId;
      }

      id = R.id.passVsbBtn_sure;
      ImageView passVsbBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (passVsbBtnSure == null) {
        break missingId;
      }

      id = R.id.text_obtain;
      TextView textObtain = ViewBindings.findChildViewById(rootView, id);
      if (textObtain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the first argument is the same object
      // as main.
      return new ActivitySettingPassBinding((ConstraintLayout) rootView, Guideline, etCode,
          etPassword, etPasswordSure, etPhone, imgPassword, imgPasswordSure, imgPhone, ivCode,
          login, main, passVsbBtn, passVsbBtnSure, textObtain, tvTitle, view);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, such
    // as com.raltevo.translatordevice:id/et_password, so the message names the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
