/*
 * Wraps the device binding item layout, exposing its image, order id field, next and title views
 * as typed fields. Both inflate overloads end in bind, which resolves the four children by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. When all are
 * found it returns an immutable holder rooted at the ConstraintLayout.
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

public final class ItemXpopuDeviceBindingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBinding;

  @NonNull
  public final EditText orderId;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  private ItemXpopuDeviceBindingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBinding, @NonNull EditText orderId, @NonNull TextView tvNext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBinding = ivBinding;
    this.orderId = orderId;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXpopuDeviceBindingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXpopuDeviceBindingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachment happens below when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_xpopu_device_binding_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXpopuDeviceBindingViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_binding, orderId, tv_next, tv_title; if orderId is absent, id still holds
    // R.id.orderId when the break skips past the constructor.
    missingId: {
      id = R.id.iv_binding;
      ImageView ivBinding = ViewBindings.findChildViewById(rootView, id);
      if (ivBinding == null) {
        break missingId;
      }

      id = R.id.orderId;
      EditText orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemXpopuDeviceBindingViewBinding((ConstraintLayout) rootView, ivBinding, orderId,
          tvNext, tvTitle);
    }
    // getResourceName turns the int id into its full resource name for the message; an id with no
    // matching resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
