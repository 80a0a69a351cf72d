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
 * Calls the nickname-update endpoint with the caller's map and returns the response, or an error
 * response built from any thrown exception. It runs on the caller's dispatcher, since only the
 * error display switches context. An empty or 401 code cancels the receiver scope while still
 * returning the result.
 */
suspend fun CoroutineScope.updateNickNameApiCall(map: HashMap<String, String>): ResponseResult<Any> {

    val result = kotlin.runCatching {
        Api.get().updateNickname(map.toRequestBody())
    }.onFailure {
        // This return exits updateNickNameApiCall itself, because onFailure takes an inline
        // lambda.
        return ApiException.build(it).toResponse()
    }.getOrThrow()

    kotlin.runCatching {
        Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
    }.onFailure {
        return ApiException.build(it).toResponse()
    }.getOrThrow()

    try {
        // An empty code or 401 cancels the calling scope
        if (result.code.isEmpty() || result.code.toInt() == 401) {
            cancel()
            return result
        }
        // These codes are returned without showing an error message
        if (result.code != "4007" && result.code != "1214" && result.code != "1215") {
            if (!result.ok()) {
                // The error display needs the main thread, so only that step switches dispatcher.
                withContext(Dispatchers.Main) {
                    ErrorCodesUtil.getInstance().showErrorMsgCode(
                        result.code,
                        result.msg,
                        ITourBudsApplication.getInstance()
                    )
                }
                Log.d("错误码处理--->", result.code + result.msg)
            }
        } else {
            return result
        }
    } catch (e: Exception) {
        // A non-numeric code throws in toInt and ends up here, after which the result is returned
        // unchanged.
        e.printStackTrace()
    }
    return result
}
