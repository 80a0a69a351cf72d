/*
 * Shows a help text in a focusable popup inflated from a layout and anchored below the given view;
 * its cancel button dismisses the popup.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltevo.translatordevice.R;

public class HelpUtils {

    public static void show(Context context, View mView,String str){
        View view  = LayoutInflater.from(context).inflate(R.layout.ppw_help_tips,null);
        TextView tv_content =  view.findViewById(R.id.tv_content);
        TextView tv_cancel =  view.findViewById(R.id.tv_cancel);
        // A width and height of -1 mean MATCH_PARENT, so the popup fills the window.
        final PopupWindow popupWindow = new PopupWindow(view,-1,
                -1, true);
        popupWindow.setOutsideTouchable(true);
        tv_content.setText(str);
        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAsDropDown(mView);
    }
}
