/*
 * Routes a translation error by its service id; only a "tts" id has any effect, which is to write
 * a debug log.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import common.velmevel.translate.result.ErrorResult

fun processErrorResult(result: ErrorResult) {
    when (result.serviceId) {
        "google" -> {

        }
        "asr" -> {

        }
        "nmt" -> {

        }
        "tts" -> {
            Log.d("OfflineTts", "tts--合成错误")
        }
    }
}
