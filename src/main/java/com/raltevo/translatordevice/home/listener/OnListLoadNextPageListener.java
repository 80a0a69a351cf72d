/*
 * Callback asking for the next page of list data, given the view that marks the current page.
 */
package com.raltevo.translatordevice.home.listener;

import android.view.View;

public interface OnListLoadNextPageListener {
    /**
     * 加载下一页数据
     * @param currentPageView 当前页数所标记的view
     */
    abstract void onLoadNextPage(View currentPageView);
}
