/*
 * Reports child clicks and long clicks by item position, each together with the View involved.
 */
package com.raltevo.translatordevice.home.listener

import android.view.View

interface AsrListenerClickCallBack {
    fun onItemChildLongClick(position: Int, viewID: View)
    fun onItemChildClick(position: Int,viewID: View)
}
