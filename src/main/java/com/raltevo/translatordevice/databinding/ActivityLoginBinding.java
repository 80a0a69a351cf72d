/*
 * Binds the activity_login layout to ten required views, including two EditTexts and one untyped
 * View. Callers get an instance either by inflating through inflate or by passing an existing tree
 * to bind. bind resolves each id in the order of the constructor parameters and throws on the
 * first one it cannot find, so a returned object never holds a null field. Fields are final and
 * fixed at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView passLogin;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textObtain;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Declared as a plain View because the layout element under id view is bound without a more
   * specific type; only View methods are available on it.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView imgCountry, @NonNull TextView login, @NonNull TextView passLogin, @NonNull TextView textLogin, @NonNull TextView textObtain, @NonNull TextView tvCountry, @NonNull TextView tvCountryCode, @NonNull View view) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.imgCountry = imgCountry;
    this.login = login;
    this.passLogin = passLogin;
    this.textLogin = textLogin;
    this.textObtain = textObtain;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, and ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw can report which view was absent.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.pass_login;
      TextView passLogin = ViewBindings.findChildViewById(rootView, id);
      if (passLogin == null) {
        break missingId;
      }

      id = R.id.text_login;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_obtain;
      TextView textObtain = ViewBindings.findChildViewById(rootView, id);
      if (textObtain == null) {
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

      // The last lookup; a tree that has all the text fields but lacks the view id still fails
      // here, and the message names that id.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etCode, etPhone, imgCountry, login, passLogin, textLogin, textObtain, tvCountry, tvCountryCode, view);
    }
    // Resolves the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
