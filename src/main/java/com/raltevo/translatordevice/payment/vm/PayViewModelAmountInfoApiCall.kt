/*
 * Fetches amount info from the API on the calling coroutine, logs the raw response, and shows an
 * error message on the main thread for failed responses, except codes 4007, 1214 and 1215. An
 * empty code or 401 cancels the receiving scope instead of showing a message. The response is
 * returned in every case unless the request itself throws.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.payment.data.AmountInfo
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.getAmountInfoApiCall(params: HashMap<String, Any>): ResponseResult<AmountInfo> {
    try {
        val body = params.toRequestBody()

        val result = Api.get().getAmountInfo(body)
        Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
        try {
            // A non-numeric code makes toInt throw; the inner catch only prints it, so the
            // response is still returned.
            if ((result.code.isNotEmpty()) && result.code.toInt() != 401) {
                if (result.code == "4007"  || result.code == "1214" || result.code == "1215") {
                    // no error message is shown for these codes
                } else {
                    if (!result.ok()) {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance()
                                    .showErrorMsgCode(result.code, result.msg, ITourBudsApplication.getInstance())
                        }
                        Log.d("错误码处理--->", result.code + result.msg)
                    }
                }
            } else {
                // Cancels the whole scope this is called on, not just this call; execution falls
                // through and still returns result.
                cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    } catch (e: Throwable) {
        // Failures from building the body or making the request become an error ResponseResult
        // built by ApiException.
        return ApiException.build(e).toResponse()
    }
}
