/*
 * Wraps the item_tariff_bean layout, a LinearLayout root with three TextViews looked up by
 * tv_name, tv_price and tv_price_usd. inflate produces the root and passes it to bind. bind either
 * returns a binding with all three views set or throws a NullPointerException naming the first
 * missing id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemTariffBeanBinding implements ViewBinding {
    /**
     * Root held as LinearLayout, unlike the ConstraintLayout roots of the other item bindings
     * here; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceUsd;

    private ItemTariffBeanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPrice,
            @NonNull TextView tvPriceUsd) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvPriceUsd = tvPriceUsd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTariffBeanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root receives no LayoutParams from a container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTariffBeanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while inflating with false lets its LayoutParams apply without
        // attaching. A true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_tariff_bean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTariffBeanBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Lookups go name, price, then USD price. If only tv_price_usd is absent, the first two
        // succeed, id is R.id.tv_price_usd at the break, and the message names it.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_usd;
            TextView tvPriceUsd = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceUsd == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even when all
            // three children were found.
            return new ItemTariffBeanBinding((LinearLayout) rootView, tvName, tvPrice, tvPriceUsd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
