/*
 * Submits a recharge plan through the rechargePlan2 endpoint. It returns the already final
 * BaseData result, or null when building the body or the request throws.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.payment.data.PayResponse
import java.util.HashMap

/**
 * 因为这个接口自己封装了数据模型 所以拿到的实体对象也已经是最终业务需要的数据
 */
suspend fun rechargePlan2ApiCallSpecial(params: HashMap<String, Any>): BaseData<PayResponse>? {
    return try {
        val body = params.toRequestBody()

        Api.get().rechargePlan2(body)
    } catch (t: Throwable) {
        Log.e("ApiCaller", "request error", t)
        return null
    }.let {
        // This step only logs the result and passes it on; if the logging throws, null is returned
        // just as for a failed request.
        try {
            Log.d("ApiCaller", "apiCall: $it")
            it
        } catch (t: Throwable) {
            Log.e("ApiCaller", "request error", t)
            null
        }
    }
}
