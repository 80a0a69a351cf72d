/*
 * Gives typed access to the views of the activity_tariff layout. inflate builds the tree,
 * optionally adds it to a parent, and then calls bind, which checks six child ids in order and
 * throws on the first one missing. Unlike the other fields, main is not looked up but is the root
 * itself, so main and getRoot return the same object.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityTariffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final EditText editNumber;

  @NonNull
  public final RecyclerView mRcv;

  /**
   * Holds the same ConstraintLayout as rootView, so these are two references to one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvCountryTitle;

  private ActivityTariffBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCheck,
      @NonNull EditText editNumber, @NonNull RecyclerView mRcv, @NonNull ConstraintLayout main,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryCode,
      @NonNull TextView tvCountryTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.editNumber = editNumber;
    this.mRcv = mRcv;
    this.main = main;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryTitle = tvCountryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it happens on the next lines, and that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTariffBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and falls through to the throw, with id naming
    // the lookup that failed.
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.edit_number;
      EditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      // main is the root itself rather than a child, since findChildViewById only searches below
      // rootView. It is taken by cast, so a root of another class throws ClassCastException here,
      // before the last three lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.tv_country_title;
      TextView tvCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryTitle == null) {
        break missingId;
      }

      return new ActivityTariffBinding((ConstraintLayout) rootView, btnCheck, editNumber, mRcv, main,
          tvCountry, tvCountryCode, tvCountryTitle);
    }
    // For example, if tv_country_code is absent, id holds R.id.tv_country_code and the message
    // ends with its resource name; tv_country_title is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
