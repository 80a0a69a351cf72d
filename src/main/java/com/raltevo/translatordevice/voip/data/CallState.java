/*
 * Lists call outcomes and turns a stored outcome name into localized display text. show maps a
 * null or empty name to the same text as NotAnswered. Answered maps to a fixed string when
 * duration is empty; otherwise it maps to a label plus Utils.formatTime of the parsed duration.
 * Unknown names return null.
 */
package com.raltevo.translatordevice.voip.data;

import android.content.Context;
import android.text.TextUtils;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.utils.Utils;

public enum CallState {
    NotConnected,//未接通
    Answered,//已接通
    Rejected,//被拒绝
    NotAnswered;//未应答

    public static String show(String name, Context context, String sendType, String duration) {
        if(TextUtils.isEmpty(name)) return context.getResources().getString(R.string.未应答);
        switch (name){
            case "NotConnected":
                return context.getResources().getString(R.string.未接通);
            case "Answered":
                // Long.parseLong throws NumberFormatException if duration is not numeric.
                return TextUtils.isEmpty(duration)?context.getResources().getString(R.string.已接通):context.getResources().getString(R.string.通话时长)+" "+ Utils.formatTime(Long.parseLong(duration));
            case "Rejected":
                return context.getResources().getString(R.string.decline);
            case "NotAnswered":
                return context.getResources().getString(R.string.未应答);
        }
        return null;
    }
}
