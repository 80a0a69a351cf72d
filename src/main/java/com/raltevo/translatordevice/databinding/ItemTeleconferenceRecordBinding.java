/*
 * Wraps the item_teleconference_record layout, exposing a divider, two ImageViews, two TextViews
 * and the root ConstraintLayout a second time as rootItem. inflate inflates, optionally attaches,
 * then binds. bind searches five children by id and takes rootItem from the root itself. A
 * NullPointerException names the first child id not found.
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

public final class ItemTeleconferenceRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view with the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView historyMore;

    @NonNull
    public final ImageView ivSelected;

    /**
     * The same object as the root returned by getRoot, not a separate child.
     */
    @NonNull
    public final ConstraintLayout rootItem;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvLan;

    private ItemTeleconferenceRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView historyMore, @NonNull ImageView ivSelected, @NonNull ConstraintLayout rootItem,
            @NonNull TextView tvCreateTime, @NonNull TextView tvLan) {
        this.rootView = rootView;
        this.divider = divider;
        this.historyMore = historyMore;
        this.ivSelected = ivSelected;
        this.rootItem = rootItem;
        this.tvCreateTime = tvCreateTime;
        this.tvLan = tvLan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeleconferenceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeleconferenceRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_teleconference_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeleconferenceRecordBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Children are searched in the order divider, history_more, iv_selected, tv_createTime,
        // tv_lan. When several are missing, the earliest in this order is the one reported.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.history_more;
            ImageView historyMore = ViewBindings.findChildViewById(rootView, id);
            if (historyMore == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            // rootItem is not looked up by id, so it can never be the reported missing view. If
            // the root is not a ConstraintLayout, this cast throws ClassCastException before
            // tv_createTime is searched.
            ConstraintLayout rootItem = (ConstraintLayout) rootView;

            id = R.id.tv_createTime;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_lan;
            TextView tvLan = ViewBindings.findChildViewById(rootView, id);
            if (tvLan == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as rootItem, so both fields
            // reference one view.
            return new ItemTeleconferenceRecordBinding((ConstraintLayout) rootView, divider, historyMore, ivSelected,
                    rootItem, tvCreateTime, tvLan);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
