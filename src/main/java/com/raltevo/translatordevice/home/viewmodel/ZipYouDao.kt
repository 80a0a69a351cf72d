/*
 * Unpacks a downloaded record unless it is already marked done: it makes sure the folder
 * yd_offline/<type> under downAbsolutePathPath exists, unzips downFilePath into it, stores 1 or 0
 * in zipSuccessState, saves the record and returns whether the state is 1.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.SmallOffline
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File

internal suspend fun zipYouDao(smallOffline: SmallOffline, viewModel: OfflineDownViewModels): Boolean {
    Log.d("下载进度", "开始解压文件-->AAA--${smallOffline.zipSuccessState}")
    // 下载成功后进行解压操作
    if (smallOffline.zipSuccessState == 0) {
        val offlineFile = File(viewModel.downAbsolutePathPath + "/yd_offline/" + smallOffline.type)
        if (!FileConvertUntil.isExistsDirectory(offlineFile)) {
            // mkdir makes only the last folder, so yd_offline must already exist.
            offlineFile.mkdir()
        }
        Log.d(
            "下载进度",
            "开始解压文件-->${offlineFile.absolutePath};;${smallOffline.downFilePath}"
        )
        smallOffline.zipSuccessState =
            if (
                unzip(
                    smallOffline.downFilePath!!,
                    offlineFile.absolutePath
                )
            ) 1 else 0
        CommonDbManager.db.smallOffline.upData(smallOffline)
    }
    return smallOffline.zipSuccessState == 1
}
