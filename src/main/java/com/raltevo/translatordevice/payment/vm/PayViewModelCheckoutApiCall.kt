/*
 * Posts checkout params to the API and returns the response, or an ApiException-built error result
 * if the call throws. An empty code or 401 cancels the calling scope but still returns the
 * response.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.checkoutApiCall(params: HashMap<String, Any>): ResponseResult<String> {
    val result: ResponseResult<String>
    try {
        val body = params.toRequestBody()
        result = Api.get().checkout(body)
    } catch (e: Throwable) {
        Log.d("ApiCaller", "${e.message}")
        return ApiException.build(e).toResponse()
    }
    // A non-numeric code makes toInt throw here, outside any try, so the exception reaches the
    // caller.
    if ((result.code.isEmpty()) || result.code.toInt() == 401) {
        Log.e("ApiCaller", "request auth invalid")
        cancel()
    }
    return result
}
