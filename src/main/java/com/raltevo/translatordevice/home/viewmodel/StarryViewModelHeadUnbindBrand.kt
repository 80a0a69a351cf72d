/*
 * Wraps one unbind call in an object that holds the brand and the owning StarryViewModel. run is a
 * suspend function, so the caller supplies the coroutine. The request runs on Dispatchers.IO, and
 * its reply goes through the shared code handling. Only an ok reply resets the local state: the
 * brand's pairing flag and serial numbers in MMKV are cleared, an EventBus event is posted, and
 * isUnbind gets 0.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsConnectEvent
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

/**
 * Sends a headset unbind request for the given brand and, on success, clears that brand's stored
 * pairing state.
 */
internal class StarryViewModelHeadUnbindBrand(private val brand: String, private val viewModel: StarryViewModel) {
    suspend fun run(){
        val ihMap: HashMap<String, String> = java.util.HashMap()
        ihMap["uid"] = MQTTHelper.uid
        // Both device IDs are sent empty, so the request is identified only by uid and brand.
        ihMap["secondDeviceId"] = ""
        ihMap["deviceId"] = ""
        ihMap["brand"] = brand
        // Logs the outgoing map as JSON before the request is sent.
        Log.d("耳机解绑--->", " map === " + GsonTools().toJson(ihMap))


        val response: ResponseResult<Any> = withContext(Dispatchers.IO) {
            try {
                val response = Api.get().headsetUnbind(
                    ihMap.toRequestBody())
                Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
                try {
                    // An empty code or 401 cancels the request scope
                    if(response.code.isEmpty() || Integer.parseInt(response.code) == 401){
                        cancel()
                        return@withContext response
                    }

                    // Codes 4007, 1214 and 1215 bypass the error message, so they reach the caller
                    // without a toast even when not ok.
                    if(response.code != "4007" &&
                        response.code != "1214" &&
                        response.code != "1215"
                    ){
                        if(!response.ok()){
                            // The error message is shown on the main thread while the IO block
                            // waits for it.
                            withContext(Dispatchers.Main){
                                ErrorCodesUtil.getInstance()
                                     .showErrorMsgCode(response.code,response.msg,ITourBudsApplication.getInstance())
                            }
                            try{
                                Log.d("错误码处理--->",response.code + response.msg)
                            }catch (e :Exception){
                                e.printStackTrace()
                            }
                            // The reply is returned even when it is not ok, so the ok check after
                            // withContext decides that nothing is cleared.
                            return@withContext response
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@withContext response
            } catch (e: Throwable) {
                // Exceptions from the call itself, such as network or parsing errors, become an
                // error ResponseResult, so response is never null here.
                return@withContext ApiException.build(e).toResponse()
            }
        }

        // Local state is cleared only when the server confirms; otherwise nothing changes and
        // isUnbind is not posted.
        if (response.ok()) {
            // Brands are matched by exact string, and the second one contains two spaces, so
            // callers must pass it exactly that way. A brand matching none of the three still
            // posts isUnbind without clearing anything.
            if(brand == "iTour 22 Pro"){
                MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO,false)
                // The serials are stored as null rather than removed.
                MMKVUtils.putString("leftSn",null)
                MMKVUtils.putString("rightSn",null)
                // The event is posted after the keys are cleared, so subscribers that read MMKV
                // see the unbound state.
                EventBus.getDefault().post(TwsConnectEvent())
            }else if(brand == "iTour  TX06"){
                MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06,false)
                MMKVUtils.putString(MMKVConstant.TX06_SN,null)
                EventBus.getDefault().post(Tex06Event(false))
            }else if(brand == "Z50S Pro Max"){
                MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S,false)
                MMKVUtils.putString(MMKVConstant.Z50S_SN,null)
                EventBus.getDefault().post(Z50sEvent(false))
            }
            // postValue is used because run may resume on a background thread.
            viewModel.isUnbind.postValue(0)
        }
    }
}
