/*
 * Concrete binding for login_frame. At construction mapBindings walks the inflated tree once and
 * fills a 12-slot array: slot 0 holds the root and slots 1 to 11 hold the views whose IDs are
 * listed in sViewsWithIds. The private constructor then casts each slot into the matching
 * LoginFrameBinding field. No variables are stored and executeBindings sets no view values, so the
 * dirty flag only records whether a rebind is pending.
 */
package com.raltevo.translatordevice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.R;

public class LoginFrameBindingImpl extends LoginFrameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; the root is absent because it takes
        // slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.tv_welcome, 3);
        sViewsWithIds.put(R.id.btnSwitchingLines, 4);
        sViewsWithIds.put(R.id.img_google, 5);
        sViewsWithIds.put(R.id.img_face, 6);
        sViewsWithIds.put(R.id.fb_lb1, 7);
        sViewsWithIds.put(R.id.img_vx, 8);
        sViewsWithIds.put(R.id.img_mobile, 9);
        sViewsWithIds.put(R.id.checkBox1, 10);
        sViewsWithIds.put(R.id.tv_policy1, 11);
    }

    public LoginFrameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the 11 IDs mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LoginFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked. Each index matches sViewsWithIds,
        // e.g. R.id.btnSwitchingLines maps to 4, so bindings[4] becomes btnSwitchingLines.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[10]
            , (com.facebook.login.widget.LoginButton) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag the inflater left on the root; setRootTag then stores this binding on the
        // root view.
        this.login.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with bit 0 and requests the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it marks the whole binding as needing a rebind
                // before requestRebind schedules it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored, since nothing in this binding reads
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole binding pass; hasPendingBindings then
        // reports false until invalidateAll sets the bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
