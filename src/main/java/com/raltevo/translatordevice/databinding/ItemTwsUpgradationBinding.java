/*
 * Declares the data binding type for item_tws_upgradation, exposing fifteen views from the layout
 * as public final fields, among them four Guidelines, a NestedScrollView and several TextViews.
 * The class is abstract, and instances come from the static factories. Each inflate and bind
 * overload forwards, using the default binding component unless one is given, to ViewDataBinding's
 * inflateInternal or bind with this layout's id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public abstract class ItemTwsUpgradationBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelUpgrade;

    @NonNull
    public final View diver;

    @NonNull
    public final Guideline g1;

    @NonNull
    public final Guideline g2;

    @NonNull
    public final Guideline g3;

    @NonNull
    public final Guideline g4;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final TextView startUpgrade;

    @NonNull
    public final TextView tvCan;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCurrentVersion;

    @NonNull
    public final TextView tvNewVersion;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTitle;

    /**
     * Protected, so only subclasses construct it. The first three arguments go unchanged to
     * ViewDataBinding, and each view argument is stored in its matching field.
     */
    protected ItemTwsUpgradationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cancelUpgrade, View diver, Guideline g1, Guideline g2, Guideline g3, Guideline g4, ImageView ivImg,
            NestedScrollView nestedScroll, TextView startUpgrade, TextView tvCan, TextView tvCount,
            TextView tvCurrentVersion, TextView tvNewVersion, TextView tvProgress, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelUpgrade = cancelUpgrade;
        this.diver = diver;
        this.g1 = g1;
        this.g2 = g2;
        this.g3 = g3;
        this.g4 = g4;
        this.ivImg = ivImg;
        this.nestedScroll = nestedScroll;
        this.startUpgrade = startUpgrade;
        this.tvCan = tvCan;
        this.tvCount = tvCount;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvNewVersion = tvNewVersion;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemTwsUpgradationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent(), the component set for the whole app
        // through DataBindingUtil, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTwsUpgradationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Unlike the ViewBinding classes, both inflation and attaching are handed to
        // inflateInternal with the caller's attachToRoot flag.
        return ViewDataBinding.<ItemTwsUpgradationBinding>inflateInternal(inflater, R.layout.item_tws_upgradation, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTwsUpgradationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTwsUpgradationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTwsUpgradationBinding>inflateInternal(inflater, R.layout.item_tws_upgradation, null, false, component);
    }

    public static ItemTwsUpgradationBinding bind(@NonNull View view) {
        // Binds an existing view using the default component, the same one the non-deprecated
        // inflate overloads use.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTwsUpgradationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which layout's binding to create for the
        // view, and the result is cast to this abstract type.
        return (ItemTwsUpgradationBinding)bind(component, view, R.layout.item_tws_upgradation);
    }
}
