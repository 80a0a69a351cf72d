/*
 * Reconciles the selected download with disk and the database after a state change. Downloaded
 * bytes are re-measured from downFilePath, by scanSonFile or, for isYouDaoResources codes, by
 * scanFileLength plus a per-file refresh of small-offline entries. When the measured size equals
 * the expected size, the record becomes state 2, is activated via viewModel and unzipped via
 * viewMode. For isYouDaoResources codes a loading popup is shown, and a launched coroutine later
 * closes it. The adapter row at clickPosition is refreshed on the main thread at the end.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.OfflineLanUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun OfflineDownloadActivity.   handleDownloadComplete(newState: Int?) {
    // Throws if there is no currentBean or textCode.
    val textCode: String? = currentBean?.textCode
    val resources = CommonDbManager.db.offlineResources.checkOfflineResources(
        textCode!!
    )

    // Without a stored record and path nothing is updated, but the adapter row is still refreshed.
    if (resources != null && !resources.downFilePath.isNullOrEmpty()
    ) {
        if (!OfflineLanUtils.isYouDaoResources(textCode)) {
            resources.downSize =
                FileConvertUntil.scanSonFile(File(resources.downFilePath),".zip")
        } else {
            resources.downSize = FileConvertUntil.scanFileLength(
                File(resources.downFilePath),
                ".zip"
            )
            val textCodeSmallList =
                CommonDbManager.db.smallOffline.getTextCodeSmallList(textCode)
            textCodeSmallList?.forEach {
                if (!it.downFilePath.isNullOrEmpty()) {
                    it.downSize = File(it.downFilePath).length()
                    // A small entry counts as complete (1) only when its file length equals its
                    // expected size.
                    it.state = if (it.downSize == it.size) 1 else 0
                    CommonDbManager.db.smallOffline.upData(it)
                }
            }
        }


        // This throws on a null newState; a complete download overrides it with 2 below.
        resources.state = newState!!
        if (resources.downSize == resources.size) {
            resources.state = 2
            if(OfflineLanUtils.isYouDaoResources(resources.textCode)){
                loadingPopups.show()
            }
            if(!supportedCodes.contains(resources.textCode)){
                resources.voskPath = "noVosk"
            }
            CommonDbManager.db.offlineResources.upData(resources)
            Log.d("下载完成请稍后--->", "state===${2}")
            viewModel.isActivation(
                androId,
                currentBean!!.id
            ) //这里先激活一下
            val savedResources = CommonDbManager.db.offlineResources.checkOfflineResources(
                currentBean?.textCode!!
            )
            if (null != savedResources) {
                //解压离线资源
                viewMode.zipGoogleResource(
                    savedResources.downFilePath!!,
                    currentBean?.textCode!!
                )
            }
            currentBean?.textCode
            currentBean?.lanName

            // 延迟后关闭加载框并提示下载成功
            if(OfflineLanUtils.isYouDaoResources(resources.textCode)){
                // Launched separately so the five-second wait does not hold up the rest of this
                // function.
                lifecycleScope.launch {
                    dismissLoadingAfterDelay()
                }
            }
        }
        // States 0 and 2 clear the downloading flag; any other state keeps it true.
        isDownloading = !(resources.state == 0 || resources.state == 2)
        CommonDbManager.db.offlineResources.upData(resources)
    }

    withContext(Dispatchers.Main) {
        refreshResourceAdapter(resources)
    }
}
