/*
 * Binds the views of the activity_dial layout to typed public fields, so callers reach each view
 * through one object instead of repeated id lookups. Instances come only from bind, either called
 * directly on an existing root or reached through the inflate overloads, which inflate the layout
 * first and then pass its root along. bind finds every required view once and throws at the first
 * one that is absent, so any binding that is returned has every field non-null. The root is held
 * twice, as the private rootView and the public main, and both point at the same ConstraintLayout.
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

/**
 * Every field is final and is set only in the private constructor, so the views a binding points
 * to never change after bind returns.
 */
public final class ActivityDialBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final View d6;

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
   * Each Layer is a ConstraintLayout helper that groups the views it references, so visibility,
   * elevation or transforms applied to it carry over to that whole group.
   */
  @NonNull
  public final Layer layModel;

  @NonNull
  public final Layer layerCountry;

  @NonNull
  public final Layer layerFrom;

  @NonNull
  public final Layer layerLine;

  @NonNull
  public final Layer layerPlate;

  @NonNull
  public final Layer layerPrice;

  @NonNull
  public final Layer layerTo;

  /**
   * R.id.mRcv is also used by ActivityFeeInquiryBinding; lookups run against the root each binding
   * is given, so each binding finds the view inside its own inflated layout.
   */
  @NonNull
  public final RecyclerView mRcv;

  /**
   * Not found by id: bind casts the root itself into this field, so bind can never report main as
   * missing.
   */
  @NonNull
  public final ConstraintLayout main;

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
  public final TextView tvLine;

  @NonNull
  public final TextView tvLineTitle;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToTitle;

  /**
   * Private so that instances are made only by bind, after every lookup has succeeded; each
   * argument is stored into the field of the same name.
   */
  private ActivityDialBinding(@NonNull ConstraintLayout rootView, @NonNull View d1,
      @NonNull View d2, @NonNull View d3, @NonNull View d4, @NonNull View d5, @NonNull View d6,
      @NonNull EditText editNum, @NonNull ImageView ivAddContact, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivContact, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDial, @NonNull Layer layModel, @NonNull Layer layerCountry,
      @NonNull Layer layerFrom, @NonNull Layer layerLine, @NonNull Layer layerPlate,
      @NonNull Layer layerPrice, @NonNull Layer layerTo, @NonNull RecyclerView mRcv,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rcvRecord,
      @NonNull ScrollView scrollView, @NonNull TextView tvCallNum, @NonNull TextView tvCodeTitle,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryCode,
      @NonNull TextView tvCountryTitle, @NonNull TextView tvFrom, @NonNull TextView tvFromTitle,
      @NonNull TextView tvLine, @NonNull TextView tvLineTitle, @NonNull TextView tvModel,
      @NonNull TextView tvModelName, @NonNull TextView tvPrice, @NonNull TextView tvPriceTitle,
      @NonNull TextView tvSettings, @NonNull TextView tvTitle, @NonNull TextView tvTo,
      @NonNull TextView tvToTitle) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.d5 = d5;
    this.d6 = d6;
    this.editNum = editNum;
    this.ivAddContact = ivAddContact;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivContact = ivContact;
    this.ivDelete = ivDelete;
    this.ivDial = ivDial;
    this.layModel = layModel;
    this.layerCountry = layerCountry;
    this.layerFrom = layerFrom;
    this.layerLine = layerLine;
    this.layerPlate = layerPlate;
    this.layerPrice = layerPrice;
    this.layerTo = layerTo;
    this.mRcv = mRcv;
    this.main = main;
    this.rcvRecord = rcvRecord;
    this.scrollView = scrollView;
    this.tvCallNum = tvCallNum;
    this.tvCodeTitle = tvCodeTitle;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryTitle = tvCountryTitle;
    this.tvFrom = tvFrom;
    this.tvFromTitle = tvFromTitle;
    this.tvLine = tvLine;
    this.tvLineTitle = tvLineTitle;
    this.tvModel = tvModel;
    this.tvModelName = tvModelName;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvSettings = tvSettings;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
    this.tvToTitle = tvToTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still goes to the inflater, with attachToRoot false, so the root's LayoutParams
    // are built for the parent's type while attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_dial, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Lookups and the root cast happen in the order written, so which failure surfaces depends on
   * that order: a view missing before the cast at main raises the missing-view exception, while a
   * root whose container type is not ConstraintLayout raises ClassCastException when main is
   * assigned.
   */
  @NonNull
  public static ActivityDialBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block is a shared error exit: any break skips the return and falls through to
    // the throw below, with id still holding the id whose lookup returned null.
    missingId: {
      // Example: if every view up to iv_dial is present but layModel is absent, id equals
      // R.id.layModel at the break, so the exception names layModel even when later views such as
      // tv_title are absent too.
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

      id = R.id.d6;
      View d6 = ViewBindings.findChildViewById(rootView, id);
      if (d6 == null) {
        break missingId;
      }

      id = R.id.edit_num;
      // The result is assigned to the declared class, so a view that has this id but a different
      // class fails with ClassCastException instead of being reported missing.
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

      id = R.id.layer_country;
      Layer layerCountry = ViewBindings.findChildViewById(rootView, id);
      if (layerCountry == null) {
        break missingId;
      }

      id = R.id.layer_from;
      Layer layerFrom = ViewBindings.findChildViewById(rootView, id);
      if (layerFrom == null) {
        break missingId;
      }

      id = R.id.layer_line;
      Layer layerLine = ViewBindings.findChildViewById(rootView, id);
      if (layerLine == null) {
        break missingId;
      }

      id = R.id.layer_plate;
      Layer layerPlate = ViewBindings.findChildViewById(rootView, id);
      if (layerPlate == null) {
        break missingId;
      }

      id = R.id.layer_price;
      Layer layerPrice = ViewBindings.findChildViewById(rootView, id);
      if (layerPrice == null) {
        break missingId;
      }

      id = R.id.layer_to;
      Layer layerTo = ViewBindings.findChildViewById(rootView, id);
      if (layerTo == null) {
        break missingId;
      }

      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded; the cast checks the root's type at
      // this point.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_line_title;
      TextView tvLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTitle == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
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

      // The root is cast again for the rootView argument, so rootView and main end up as the same
      // object.
      return new ActivityDialBinding((ConstraintLayout) rootView, d1, d2, d3, d4, d5, d6, editNum,
          ivAddContact, ivBack, ivClose, ivContact, ivDelete, ivDial, layModel, layerCountry,
          layerFrom, layerLine, layerPlate, layerPrice, layerTo, mRcv, main, rcvRecord, scrollView,
          tvCallNum, tvCodeTitle, tvCountry, tvCountryCode, tvCountryTitle, tvFrom, tvFromTitle,
          tvLine, tvLineTitle, tvModel, tvModelName, tvPrice, tvPriceTitle, tvSettings, tvTitle,
          tvTo, tvToTitle);
    }
    // getResourceName gives the full name in the form package:type/entry, so a missing tv_title
    // appears as a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reaches the caller of bind, or the caller of inflate through it; no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
