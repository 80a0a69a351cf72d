/*
 * Binds the four views of the activity_new_prologue layout, three TextViews and a Switch, to typed
 * fields. inflate builds the tree and hands its root to bind. bind finds each child by id in a
 * fixed order, casts the root to ConstraintLayout and constructs the binding. A missing child ends
 * bind with a NullPointerException that names its id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityNewPrologueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView, so the matching layout view may be any TextView subclass, EditText
     * included.
     */
    @NonNull
    public final TextView editPrologue;

    /**
     * Uses the framework Switch class, so the view with id sw_prologue must be an
     * android.widget.Switch or a subclass, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final Switch swPrologue;

    @NonNull
    public final TextView tvPrologueTitle;

    @NonNull
    public final TextView tvResult;

    private ActivityNewPrologueBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView editPrologue, @NonNull Switch swPrologue,
            @NonNull TextView tvPrologueTitle, @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.editPrologue = editPrologue;
        this.swPrologue = swPrologue;
        this.tvPrologueTitle = tvPrologueTitle;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewPrologueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static ActivityNewPrologueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than the parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.activity_new_prologue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewPrologueBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // If only tv_result is absent, the first three lookups succeed, id is set to
        // R.id.tv_result, and the break skips the constructor.
        missingId: {
            id = R.id.edit_prologue;
            TextView editPrologue = ViewBindings.findChildViewById(rootView, id);
            if (editPrologue == null) {
                break missingId;
            }

            id = R.id.sw_prologue;
            Switch swPrologue = ViewBindings.findChildViewById(rootView, id);
            if (swPrologue == null) {
                break missingId;
            }

            id = R.id.tv_prologue_title;
            TextView tvPrologueTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrologueTitle == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            // The cast throws a ClassCastException when the layout's top element is not a
            // ConstraintLayout.
            return new ActivityNewPrologueBinding((ConstraintLayout) rootView, editPrologue,
                    swPrologue, tvPrologueTitle, tvResult);
        }
        // Reports the missing view by resource name, for example ending in id/tv_result, rather
        // than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
