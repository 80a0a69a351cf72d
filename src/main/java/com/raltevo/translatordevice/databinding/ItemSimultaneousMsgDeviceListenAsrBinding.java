/*
 * Wraps the item_simultaneous_msg_device_listen_asr layout, a ConstraintLayout root holding four
 * TextViews and no image views. inflate inflates the layout, adds it to the given parent only on
 * request, then calls bind. bind resolves each TextView by id and throws a NullPointerException
 * carrying the resource name of the first one missing.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemSimultaneousMsgDeviceListenAsrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView targetText;

    @NonNull
    public final TextView targetText2;

    @NonNull
    public final TextView tvReverseTranslate;

    /**
     * Reached only from bind, after all four lookups have returned non-null views.
     */
    private ItemSimultaneousMsgDeviceListenAsrBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView sourceText, @NonNull TextView targetText, @NonNull TextView targetText2,
            @NonNull TextView tvReverseTranslate) {
        this.rootView = rootView;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.targetText2 = targetText2;
        this.tvReverseTranslate = tvReverseTranslate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimultaneousMsgDeviceListenAsrBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is neither attached nor given
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimultaneousMsgDeviceListenAsrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the return value the root view itself. addView
        // then attaches it only when asked to, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.item_simultaneous_msg_device_listen_asr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSimultaneousMsgDeviceListenAsrBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below. The
        // lookup order source_text, target_text, target_text2, tv_reverseTranslate decides which
        // id is reported when several are absent.
        missingId: {
            id = R.id.source_text;
            TextView sourceText = ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = R.id.target_text;
            TextView targetText = ViewBindings.findChildViewById(rootView, id);
            if (targetText == null) {
                break missingId;
            }

            id = R.id.target_text2;
            TextView targetText2 = ViewBindings.findChildViewById(rootView, id);
            if (targetText2 == null) {
                break missingId;
            }

            id = R.id.tv_reverseTranslate;
            TextView tvReverseTranslate = ViewBindings.findChildViewById(rootView, id);
            if (tvReverseTranslate == null) {
                break missingId;
            }

            return new ItemSimultaneousMsgDeviceListenAsrBinding((ConstraintLayout) rootView, sourceText, targetText,
                    targetText2, tvReverseTranslate);
        }
        // getResourceName gives the id in package:type/entry form, so the message identifies the
        // child by its XML name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
