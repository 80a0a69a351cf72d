/*
 * Sends a text-translation request and hands a usable result to translationData. The call and its
 * logging run on the IO dispatcher, where thrown exceptions become error responses instead of
 * propagating. Failure codes outside a skip list are shown to the user on the main thread before
 * the result returns to the caller.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.data.TextTranslationData
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.requestTextTranslation(fromLan:String,toLan: String,text:String){


    val map = HashMap<String, String>()
    map["fromLan"] = fromLan
    map["toLan"] = toLan
    map["text"] = text
    map["userId"] = MQTTHelper.uid



    val result = withContext<ResponseResult<TextTranslationData>>(Dispatchers.IO) {
        val result = kotlin.runCatching {
            Api.get().translationText(map.toRequestBody())
        }.onFailure {
            // onFailure is inline, so this return leaves the withContext block with an error
            // response; getOrThrow is reached only on success.
            return@withContext ApiException.build(it).toResponse()
        }.getOrThrow()

        kotlin.runCatching {
            Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
        }.onFailure {
            // A failure while logging also replaces the real response with an error response.
            return@withContext ApiException.build(it).toResponse()
        }.getOrThrow()

        try {
            // An empty code or 401 cancels the calling scope
            if (result.code.isEmpty() || result.code.toInt() == 401) {
                cancel()
                return@withContext result
            }
            // These codes are returned without showing an error message
            if (result.code != "4007" && result.code != "1214" && result.code != "1215") {
                if (!result.ok()) {
                    withContext(Dispatchers.Main) {
                        // The error display is switched to the main thread, with the application
                        // instance as its context.
                        ErrorCodesUtil.getInstance().showErrorMsgCode(
                            result.code,
                            result.msg,
                            ITourBudsApplication.getInstance()
                        )
                    }
                    Log.d("错误码处理--->", result.code + result.msg)
                }
            } else {
                return@withContext result
            }
        } catch (e: Exception) {
            // A non-numeric code makes toInt throw and lands here; the stack trace is printed and
            // the unchanged result is still returned below.
            e.printStackTrace()
        }
        result
    }

    // This resumes on the caller's main-thread scope, so setValue hands every result to the
    // observer (postValue would keep only the last of two that arrive together), tagged with the
    // text it translates.
    if (result.okData()) translationData.value = result.data!!.also { it.source = text }

}
