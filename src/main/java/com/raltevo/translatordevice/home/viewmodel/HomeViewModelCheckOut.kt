/*
 * Posts the phone number to the check-out endpoint on the IO dispatcher. When the response is OK,
 * it posts true to checkOutData. Errors thrown by the request become an error result. Non-OK
 * responses other than three exempt codes show an error message on the main thread. Nothing is
 * returned, so a caller learns of a failure only through that message or the missing LiveData
 * update.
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

internal suspend fun HomeViewModel.checkOutAndNotify(phone: String) {
    val hashMap = HashMap<String, Any>().apply {
        put("phoneNo", phone)
    }
    val res = withContext(Dispatchers.IO) {
        var result: ResponseResult<Any>

        try {
            result = Api.get().checkOut(hashMap.toRequestBody())
            Log.i("onResponse", "--onResponse: ${Gson().toJson(result)}")
        } catch (e: Throwable) {
            // 走到这里，说明请求出错了
            val err = ApiException.build(e)
            result = err.toResponse()
            // This leaves only the withContext block, so the OK check below still runs on the
            // error result.
            return@withContext result
        }
        try {
            // An empty code or 401 cancels the request scope
            if (result.code.isEmpty() || result.code.toInt() == 401) {
                // This cancels the job of this withContext block, not the caller's scope directly.
                this@withContext.cancel()
            } else {
                if (result.code != "4007" && result.code != "1214" &&
                    result.code != "1215"
                ) {
                    if (result.ok()) {

                    } else {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance().showErrorMsgCode(result.code, result.msg, ITourBudsApplication.getInstance())
                        }
                        try {
                            Log.d("错误码处理--->", result.code + result.msg)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return@withContext result
    }
    // Only an OK result posts true. Error results and the three exempt codes leave checkOutData
    // untouched.
    if (res.ok()) {
        checkOutData.postValue(true)
    }
}
