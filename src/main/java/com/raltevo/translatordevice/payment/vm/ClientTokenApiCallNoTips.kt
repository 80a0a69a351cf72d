/*
 * Requests a client token without showing any error message. A thrown failure is logged and
 * returned as an ApiException response. A null, empty or 401 code cancels the caller's scope.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun CoroutineScope.clientTokenApiCallNoTips(params: HashMap<String, Any>): ResponseResult<String> {
    return try {
        val body = params.toRequestBody()
        Api.get().getClientToken(body)
    } catch (t: Throwable) {
        Log.d("ApiCaller", t.message.toString())

        return ApiException.build(t).toResponse()
    }.also {
        // Only auth failure is checked here, so other error codes reach the caller untouched.
        if (it.code.isNullOrEmpty() || Integer.parseInt(it.code) == 401) {
            Log.e("ApiCaller", "request auth invalid")
            cancel()
        }
    }
}
