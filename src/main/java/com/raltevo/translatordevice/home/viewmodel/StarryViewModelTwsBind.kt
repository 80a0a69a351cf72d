/*
 * Binds a pair of earbuds, or a single right one, to the user's account and reports the outcome
 * through twsBindData and the PAIR_22_PRO flag. The request map and SEND_SN are prepared first,
 * the call then runs on the IO dispatcher, and unexpected error codes are shown on the main
 * thread. Back on the caller's context, the reply is mapped to a numeric result.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.text.TextUtils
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

internal suspend fun StarryViewModel.getTwsApi(leftSn: String, rightSn: String) {

    val map = HashMap<String, String>()
    // With no left serial, only the right one is sent as deviceId. Otherwise both are sent, and
    // SEND_SN holds "L:A1\nR:B2" for leftSn A1 and rightSn B2. SEND_SN is written before the
    // request, whatever its outcome.
    if (TextUtils.isEmpty(leftSn)) {
        map["deviceId"] = rightSn
        MMKVUtils.putString(MMKVConstant.SEND_SN, rightSn)
    } else {
        map["deviceId"] = leftSn
        map["secondDeviceId"] = rightSn
        MMKVUtils.putString(MMKVConstant.SEND_SN, "L:$leftSn\nR:$rightSn")
    }

    map["uid"] = MQTTHelper.uid
    map["brand"] = "iTour22 Pro"
    Log.d("\u8033\u673a\u7ed1\u5b9a--->", GsonTools().toJson(map).toString())

    val response = withContext(Dispatchers.IO) {
        val res = try {
            val result = Api.get().twsBind(map.toRequestBody())
            Log.i("onResponse", "--onResponse: " + Gson().toJson(result))
            result
        } catch (e: Throwable) {
            return@withContext ApiException.build(e).toResponse()
        }
        try {
            // An empty code or 401 stops this call's scope
            if (res.code.isEmpty() || res.code.toInt() == 401) {
                // An empty code short-circuits before toInt(). The cancel ends the call with
                // cancellation, so neither twsBindData nor PAIR_22_PRO is updated.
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
            // A non-numeric code lands here, so no error message is shown for it, but res is still
            // mapped below.
            e.printStackTrace()
        }
        res
    }
    response.let {
        // Every non-success reply sets PAIR_22_PRO to false. twsBindData gets 0 on success; 1, 2
        // and 3 for codes 1226, 3127 and 3124; and 4 for any other code.
        if (response.ok()) {
            twsBindData.postValue(0)
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, true)
            EventBus.getDefault().post(TwsConnectEvent(false))
        } else if (response.code == "1226") {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
            twsBindData.postValue(1)
        } else if (response.code == "3127") {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
            twsBindData.postValue(2)
        }else if (response.code == "3124") {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
            twsBindData.postValue(3)
        } else {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
            twsBindData.postValue(4)
        }
    }
}
