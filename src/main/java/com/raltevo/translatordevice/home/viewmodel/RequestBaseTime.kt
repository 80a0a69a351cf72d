/*
 * Sends the parameter map as a request body to the Vosk ASR download-URL endpoint and returns the
 * server's result. Thrown errors are turned into a failure response by ApiException instead of
 * escaping. Replies with an unhandled error code show a user-facing message on the main thread
 * before they are returned.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.vosk.data.VoskDownLoadUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.requestBaseTime(map: HashMap<String, String>): ResponseResult<Array<VoskDownLoadUrl>> {
    // Any throw while building the body or calling the API returns early with the ApiException
    // response, so the code checks below only ever see real server replies.
    val response = try {
        val requestBody = map.toRequestBody()
        val result = Api.get().getVoskAsrDownUrlInfo(requestBody)
        Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
        result
    } catch (e: Throwable) {
        val error = ApiException.build(e)
        return error.toResponse()
    }
    // A non-numeric code makes parseInt throw NumberFormatException, which the catch below only
    // prints, so no message is shown, nothing is cancelled and the response is still returned.
    try {
        // An empty code or 401 cancels the calling scope; 4007, 1214 and 1215 are passed through silently
        if (!TextUtils.isEmpty(response.code) && Integer.parseInt(response.code) != 401) {
            if (response.code != "4007" && response.code != "1214" && response.code != "1215"
            ) {
                if (!response.ok()) {
                    // Example: code "500" that fails ok() shows its message here, while code
                    // "4007" never reaches this point.
                    withContext(Dispatchers.Main) {
                        ErrorCodesUtil.getInstance().showErrorMsgCode(response.code, response.msg, ITourBudsApplication.getInstance() as Context?)
                    }
                    Log.d("错误码处理--->", response.code + response.msg)
                }
            }
        } else {
            // Cancels the receiver scope's job; the response is still returned, but the caller's
            // coroutine throws CancellationException at its next suspension point.
            cancel()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return response
}
