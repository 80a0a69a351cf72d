/*
 * Binds the item_paymethod layout, which has a RelativeLayout root holding image views img_pay and
 * img_right and a text view tv_pay. The inflate overloads create the tree from
 * R.layout.item_paymethod and hand its root to bind. bind looks up the three children in order and
 * returns a binding only when all were found. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemPaymethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPay;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvPay;

  /**
   * Only bind constructs instances, after confirming all three views exist.
   */
  private ItemPaymethodBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPay,
      @NonNull ImageView imgRight, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.imgPay = imgPay;
    this.imgRight = imgRight;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the item unattached with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the layout root; attaching, when asked,
    // is done by addView instead.
    View root = inflater.inflate(R.layout.item_paymethod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymethodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Order is img_pay, img_right, tv_pay. If img_right is missing, id holds R.id.img_right at the
    // break, and tv_pay is never checked.
    missingId: {
      id = R.id.img_pay;
      ImageView imgPay = ViewBindings.findChildViewById(rootView, id);
      if (imgPay == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout root to be one; a different root class
      // throws ClassCastException.
      return new ItemPaymethodBinding((RelativeLayout) rootView, imgPay, imgRight, tvPay);
    }
    // The resource name identifies the unresolved id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
