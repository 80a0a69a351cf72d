// Stand-in for XPopup (com.lxj:xpopup): not served by the registry (see README)
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/** Shared pieces of the built-in popup layouts. */
final class PopupViews {
    private PopupViews() {
    }

    /** Finds a view of an app layout by its id name (the app's R is not visible here). */
    @SuppressWarnings("unchecked")
    static <T extends View> T findByName(View root, String idName) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    static GradientDrawable rounded(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(XPopupUtils.dp2px(context, 12));
        return drawable;
    }

    static TextView text(Context context, float sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    /** A titled, scrolling column of items; a tap calls the listener and then dismisses the popup. */
    static View list(BasePopupView popup, CharSequence title, String[] data, int[] iconIds,
                     OnSelectListener listener, boolean roundedCard) {
        Context context = popup.getContext();
        int pad = XPopupUtils.dp2px(context, 16);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackground(roundedCard ? rounded(context, Color.WHITE) : new ColorDrawable(Color.WHITE));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad / 2);
            titleView.setText(title);
            column.addView(titleView);
        }
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String value = data[i];
                TextView item = text(context, 15, Color.rgb(0x33, 0x33, 0x33));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
                item.setText(value);
                if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                    item.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    item.setCompoundDrawablePadding(pad / 2);
                }
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelect(position, value);
                    }
                    // Every tap dismisses the popup here, unlike the library's list popups, which
                    // dismiss after a selection only when the popup's autoDismiss setting is on.
                    popup.dismiss();
                });
                items.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        column.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }
}
