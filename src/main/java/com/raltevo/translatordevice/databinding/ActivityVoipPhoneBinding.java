/*
 * Binds the activity_voip_phone layout to thirty-two typed child views plus its ConstraintLayout
 * root. inflate turns the layout into a view tree and always ends in bind. bind walks the ids one
 * by one in a fixed order and, only if all are found, passes them to the private constructor that
 * stores them. A caller that already holds an inflated tree can call bind directly and gets the
 * same checks. The object does no setup of its own: lists, text and listeners are left for the
 * caller to configure through the public fields.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityVoipPhoneBinding implements ViewBinding {
  /**
   * Root given to bind, returned by getRoot; stored after the cast in bind, so its type is fixed
   * as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the layout ids with underscores turned into camel case, e.g.
   * R.id.layer_from becomes layerFrom, while ids already in camel case such as R.id.layModel keep
   * their form.
   */
  @NonNull
  public final View d1;

  @NonNull
  public final View d2;

  @NonNull
  public final View d3;

  @NonNull
  public final View d4;

  @NonNull
  public final View d5;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final ImageView ivAddContact;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDial;

  /**
   * Layer is a ConstraintLayout helper that groups other views; it is held here only as a
   * reference, and bind does not touch the views it groups.
   */
  @NonNull
  public final Layer layModel;

  @NonNull
  public final Layer layerFrom;

  @NonNull
  public final Layer layerPlate;

  @NonNull
  public final Layer layerTo;

  /**
   * Both RecyclerView fields come back without an adapter or layout manager set by this class; the
   * caller must attach them before any rows appear.
   */
  @NonNull
  public final RecyclerView mRcv;

  @NonNull
  public final RecyclerView rcvRecord;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCallNum;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvCountryTitle;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromTitle;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToTitle;

  /**
   * Parameter order must match the argument order in bind. Five parameters share View and thirteen
   * share TextView, so swapping two of the same type would still compile but wire the wrong views
   * to the fields.
   */
  private ActivityVoipPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull View d1,
      @NonNull View d2, @NonNull View d3, @NonNull View d4, @NonNull View d5,
      @NonNull EditText editNum, @NonNull ImageView ivAddContact, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivContact, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDial, @NonNull Layer layModel, @NonNull Layer layerFrom,
      @NonNull Layer layerPlate, @NonNull Layer layerTo, @NonNull RecyclerView mRcv,
      @NonNull RecyclerView rcvRecord, @NonNull ScrollView scrollView,
      @NonNull TextView tvCallNum, @NonNull TextView tvCodeTitle, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryCode, @NonNull TextView tvCountryTitle,
      @NonNull TextView tvFrom, @NonNull TextView tvFromTitle, @NonNull TextView tvModel,
      @NonNull TextView tvModelName, @NonNull TextView tvSettings, @NonNull TextView tvTitle,
      @NonNull TextView tvTo, @NonNull TextView tvToTitle) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.d5 = d5;
    this.editNum = editNum;
    this.ivAddContact = ivAddContact;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivContact = ivContact;
    this.ivDelete = ivDelete;
    this.ivDial = ivDial;
    this.layModel = layModel;
    this.layerFrom = layerFrom;
    this.layerPlate = layerPlate;
    this.layerTo = layerTo;
    this.mRcv = mRcv;
    this.rcvRecord = rcvRecord;
    this.scrollView = scrollView;
    this.tvCallNum = tvCallNum;
    this.tvCodeTitle = tvCodeTitle;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryTitle = tvCountryTitle;
    this.tvFrom = tvFrom;
    this.tvFromTitle = tvFromTitle;
    this.tvModel = tvModel;
    this.tvModelName = tvModelName;
    this.tvSettings = tvSettings;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
    this.tvToTitle = tvToTitle;
  }

  /**
   * Returns the same root object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is inflated without a parent to base
   * its layout params on.
   */
  @NonNull
  public static ActivityVoipPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoipPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the inflater only uses parent to size layout params, and
    // the add happens below if asked. attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_voip_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding and the attached view are the same tree, so later changes through the
    // fields show up in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVoipPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first miss ends the search. If both tv_from and
      // tv_to were absent, only tv_from would be reported, because it is checked first.
      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      View d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      View d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.d4;
      View d4 = ViewBindings.findChildViewById(rootView, id);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.d5;
      View d5 = ViewBindings.findChildViewById(rootView, id);
      if (d5 == null) {
        break missingId;
      }

      id = R.id.edit_num;
      EditText editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.iv_add_contact;
      ImageView ivAddContact = ViewBindings.findChildViewById(rootView, id);
      if (ivAddContact == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_dial;
      ImageView ivDial = ViewBindings.findChildViewById(rootView, id);
      if (ivDial == null) {
        break missingId;
      }

      id = R.id.layModel;
      Layer layModel = ViewBindings.findChildViewById(rootView, id);
      if (layModel == null) {
        break missingId;
      }

      id = R.id.layer_from;
      Layer layerFrom = ViewBindings.findChildViewById(rootView, id);
      if (layerFrom == null) {
        break missingId;
      }

      id = R.id.layer_plate;
      Layer layerPlate = ViewBindings.findChildViewById(rootView, id);
      if (layerPlate == null) {
        break missingId;
      }

      id = R.id.layer_to;
      Layer layerTo = ViewBindings.findChildViewById(rootView, id);
      if (layerTo == null) {
        break missingId;
      }

      // Each id is set into id before its lookup, so a break always leaves id pointing at the view
      // just found missing.
      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      id = R.id.rcv_record;
      RecyclerView rcvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecord == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_call_num;
      TextView tvCallNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNum == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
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

      id = R.id.tv_country_title;
      TextView tvCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryTitle == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_from_title;
      TextView tvFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTitle == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_to_title;
      TextView tvToTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded; the ConstraintLayout cast comes last,
      // so a root of another type fails with ClassCastException rather than the missing-view
      // message.
      return new ActivityVoipPhoneBinding((ConstraintLayout) rootView, d1, d2, d3, d4, d5, editNum,
          ivAddContact, ivBack, ivClose, ivContact, ivDelete, ivDial, layModel, layerFrom,
          layerPlate, layerTo, mRcv, rcvRecord, scrollView, tvCallNum, tvCodeTitle, tvCountry,
          tvCountryCode, tvCountryTitle, tvFrom, tvFromTitle, tvModel, tvModelName, tvSettings,
          tvTitle, tvTo, tvToTitle);
    }
    // getResourceName turns the int id into text of the form package:id/entry. A missing edit_num,
    // for example, yields "Missing required view with ID: package:id/edit_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
