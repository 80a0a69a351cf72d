/*
 * Smooth scroller for a RecyclerView that ends each scroll with the target item at the top.
 */
package com.raltevo.translatordevice.home.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 滚动时让目标项对齐到顶部
 */

public class LinearTopSmoothScroller extends LinearSmoothScroller {

    public LinearTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START aligns the item's top edge with the list's top edge, whatever the scroll
        // direction.
        return SNAP_TO_START;
    }
}
