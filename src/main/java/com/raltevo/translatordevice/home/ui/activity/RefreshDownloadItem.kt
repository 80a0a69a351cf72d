/*
 * Replaces the adapter item at position with resources and redraws that row; adapter must be
 * non-null.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.data.OfflineResources

fun OfflineDownloadActivity.refreshDownloadItem(position: Int, resources: OfflineResources) {
    adapter!!.setData(position, resources)
    adapter!!.notifyItemChanged(position)
}
