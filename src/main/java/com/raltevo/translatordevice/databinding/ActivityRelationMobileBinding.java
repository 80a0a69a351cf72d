/*
 * Gives typed access to the views of the activity_relation_mobile layout. inflate creates the
 * layout and passes its root to bind, which looks up fifteen children by ID in a fixed order and
 * builds the instance only when all of them are found. A missing view stops the lookups, and bind
 * throws with that view's resource name.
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

/**
 * bind is the only caller of the private constructor, so the fifteen public view fields are
 * non-null.
 */
public final class ActivityRelationMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field shares its name with the Guideline type; Java keeps type and variable names apart,
   * so both uses compile, but inside this class a bare Guideline in an expression means the field.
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
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private ActivityRelationMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline Guideline, @NonNull Layer bg, @NonNull View diver,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView imgCountry,
      @NonNull ImageView imgPhone, @NonNull ImageView ivBack, @NonNull ImageView ivCode,
      @NonNull TextView login, @NonNull TextView textObtain, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryCode, @NonNull TextView tvTitle, @NonNull View view) {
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
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRelationMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_relation_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationMobileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before searching, so breaking out leaves id naming the view
    // that failed; if et_code and login are both absent, only et_code is reported because it is
    // searched first.
    missingId: {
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
      // findChildViewById is generic, so a view under et_code that is not an EditText throws
      // ClassCastException at this assignment instead of yielding null.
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

      // The root is cast to ConstraintLayout only after all fifteen lookups pass; a root of
      // another type throws ClassCastException here.
      return new ActivityRelationMobileBinding((ConstraintLayout) rootView, Guideline, bg, diver,
          etCode, etPhone, imgCountry, imgPhone, ivBack, ivCode, login, textObtain, tvCountry,
          tvCountryCode, tvTitle, view);
    }
    // getResourceName converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
