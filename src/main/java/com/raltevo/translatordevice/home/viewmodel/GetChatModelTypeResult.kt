/*
 * Fetches the chat model list and logs it as JSON. A thrown error is turned into an error
 * ResponseResult by ApiException. A missing code or code 401 cancels the calling scope. Codes
 * 4007, 1214 and 1215 pass without a message. Any other result that is not ok is shown through
 * showListModeError on the main thread. The fetched result is returned in every case where the
 * request itself did not throw.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.home.data.ChatModelTypeBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.getChatModelTypeResult(): ResponseResult<List<ChatModelTypeBean>> {
    val result = try {
        Api.get().getChatModelType().apply {
            Log.i("onResponse", "--onResponse: ${Gson().toJson(this)}")
        }

    } catch (throwable: Throwable) {
        return ApiException.build(throwable).toResponse()
    }
    try {
        // A code that is not numeric makes toInt throw. The outer catch handles it, and the result
        // is still returned.
        if (result.code.isNullOrEmpty() || result.code.toInt() == 401) {
            // cancel() marks the scope's job as cancelled without throwing here, so the function
            // still returns the result.
            cancel()

        } else {
            when (result.code) {

                "4007", "1214", "1215" -> {

                }

                else -> {
                    if (!result.ok()) {
                        // The error display is switched to Dispatchers.Main.
                        withContext(Dispatchers.Main) {
                            showListModeError(result)
                        }
                        try {
                            Log.d("错误码处理--->", result.code + result.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    } catch (e: Exception) {
        e.printStackTrace()

    }
    return result
}
