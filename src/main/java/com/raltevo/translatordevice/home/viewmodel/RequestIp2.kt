/*
 * Behaves the same as requestIp: it calls the same getIp endpoint, logs the result and returns
 * null when any error is thrown.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.data.IpServiceBean

suspend fun requestIp2(): IpServiceBean? {
    return try {
        Api.get().getIp().apply {
            Log.d("ApiCaller", "apiCall: $this")
        }
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
       null
    }
}
