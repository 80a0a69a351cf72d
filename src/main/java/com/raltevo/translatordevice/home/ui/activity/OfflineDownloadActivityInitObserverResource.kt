/*
 * Looks up the stored offline-resource row for the activity's current language code and marks it
 * "noVosk" when that code is not in supportedCodes. It then passes the row's downloaded file path
 * to the view model's zipGoogleResource and writes the row back.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.db.CommonDbManager

internal class OfflineDownloadActivityInitObserverResource(private val activity: OfflineDownloadActivity) {

    suspend fun run() {
        val offlineResourcesDao = CommonDbManager.db.offlineResources
        // Throws if currentBean or its textCode is null.
        val bean = offlineResourcesDao.checkOfflineResources((activity.currentBean?.textCode!!)) // 数据库查询
        if (!(activity.supportedCodes.contains(bean?.textCode)) && bean != null) {
            bean.voskPath = "noVosk"
        }

        bean?.downFilePath?.let { activity.viewMode.zipGoogleResource(it, activity.currentBean?.textCode!!) }
        bean?.let {
            CommonDbManager.db.offlineResources.upData(it)
        }
    }

}
