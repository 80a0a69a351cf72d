/*
 * Builds the parameter map for a quota request from the user id, service, time, OS tag and the
 * serial numbers of whichever supported device is connected. It sends the map on the IO dispatcher
 * through requestQuota and turns the outcome into an integer posted on the view model's isQuota.
 * requestQuota wraps the API call: anything thrown becomes a ResponseResult through ApiException,
 * an empty or 401 code cancels the receiver scope, and codes 4007, 1214 and 1215 return with no
 * message. Other failures show a message on the main thread before the result is returned.
 * Exceptions in getQuota2Body are printed and leave isQuota unchanged.
 */
package com.raltevo.translatordevice.base

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.data.ChangedData
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun BaseViewModel.getQuota2Body(
    translatorId: String,
    mLxService: LxService,
    time: String,
    local: Boolean,
    isEntre: Boolean,
    phoneNumber: String
) {
    try {
        // Values are typed Any because local goes in as a Boolean while the rest are strings.
        val map = hashMapOf<String, Any>()
        map["uid"] = MQTTHelper.uid
        map["translatorId"] = translatorId
        map["serviceId"] = mLxService.id().toString()
        map["time"] = time
        map["local"] = local

        // isEntre only chooses which of the two fixed OS strings is sent.
        if (isEntre) {
            map["os"] = "Android_A_1.4.10"
        } else {
            map["os"] = "Android_1.4.10"
        }
        if (Condition.isHave22Pro()) {
            val sn: String? = leftSn
            val sn2: String? = rightSn
            if (!sn.isNullOrEmpty()) {
                if (sn2.isNullOrEmpty()) {
                    // 仅左耳机
                    map["deviceId"] = sn
                } else {
                    // 双耳机均在线
                    map["deviceId"] = sn
                    map["secondDeviceId"] = sn2
                }
            } else {
                // 左耳机断开
                if (!sn2.isNullOrEmpty()) {
                    map["secondDeviceId"] = sn2
                }
            }

            map["brand"] = "5"
        }
        // These checks are independent, so when several hold the last one wins. With both TX06 and
        // Mchat present, deviceId and brand come from the Mchat branch, while any secondDeviceId
        // set above stays in the map.
        if (Condition.isHaveTX06()) {
            map["deviceId"] = MMKVUtils.getString(MMKVConstant.TX06_SN).toString()
            map["brand"] = "6"
        }
        if (Condition.isHaveZ50()) {
            map["deviceId"] = MMKVUtils.getString(MMKVConstant.Z50S_SN).toString()
            map["brand"] = "8"
        }
        if (Condition.isHaveMchat()) {
            map["deviceId"] = MMKVUtils.getString(MMKVConstant.mChat_SN).toString()
            map["brand"] = "11"
        }

        // phoneNumber is added only for service ids 76 and 13.
        if (mLxService.id()==76 || mLxService.id()==13){
            map["phoneNumber"] = phoneNumber
        }
        val response = withContext(Dispatchers.IO) {
            requestQuota(map)
        }
        Log.d("TranslateAPI-->", "打点传参-->" + GsonTools().toJson(map))
        if (response.ok()) {
            val data = response.data
            // changed is checked before period, so 1 wins when both are true; when data is
            // null or both are false, 0 is posted.
            if (data?.changed == true) {
                isQuota.postValue(1)
            } else if (data?.period == true) {
                isQuota.postValue(2)
            } else if (data == null || !data.period) {
                isQuota.postValue(0)
            }
        } else {
            // 4007 returns from requestQuota before any error message is shown, whereas 3134 goes
            // through ErrorCodesUtil first. Both post 3, and any other failure posts -1.
            if (response?.code == "4007" || response?.code == "3134") {
                isQuota.postValue(3)
            } else {
                isQuota.postValue(-1)
            }
        }
    } catch (e: Exception) {
        // Because the exception is swallowed here, nothing is posted to isQuota and the caller
        // carries on.
        e.printStackTrace()
    }
}

// 请求用量接口，并统一处理错误码
private suspend inline fun CoroutineScope.requestQuota(params: HashMap<String, Any>): ResponseResult<ChangedData?> {
    // Anything thrown by the call is turned into a ResponseResult by ApiException.build, so this
    // step hands back a result rather than an exception.
    val rep =  try {
        Api.get().getQuota(params.toRequestBody()).also {
            Log.i("onResponse", "--onResponse: " + Gson().toJson(it))
        }
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }
    // A code that does not parse as an integer makes toInt throw. The catch below prints it, and
    // the response is returned without a message.
    try {
        // 空码或401时取消当前协程
        if (rep.code.isEmpty() || rep.code.toInt() == 401) {
            cancel()
            return rep
        }
        if (rep.code == "4007"||rep.code == "1214"||rep.code == "1215") {
            return rep
        }
        if (!rep.ok()) {
            // showErrorMsgCode runs on the main dispatcher, then execution returns to the caller's
            // dispatcher.
            withContext(Dispatchers.Main){
                ErrorCodesUtil.getInstance().showErrorMsgCode(rep.code,rep.msg,ITourBudsApplication.getInstance())
            }
            try {
                Log.d("错误码处理--->",rep.code+rep.msg)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

    return rep
}
