/*
 * Requests a Braintree client token and runs the shared error-code handling on the result. A
 * thrown failure becomes an ApiException response and is returned at once. A null, empty or 401
 * code cancels the caller's scope. Any other code that is not ok shows a message on the main
 * thread, unless it is one of three excluded codes.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.braintreeClientTokenApiCall(params: HashMap<String, Any>): ResponseResult<String> {
    return try {
        val body = params.toRequestBody()
        Api.get().getBraintreeClientToken(body)
            .also {
                Log.i("onResponse", "--onResponse: " + Gson().toJson(it))
            }
    } catch (t: Throwable) {
        // Returning here leaves the whole function, so the error checks below never see this
        // response.
        return ApiException.build(t).toResponse()
    }.also {
        //错误码处理
        try {
            // A non-numeric code makes parseInt throw, and the catch below only prints it.
            if (it.code.isNullOrEmpty() || Integer.parseInt(it.code) == 401) {
                cancel()
            } else {
                if (!(it.code!! == "4007" || it.code!! == "1214" || it.code!! == "1215")) {
                    if (!it.ok()) {
                        // The message is shown on the main thread, and this call suspends until it
                        // has run.
                        withContext(Dispatchers.Main) {
                            it.handleErrorCode()
                        }

                        val msg = it.code + it.msg
                        Log.d("错误码处理--->", msg)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
}

// Shows the shared message for a failed response code.
private fun ResponseResult<*>.handleErrorCode() {
    ErrorCodesUtil.getInstance().showErrorMsgCode(code, msg, ITourBudsApplication.getInstance())
}
