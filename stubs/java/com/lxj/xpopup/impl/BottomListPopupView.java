// Stand-in for XPopup (com.lxj:xpopup): not served by the registry (see README)
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A list of strings; a tap calls OnSelectListener.onSelect(position, text) and dismisses. */
public class BottomListPopupView extends BottomPopupView {
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The list is built in code by PopupViews on a square-cornered white background, unlike
        // the library, which inflates its own bottom-list layout.
        addView(PopupViews.list(this, title, data, iconIds, selectListener, false),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
