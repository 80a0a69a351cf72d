/*
 * Fetches the download addresses of the offline speech models for the given request map. The reply
 * is logged as JSON, and then its code decides what happens. An empty code or 401 cancels the
 * scope, and 4007, 1214 and 1215 pass without a message. Any other failing code shows an error
 * message before the result is returned.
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
import com.raltevo.translatordevice.vosk.data.VoskDownLoadUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Network or serialization failures become an error ResponseResult instead of being thrown.
 */
internal suspend fun requestVoskDownUrl(
    hashMap: HashMap<String, Any>
): ResponseResult<Array<VoskDownLoadUrl>> = coroutineScope {


    // 开始执行网络请求
    val result = try {
        val toRequestBody = hashMap.toRequestBody()
        Api.get().getVoskAsrDownUrlInfo(toRequestBody)
    } catch (e: Throwable) {
        return@coroutineScope ApiException.build(e).toResponse()
    }

    try {
        // If Gson fails while serializing the reply for this log line, the whole call turns into
        // an error result, even though the request itself succeeded.
        Log.i("onResponse","--onResponse: "+Gson().toJson(result))
    } catch (e: Throwable) {
        return@coroutineScope ApiException.build(e).toResponse()
    }
    //处理错误码
    try {
        // An empty or 401 code cancels this scope, so the caller gets a cancellation instead of
        // the result; a non-numeric code throws here and is only printed, letting the result
        // return.
        if (result.code.isEmpty() || result.code.toInt()==401){
            cancel()
        }else if (result.code=="4007" ||result.code=="1214"||result.code=="1215"){

        }else if (!result.ok()) {
            // The error message is shown on the main thread.
            withContext(Dispatchers.Main){
                ErrorCodesUtil.getInstance().showErrorMsgCode(result.code,result.msg,ITourBudsApplication.getInstance())
            }
            // This log line runs after the message has been shown, with code and message joined
            // without a separator.
            Log.d("错误码处理--->", result.code + result.msg)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
    // 返回网络请求结果
    result
}
