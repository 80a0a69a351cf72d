// Stand-in for XPopup (com.lxj:xpopup): not served by the registry (see README)
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * Only four of XPopup's animations.
     */
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom,
    TranslateFromBottom,
    NoAnimation
}
