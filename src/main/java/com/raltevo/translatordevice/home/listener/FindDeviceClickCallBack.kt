/*
 * Long clicks pass a position and a nullable View, while plain clicks pass only the position.
 */
package com.raltevo.translatordevice.home.listener

import android.view.View

interface FindDeviceClickCallBack {
    fun onItemChildLongClick(position: Int, viewID: View?)
    fun onItemChildClick(position: Int)
}
