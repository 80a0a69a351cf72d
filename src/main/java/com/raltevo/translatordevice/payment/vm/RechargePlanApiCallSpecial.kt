/*
 * Submits a recharge plan through the rechargePlan endpoint. It returns the already final BaseData
 * result, or null on any thrown failure.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.payment.data.PayResponse
import java.util.HashMap
import okhttp3.RequestBody

/**
 * 因为这个接口自己封装了数据模型 所以拿到的实体对象也已经是最终业务需要的数据
 */
suspend fun rechargePlanApiCallSpecial(params: HashMap<String, Any> ): BaseData<PayResponse>? {
    return try {
        // Building the body happens inside the try, so a map that cannot be converted also yields
        // null rather than an exception.
        val body: RequestBody = params.toRequestBody()
        Api.get().rechargePlan(body)
    } catch (t: Throwable) {
        Log.e("ApiCaller", "request error", t)
        return null
    }.let {
        try {
            Log.d("ApiCaller", "apiCall: $it")
            it
        } catch (t: Throwable) {
            Log.e("ApiCaller", "request error", t)
            null
        }
    }
}
