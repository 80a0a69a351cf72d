/*
 * Asks the server for a WeChat order's status by payOrderId on the IO dispatcher and posts that
 * status to wxPayRespCode. Request failures are logged and become null, so observers see nothing
 * for errors or responses failing okData.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayViewModel.checkWxPayResultRequest(payOrderId: String) {
    val params = HashMap<String, Any?>()
    params["payOrderId"] = payOrderId
    val res = withContext(Dispatchers.IO) {
        try {
            val body = params.toRequestBody()
            val result = Api.get().checkWxOrder(body)

            Log.d("ApiCaller", "apiCall: $result")
            result
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            null
        }
    }
    if (res != null && res.okData()) {
        Log.d("微信订单号", "data==${res.data?.status}")
        // postValue hands the value to the main thread from whichever dispatcher this resumes on;
        // a null status is posted as is.
        wxPayRespCode.postValue(res.data?.status)
    }
}
