/*
 * Binding for tticar_header: a LinearLayout root holding an ImageView and a RelativeLayout. bind
 * fetches both children by id, mProgressView first. It either returns a binding with both set or
 * throws a NullPointerException naming the missing id. Both inflate overloads build the tree and
 * finish in bind.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class TticarHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mProgressView;

    /**
     * A child found by R.id.relativeLayout, not the root, which is a LinearLayout.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    private TticarHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView mProgressView,
            @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.mProgressView = mProgressView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TticarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TticarHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching happens on the next
        // lines and needs parent to be non-null.
        View root = inflater.inflate(R.layout.tticar_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TticarHeaderBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so that, after a break, it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.mProgressView;
            ImageView mProgressView = ViewBindings.findChildViewById(rootView, id);
            if (mProgressView == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new TticarHeaderBinding((LinearLayout) rootView, mProgressView, relativeLayout);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, in
        // place of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
