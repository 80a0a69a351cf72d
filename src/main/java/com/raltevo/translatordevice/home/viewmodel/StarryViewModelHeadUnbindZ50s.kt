/*
 * Unbinds a Z50S headset from the current MQTT user by posting its serial to the headset-unbind
 * endpoint on the IO dispatcher. A failed reply shows an error message on the main thread, except
 * for codes 4007, 1214 and 1215. A thrown error is turned into a response instead of propagating.
 * Only an ok response clears the local pairing flag and stored serial, posts a Z50sEvent(false)
 * and posts 0 to the view model's isUnbind.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.event.Z50sEvent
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

internal class StarryViewModelHeadUnbindZ50s(private val leftSn: String, private val viewModel: StarryViewModel) {
    suspend fun run(){
        // Only leftSn identifies the headset, and secondDeviceId is sent as an empty value.
        val ihMap: HashMap<String, String> = java.util.HashMap()
        ihMap["uid"] = MQTTHelper.uid
        ihMap["secondDeviceId"] = ""
        ihMap["deviceId"] = leftSn
        ihMap["brand"] = "Z50S Pro Max"
        Log.d("耳机解绑--->", " map === " + GsonTools().toJson(ihMap))


        val response: ResponseResult<Any> = withContext(Dispatchers.IO) {
            try {
                val response = Api.get().headsetUnbind(
                    ihMap.toRequestBody())
                Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
                // A non-numeric code makes parseInt throw, and the inner catch then prints the
                // trace and returns the response unchanged.
                try {
                    // An empty code or 401 cancels the request scope
                    if(response.code.isEmpty() || Integer.parseInt(response.code) == 401){
                        cancel()
                        return@withContext response
                    }

                    // These three codes skip the error message and fall through to return the
                    // response as it is.
                    if(response.code != "4007" &&
                        response.code != "1214" &&
                        response.code != "1215"
                    ){
                        if(!response.ok()){
                            // The error helper is called on the main thread because this block
                            // runs on the IO dispatcher.
                            withContext(Dispatchers.Main){
                                ErrorCodesUtil.getInstance()
                                    .showErrorMsgCode(response.code,response.msg,ITourBudsApplication.getInstance())
                            }
                            try{
                                Log.d("错误码处理--->",response.code + response.msg)
                            }catch (e :Exception){
                                e.printStackTrace()
                            }
                            return@withContext response
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@withContext response
            } catch (e: Throwable) {
                // Failures from the request are wrapped into a ResponseResult through
                // ApiException, so run returns normally instead of throwing.
                return@withContext ApiException.build(e).toResponse()
            }
        }

        if (response.ok()) {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S,false)
            MMKVUtils.putString(MMKVConstant.Z50S_SN,null)
            EventBus.getDefault().post(Z50sEvent(false))
            viewModel.isUnbind.postValue(0)
        }
    }
}
