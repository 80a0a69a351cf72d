/*
 * Stores the first returned download address as the resource's voskPath and saves it before
 * starting the download through newDownloadModel.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.vosk.data.VoskDownLoadUrl
import java.io.File

internal suspend fun getVoskPathAndDownResource(
    resources: OfflineResources,
    apiCall: ResponseResult<Array<VoskDownLoadUrl>>,
    viewModels: OfflineDownViewModels,
    asrOfflineDir: File
) {


    // If data is null the path becomes null, is saved, and the !! below then throws.
    resources.voskPath = apiCall.data?.get(0)?.value
    /**
     * 存入数据库
     */
    CommonDbManager.getDb().offlineResources.upData(resources)
    //新版下载模式
    viewModels.newDownloadModel(resources.voskPath!!, asrOfflineDir, resources)
}
