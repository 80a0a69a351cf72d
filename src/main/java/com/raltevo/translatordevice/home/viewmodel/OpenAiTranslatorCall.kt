/*
 * Sends content and a string map as a request body to openAiTranslator and always returns a
 * ResponseResult, building one through ApiException when the call throws. After a response
 * arrives, an empty code or 401 cancels the calling scope. Other failing codes, except three
 * exempted ones, are shown through ErrorCodesUtil on the main thread.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.openAiTranslatorCall(
    content: String,
    map: HashMap<String, String>
): ResponseResult<Any> {
    return try {
        val result = Api.get().openAiTranslator(
            content,
            map.toRequestBody()
        )
        Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
        try {
            // A non-numeric code makes toInt throw; the inner catch only prints it, so the result
            // is still returned.
            if (result.code.isEmpty() || result.code.toInt() == 401) {
                // cancel() only marks the scope cancelled; the result is still returned below.
                cancel()
            } else {

                // Codes 4007, 1214 and 1215 never reach ErrorCodesUtil, whether or not ok() is
                // true.
                if (result.code != "4007" && result.code != "1214" && result.code != "1215") {
                    if (!result.ok()) {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance().showErrorMsgCode(
                                result.code, result.msg,
                                ITourBudsApplication.getInstance()
                            )
                        }
                        Log.d("错误码处理--->", result.code + result.msg)
                    }
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
        result
    } catch (e: Throwable) {

        ApiException.build(e).toResponse()
    }
}
