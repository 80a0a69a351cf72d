/*
 * Sends the Z50S bind request and screens the response before returning it. An empty code or code
 * 401 cancels the calling scope, and codes 4007, 1214 and 1215 pass silently. Any other failing
 * code is shown to the user on the main thread. If the request itself throws, the error is turned
 * into a ResponseResult by ApiException and is not rethrown.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.data.EquipmentData
import common.velmevel.translate.extension.toRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.bindZ50sApiCall(jsonObject: HashMap<String, String>): ResponseResult<EquipmentData> {
    try {
        val baseResponse =
            Api.get().bindZ50S(jsonObject.toRequestBody())
        Log.i("onResponse", "--onResponse: ${Gson().toJson(baseResponse)}")
        try {
            // The empty check comes first because toInt would throw on an empty code. A
            // non-numeric code also throws here and is caught below, so no error is shown but the
            // response is still returned.
            if (baseResponse.code.isEmpty() || baseResponse.code.toInt() == 401) {//根据具体的业务状态码进行业务处理
                cancel()
                return baseResponse
            }
            when (baseResponse.code) {
                "4007",
                "1214",
                "1215",
                -> {

                }

                else -> {
                    if (!baseResponse.ok()) {
                        withContext(Dispatchers.Main) {//切到主线程显示错误
                            showBindZ50sError(baseResponse)
                        }
                        Log.d("错误码处理--->", baseResponse.code + baseResponse.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return baseResponse
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }
}
