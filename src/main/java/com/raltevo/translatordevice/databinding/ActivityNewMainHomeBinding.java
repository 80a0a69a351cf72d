/*
 * Binds the six views of the activity_new_main_home layout to typed fields, including a
 * BottomNavigationView and two ImageViews. inflate builds the tree and passes its root to bind.
 * bind resolves every child by id, casts the root to ConstraintLayout and calls the private
 * constructor. An instance exists only after all six lookups succeed; the first missing view
 * aborts bind with a NullPointerException that names it.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltevo.translatordevice.R;

public final class ActivityNewMainHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final Guideline g1;

    @NonNull
    public final Guideline g2;

    @NonNull
    public final ImageView ivHomeNum;

    @NonNull
    public final ImageView ivSettingNum;

    @NonNull
    public final ViewPager2 vp;

    /**
     * Reachable only through bind; it stores the found views without further checks.
     */
    private ActivityNewMainHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNav, @NonNull Guideline g1, @NonNull Guideline g2,
            @NonNull ImageView ivHomeNum, @NonNull ImageView ivSettingNum, @NonNull ViewPager2 vp) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.g1 = g1;
        this.g2 = g2;
        this.ivHomeNum = ivHomeNum;
        this.ivSettingNum = ivSettingNum;
        this.vp = vp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ActivityNewMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewMainHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params. Attaching is left to
        // the next lines so that inflate returns the layout root, not the parent, for bind.
        View root = inflater.inflate(R.layout.activity_new_main_home, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewMainHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Each id is written before its lookup. For example, if iv_setting_num is the first
        // missing view, the break leaves id equal to R.id.iv_setting_num and the final lookup
        // never runs.
        missingId: {
            id = R.id.bottomNav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.g1;
            Guideline g1 = ViewBindings.findChildViewById(rootView, id);
            if (g1 == null) {
                break missingId;
            }

            id = R.id.g2;
            Guideline g2 = ViewBindings.findChildViewById(rootView, id);
            if (g2 == null) {
                break missingId;
            }

            id = R.id.iv_home_num;
            ImageView ivHomeNum = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNum == null) {
                break missingId;
            }

            id = R.id.iv_setting_num;
            ImageView ivSettingNum = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingNum == null) {
                break missingId;
            }

            id = R.id.vp;
            ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }

            // The root itself is cast, so a layout whose top element is not a ConstraintLayout
            // fails here with a ClassCastException.
            return new ActivityNewMainHomeBinding((ConstraintLayout) rootView, bottomNav, g1, g2,
                    ivHomeNum, ivSettingNum, vp);
        }
        // Converts the numeric id into its package:type/entry name, so the message reads like
        // id/iv_setting_num instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
