/*
 * Sends a recharge order with the given parameters and publishes the result through payResponse,
 * showing the view model's loading indicator for the length of the call.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.utils.GsonTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayViewModel.rechargePointRequest(params: HashMap<String, String>) {
    Log.d("微信下单传参-->", GsonTools().toJson(params).toString())
    showLoading()
    try {
        try {
            // The network call runs on the IO dispatcher, and any throwable it raises is logged
            // and turned into null, so observers receive null for a failed order.
            val res = withContext(Dispatchers.IO) {
                try {
                    val v = Api.get().rechargePoint(params)
                    Log.d("ApiCaller", "apiCall: $v")
                    v
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    null
                }
            }
            payResponse.postValue(res)
        } catch (e: Exception) {
            e.printStackTrace()
            payResponse.postValue(null)
        }
    } finally {
        hideLoading()
    }
    Log.d(tag, "rechargePoint:${payResponse.value}")
}
