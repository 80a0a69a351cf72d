/*
 * Waits five seconds, dismisses the loading popup, then runs the download-success handling on the
 * main thread.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun OfflineDownloadActivity.dismissLoadingAfterDelay() {
    // 延迟时长
    delay(5000)

    loadingPopups.dismiss()

    withContext(Dispatchers.Main) {
        onDownloadSucceeded()
    }
}
