/*
 * Binds the item_base_user_info layout, a ConstraintLayout holding a header image and nine text
 * views, to typed final fields. inflate builds the view tree and passes it to bind, which looks
 * each view up by id and builds the binding only when all ten are present. Otherwise bind throws a
 * NullPointerException naming the first absent id. Callers reach the views through the public
 * fields and the top-level container through getRoot().
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemBaseUserInfoBinding implements ViewBinding {
  /**
   * The container returned by getRoot(); it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvCheckMore;

  @NonNull
  public final TextView tvCollectState;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvInfoNameContent;

  @NonNull
  public final TextView tvInfoNameInventory;

  @NonNull
  public final TextView tvPurpose;

  @NonNull
  public final TextView tvPurposeInventory;

  @NonNull
  public final TextView tvScenario;

  @NonNull
  public final TextView tvScenarioContent;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ItemBaseUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeader,
      @NonNull TextView tvCheckMore, @NonNull TextView tvCollectState, @NonNull TextView tvInfoName,
      @NonNull TextView tvInfoNameContent, @NonNull TextView tvInfoNameInventory,
      @NonNull TextView tvPurpose, @NonNull TextView tvPurposeInventory,
      @NonNull TextView tvScenario, @NonNull TextView tvScenarioContent) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.tvCheckMore = tvCheckMore;
    this.tvCollectState = tvCollectState;
    this.tvInfoName = tvInfoName;
    this.tvInfoNameContent = tvInfoNameContent;
    this.tvInfoNameInventory = tvInfoNameInventory;
    this.tvPurpose = tvPurpose;
    this.tvPurposeInventory = tvPurposeInventory;
    this.tvScenario = tvScenario;
    this.tvScenarioContent = tvScenarioContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only lends layout parameters; attachToParent true
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_base_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ten lookups share one pattern: assign id, search the children of rootView, break on
    // null. Their order decides which id is reported when several views are absent; with tvPurpose
    // and tvScenario both absent, the message names tvPurpose.
    missingId: {
      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvCheckMore;
      TextView tvCheckMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckMore == null) {
        break missingId;
      }

      id = R.id.tvCollectState;
      TextView tvCollectState = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectState == null) {
        break missingId;
      }

      id = R.id.tvInfoName;
      TextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tvInfoNameContent;
      TextView tvInfoNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNameContent == null) {
        break missingId;
      }

      id = R.id.tvInfoNameInventory;
      TextView tvInfoNameInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNameInventory == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextView tvPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.tvPurposeInventory;
      TextView tvPurposeInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeInventory == null) {
        break missingId;
      }

      id = R.id.tvScenario;
      TextView tvScenario = ViewBindings.findChildViewById(rootView, id);
      if (tvScenario == null) {
        break missingId;
      }

      id = R.id.tvScenarioContent;
      TextView tvScenarioContent = ViewBindings.findChildViewById(rootView, id);
      if (tvScenarioContent == null) {
        break missingId;
      }

      // All ten checks passed; the cast of rootView is the last step that can fail, with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemBaseUserInfoBinding((ConstraintLayout) rootView, ivHeader, tvCheckMore,
          tvCollectState, tvInfoName, tvInfoNameContent, tvInfoNameInventory, tvPurpose,
          tvPurposeInventory, tvScenario, tvScenarioContent);
    }
    // getResourceName turns the saved int id into a readable name, such as one ending in
    // id/tvCheckMore, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
