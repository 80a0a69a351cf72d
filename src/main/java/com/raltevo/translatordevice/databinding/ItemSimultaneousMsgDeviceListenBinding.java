/*
 * Wraps the item_simultaneous_msg_device_listen layout with the same nine view fields, ids and
 * lookup order as the binding for item_simultaneous_msg_app, but inflates a different layout.
 * Instances come only from bind, reached either directly with an inflated root or through inflate,
 * which inflates, optionally attaches, then binds. bind fails fast with a NullPointerException
 * naming the first absent child. Any object it returns has every field set to a found view.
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

public final class ItemSimultaneousMsgDeviceListenBinding implements ViewBinding {
    /**
     * The root passed to bind, narrowed to ConstraintLayout; getRoot returns this exact object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgCopy;

    @NonNull
    public final ImageView imgEnlarge;

    @NonNull
    public final ImageView imgModify;

    @NonNull
    public final ImageView imgPlayer;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView targetText;

    @NonNull
    public final TextView targetText2;

    @NonNull
    public final TextView tvReverseTranslate;

    /**
     * Private constructor that only stores references, called once from bind with views already
     * checked for null.
     */
    private ItemSimultaneousMsgDeviceListenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCopy,
            @NonNull ImageView imgEnlarge, @NonNull ImageView imgModify, @NonNull ImageView imgPlayer,
            @NonNull ImageView imgShare, @NonNull TextView sourceText, @NonNull TextView targetText,
            @NonNull TextView targetText2, @NonNull TextView tvReverseTranslate) {
        this.rootView = rootView;
        this.imgCopy = imgCopy;
        this.imgEnlarge = imgEnlarge;
        this.imgModify = imgModify;
        this.imgPlayer = imgPlayer;
        this.imgShare = imgShare;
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
    public static ItemSimultaneousMsgDeviceListenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so root layout_ attributes stay unapplied
        // until a container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimultaneousMsgDeviceListenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached inside the inflate call, which keeps the returned View the
        // item root. Attaching happens in the next step only when attachToParent is true, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.item_simultaneous_msg_device_listen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSimultaneousMsgDeviceListenBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Lookups run top to bottom, and the first null ends the block. For example, if both
        // img_share and target_text are missing, the break happens at img_share, because it is
        // searched first, so only img_share appears in the message.
        missingId: {
            id = R.id.img_copy;
            ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
            if (imgCopy == null) {
                break missingId;
            }

            id = R.id.img_enlarge;
            ImageView imgEnlarge = ViewBindings.findChildViewById(rootView, id);
            if (imgEnlarge == null) {
                break missingId;
            }

            id = R.id.img_modify;
            ImageView imgModify = ViewBindings.findChildViewById(rootView, id);
            if (imgModify == null) {
                break missingId;
            }

            id = R.id.img_player;
            ImageView imgPlayer = ViewBindings.findChildViewById(rootView, id);
            if (imgPlayer == null) {
                break missingId;
            }

            id = R.id.img_share;
            ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
            if (imgShare == null) {
                break missingId;
            }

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

            // A root that is not a ConstraintLayout fails here with ClassCastException, after all
            // child lookups have passed.
            return new ItemSimultaneousMsgDeviceListenBinding((ConstraintLayout) rootView, imgCopy, imgEnlarge,
                    imgModify, imgPlayer, imgShare, sourceText, targetText, targetText2, tvReverseTranslate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
