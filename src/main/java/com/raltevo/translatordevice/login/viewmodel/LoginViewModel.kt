/*
 * Runs login-related network calls in viewModelScope and reports each outcome through a
 * MutableLiveData field that observers watch. relationPhone and checkBind each post a true/false
 * result. getIp fetches location data on the IO dispatcher, saves it through LoginManage, then
 * hands a country code to getIpInfo, which posts country data to ipDate. Every result is delivered
 * with postValue, so observers receive it on the main thread.
 */
package com.raltevo.translatordevice.login.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.apiCall
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.data.IpData
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LoginManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 注册登录相关逻辑处理
 */
class LoginViewModel : BaseViewModel(){

    /**
     * 手机号关联查询
     * */
    fun relationPhone(code: String, phone: String){
        viewModelScope.launch {
            val map = HashMap<String, String>()
            // uid is read from MQTTHelper when the call runs and is sent together with the phone
            // number and code.
            map["uid"] = MQTTHelper.uid
            map["phoneNumber"] =phone
            map["verifyCode"] =code
            val response = apiCall {
                Api.get().authenticationByPhone(map.toRequestBody())
            }

            Log.d("关联账号-->", "关联接口 data==" + Gson().toJson(response))
            if (response.okData()){
                isRelationSuccess.postValue(true)
            }else{
                isRelationSuccess.postValue(false)
                // On failure, the response code and the application instance are handed to
                // ErrorCodesUtil to show the error.
                ErrorCodesUtil.getInstance().showShotErrorCode(response.code,ITourBudsApplication.getInstance())
            }

        }
    }
    /**
     * Since this is a var, assigning a new instance would leave existing observers on the old one.
     */
    var isRelationSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     *  查询手机号是否绑定过设备
     */
    fun checkBind(phone: String){
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["phoneNo"] = phone
            val response = apiCall {
                Api.get().checkBind(map.toRequestBody())
            }
            // False is posted for every response where ok() is false.
            if (response.ok()){
                checkBind.postValue(true)
            }else{
                checkBind.postValue(false)
            }
        }

    }
    var checkBind: MutableLiveData<Boolean> = MutableLiveData()

    /**
     *  获取所在地区
     */
    fun getIp(){
        viewModelScope.launch {
            // Any Throwable from the request is logged and turned into null, so the coroutine
            // continues and skips the saving step.
            var ipServiceBean = withContext(Dispatchers.IO){
                try {
                    var result = Api.get().getIp()
                    Log.d("ApiCaller", "apiCall: $result")
                    result
                }catch (e:Throwable){
                    Log.e("ApiCaller", "request error", e)
                    null
                }
            }
            Log.d("用户地址--->", GsonTools().toJson(ipServiceBean).toString())

            if (ipServiceBean != null) {
                // The IP info is saved before the country lookup starts, whatever that lookup
                // later returns.
                LoginManage.saveIpInfo(ipServiceBean)
                // For example, countryCode "US" queries "CA", while "DE" queries "DE".
                if (ipServiceBean.countryCode == "US"){
                    getIpInfo("CA")
                }else{
                    // A null countryCode in the IP response skips the country lookup.
                    ipServiceBean.countryCode?.let { getIpInfo(it) }
                }
            }
        }
    }

    private fun getIpInfo(countryIso:String){
        // This launches a separate coroutine, so getIp does not wait for the country lookup to
        // finish.
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["uiLang"] = AppUtil.languageType
            map["countryIso"] = countryIso

            val response = apiCall {
                Api.get().getCountryInfo(map.toRequestBody())
            }
            // If okData() is false, nothing is posted and ipDate keeps its previous value.
            if (response.okData()) {
                ipDate.postValue(response.data)
            }
        }
    }
    var ipDate: MutableLiveData<IpData> = MutableLiveData()
}
