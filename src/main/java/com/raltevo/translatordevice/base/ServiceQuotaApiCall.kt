/*
 * Sends a service-quota request built from a parameter map and returns the server's ResponseResult
 * without throwing, since any failure is turned into an ApiException response. An empty or 401
 * code cancels the receiver scope, and codes 4007, 1214, 1215 and successful responses pass
 * without a message. Any other code is shown on the main thread and logged.
 */
package com.raltevo.translatordevice.base

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.payment.data.QuotaData
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.serviceQuotaApiCall(
    map: HashMap<String, Any?>
): ResponseResult<QuotaData> {
    try {
        val rb = map.toRequestBody()
        val get = Api.get().getServiceQuota(rb)
        Log.i("onResponse", "--onResponse: " + Gson().toJson(get))
        try {
            // The isEmpty check runs first so toInt never sees an empty string. A non-numeric code
            // still makes toInt throw, and the inner catch then skips the message, so the response
            // is returned as is.
            if (get.code.isEmpty() || get.code.toInt() == 401){
                cancel()
            }
            else if (get.code == "4007" || (get.code == "1214") || (get.code == "1215") || get.ok()) {
                // no error message for these results
            } else {
                withContext(Dispatchers.Main) {
                    ErrorCodesUtil.getInstance()
                        .showErrorMsgCode(get.code, get.msg, ITourBudsApplication.getInstance())
                }
                try {
                    Log.d("错误码处理--->", get.code + get.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return get
    } catch (th: Throwable) {
        return ApiException.build(th).toResponse()
    }
}
