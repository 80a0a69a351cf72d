/*
 * Gives typed access to the dialog_server_node layout's bottom LinearLayout, its RecyclerView and
 * two text views. Instances come only from the static inflate and bind methods, which pass
 * R.layout.dialog_server_node to ViewDataBinding and receive the concrete subclass that fills
 * these final fields once. Each overload lacking a component argument forwards to its @Deprecated
 * twin with DataBindingUtil's default component.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.translatordevice.R;

public abstract class DialogServerNodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final RecyclerView recycleNode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * The four views must arrive in this order; the subclass supplies them from slots 1 to 4 of its
   * bindings array.
   */
  protected DialogServerNodeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layBottom, RecyclerView recycleNode, TextView tvCancel, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layBottom = layBottom;
    this.recycleNode = recycleNode;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogServerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogServerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it gives the inflated view its layout parameters, and attachToRoot
    // decides whether the view is added to it.
    return ViewDataBinding.<DialogServerNodeBinding>inflateInternal(inflater, R.layout.dialog_server_node, root, attachToRoot, component);
  }

  @NonNull
  public static DialogServerNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogServerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and returns a detached view.
    return ViewDataBinding.<DialogServerNodeBinding>inflateInternal(inflater, R.layout.dialog_server_node, null, false, component);
  }

  @NonNull
  public static DialogServerNodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogServerNodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_server_node layout; the result is cast to
    // this abstract type.
    return (DialogServerNodeBinding)bind(component, view, R.layout.dialog_server_node);
  }
}
