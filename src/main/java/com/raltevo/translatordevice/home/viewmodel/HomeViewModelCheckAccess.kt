/*
 * Sends a check-access request built from the given map and returns its result. Errors thrown by
 * the request are turned into an error result by ApiException. Failed responses, except for three
 * exempt codes, first show an error message on the main thread.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun HomeViewModel.checkAccessApi(hashMap: HashMap<String, Any>): ResponseResult<List<String>> {
    var res: ResponseResult<List<String>>
    try {
        res = Api.get().checkAccess(hashMap.toRequestBody())
        Log.i("onResponse", "--onResponse: ${Gson().toJson(res)}")
    } catch (e: Throwable) {
        // 走到这里，说明请求出错了
        val err = ApiException.build(e)
        // A failed request returns here, so none of the code checks below run on it.
        return err.toResponse()
    }
    try {
        // An empty code or 401 cancels the calling coroutine
        if (res.code.isEmpty() || res.code.toInt() == 401) {
            // This cancels the caller's job, but the function still goes on to return res. The
            // cancellation takes effect at the caller's next suspension point.
            coroutineContext.cancel()
        } else {
            // Responses with these three codes skip the error message and are returned unchanged.
            if (res.code != "4007" && res.code != "1214" &&
                res.code != "1215"
            ) {
                if (res.ok()) {

                } else {
                    withContext(Dispatchers.Main) {
                        ErrorCodesUtil.getInstance().showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                    }
                    try {
                        Log.d("错误码处理--->", res.code + res.msg)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    return res
                }
            } else {

            }
        }
    } catch (ex: Exception) {
        // A non-numeric code makes toInt throw. The exception is caught here and res is returned
        // as it is.
        ex.printStackTrace()
    }
    return res
}
