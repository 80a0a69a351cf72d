// Stand-in for XPopup (com.lxj:xpopup): not served by the registry (see README)
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options a {@link com.lxj.xpopup.XPopup.Builder} collects for one popup. */
public class PopupInfo {
    /**
     * These are far fewer options than XPopup's PopupInfo holds; shadow background and auto
     * dismiss, for example, are absent.
     */
    public View atView;
    public View watchView;
    public boolean isCenterHorizontal;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoFocusEditText = true;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
    public int maxWidth;
    public int maxHeight;
}
