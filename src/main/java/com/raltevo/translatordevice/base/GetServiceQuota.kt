/*
 * Sends a service-quota request built from the given map and handles the result the same way as
 * the usage-quota request. Anything thrown becomes a ResponseResult, an empty or 401 code cancels
 * the receiver scope, codes 4007, 1214 and 1215 return without a message, and other failures show
 * one on the main thread.
 */
package com.raltevo.translatordevice.base

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.payment.data.QuotaData
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * The receiver scope is the one that cancel() stops, so callers should invoke this inside the
 * scope they want ended on an empty or 401 code.
 */
suspend inline fun CoroutineScope.requestServiceQuota(map: HashMap<String, Any>): ResponseResult<QuotaData> {
    val rep = try {
        Api.get().getServiceQuota(map.toRequestBody()).also {
            Log.i("onResponse", "--onResponse: " + Gson().toJson(it))
        }
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }

    // A code that does not parse as an integer throws in toInt and is caught below, which skips
    // the error message.
    try {
        // 空码或401时取消当前协程
        if (rep.code.isEmpty() || rep.code.toInt() == 401) {
            cancel()
            return rep
        }
        if (rep.code == "4007"||rep.code == "1214"||rep.code == "1215") {
            return rep
        }
        if (!rep.ok()) {
            withContext(Dispatchers.Main){
                ErrorCodesUtil.getInstance().showErrorMsgCode(rep.code,rep.msg,ITourBudsApplication.getInstance())
            }
            try {
                Log.d("错误码处理--->",rep.code+rep.msg)
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }catch (e:Exception){
        e.printStackTrace()
    }

    return rep
}
