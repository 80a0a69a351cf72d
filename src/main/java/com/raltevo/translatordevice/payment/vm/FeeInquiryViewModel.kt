/*
 * Fetches price entries for a fixed set of ids and publishes them through the list LiveData. The
 * request and the error handling run on the IO dispatcher. Thrown errors become an error response,
 * and some codes are passed over silently. Other non-ok codes show a message on the main thread.
 * Observers receive null whenever the call fails or returns no entries.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.payment.data.Tariff
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeeInquiryViewModel : BaseViewModel() {
    val list = MutableLiveData<List<Tariff>>()

    fun getTariffList() {
        viewModelScope.launch {
            val json = HashMap<String, Any>()  //请求接口用到的
            val ids = listOf(31,75,42,16,94,100)
            json["ids"] = ids
            val apiResult = withContext(Dispatchers.IO) {
                val result = try {
                    Api.get().getPriceWithService(json.toRequestBody())
                } catch (e: Throwable) {
                    // Thrown errors are turned into a response of the same type, so the code after
                    // withContext handles success and failure through one result value.
                    return@withContext ApiException.build(e).toResponse<List<Tariff>>()
                }
                try {
                    Log.i(
                        "onResponse",
                        "--onResponse: " + Gson().toJson(result)
                    )
                } catch (e: Throwable) {
                    return@withContext ApiException.build(e).toResponse<List<Tariff>>()
                }
                try {
                    when {
                        // An empty code or 401 cancels the coroutine, so nothing is posted to list
                        // for this request. A non-numeric code makes toInt throw; the catch below
                        // only logs it, and the result still passes through.
                        result.code.isEmpty() || result.code.toInt() == 401 -> {
                            cancel()
                        }

                        // These three codes show no message and pass through unchanged.
                        result.code == "4007" || result.code == "1214" || result.code == "1215" -> {

                        }

                        else -> {
                            if (!result.ok()) {
                                // Only the message display moves to the main thread; the rest of
                                // the block stays on IO.
                                withContext(Dispatchers.Main) {
                                    ErrorCodesUtil.getInstance().showErrorMsgCode(
                                        result.code,
                                        result.msg,
                                        ITourBudsApplication.getInstance()
                                    )
                                }
                                try {
                                    Log.d("错误码处理--->", result.code + result.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result
            }
            // Only a result accepted by okData that carries a non-empty data list is published.
            // Every other case posts null, so observers must handle null.
            if (apiResult.okData()) {
                if (!apiResult.data.isNullOrEmpty()) {
                    list.postValue(apiResult.data)
                } else {
                    list.postValue(null)
                }
            } else {
                list.postValue(null)
            }
        }
    }
}
