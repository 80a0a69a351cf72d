/*
 * Handles an error result by service id: google, asr and nmt are ignored, tts is only logged, and
 * voskGoogle starts recovery. Recovery runs only when the source and target codes differ. Matching
 * codes show an unsupported-pair toast, and two null codes count as matching.
 */
package com.raltevo.translatordevice.vosk.activity

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.utils.ToastUtil
import common.velmevel.translate.result.ErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun errorResultOnMain(result: ErrorResult, activity: OfflineActivity): Unit = activity.run {
    when (result.serviceId) {
        "google", "asr", "nmt" -> {

        }
        "tts" -> {
            Log.d("OfflineTts", "tts--合成错误")
        }
        "voskGoogle" -> {
            Log.d("翻译语言", "模型下载失败开始回调成功")
            if (fromOfflineLanData?.code != toOfflineLanData?.code) {
                // The lookup and re-zip of the target language's downloaded Google resource run on
                // IO, and translation is stopped only after this block returns.
                withContext(Dispatchers.IO) {
                    val toCode = toOfflineLanData?.code
                    val toResource = toCode?.let {
                        CommonDbManager.db.offlineResources.checkOfflineResources(it)
                    }
                    // Skipped when the target language has no stored resource or no download path.
                    val downFilePath = toResource?.downFilePath
                    if (toCode != null && downFilePath != null) {
                        viewMode.zipGoogleResource(downFilePath, toCode)
                    }
                }
                stopTranslate(true)
                // Waits 2500 ms after stopping before initTranslate starts translation again.
                delay(2500)
                initTranslate()
            } else {
                ToastUtil.showLong(this, R.string.不支持该语言对)
            }
        }
    }
}
