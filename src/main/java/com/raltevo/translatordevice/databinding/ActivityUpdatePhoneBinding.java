/*
 * Binds the activity_update_phone layout to typed fields. inflate builds the view tree from that
 * layout and passes it to bind. bind looks up fifteen child views by id and hands them, with the
 * root, to the private constructor. Callers either call inflate or call bind on a tree they
 * already have, and both paths end in bind, so the same lookups and the same missing-view failure
 * apply. Once built, the object only holds final references and keeps no other state.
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

public final class ActivityUpdatePhoneBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot; bind casts it before
   * storing, so it is always a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public child field is final and set once in the constructor; bind only builds the object
   * after every lookup succeeded, so none of them is null.
   */
  @NonNull
  public final Guideline Guideline;

  @NonNull
  public final Layer bg;

  @NonNull
  public final View diver;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView textObtain;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvTitles;

  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way in, and bind calls it only once every argument has been found
   * in the tree.
   */
  private ActivityUpdatePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline Guideline, @NonNull Layer bg, @NonNull View diver,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView imgCountry,
      @NonNull ImageView imgPhone, @NonNull ImageView ivBack, @NonNull ImageView ivCode,
      @NonNull TextView login, @NonNull TextView textObtain, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryCode, @NonNull TextView tvTitles, @NonNull View view) {
    this.rootView = rootView;
    this.Guideline = Guideline;
    this.bg = bg;
    this.diver = diver;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.imgCountry = imgCountry;
    this.imgPhone = imgPhone;
    this.ivBack = ivBack;
    this.ivCode = ivCode;
    this.login = login;
    this.textObtain = textObtain;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvTitles = tvTitles;
    this.view = view;
  }

  /**
   * Returns the exact view given to bind, not a copy or a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent from which to build layout params for the root.
   */
  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent's type without adding the view; the add is done by hand below. With attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing child view fails with the root already placed in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before each lookup, so when a lookup breaks out, id names exactly the view
      // that was not found.
      id = R.id.Guideline;
      Guideline Guideline = ViewBindings.findChildViewById(rootView, id);
      if (Guideline == null) {
        break missingId;
      }

      id = R.id.bg;
      Layer bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.diver;
      View diver = ViewBindings.findChildViewById(rootView, id);
      if (diver == null) {
        break missingId;
      }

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

      id = R.id.tv_titles;
      TextView tvTitles = ViewBindings.findChildViewById(rootView, id);
      if (tvTitles == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed; a root of another type fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityUpdatePhoneBinding((ConstraintLayout) rootView, Guideline, bg, diver,
          etCode, etPhone, imgCountry, imgPhone, ivBack, ivCode, login, textObtain, tvCountry,
          tvCountryCode, tvTitles, view);
    }
    // Example: if Guideline, bg and diver are found but et_code is not, id holds R.id.et_code.
    // getResourceName gives a name of the form package:id/et_code, and the message reads "Missing
    // required view with ID: package:id/et_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
