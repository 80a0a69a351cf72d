/*
 * Cancels a package's running download job and waits briefly, then saves the package with a state
 * derived from its byte counts and resets posted progress to 0.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.utils.OfflineLanUtils
import kotlinx.coroutines.delay

internal suspend fun stopDownOffline(offlineResources: OfflineResources,viewModel: OfflineDownViewModels) {
    //正在下载
    Log.d("下载进度","取消有道下载："+OfflineLanUtils.isYouDaoResources(offlineResources.textCode))
    // Both branches cancel the same deferredListMap entry and pause 220 ms, differing only in log
    // text; a missing entry just skips cancel.
    if (!OfflineLanUtils.isYouDaoResources(offlineResources.textCode)){
        //google资源
        try{
            viewModel.deferredListMap[(offlineResources.id.toInt())]?.cancel()
            Log.d("下载进度","取消google下载")
            delay(220)
        }catch (e:Exception){
            e.printStackTrace()

        }


    }else{
        try{
            //有道下载
            viewModel.deferredListMap[(offlineResources.id.toInt())]?.cancel()
            Log.d("下载进度","取消有道下载")
            delay(220)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    // Unequal counts give state 0, e.g. 40 of 100; equal counts, including 0 of 0, give state 2.
    if (offlineResources.size!= offlineResources.downSize){
        //未完成下载
        offlineResources.state= 0
    }else{
        //已完成下载
        offlineResources.state= 2
    }
    // 写入数据库
    CommonDbManager.getDb().offlineResources.insert(offlineResources)
    //设置进度
    viewModel.downProcess.postValue(0)
}
