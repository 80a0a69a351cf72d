/*
 * Checks that both chosen offline languages have a stored resource with a Vosk path before
 * starting or toggling translation. Both database lookups run on the caller's dispatcher, and only
 * the UI work afterwards switches to Main. A resource that exists but has no Vosk path is deleted
 * through the view model, and tips are shown whether or not a resource was found. The source
 * language is checked first, so the target is examined only when the source passes.
 */
package com.raltevo.translatordevice.vosk.activity

import android.util.Log
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.utils.MMKVConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkSupportedLan(activity: OfflineActivity): Unit = activity.run {
    val fromOfflineResource =
        CommonDbManager.db.offlineResources.checkOfflineResources(fromOfflineLanData!!.code)
    val toOfflineResource =
        CommonDbManager.db.offlineResources.checkOfflineResources(toOfflineLanData!!.code)
    when {
        fromOfflineResource?.voskPath == null -> {
            fromOfflineResource?.let { viewModel.deleteSource(it) }
            showTips()
        }
        toOfflineResource?.voskPath == null -> {
            toOfflineResource?.let { viewModel.deleteSource(it) }
            showTips()
        }
        else -> {
            withContext(Dispatchers.Main) {
                // In ASR mode, state constant_0 or constant_1 stops translation, moves to
                // constant_2 and reloads the record for sessionId. From constant_2 it restarts,
                // setting constant_0 after a left click and constant_1 otherwise.
                if (isAsr) {
                    Log.d("离线对话点击-->", startState.toString())
                    if (startState == MMKVConstant.constant_0 || startState == MMKVConstant.constant_1) {
                        stopTranslate();
                        startState = MMKVConstant.constant_2;
                        asrViewModel.getRecordDetail(sessionId)
                    } else if (startState == MMKVConstant.constant_2) {
                        if (isClickLeft) {
                            startState = MMKVConstant.constant_0;
                        } else {
                            startState = MMKVConstant.constant_1;
                        }

                        startTranslate();
                    }
                } else {
                    startTranslate();
                    if (isClickFloatView) {
                        Log.d("开始翻译", "isClickFloatView")
                        isClickFloatView = false;
                        moveTaskToBack(true)
                    }
                }
            }
        }
    }
}
