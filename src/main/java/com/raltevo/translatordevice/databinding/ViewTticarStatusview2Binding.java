/*
 * Binding for view_tticar_statusview2: a ConstraintLayout root holding a back image, error and
 * loading images, an error TextView, and two AppCompatTextViews for a title and a title button.
 * bind looks up the six children in a fixed order and builds the binding only when all six exist,
 * so every field of a returned instance is set. Otherwise it throws a NullPointerException naming
 * the first id not found. Both inflate overloads create the view tree and finish in bind.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ViewTticarStatusview2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The lookup result is cast to AppCompatImageView on assignment in bind, so a plain ImageView
     * under back_finish throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView backFinish;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvError;

    /**
     * Like tvTitleBtn, requires an AppCompatTextView under its id; a plain TextView there throws
     * ClassCastException in bind.
     */
    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTitleBtn;

    private ViewTticarStatusview2Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backFinish, @NonNull ImageView ivError,
            @NonNull ImageView ivLoading, @NonNull TextView tvError,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleBtn) {
        this.rootView = rootView;
        this.backFinish = backFinish;
        this.ivError = ivError;
        this.ivLoading = ivLoading;
        this.tvError = tvError;
        this.tvTitle = tvTitle;
        this.tvTitleBtn = tvTitleBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTticarStatusview2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTticarStatusview2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params here; attaching is done by addView and
        // fails if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.view_tticar_statusview2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTticarStatusview2Binding bind(@NonNull View rootView) {
        // Carries the id of the current lookup, so after a break it is the id of the view that was
        // missing.
        int id;
        missingId: {
            // Order is back_finish, iv_error, iv_loading, tv_error, tv_title, tv_title_btn. If the
            // loading image were absent, two lookups would succeed, the third would break with id
            // R.id.iv_loading, and the last three would never be searched.
            id = R.id.back_finish;
            AppCompatImageView backFinish = ViewBindings.findChildViewById(rootView, id);
            if (backFinish == null) {
                break missingId;
            }

            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_btn;
            AppCompatTextView tvTitleBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBtn == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ViewTticarStatusview2Binding((ConstraintLayout) rootView, backFinish, ivError,
                    ivLoading, tvError, tvTitle, tvTitleBtn);
        }
        // getResourceName gives the full name of the missing id for the message, and throws
        // Resources.NotFoundException itself if the id has none.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
