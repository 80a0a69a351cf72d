/*
 * Sends a bind request for a device and returns the server's ResponseResult of EquipmentData, with
 * the same error pre-handling as apiCallBindMChat: thrown failures become responses, failing codes
 * outside 4007, 1214 and 1215 show a shared message on the main thread, and code 401 or an empty
 * code cancels the given scope.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.data.EquipmentData
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import common.velmevel.translate.extension.toRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun apiCallBindTx06(scope: CoroutineScope, map: HashMap<String, String>): ResponseResult<EquipmentData> {
    //进行网络请求
    val result = try {
        val res = Api.get().bindTx06(map.toRequestBody())
        Log.i("onResponse", "--onResponse: " + Gson().toJson(res))
        res
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }
    try {
        //对返回数据进行错误码的统一预处理
        if (result.code.isNotEmpty() && result.code.toInt() != 401) {
            if (result.code == "4007" ||
                result.code == "1214" || result.code == "1215"
            ) {
                //这些错误码不做统一提示

            } else {
                if (!result.ok()) {
                    withContext(Dispatchers.Main) {
                        //非成功的错误码，做统一提示
                        ErrorCodesUtil.getInstance().showErrorMsgCode(
                            result.code,
                            result.msg,
                            ITourBudsApplication.getInstance()
                        )
                    }
                    Log.d("错误码处理--->", result.code + result.msg)
                }
            }
            return result
        } else {
            // Cancelling only marks the scope passed in; the result is still returned to this
            // caller.
            scope.cancel()
            return result
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return result
    }
}
