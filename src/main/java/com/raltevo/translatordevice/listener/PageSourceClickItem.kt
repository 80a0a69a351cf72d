/*
 * Generic item-click callback; both methods take a position and a nullable source, and only
 * onclickItem also gets the view.
 */
package com.raltevo.translatordevice.listener

import android.view.View

interface PageSourceClickItem<T> {
    fun onclickItem(v: View?, position: Int, source: T?)
    fun onClickItemView(position: Int, source: T?)
}
