/*
 * Fetches the stored record matching the resource's textCode, sets state 3, saves it, and on the
 * main thread redraws the list row at position; a missing record does nothing.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfflineDownloadActivity.markOfflineResourceDownloaded(offlineResource: OfflineResources, position: Int) {
    // Throws if textCode is null.
    val resources = CommonDbManager.db.offlineResources.checkOfflineResources(
        offlineResource.textCode!!
    )
    if (resources != null) {
        resources.state = 3
        CommonDbManager.db.offlineResources.upData(resources)
        withContext(Dispatchers.Main) {
            refreshDownloadItem(position, resources)
        }
    }
}
