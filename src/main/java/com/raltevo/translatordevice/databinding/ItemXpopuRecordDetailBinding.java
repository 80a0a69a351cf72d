/*
 * Declares the data binding holder for the record detail popup layout, with typed fields for the
 * close and share images, the remark list and its title. It keeps no binding logic of its own:
 * every inflate and bind overload either fills in DataBindingUtil's default component or forwards
 * the given one to the ViewDataBinding helpers, which build the binding for
 * R.layout.item_xpopu_record_detail and return it as this type.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.translatordevice.R;

public abstract class ItemXpopuRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShareRemark;

  @NonNull
  public final RecyclerView rcvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  /**
   * Subclasses pass in the views already found; _localFieldCount sizes the superclass's tracking
   * of observed fields.
   */
  protected ItemXpopuRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivShareRemark, RecyclerView rcvRemark, TextView tvRemarkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivShareRemark = ivShareRemark;
    this.rcvRemark = rcvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
  }

  @NonNull
  public static ItemXpopuRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemXpopuRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and binds it; with attachToRoot true the new view
    // is also added to root.
    return ViewDataBinding.<ItemXpopuRecordDetailBinding>inflateInternal(inflater, R.layout.item_xpopu_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemXpopuRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemXpopuRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the view gets no parent layout params and is not attached.
    return ViewDataBinding.<ItemXpopuRecordDetailBinding>inflateInternal(inflater, R.layout.item_xpopu_record_detail, null, false, component);
  }

  @NonNull
  public static ItemXpopuRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemXpopuRecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind keyed by this layout id, then narrows the
    // returned ViewDataBinding to this type.
    return (ItemXpopuRecordDetailBinding)bind(component, view, R.layout.item_xpopu_record_detail);
  }
}
