/*
 * Closes the loading popup, shows a long success toast, clears isDownloading, then calls
 * tryStartNextDownload.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

fun OfflineDownloadActivity.onDownloadSucceeded() {
    loadingPopups.dismiss()

    ToastUtil.showLong(this, R.string.下载成功)

    isDownloading = false
    tryStartNextDownload()
}
