/*
 * Initializes the offline engines for one language code, using the activity's app key and base
 * directories. The speech engine is set up only for "zh-CN". The text-to-speech engine is set up
 * whenever OfflineLanUtils reports the code as one of its resources.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import com.raltevo.translatordevice.utils.OfflineLanUtils

import velmevel.offline.translate.OfflineSts
import velmevel.offline.translate.OfflineTts

internal class OfflineDownloadActivityInitStsLambda(
    private val textCode: String,
    private val activity: OfflineDownloadActivity
) {

    suspend fun run() {
        if (textCode == "zh-CN") {
            OfflineSts().initYoudaoSts(
                activity,
                activity.appKey,
                OfflineSts().lang(),
                activity.baseDir,
                3,
                0
            )
        }

        Log.d("离线下载--->","textCode   == $textCode")

        if (OfflineLanUtils.isYouDaoResources(textCode)) {
            // Throws if ttsLanguageMap has no entry for this code.
            val ttsLanguage = OfflineTts().ttsLanguageMap[textCode]!!
            OfflineTts().initYoudaoTts(
                activity,
                activity.appKey,
                activity.baseDirTts,
                ttsLanguage
            )
        }
    }

}
