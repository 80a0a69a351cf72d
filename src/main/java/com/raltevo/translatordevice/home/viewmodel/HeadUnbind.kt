/*
 * Sends an unbind request for one headset serial on the IO dispatcher and shows server error codes
 * to the user on the main thread. A thrown failure is turned into a response by ApiException
 * instead of propagating. When the result is ok(), the stored pairing flag and serial are cleared,
 * a Tex06Event(false) is posted on the EventBus, and 0 is posted to the view model's isUnbind.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import common.velmevel.translate.extension.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal suspend fun headUnbind(leftSn: String, model: StarryViewModel) {
    val map = HashMap<String, String>()
    map["uid"] = MQTTHelper.uid
    // secondDeviceId is sent empty, so leftSn alone identifies the device being unbound.
    map["secondDeviceId"] = ""
    map["deviceId"] = leftSn
    map["brand"] = "iTour TX06"
    Log.d("耳机解绑--->"," map === " + GsonTools().toJson(map))
    val res = withContext(Dispatchers.IO) {
        val res = try {
            Api.get().headsetUnbind(map.toRequestBody()).apply {
                Log.i("onResponse", "--onResponse: " + Gson().toJson(this))
            }
        } catch (e: Throwable) {
            // Any throwable, including network errors, becomes a response built by ApiException.
            // It is returned from the block at once and skips the error-code handling below.
            return@withContext ApiException.build(e).toResponse<Any>()
        }
        try {
            // toInt throws on a non-numeric code; the outer catch logs it and res is still
            // returned.
            if (res.code.isNotEmpty() && res.code.toInt() != 401) {
                val errs = ArrayList<String>()
                errs.add("4007")
                errs.add("1214")
                errs.add("1215")
                // Codes in this list show nothing. For example, "1214" is silent, while "500" with
                // ok() false shows a message.
                if (!errs.contains(res.code)) {
                    if (!res.ok()) {
                        // The message is shown on the main thread.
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
                // Empty code or 401: cancel the request scope
                this@withContext.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext res
    }
    // Local pairing state is cleared only after an ok() response. postValue is used because this
    // may still run off the main thread.
    if (res.ok()) {
        MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, false)
        MMKVUtils.putString(MMKVConstant.TX06_SN, null)
        EventBus.getDefault().post(Tex06Event(false))
        model.isUnbind.postValue(0)
    }
}
