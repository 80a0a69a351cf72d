/*
 * Binds the views of the activity_new_login layout to typed fields so callers can reach its eleven
 * widgets without doing their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id, casts the root to ConstraintLayout and
 * hands everything to the private constructor. An instance therefore exists only when every listed
 * view was found; otherwise bind throws instead of returning a partly filled binding. All fields
 * are final and set once, so the binding reflects the tree as it stood when bind ran.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.raltevo.translatordevice.R;

public final class ActivityNewLoginBinding implements ViewBinding {
    /**
     * Root of the bound tree, private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSwitchingLines;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Typed as the Facebook SDK LoginButton, so the view with id fb_lb must be that class or a
     * subclass, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final LoginButton fbLb;

    @NonNull
    public final Button imgFace;

    @NonNull
    public final Button imgGoogle;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final Button imgMobile;

    @NonNull
    public final Button imgVx;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvWelcome;

    /**
     * Private, so bind is the only way to build an instance; it stores the arguments without
     * checks because bind has already rejected every null.
     */
    private ActivityNewLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSwitchingLines,
            @NonNull CheckBox checkBox, @NonNull LoginButton fbLb, @NonNull Button imgFace,
            @NonNull Button imgGoogle, @NonNull ImageView imgLogo, @NonNull Button imgMobile,
            @NonNull Button imgVx, @NonNull TextView tvPolicy, @NonNull TextView tvVersion,
            @NonNull TextView tvWelcome) {
        this.rootView = rootView;
        this.btnSwitchingLines = btnSwitchingLines;
        this.checkBox = checkBox;
        this.fbLb = fbLb;
        this.imgFace = imgFace;
        this.imgGoogle = imgGoogle;
        this.imgLogo = imgLogo;
        this.imgMobile = imgMobile;
        this.imgVx = imgVx;
        this.tvPolicy = tvPolicy;
        this.tvVersion = tvVersion;
        this.tvWelcome = tvWelcome;
    }

    /**
     * Returns the same ConstraintLayout that bind cast, with no fresh lookup.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    @NonNull
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, attaches to parent only when asked, then binds. Passing attachToParent true with a
     * null parent makes parent.addView throw a NullPointerException.
     */
    @NonNull
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent while passing false lets the inflater build layout params from it
        // without attaching. Passing true would make inflate return the parent rather than the
        // layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_new_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in a fixed order and stop at the first missing view, so only that one is
        // reported. For example, if tv_policy is absent while the eight views before it exist, id
        // still holds R.id.tv_policy when the block is left.
        missingId: {
            id = R.id.btnSwitchingLines;
            Button btnSwitchingLines = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchingLines == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.fb_lb;
            LoginButton fbLb = ViewBindings.findChildViewById(rootView, id);
            if (fbLb == null) {
                break missingId;
            }

            id = R.id.img_face;
            Button imgFace = ViewBindings.findChildViewById(rootView, id);
            if (imgFace == null) {
                break missingId;
            }

            id = R.id.img_google;
            Button imgGoogle = ViewBindings.findChildViewById(rootView, id);
            if (imgGoogle == null) {
                break missingId;
            }

            id = R.id.img_logo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.img_mobile;
            Button imgMobile = ViewBindings.findChildViewById(rootView, id);
            if (imgMobile == null) {
                break missingId;
            }

            id = R.id.img_vx;
            Button imgVx = ViewBindings.findChildViewById(rootView, id);
            if (imgVx == null) {
                break missingId;
            }

            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed. The cast throws a ClassCastException
            // if the layout's top element is not a ConstraintLayout, even though every child was
            // found.
            return new ActivityNewLoginBinding((ConstraintLayout) rootView, btnSwitchingLines,
                    checkBox, fbLb, imgFace, imgGoogle, imgLogo, imgMobile, imgVx, tvPolicy,
                    tvVersion, tvWelcome);
        }
        // getResourceName yields the package:type/entry form, so in the example above the message
        // ends in id/tv_policy rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the method's @NonNull contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
