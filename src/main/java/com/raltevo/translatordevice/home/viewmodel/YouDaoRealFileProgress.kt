/*
 * Reports progress for one offline resource record and finishes it in a fixed order: every call
 * posts 1 to downProcess, and once the count equals smallOffline.size with state 1 it records
 * downSize and state 1, saves the record, passes offlineResources to downOfflineYouDaoModels and
 * starts unpacking.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.SmallOffline

internal class YouDaoRealFileProgress(
    private val smallOffline: SmallOffline,
    private val offlineResources: OfflineResources,
    private val viewModel: OfflineDownViewModels,

    ) : (Long, Int) -> Unit {

    override fun invoke(process: Long, state: Int) {
        Log.d(
            "下载进度",
            "有道资源下载进度--process->${process};;${smallOffline.size};;${offlineResources.size};;${smallOffline.packageName}"
        )
        viewModel.downProcess.postValue(1)
        if (process == smallOffline.size && state == 1) {
            //下载好的
            Log.d(
                "下载进度",
                "有道资源下载成功--${smallOffline.textCode};;"
            )
            smallOffline.downSize = process
            smallOffline.state = 1
            CommonDbManager.db.smallOffline.upData(smallOffline)
            viewModel.downOfflineYouDaoModels(offlineResources)
            Log.d("下载进度", "开始解压文件-->AAA--000")
            // Unpacking is started only after the record is saved, so its finished state is
            // already stored.
            viewModel.zipYouDao(smallOffline)
        }
    }
}
