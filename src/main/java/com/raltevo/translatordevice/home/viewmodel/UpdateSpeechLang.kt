/*
 * Sends a speech-language update as a request body and turns the outcome into a ResponseResult.
 * Request and logging errors become error responses, and an empty or 401 code cancels the calling
 * scope. Any other non-ok code except 4007, 1214 and 1215 shows an error message on the main
 * thread and is logged.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext


/**
 * Callers must run this inside a scope that may be cancelled, since an empty or 401 code calls
 * cancel() on the receiver.
 */
suspend fun CoroutineScope.updateSpeechLangApiCall(map: HashMap<String, String>): ResponseResult<Any> {
    val models: ResponseResult<Any>
    try {
        models = Api.get().updateSpeechLang(map.toRequestBody())
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }
    try {
        Log.i("onResponse", "--onResponse: ${Gson().toJson(models)}");
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }

    try {
        when {
            // 空错误码或 401 时取消当前协程作用域
            models.code.isEmpty() || models.code.toInt() == 401 -> cancel()
            else -> when (models.code) {
                "4007" -> {
                }
                "1214" -> {
                }

                "1215" -> {
                }
                else -> {
                    if (!models.ok()) withContext(Dispatchers.Main) {
                        ErrorCodesUtil.getInstance()
                            .showErrorMsgCode(
                                models.code,
                                models.msg,
                                ITourBudsApplication.getInstance()
                            )
                    }
                    try {
                        if (!models.ok()) Log.d("错误码处理--->", models.code + models.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Reached on every path that did not throw during the request or logging, including after
    // cancel().
    return models
}
