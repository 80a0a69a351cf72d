/*
 * Handles engine errors for OfflineTranslateActivity by service id, logging every one before
 * branching.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil
import common.velmevel.translate.result.ErrorResult

/**
 * An engine error of the offline interpreting screen: a failing recogniser / translator ends the
 * capture, a failing speech engine only loses the read-out.
 */
internal fun OfflineTranslateActivity.processErrorResultCoroutine(result: ErrorResult) {
    Log.d("离线同传错误", "${result.serviceId} ${result.code} ${result.msg}")
    // Any other serviceId is only logged; the match is exact, so an upper-case "ASR" falls through
    // as well.
    when (result.serviceId) {
        "asr", "nmt", "google", "sts" -> {
            stopTranslate()
            ToastUtil.showLong(this, R.string.未知异常)
        }
        "tts" -> ToastUtil.showLong(this, R.string.播报失败)
    }
}
