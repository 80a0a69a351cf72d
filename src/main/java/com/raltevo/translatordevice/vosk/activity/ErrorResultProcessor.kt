/*
 * Reacts to an ErrorResult according to its serviceId. Only "voskGoogle" triggers recovery: it
 * unpacks the stored resource for the target language on the IO dispatcher and then restarts
 * translation after a pause. "tts" only logs, and every other id does nothing.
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

class ErrorResultProcessor(private val result: ErrorResult, private val activity: OfflineVoskActivity) {

    suspend fun process() {
        when (result.serviceId) {
            "voskGoogle" -> {
                Log.d("翻译语言","模型下载失败开始回调成功")
                // Equal codes, including both being null, mean there is no usable language pair,
                // so only a toast is shown and translation is left running.
                if (activity.fromOfflineLanData?.code == activity.toOfflineLanData?.code) {
                    ToastUtil.showLong(activity, R.string.不支持该语言对)
                } else {
                    withContext(Dispatchers.IO) {
                        val toCode = activity.toOfflineLanData?.code
                        val offlineResources = toCode?.let { CommonDbManager.getDb().offlineResources.checkOfflineResources(it) }
                        // Skipped when the target language has no stored resource or no download path.
                        val downFilePath = offlineResources?.downFilePath
                        if (toCode != null && downFilePath != null) activity.viewMode.zipGoogleResource(downFilePath, toCode)
                    }
                    // This runs only after the IO block returns. The 2500 ms delay suspends
                    // without blocking the thread, and then initTranslate starts again.
                    activity.stopTranslate(true)
                    delay(2500)
                    activity.initTranslate()
                }
            }
            "nmt" -> {

            }
            "asr" -> {

            }
            "google" -> {

            }
            "tts" -> Log.d("OfflineTts","tts--合成错误")
        }
    }
}
