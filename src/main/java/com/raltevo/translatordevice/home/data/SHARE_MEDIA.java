/*
 * Share targets, plus a lookup from a string key to one of them.
 */
package com.raltevo.translatordevice.home.data;

import android.text.TextUtils;

public enum SHARE_MEDIA {
    WEIXIN_TEXT,
    WEIXIN,
    MORE,
    FACEBOOK,
    FACEBOOK_MESSENGER,
    LINE,
    WHATSAPP,
    EXPORT,
    EMAIL,
    FORWARD,
    SMS,
    TELEGRAM,
    COPY,
    SKYPE,
    SKYPE_DOMESTIC,
    WEIXIN_CIRCLE;

    /**
     * Returns null for empty or unknown input. "wxtimeline" and "wxsession" are mapped directly;
     * any other string must equal a constant's name exactly, so "LINE" gives LINE but "line" gives
     * null.
     */
    public static SHARE_MEDIA convertToEmun(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.equals("wxtimeline")) {
            return WEIXIN_CIRCLE;
        } else if (str.equals("wxsession")) {
            return WEIXIN;
        } else {
            for (SHARE_MEDIA value : SHARE_MEDIA.values()) {
                if (value.toString().trim().equals(str)) {
                    return value;
                }
            }
            return null;
        }
    }
}
