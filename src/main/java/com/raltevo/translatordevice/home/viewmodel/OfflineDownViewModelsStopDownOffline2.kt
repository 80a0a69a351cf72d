/*
 * Saves the given resource record unchanged and resets posted progress to 0, without cancelling
 * any running job.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources

internal fun stopDownOffline2(offlineResources: OfflineResources,viewModel: OfflineDownViewModels) {
    CommonDbManager.getDb().offlineResources.insert(offlineResources)
    viewModel.downProcess.postValue(0)//设置进度
}
