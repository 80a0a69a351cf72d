/*
 * Binds a device to the current MQTT user through the server and reports the outcome to
 * StarryViewModel: bindMChat builds the request, runs apiCallBindMChat on the IO dispatcher, then
 * saves pairing state in MMKV and posts the result to mChat.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import common.velmevel.translate.extension.toRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun bindMChat(
    viewModel: StarryViewModel,
    deviceId: String
) {

    val map = HashMap<String, String>()
    val uid = MQTTHelper.uid
    map["uid"] = uid
    map["deviceId"] = deviceId
    map["brand"] = "Metalens Chat"
    val responseResult = withContext(Dispatchers.IO) {
        // Passes the IO block's own scope, so a cancel inside the helper cancels that block.
        apiCallBindMChat(this,map)
    }
    if (responseResult.ok()) {
        if (responseResult.ok()) {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_MCHAT, true)
            MMKVUtils.putString(MMKVConstant.mChat_SN, deviceId)
        }
        // Observers get true only after the pairing flag and the serial are saved.
        viewModel.mChat.postValue(true)

    } else {
        viewModel.mChat.postValue(false)
    }
}

private suspend fun apiCallBindMChat(scope:CoroutineScope,map: java.util.HashMap<String, String>):ResponseResult<Any>{
    // Any thrown failure, network or otherwise, is turned into a response by ApiException.
    val result = try {
        val res = Api.get().bindMChat(map.toRequestBody())
        Log.i("onResponse", "--onResponse: " + Gson().toJson(res))
        res
    } catch (e: Throwable) {
        return ApiException.build(e).toResponse()
    }
    try {
        //对返回数据进行错误码的统一预处理
        if (result.code.isNotEmpty() && result.code.toInt() != 401) {
            // These three codes get no shared message and are returned as they are.
            if(result.code =="4007" || result.code =="1214"  || result.code =="1215"){
                //这些错误码不做统一提示

            }else{
                if (!result.ok()) {
                    // The message is shown on the main dispatcher, and logging then resumes on IO.
                    withContext(Dispatchers.Main) {
                        //非成功的错误码，做统一提示
                        ErrorCodesUtil.getInstance().showErrorMsgCode(
                            result.code,
                            result.msg,
                            ITourBudsApplication.getInstance()

                        )
                    }
                    Log.d("错误码处理--->", result.code + result.msg)
                }
            }
            return result
        } else {
            scope.cancel()
            return result
        }
    }catch (e:java.lang.Exception){
        e.printStackTrace()
        return result
    }
}
