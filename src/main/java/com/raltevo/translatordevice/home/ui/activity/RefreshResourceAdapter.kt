/*
 * Puts the record into the adapter at clickPosition when it is non-null and redraws that row
 * either way; a null adapter is skipped.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.data.OfflineResources

fun OfflineDownloadActivity.refreshResourceAdapter(offlineResources: OfflineResources?) {
    // 在主线程更新 UI
    if (null != offlineResources) {
        adapter?.setData(
            clickPosition, offlineResources
        )
    }
    adapter?.notifyItemChanged(clickPosition)

}
