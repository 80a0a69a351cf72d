/*
 * Sends the user name, nickname and MQTTHelper uid off the main thread, then posts true to
 * isUpdate only when the response is ok; a failed response posts nothing.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.mqtt.MQTTHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改昵称
 */
suspend fun HomeViewModel.updateNikeName(userName: String, nickname: String) {
    val map = HashMap<String, String>()
    map["userName"] = userName
    map["nickname"] = nickname
    map["uid"] = MQTTHelper.uid
    val ansyJoin = withContext(Dispatchers.IO) {
        updateNickNameApiCall(map)
    }
    if (ansyJoin.ok()) {
        isUpdate.postValue(true)
    }
}
