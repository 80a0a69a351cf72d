/*
 * Binds the views of the activity_pass_login layout: two EditText inputs, several ImageView icons,
 * TextView labels, plain View elements, a Guideline and a Layer. The inflate methods inflate that
 * layout and feed its root to bind. bind fetches fifteen child ids one after another and stops at
 * the first one missing. When all are present it wraps them, with the root cast to
 * ConstraintLayout, in an instance whose fields are fixed from then on.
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
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityPassLoginBinding implements ViewBinding {
  /**
   * Root of the layout. It is private and returned by getRoot, and bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field shares its type's simple name. Where an unqualified Guideline appears in an
   * expression inside this class, Java resolves it to this field rather than the type.
   */
  @NonNull
  public final Guideline Guideline;

  /**
   * A constraint-layout Layer. bind treats it as required like any other view, so the layout must
   * define it with id bg.
   */
  @NonNull
  public final Layer bg;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View diver;

  /**
   * Input fields; their text is read through the EditText API by whatever code uses this binding.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView login;

  /**
   * An ImageView, not a Button, so click handling must be attached to it as to any other view.
   */
  @NonNull
  public final ImageView passVsbBtn;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Its id is literally view, looked up last in bind.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller, and it passes the sixteen references in the same order as
   * the fields.
   */
  private ActivityPassLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline Guideline, @NonNull Layer bg, @NonNull View diver,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView imgCountry,
      @NonNull ImageView imgPassword, @NonNull ImageView imgPhone, @NonNull ImageView ivBack,
      @NonNull TextView login, @NonNull ImageView passVsbBtn, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryCode, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.Guideline = Guideline;
    this.bg = bg;
    this.diver = diver;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.imgCountry = imgCountry;
    this.imgPassword = imgPassword;
    this.imgPhone = imgPhone;
    this.ivBack = ivBack;
    this.login = login;
    this.passVsbBtn = passVsbBtn;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root's layout_* attributes are then not
    // applied until the caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_pass_login, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassLoginBinding bind(@NonNull View rootView) {
    // Always holds the id being searched for, so after a break it points at the missing view.
    int id;
    // A null from any of the fifteen lookups breaks to the error path below and skips the rest.
    // With both et_phone and view absent, only et_phone is reported, because it is searched first.
    missingId: {
      id = R.id.Guideline;
      // Here Guideline is used once as the declared type and once as the local variable name. Both
      // are legal Java.
      Guideline Guideline = ViewBindings.findChildViewById(rootView, id);
      if (Guideline == null) {
        break missingId;
      }

      id = R.id.bg;
      // findChildViewById is generic, so the result is cast to Layer at assignment. A view of
      // another type under this id would fail with ClassCastException.
      Layer bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.diver;
      View diver = ViewBindings.findChildViewById(rootView, id);
      if (diver == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.img_password;
      ImageView imgPassword = ViewBindings.findChildViewById(rootView, id);
      if (imgPassword == null) {
        break missingId;
      }

      id = R.id.img_phone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.passVsbBtn;
      ImageView passVsbBtn = ViewBindings.findChildViewById(rootView, id);
      if (passVsbBtn == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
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

      // Reached only after every lookup succeeds. The cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityPassLoginBinding((ConstraintLayout) rootView, Guideline, bg, diver,
          etPassword, etPhone, imgCountry, imgPassword, imgPhone, ivBack, login, passVsbBtn,
          tvCountry, tvCountryCode, tvTitle, view);
    }
    // Converts the failing id to its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so no caller ever holds a
    // binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
