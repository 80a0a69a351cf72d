/*
 * Holds typed references to the views of the activity_pay layout, so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * passes its root to bind, or calls bind directly on a view tree it already has. bind looks up
 * each required view by id in a fixed order, and the private constructor only stores what bind
 * found, so every public field is set once and never reassigned. If any id cannot be found, lookup
 * stops at that id and bind throws a NullPointerException that names it.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braintreepayments.cardform.view.CardForm;
import com.raltevo.translatordevice.R;

public final class ActivityPayBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. It is the same object as main, because
   * bind casts the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final CardForm cardForm;

  @NonNull
  public final ConstraintLayout constraintCard;

  @NonNull
  public final View d1;

  @NonNull
  public final View d11;

  @NonNull
  public final View d2;

  @NonNull
  public final ImageView ivBackPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Layer layBottom;

  @NonNull
  public final Layer layPayMoth;

  /**
   * Not found by an id lookup: bind takes it from the root itself, so it exists whenever the root
   * is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final Layer payOne;

  @NonNull
  public final Layer payTwo;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcvMethod;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAgreementContent;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvCurrencyRight;

  @NonNull
  public final TextView tvPayTitle;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewCard;

  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRecharge,
      @NonNull CardForm cardForm, @NonNull ConstraintLayout constraintCard, @NonNull View d1,
      @NonNull View d11, @NonNull View d2, @NonNull ImageView ivBackPay, @NonNull ImageView ivClose,
      @NonNull Layer layBottom, @NonNull Layer layPayMoth, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScroll, @NonNull Layer payOne, @NonNull Layer payTwo,
      @NonNull RecyclerView rcv, @NonNull RecyclerView rcvMethod, @NonNull TextView tvAgreement,
      @NonNull TextView tvAgreementContent, @NonNull TextView tvCurrency,
      @NonNull TextView tvCurrencyRight, @NonNull TextView tvPayTitle, @NonNull TextView tvPlanName,
      @NonNull TextView tvSelect, @NonNull TextView tvService, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal, @NonNull View viewBg, @NonNull View viewCard) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.cardForm = cardForm;
    this.constraintCard = constraintCard;
    this.d1 = d1;
    this.d11 = d11;
    this.d2 = d2;
    this.ivBackPay = ivBackPay;
    this.ivClose = ivClose;
    this.layBottom = layBottom;
    this.layPayMoth = layPayMoth;
    this.main = main;
    this.nestedScroll = nestedScroll;
    this.payOne = payOne;
    this.payTwo = payTwo;
    this.rcv = rcv;
    this.rcvMethod = rcvMethod;
    this.tvAgreement = tvAgreement;
    this.tvAgreementContent = tvAgreementContent;
    this.tvCurrency = tvCurrency;
    this.tvCurrencyRight = tvCurrencyRight;
    this.tvPayTitle = tvPayTitle;
    this.tvPlanName = tvPlanName;
    this.tvSelect = tvSelect;
    this.tvService = tvService;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.viewBg = viewBg;
    this.viewCard = viewCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root are not turned into layout
    // params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. A non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      // A caller that asks to attach must pass a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the labeled block is left early it still holds the id that
    // failed.
    int id;
    // Any failed lookup breaks out to the error code after this block. Only the full success path
    // returns from inside it.
    missingId: {
      id = R.id.btn_recharge;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when no view matches. Its result is cast to the declared variable
      // type, so a view with the right id but another class throws ClassCastException instead of
      // taking the missing-id path.
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.card_form;
      CardForm cardForm = ViewBindings.findChildViewById(rootView, id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.constraint_card;
      ConstraintLayout constraintCard = ViewBindings.findChildViewById(rootView, id);
      if (constraintCard == null) {
        break missingId;
      }

      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d11;
      View d11 = ViewBindings.findChildViewById(rootView, id);
      if (d11 == null) {
        break missingId;
      }

      id = R.id.d2;
      View d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.ivBackPay;
      ImageView ivBackPay = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layBottom;
      Layer layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.layPayMoth;
      Layer layPayMoth = ViewBindings.findChildViewById(rootView, id);
      if (layPayMoth == null) {
        break missingId;
      }

      // This casts the root itself, so it never breaks out of the block. A root that is not a
      // ConstraintLayout throws ClassCastException here, but only after the ten earlier lookups
      // have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.payOne;
      Layer payOne = ViewBindings.findChildViewById(rootView, id);
      if (payOne == null) {
        break missingId;
      }

      id = R.id.payTwo;
      Layer payTwo = ViewBindings.findChildViewById(rootView, id);
      if (payTwo == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rcv_method;
      RecyclerView rcvMethod = ViewBindings.findChildViewById(rootView, id);
      if (rcvMethod == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAgreementContent;
      TextView tvAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContent == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If both tv_currency and tv_total were absent, the message
      // would name tv_currency, because it is checked first.
      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_currency_right;
      TextView tvCurrencyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyRight == null) {
        break missingId;
      }

      id = R.id.tvPayTitle;
      TextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_card;
      View viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view. rootView is cast again for the root field,
      // which gives the same object as main.
      return new ActivityPayBinding((ConstraintLayout) rootView, btnRecharge, cardForm,
          constraintCard, d1, d11, d2, ivBackPay, ivClose, layBottom, layPayMoth, main,
          nestedScroll, payOne, payTwo, rcv, rcvMethod, tvAgreement, tvAgreementContent, tvCurrency,
          tvCurrencyRight, tvPayTitle, tvPlanName, tvSelect, tvService, tvTitle, tvTotal, viewBg,
          viewCard);
    }
    // getResourceName turns the integer id into its full name in the form package:type/entry. So
    // if btn_recharge were missing, the message would end with a name ending in id/btn_recharge.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is built on this path, so a caller never receives one with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
