// Stand-in for XPopup (com.lxj:xpopup): not served by the registry (see README)
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** A popup placed just below popupInfo.atView (centred in the window when there is none). */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * This always places the popup below the anchor, unlike XPopup, which opens it above when
     * there is too little room below.
     */
    @Override
    protected void applyWindowLayout(Window window) {
        View anchor = popupInfo.atView;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            super.applyWindowLayout(window);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = location[0];
        if (popupInfo.isCenterHorizontal) {
            x += (anchor.getWidth() - getMeasuredWidth()) / 2;
        }
        window.setGravity(Gravity.TOP | Gravity.START);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = Math.max(0, x);
        params.y = location[1] + anchor.getHeight();
        window.setAttributes(params);
    }
}
