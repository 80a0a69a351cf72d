/*
 * Reports download progress for one offline resource record: each call posts 1 to downProcess, and
 * when the reported count reaches smallOffline.size with status 1 it marks the record finished,
 * saves it and hands offlineResources back to the view model.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.SmallOffline
import java.io.File

internal class YouDaoGoogleRealFileProgress(
    private val file: File,
    private val viewModel: OfflineDownViewModels,
    private val smallOffline: SmallOffline,
    private val offlineResources: OfflineResources,

    ) : (Long, Int) -> Unit {
    override fun invoke(process: Long, s: Int) {
        Log.d(
            "下载进度",
            "有道Google资源下载进度--process->${process};;${file.absolutePath}"
        )
        viewModel.downProcess.postValue(1)
        // Both conditions must hold; a full count with another status only refreshes the progress
        // signal.
        if (process == smallOffline.size && s == 1) {
            //下载好的
            Log.d("下载进度", "youDaoGoogleRealFile Google的下载成功--${smallOffline.textCode}")
            smallOffline.downSize = process
            smallOffline.state = 1
            CommonDbManager.db.smallOffline.upData(smallOffline)
            viewModel.downOfflineYouDaoModels(offlineResources)
        }
    }
}
