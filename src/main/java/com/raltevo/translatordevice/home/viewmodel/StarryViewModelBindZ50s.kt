/*
 * Binds a Z50S device to the current MQTT user by sending the uid, the deviceId and a fixed brand
 * on the IO dispatcher. On success it saves the area when present, marks the device as paired and
 * stores its id.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StarryViewModel.bindZ50sApi(deviceId: String) {
    val jsonObject = HashMap<String, String>()
    jsonObject["uid"] = MQTTHelper.uid
    jsonObject["deviceId"] = deviceId
    jsonObject["brand"] = "Z50S Pro Max"//品牌默认Z50S Pro Max

    //发送的SN用特殊标识：SN:
    MMKVUtils.putString(MMKVConstant.SEND_SN, "SN:$deviceId")
    // Success posts 0 and failure 1 to z50sBind.
    val it = withContext(Dispatchers.IO) { bindZ50sApiCall(jsonObject) }
    when {
        // Every response that is not ok falls to the else branch, so a failed bind never writes
        // any pairing state.
        it.ok() -> {
            if (it.data?.area != null) {//设置area
                MMKVUtils.putString(MMKVConstant.equipment, it.data?.area)
            }
            z50sBind.postValue(0)

            MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, true)
            MMKVUtils.putString(MMKVConstant.Z50S_SN, deviceId)//保存Z50S序列号
        }

        else -> {
            z50sBind.postValue(1)
        }
    }
}
