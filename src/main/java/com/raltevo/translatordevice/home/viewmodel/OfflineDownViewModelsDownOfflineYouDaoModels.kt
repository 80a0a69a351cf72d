/*
 * Starts the download of the next unfinished part of an offline language package, or reports the
 * package complete when no part is left. It reads the package's SmallOffline rows by textCode and
 * picks one. It then prepares local directories and launches an async job on downloadScope. The
 * job's Deferred replaces any entry for the package id in deferredListMap, which is where
 * stopDownOffline cancels it.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.SmallOffline
import com.raltevo.translatordevice.home.data.StateCode
import com.raltevo.translatordevice.utils.FilesDirUtils
import kotlinx.coroutines.async
import java.io.File

internal fun OfflineDownViewModels.downOfflineYouDaoModels(offScenes: OfflineResources) {
    // textCode must be non-null or !! throws; a null list falls through to the state check below.
    val textCodeYouDaoList: List<SmallOffline>? =
        CommonDbManager.getDb().smallOffline.getTextCodeSmallList(offScenes.textCode!!)
    //第一个未下载完成的有道资源
    val youDao = textCodeYouDaoList?.firstOrNull { !((it.state != 0) && (it.downSize == it.size)) }
    if (youDao != null) {
        Log.d("下载进度", "开始下载；；" + youDao.type)
        if (youDao.type == "google") {
            Log.d(
                "下载进度",
                "有道Google资源AA--" + youDao.textCode + ";;" + youDao.downSize + ";;" + youDao.size
            )
            //google下载
            deferredListMap.put(offScenes.id.toInt(), downloadScope.async {
                //两个文件同时下载
                val googleDownZip = "GoogleZip"
                val offlineDirs = FilesDirUtils.getInstance().getOfflineDirs()
                val googleZipPath =
                    offlineDirs + File.separator + youDao.textCode + File.separator + googleDownZip
                val googleZipFile = File(googleZipPath)
                if (!googleZipFile.exists()) {
                    googleZipFile.mkdirs()
                }
                // Path relative to offlineDirs: textCode "en", id 5 and a url ending "/pack.zip"
                // give "en/5_pack.zip"; a url without '/' keeps the whole url because lastIndexOf
                // returns -1.
                val zipNamePath =
                    youDao.textCode + File.separator + youDao.id + "_" + youDao.url.substring(
                        youDao.url.lastIndexOf(
                            '/'
                        ) + 1
                    )
                val googlePathStr = googleZipPath + File.separator + youDao.id + "_" +
                        youDao.url.substring(youDao.url.lastIndexOf('/') + 1)
                val googleJsPathStr = googleZipPath + File.separator + youDao.id + "_js"
                Log.d(
                    "下载进度",
                    "---有道资源google--下载路径localImageDir1-" + zipNamePath + "；；youDao.url-" +
                            youDao.url + "；googlePathStr-" + googlePathStr
                )
                val apiService = Api.get()
                //下载压缩包
                youOffDownModel(
                    offScenes,
                    youDao,
                    apiService,
                    offlineDirs,
                    zipNamePath,
                    googlePathStr,
                    googleJsPathStr
                )
            })
        } else {
            Log.d(
                "下载进度",
                "有道资源AA--" + youDao.textCode + ";;" + youDao.downSize + ";;" + youDao.size + ";;" + offScenes.size
            )
            //有道下载
            deferredListMap.put(offScenes.id.toInt(), downloadScope.async {
                // The last url segment is created as a directory under offlineDirs if absent, then
                // passed to youDownTypeDownModel.
                val localImageDir1: String = FilesDirUtils.getInstance().getOfflineDirs() + File.separator +
                        youDao.url.substring(youDao.url.lastIndexOf('/') + 1)
                val file1 = File(localImageDir1)
                if (!file1.exists()) {
                    file1.mkdirs()
                }
                //有道资源单独下载
                youDownTypeDownModel(offScenes, youDao, localImageDir1)
            })

        }

    } else if (offScenes.state == 2) {
        // Reached when every row is done or there are no rows; success is posted only if the
        // package is already in state 2, otherwise nothing is posted.
        stateCodeTips.postValue(StateCode.down_success)
        downProcess.postValue(2)
    }
}
