/*
 * Finishes one download for the activity: shows the loading popup, runs the resource step on the
 * IO dispatcher, waits five seconds, hides the popup, shows a success toast, clears the
 * downloading flag and asks for the next download.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private class OfflineDownloadActivityInitObserverDownload(private val activity: OfflineDownloadActivity) {


    suspend fun run() {
        activity.loadingPopups.show()

        withContext(Dispatchers.IO){
            OfflineDownloadActivityInitObserverResource(activity).run()
        }

        delay(5000L)

        activity.loadingPopups.dismiss()

        ToastUtil.showLong(activity, R.string.下载成功)
        activity.isDownloading = false
        activity.tryStartNextDownload() // 下载完成后尝试启动下一个下载
    }

}
