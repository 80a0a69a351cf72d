/*
 * Binding for voip_item_phrases: a ConstraintLayout root with an ImageView ivClose and a TextView
 * tvName. Each inflate path ends in bind, which requires both children, checks ivClose first, and
 * throws a NullPointerException naming the first missing id.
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

public final class VoipItemPhrasesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvName;

    private VoipItemPhrasesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoipItemPhrasesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoipItemPhrasesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the addView below does so when requested, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.voip_item_phrases, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoipItemPhrasesBinding bind(@NonNull View rootView) {
        // Updated before each lookup so a break leaves it naming the view not found.
        int id;
        missingId: {
            // If ivClose is absent, the break happens before tv_name is searched, so the message
            // names only R.id.ivClose.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new VoipItemPhrasesBinding((ConstraintLayout) rootView, ivClose, tvName);
        }
        // Converts the failed id to its resource name; an id with no name raises
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
