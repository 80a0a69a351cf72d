/*
 * Asks the server to unbind a left/right headset pair and maps the reply onto StarryViewModel
 * state. The request runs on the IO dispatcher, where errors are turned into a response and
 * unexpected codes are shown to the user on the main thread. The reply then decides whether the
 * stored pairing is cleared and what isUnbind receives.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.event.TwsConnectEvent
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

internal suspend fun StarryViewModel.headUnbindPair(leftSn: String, rightSn: String) {
    val map = HashMap<String, String>()
    map["uid"] = MQTTHelper.uid
    map["secondDeviceId"] = rightSn
    map["deviceId"] = leftSn
    map["brand"] = "iTour 22 Pro"
    Log.d("\u8033\u673a\u89e3\u7ed1--->", " map === " + GsonTools().toJson(map))

    val response = withContext(Dispatchers.IO) {
        val res = try {
            val result = Api.get().headsetUnbind(map.toRequestBody())
            Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
            result
        } catch (e: Throwable) {
            // A thrown error becomes a response through ApiException, so the code checks below are
            // skipped and the result mapping handles it directly.
            return@withContext ApiException.build(e).toResponse()
        }
        try {
            // An empty code or 401 stops this call's scope
            if (res.code.isEmpty() || res.code.toInt() == 401) {
                // Cancelling the withContext scope keeps the caller from reaching the result
                // mapping. The empty check comes first so that toInt() never sees an empty code.
                cancel()
                return@withContext res
            }
            if (res.code == "4007" || res.code == "1214" || res.code == "1215") {
                return@withContext res
            }
            if (!res.ok()) {
                withContext(Dispatchers.Main) {
                    ErrorCodesUtil.getInstance()
                        .showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                }
                Log.d("\u9519\u8bef\u7801\u5904\u7406--->", res.code + res.msg)
            }
        } catch (e: Exception) {
            // A non-numeric code makes toInt() throw; it is printed here, the error message step
            // is skipped and res is still returned.
            e.printStackTrace()
        }
        res
    }
    response.let {
        // Only three outcomes touch isUnbind: success gives 0, 3130 gives 1 and 3129 gives 2. Any
        // other code leaves it and the stored serials unchanged.
        if (response.ok()) {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
            MMKVUtils.putString("leftSn", null)
            MMKVUtils.putString("rightSn", null)
            EventBus.getDefault().post(TwsConnectEvent(false))
            isUnbind.postValue(0)
        } else if (response.code == "3130") {
            isUnbind.postValue(1)
        } else if (response.code == "3129"){
            isUnbind.postValue(2)
        }
    }
}
