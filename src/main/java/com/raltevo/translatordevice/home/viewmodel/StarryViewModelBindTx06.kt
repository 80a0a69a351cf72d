/*
 * Binds a TX06 device to the current MQTT user by sending the uid and serial number to the server.
 * The outcome is recorded in MMKV and reported through tx06Bind as 0, 1 or 2. The request runs on
 * the IO dispatcher, and the suspending caller resumes only after the response has been handled.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StarryViewModel.bindTx06Api(serialNumber: String, mac: String?) {
    val jsonObject = HashMap<String, String>()
    jsonObject["uid"] = MQTTHelper.uid
    jsonObject["serialNumber"] = serialNumber

    //发送的SN用特殊标识：G:
    MMKVUtils.putString(MMKVConstant.SEND_SN, "G:$serialNumber")
    val it = withContext(Dispatchers.IO) { apiCallBindTx06(this, jsonObject) }
    Log.d("眼镜配对--->", "data  === " + it.code)
    // A response that is not ok and has a code other than 3129 or 3130 matches no branch. In that
    // case tx06Bind receives no value and nothing is stored beyond SEND_SN.
    when {
        it.ok() -> {
            if (it.data?.area != null) {//设置area
                MMKVUtils.putString(MMKVConstant.equipment, it.data?.area)
            }
            MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, true)
            MMKVUtils.putString(MMKVConstant.CUSTOMER_RIGHTSN, it.data?.secondSerialNumber)
            MMKVUtils.putString(MMKVConstant.CUSTOMER_LEFTSN, it.data?.serialNumber)

            MMKVUtils.putString(MMKVConstant.TX06_SN, serialNumber)
            MMKVUtils.putString(MMKVConstant.TX06_MAC, mac)

            tx06Bind.postValue(0)
        }

        it.code == "3129" -> {
            tx06Bind.postValue(1)
            MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, false)
            MMKVUtils.putString(MMKVConstant.TX06_SN, serialNumber)
            MMKVUtils.putString(MMKVConstant.TX06_SN_WEI, mac)
        }
        it.code == "3130" -> {
            tx06Bind.postValue(2)
            MMKVUtils.putString(MMKVConstant.TX06_SN_NO, serialNumber)
        }
    }
}
