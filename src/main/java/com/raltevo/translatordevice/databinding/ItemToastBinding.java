/*
 * Wraps the item_toast layout, whose binding exposes only the root LinearLayout and no child
 * views; inflate inflates, optionally attaches, and passes the root to bind.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltevo.translatordevice.R;

public final class ItemToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemToastBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToastBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the toast root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the LinearLayout root is what gets bound; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToastBinding bind(@NonNull View rootView) {
        // With no child lookups, this check and the cast below are the only validation. A null
        // root gives a NullPointerException with message rootView, and a root of another type
        // gives ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemToastBinding((LinearLayout) rootView);
    }
}
