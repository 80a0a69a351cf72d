/*
 * Runs network calls on the IO dispatcher and hands their results to observers through LiveData.
 * login publishes a User, and getOssKey stores OSS credentials in MMKV and reports the outcome
 * through ossKeySuccess. getIp looks up the device's IP location, saves it, then calls getIpInfo,
 * whose country data ends up in ipDate. Each call launches in viewModelScope, so its work is
 * cancelled when the ViewModel is cleared.
 */
package com.raltevo.translatordevice.vm

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.apiCall
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.api.toStringRequestBody
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.data.IpData
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LoginManage
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {


    /**
     * Receives true only when credentials arrive. It receives false on a failed response, missing
     * data or credentials, or an exception.
     */
    var ossKeySuccess:MutableLiveData<Boolean> =  MutableLiveData<Boolean>()

    // 用户信息
    private val _user: MutableLiveData<User> = MutableLiveData()
    var mUser: LiveData<User> = _user
    var ipDate: MutableLiveData<IpData> = MutableLiveData<IpData>()

    /**
     * Publishes a User only when okData() holds and data is non-null. A failed login posts
     * nothing, so observers keep the previous value.
     */
    fun login(params: HashMap<String, String>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                return@withContext apiCall { Api.get().login(params.toStringRequestBody()) }
            }.run {
                if (okData()) {
                    data?.let {
                        _user.postValue(it)
                    }
                }
            }
        }
    }

    fun getOssKey() {
        viewModelScope.launch {
            val params = HashMap<String, String>().apply {
                // The id is read from MQTTHelper.uid when the call is made, so it must already be
                // set by then.
                put("id", MQTTHelper.uid)
            }
            withContext(Dispatchers.IO) {
                return@withContext apiCall { Api.get().getOssKey(params.toRequestBody()) }
            }.run {
                if (okData()) {
                    try {
                        // The block's value is the result of the credentials let. Because
                        // return@launch leaves before that let yields anything, both null data and
                        // null credentials reach the elvis branch, which posts false.
                        data?.let { ossBeanData ->
                            ossBeanData.assumedRoleUser?.let { MMKVUtils.putParcelable(MMKVConstant.OSS_ROLE, it) }
                            ossBeanData.credentials?.let {
                                // The stored expiry is 55 × 60 × 1000 = 3,300,000 ms after the
                                // response is received.
                                it.expirationTime = System.currentTimeMillis() + (55 * 60 * 1000)
                                MMKVUtils.putParcelable(MMKVConstant.OSS_BEAN,it)
                                MMKVUtils.putBoolean(MMKVConstant.OSS_ISVALID_TOKEN,true)
                                ossKeySuccess.postValue(true)
                                return@launch
                            }
                        }?:ossKeySuccess.postValue(false)
                    } catch (e:Exception) {
                        e.printStackTrace()
                        ossKeySuccess.postValue(false)
                    }
                    finally {
                        MMKVUtils.putBoolean(MMKVConstant.OSS_ISVALID_TOKEN,true)
                    }
                }else{
                    ossKeySuccess.postValue(false)
                }
            }
        }
    }

    fun getIp(){
        viewModelScope.launch {
            val ipObj = withContext(Dispatchers.IO) {
                // runCatching turns any thrown exception into a null ipObj. In that case the error
                // is logged and nothing is saved or requested.
                runCatching {
                    val response = Api.get().getIp()
                    Log.d("ApiCaller", "apiCall: $response")
                    response
                }.onFailure {
                    Log.e("ApiCaller", "request error", it)
                }.getOrNull()
            }
            Log.d("用户地址--->", GsonTools().toJson(ipObj).toString())
            ipObj?.let {
                LoginManage.saveIpInfo(it)
                // "US" is queried as "CA", while other codes such as "DE" pass through unchanged.
                // A null countryCode sends no request, though the IP info is still saved.
                if (it.countryCode == "US"){
                    getIpInfo("CA")
                }else{
                    it.countryCode?.let { code -> getIpInfo(code) }
                }
            }
        }
    }
    // 根据语言和国家code获取ipInfo
    private fun getIpInfo(countryIso: String) {
        // Runs as a separate coroutine, so getIp returns before the country data arrives. ipDate
        // changes only when okData() holds.
        viewModelScope.launch {
            val params = HashMap<String, String>().apply {
                put("uiLang", AppUtil.languageType)
                put("countryIso", countryIso)
            }
            withContext(Dispatchers.IO) {
                return@withContext apiCall { Api.get().getCountryInfo(params.toRequestBody()) }
            }.run {
                if (okData()) {
                    ipDate.postValue(data)
                }
            }
        }
    }
}
