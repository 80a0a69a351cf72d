/*
 * Binding for view_table_entry_cell, whose whole layout is one TextView returned by getRoot; bind
 * only null-checks and casts the view, and both inflate overloads end there.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltevo.translatordevice.R;

public final class ViewTableEntryCellBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewTableEntryCellBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTableEntryCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTableEntryCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; addView below does so only on request, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.view_table_entry_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTableEntryCellBinding bind(@NonNull View rootView) {
        // Rejects a null root with the message rootView; there are no children to look up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root view is not a TextView.
        return new ViewTableEntryCellBinding((TextView) rootView);
    }
}
