/*
 * Both click callbacks pass a position and an Int identifier instead of a View.
 */
package com.raltevo.translatordevice.home.listener

interface OfflineDialogueClickCallBack {
    fun onItemChildLongClick(position: Int, viewID: Int)
    fun onItemChildClick(position: Int, viewID: Int)
}
