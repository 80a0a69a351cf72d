package com.raltevo.translatordevice.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Creates focusable popups that close on an outside tap.
 */
public class PopupWindowUtils {

    /**
     * A popup with the given content and size (-1 match_parent, -2 wrap_content); not shown.
     */
    public static PopupWindow getPopupWindow(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        return popupWindow;
    }

    /**
     * The same popup, shown in the middle of the anchor's window.
     */
    public static PopupWindow getPopupWindowInCenter(View contentView, int width, int height, View anchor) {
        PopupWindow popupWindow = getPopupWindow(contentView, width, height);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
