/*
 * Binds the views of the activity_ocr_result layout to typed fields. These are three Buttons, two
 * ImageViews, a ConstraintLayout Layer helper, a custom ResultView from the app's customview
 * package, three TextViews and a plain View. inflate builds the tree and passes its root to bind.
 * bind finds eleven children by id in a fixed order, takes the root itself as main, and builds the
 * binding through the private constructor. An instance is produced only when every lookup
 * succeeds; the first missing child makes bind throw a NullPointerException naming its resource
 * id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.ResultView;

public final class ActivityOcrResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnModify;

    @NonNull
    public final Button btnReplay;

    @NonNull
    public final Button btnTranslate;

    @NonNull
    public final ImageView imgSwitch;

    @NonNull
    public final ImageView ivBack;

    /**
     * A ConstraintLayout helper rather than a drawn widget, yet bind treats it as required like
     * the rest, so the layout must give it the layerTop id.
     */
    @NonNull
    public final Layer layerTop;

    /**
     * App-specific view class; the layout element with id mResultView must be this class or a
     * subclass, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final ResultView mResultView;

    /**
     * Same object as rootView, set in bind by casting the root rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tvFrom;

    @NonNull
    public final TextView tvShowPic;

    @NonNull
    public final TextView tvTo;

    /**
     * Typed as plain View, so a view of any class with this id passes the lookup.
     */
    @NonNull
    public final View viewBottom;

    /**
     * Private, so bind is the only caller; fields are assigned once and never changed.
     */
    private ActivityOcrResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnModify,
            @NonNull Button btnReplay, @NonNull Button btnTranslate, @NonNull ImageView imgSwitch,
            @NonNull ImageView ivBack, @NonNull Layer layerTop, @NonNull ResultView mResultView,
            @NonNull ConstraintLayout main, @NonNull TextView tvFrom, @NonNull TextView tvShowPic,
            @NonNull TextView tvTo, @NonNull View viewBottom) {
        this.rootView = rootView;
        this.btnModify = btnModify;
        this.btnReplay = btnReplay;
        this.btnTranslate = btnTranslate;
        this.imgSwitch = imgSwitch;
        this.ivBack = ivBack;
        this.layerTop = layerTop;
        this.mResultView = mResultView;
        this.main = main;
        this.tvFrom = tvFrom;
        this.tvShowPic = tvShowPic;
        this.tvTo = tvTo;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root rather than the parent. The parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.activity_ocr_result, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOcrResultBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups stop at the first null. For example, if tvTo is missing while the nine lookups
        // before it succeed, id holds R.id.tvTo and viewBottom is never searched for.
        missingId: {
            id = R.id.btn_modify;
            Button btnModify = ViewBindings.findChildViewById(rootView, id);
            if (btnModify == null) {
                break missingId;
            }

            id = R.id.btn_replay;
            Button btnReplay = ViewBindings.findChildViewById(rootView, id);
            if (btnReplay == null) {
                break missingId;
            }

            id = R.id.btn_translate;
            Button btnTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnTranslate == null) {
                break missingId;
            }

            id = R.id.img_switch;
            ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
            if (imgSwitch == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layerTop;
            Layer layerTop = ViewBindings.findChildViewById(rootView, id);
            if (layerTop == null) {
                break missingId;
            }

            id = R.id.mResultView;
            ResultView mResultView = ViewBindings.findChildViewById(rootView, id);
            if (mResultView == null) {
                break missingId;
            }

            // The root is not one of its own children, so it is cast rather than looked up, and id
            // is left untouched. A root that is not a ConstraintLayout throws a ClassCastException
            // here.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.tvFrom;
            TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvFrom == null) {
                break missingId;
            }

            id = R.id.tv_show_pic;
            TextView tvShowPic = ViewBindings.findChildViewById(rootView, id);
            if (tvShowPic == null) {
                break missingId;
            }

            id = R.id.tvTo;
            TextView tvTo = ViewBindings.findChildViewById(rootView, id);
            if (tvTo == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. The root is passed both as rootView
            // and as main.
            return new ActivityOcrResultBinding((ConstraintLayout) rootView, btnModify, btnReplay,
                    btnTranslate, imgSwitch, ivBack, layerTop, mResultView, main, tvFrom, tvShowPic,
                    tvTo, viewBottom);
        }
        // Turns the numeric id into its package:type/entry name, so in the example above the
        // message ends in id/tvTo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
