/*
 * Decides whether offline translation can start by looking up the stored resources for the source
 * and target language codes. The source is checked first, so each call triggers showTips at most
 * once. When both have a voskPath, the UI work runs on the main dispatcher.
 */
package com.raltevo.translatordevice.vosk.activity

import android.util.Log

import com.raltevo.translatordevice.db.CommonDbManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineResourceCheck(private val activity: OfflineVoskActivity) {

    suspend fun check() {
        // Both language selections must be set before check runs, or the !! throws. Both lookups
        // run on whichever dispatcher called check.
        val fromOfflineResources = CommonDbManager.getDb().offlineResources
            .checkOfflineResources(activity.fromOfflineLanData!!.code)

        val toOfflineResources = CommonDbManager.getDb().offlineResources
            .checkOfflineResources(activity.toOfflineLanData!!.code)

        // A missing record and a record without a model path both land here; only an existing
        // record is deleted before the tips are shown.
        if (fromOfflineResources?.voskPath == null) {
            fromOfflineResources?.let { activity.viewModel.deleteSource(it) }
            activity.showTips()
        } else if (toOfflineResources?.voskPath == null) {
            toOfflineResources?.let { activity.viewModel.deleteSource(it) }
            activity.showTips()
        } else {
            withContext(Dispatchers.Main) {
                Log.d("离线同传开始-->","1")
                if(!activity.isOpenTranslate){
                    activity.startTranslate()
                }
                // When the start came from the floating view, the flag is cleared and the task is
                // sent to the background rather than finished.
                if (activity.isClickFloatView) {
                    Log.d("开始翻译","isClickFloatView")
                    activity.isClickFloatView = false
                    activity.moveTaskToBack(true)
                }
            }
        }
    }
}
