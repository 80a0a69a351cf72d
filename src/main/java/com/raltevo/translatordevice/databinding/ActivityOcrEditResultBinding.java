/*
 * Binds the views of the activity_ocr_edit_result layout to typed fields, among them an EditText,
 * three ImageViews, two TextViews and two plain Views. inflate builds the tree and passes the root
 * to bind. bind looks up eight children by id in order and then builds the binding through the
 * private constructor. The field main is not looked up: it is the root itself, so main and getRoot
 * return the same object. If any child is missing, bind throws a NullPointerException naming the
 * first one not found.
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

public final class ActivityOcrEditResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so a view of any class with this id satisfies the lookup; the same holds
     * for divider1.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View divider1;

    @NonNull
    public final EditText editFrom;

    @NonNull
    public final ImageView imgEnlarge;

    @NonNull
    public final ImageView imgEnlargeSource;

    @NonNull
    public final ImageView ivRefreshCode;

    /**
     * Refers to the same object as rootView, so changes made through either one affect the same
     * view.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvTranslation;

    /**
     * Reachable only from bind, which passes the root both as rootView and as main.
     */
    private ActivityOcrEditResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider, @NonNull View divider1, @NonNull EditText editFrom,
            @NonNull ImageView imgEnlarge, @NonNull ImageView imgEnlargeSource,
            @NonNull ImageView ivRefreshCode, @NonNull ConstraintLayout main,
            @NonNull TextView tvResult, @NonNull TextView tvTranslation) {
        this.rootView = rootView;
        this.divider = divider;
        this.divider1 = divider1;
        this.editFrom = editFrom;
        this.imgEnlarge = imgEnlarge;
        this.imgEnlargeSource = imgEnlargeSource;
        this.ivRefreshCode = ivRefreshCode;
        this.main = main;
        this.tvResult = tvResult;
        this.tvTranslation = tvTranslation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOcrEditResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOcrEditResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not the parent; attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.activity_ocr_edit_result, parent, false);
        // When this is true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOcrEditResultBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Each id assignment comes before its lookup, so after a break id names the view that
        // failed. For example, if img_enlarge_source is missing, id equals R.id.img_enlarge_source
        // and none of the later views are searched for.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.edit_from;
            EditText editFrom = ViewBindings.findChildViewById(rootView, id);
            if (editFrom == null) {
                break missingId;
            }

            id = R.id.img_enlarge;
            ImageView imgEnlarge = ViewBindings.findChildViewById(rootView, id);
            if (imgEnlarge == null) {
                break missingId;
            }

            id = R.id.img_enlarge_source;
            ImageView imgEnlargeSource = ViewBindings.findChildViewById(rootView, id);
            if (imgEnlargeSource == null) {
                break missingId;
            }

            id = R.id.ivRefreshCode;
            ImageView ivRefreshCode = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshCode == null) {
                break missingId;
            }

            // The root is taken directly rather than searched for, because it is not one of its
            // own children. This step cannot reach the break; a root that is not a
            // ConstraintLayout throws a ClassCastException here instead.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tv_translation;
            TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
            if (tvTranslation == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The root appears twice, as rootView and
            // as main, and both refer to the same ConstraintLayout.
            return new ActivityOcrEditResultBinding((ConstraintLayout) rootView, divider, divider1,
                    editFrom, imgEnlarge, imgEnlargeSource, ivRefreshCode, main, tvResult,
                    tvTranslation);
        }
        // Resolves the failing id to its package:type/entry name, so the message ends in, for
        // example, id/img_enlarge_source.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
