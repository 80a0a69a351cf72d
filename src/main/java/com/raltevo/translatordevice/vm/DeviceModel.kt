/*
 * Sends a pairing request built from the device's build info, user id, language, order id and
 * type, then posts whether the response was ok to a LiveData. The call runs on the IO dispatcher
 * inside the ViewModel scope. Thrown errors become a response through ApiException, a few codes
 * return silently, and other non-ok codes show an error message first.
 */
package com.raltevo.translatordevice.vm

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设备ViewModel
 */
class DeviceModel : ViewModel() {


    /**
     * Receives result.ok() from each pairingGlasses call, false for error-built responses too.
     */
    var pairingSuccess= MutableLiveData<Boolean>()

    /**
     * 眼镜鉴权
     */
    fun pairingGlasses(orderId:String,type: Int) {
        viewModelScope.launch {
            val brand = Build.BRAND
            val model = Build.MODEL
            val sdkVersion = Build.VERSION.SDK_INT
            // Brand A, model B and SDK 33 give "A_B_33".
            val device = "${brand}_${model}_$sdkVersion"
            val params = HashMap<String, Any>()
            params["uid"] = MQTTHelper.uid
            params["lan"] = AppUtil.languageType
            params["device"] = device
            params["orderId"] = orderId
            params["type"] = type
            val result =
                withContext(Dispatchers.IO) {
                    val res = try {
                        Api.get().pairingCode(params.toRequestBody()).also {
                            Log.i("onResponse", "--onResponse: ${Gson().toJson(it)}")
                        }
                    } catch (e: Throwable) {
                        // Skips all code checks below; the built response still reaches the ok()
                        // post.
                        return@withContext ApiException.build(e).toResponse()
                    }
                    try {
                        // an empty or 401 code cancels the request scope
                        if (res.code.isEmpty() || res.code.toInt() == 401) {
                            this.cancel()
                            return@withContext res
                        }
                        // These three codes return without an error message.
                        if (res.code == "4007" || res.code == "1214" || res.code == "1215") {
                            return@withContext res
                        }
                        if (!res.ok()) {
                            // Shows the message on Main, then continues on IO to return res.
                            withContext(Dispatchers.Main) {
                                ErrorCodesUtil.getInstance()
                                    .showErrorMsgCode(
                                        res.code,
                                        res.msg, ITourBudsApplication.getInstance()
                                    )
                            }
                            Log.d("错误码处理--->", res.code + res.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    res
                }
            // Posts ok() of whichever response the block returned.
            pairingSuccess.postValue(result.ok())
        }
    }
}
