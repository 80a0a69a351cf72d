/*
 * Fetches the currency list. The wrapper model is already the final business data, and the
 * function returns null instead of throwing when the request fails.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.payment.data.BaseBean
import com.raltevo.translatordevice.payment.data.Currency

/**
 * 因为这个接口自己封装了数据模型 所以拿到的实体对象也已经是最终业务需要的数据
 */
suspend fun currencyListApiCallSpecial(): BaseBean<List<Currency>>? {
    return try {
         Api.get().getCurrencyList()
    } catch (t: Throwable) {
         Log.e("ApiCaller", "request error", t)
         // Null is the only failure signal, so callers must check for it before reading the list.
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
