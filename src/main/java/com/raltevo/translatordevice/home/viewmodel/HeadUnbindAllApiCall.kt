/*
 * Performs the unbind-all headset call in the caller's own coroutine and returns the response for
 * the caller to act on. Thrown failures become a ResponseResult via ApiException. Codes that are
 * not in the suppressed list and not ok() are shown on the main thread.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import common.velmevel.translate.extension.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

internal suspend fun headUnbindAllApiCall(map: HashMap<String, String>): ResponseResult<List<String>> {
    val res = try {
        Api.get().headsetUnbindAll(map.toRequestBody()).apply {
            Log.i("onResponse", "--onResponse: " + Gson().toJson(this))
        }
    } catch (e: Throwable) {
        // A thrown failure returns early with a built response, so no error message is shown.
        return ApiException.build(e).toResponse<List<String>>()
    }
    try {
        // A non-numeric code throws in toInt; the outer catch logs it and res is still returned.
        if (res.code.isNotEmpty() && res.code.toInt() != 401) {
            val errs = ArrayList<String>()
            errs.add("4007")
            errs.add("1214")
            errs.add("1215")
            if (!errs.contains(res.code)) {
                if (!res.ok()) {
                    withContext(Dispatchers.Main) {
                        ErrorCodesUtil.getInstance()
                            .showErrorMsgCode(
                                res.code,
                                res.msg,
                                ITourBudsApplication.getInstance()
                            )
                    }
                    try {
                        Log.d("错误码处理--->", res.code + res.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            // Empty code or 401: cancel the calling scope
            currentCoroutineContext().cancel()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return res
}
