/*
 * Each public method launches a coroutine in viewModelScope, so its work ends when the ViewModel
 * is cleared. Network calls run on Dispatchers.IO, and results reach the screens through postValue
 * on the LiveData fields. Several methods only delegate to top-level suspend functions in the same
 * package. Request maps take the user id from MQTTHelper.uid. Some calls post nothing on failure,
 * so their observers keep the previous value.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.data.IpData
import com.raltevo.translatordevice.data.IpServiceBean
import com.raltevo.translatordevice.data.TextTranslationData
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.viewmodel.updateNikeName as updateNikeNameRequest
import com.raltevo.translatordevice.home.viewmodel.updatePassword as updatePasswordRequest
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.setting.data.BasicInfo
import com.raltevo.translatordevice.utils.LoginManage
import common.velmevel.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Account and home-screen requests: phone check, password and nickname changes, geo-IP lookup,
 * text translation, unread counts and the user's plan info.
 */
class HomeViewModel : BaseViewModel() {

    /** true when the phone number passed the server check. */
    val checkOutData = MutableLiveData<Boolean>()
    val updatePassData = MutableLiveData<Boolean>()
    val isUpdate = MutableLiveData<Boolean>()
    val updateSpeechLangCode = MutableLiveData<String>()
    val ipDate: LiveData<IpData?> = MutableLiveData<IpData?>()
    val ipPhone = MutableLiveData<IpServiceBean?>()
    val translationData = MutableLiveData<TextTranslationData>()
    val translationData2 = MutableLiveData<TextTranslationData>()
    val upUnread = MutableLiveData<Boolean>()
    val totalCustomServiceMsg = MutableLiveData<Int>()
    val list = MutableLiveData<List<BasicInfo>?>()
    val accessList = MutableLiveData<List<String>?>()
    val baseTime = MutableLiveData<String?>()

    fun checkOut(phone: String) {
        viewModelScope.launch { checkOutAndNotify(phone) }
    }

    fun updatePassword(newPassword: String) {
        // updatePasswordRequest is the aliased top-level function, not this method, so there is no
        // recursion.
        viewModelScope.launch { updatePasswordRequest(newPassword) }
    }

    fun updateNikeName(userName: String, nickname: String) {
        viewModelScope.launch { updateNikeNameRequest(userName, nickname) }
    }

    fun updateSpeechLang(speechLang: String) {
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["uid"] = MQTTHelper.uid
            map["speechLang"] = speechLang
            val result = withContext(Dispatchers.IO) { updateSpeechLangApiCall(map) }
            // Observers see the new code only after the server accepts it. A failed call leaves
            // updateSpeechLangCode unchanged.
            if (result.ok()) updateSpeechLangCode.postValue(speechLang)
        }
    }

    /** Geo-IP of the phone, then the country info for it (posted to [ipDate]). */
    fun getIp() {
        viewModelScope.launch {
            // A null result from requestIp ends the coroutine silently, with nothing saved or
            // posted.
            val bean = withContext(Dispatchers.IO) { requestIp() } ?: return@launch
            LoginManage.saveIpInfo(bean)
            val iso = bean.countryCode
            // The country lookup is skipped when the code is null or empty. The IP info has
            // already been saved by then.
            if (!iso.isNullOrEmpty()) loadIpInfo(iso)
        }
    }

    /** Geo-IP of the phone, posted as is to [ipPhone] (null on failure). */
    fun getIp2() {
        viewModelScope.launch {
            val bean = withContext(Dispatchers.IO) { requestIp2() }
            if (bean != null) LoginManage.saveIpInfo(bean)
            // Null is posted as well, so observers of ipPhone must handle a failed lookup.
            ipPhone.postValue(bean)
        }
    }

    fun textTranslation(fromLan: String, toLan: String, text: String) {
        viewModelScope.launch { requestTextTranslation(fromLan, toLan, text) }
    }

    fun textTranslation2(fromLan: String, toLan: String, text: String) {
        viewModelScope.launch { requestTextTranslation2(fromLan, toLan, text) }
    }

    /** Offline-pack access rights of this user and device, posted to [accessList]. */
    fun checkAccess() {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["uid"] = MQTTHelper.uid
            // androidId falls back to a stored value and then to an empty string, so deviceId is
            // never null.
            map["deviceId"] = androidId()
            map["os"] = "Android"
            val result = withContext(Dispatchers.IO) { checkAccessApi(map) }
            if (result.ok()) accessList.postValue(result.data)
        }
    }

    /** The base-plan config entry (mainKey/subKey lookup), posted to [baseTime]. */
    fun getBaseTime_2() {
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["mainKey"] = "Metalens_Suite"
            map["subKey"] = "base_Android"
            val result = withContext(Dispatchers.IO) { requestBaseTime(map) }
            // Only the value of the first entry is used. An empty list or null data posts null.
            if (result.ok()) baseTime.postValue(result.data?.firstOrNull()?.value)
        }
    }

    /** Counts the unread customer-service messages stored locally. */
    fun getCustomService() {
        // The whole block runs on IO because the database read blocks.
        viewModelScope.launch(Dispatchers.IO) {
            val total = try {
                SupportMsgDBHelper.getInstance().getUnRead(MQTTHelper.uid)
            } catch (e: Exception) {
                e.printStackTrace()
                // On a read failure the count is posted as 0, so the badge clears instead of
                // keeping a stale number.
                0
            }
            totalCustomServiceMsg.postValue(total)
        }
    }

    /** Marks the user's system messages as read on the server. */
    fun updateUnread() {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["uid"] = MQTTHelper.uid
            val ok = withContext(Dispatchers.IO) {
                try {
                    Api.get().upUnread(map.toRequestBody()).ok()
                } catch (e: Throwable) {
                    ApiException.build(e)
                    // A thrown error posts false, the same as a reply that is not ok.
                    false
                }
            }
            upUnread.postValue(ok)
        }
    }

    /** The user's plan and usage info, posted to [list]. */
    fun getOwnInfo() {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["uid"] = MQTTHelper.uid
            val result = withContext(Dispatchers.IO) {
                try {
                    Api.get().getOwnInfo(map.toRequestBody())
                } catch (e: Throwable) {
                    // A thrown error becomes an error response, so one ok check and showErrorMsg
                    // handle both server and network failures.
                    ApiException.build(e).toResponse<List<BasicInfo>>()
                }
            }
            if (result.ok()) list.postValue(result.data) else showErrorMsg(result)
        }
    }

    private fun androidId(): String {
        var id = Settings.Secure.getString(App.instance.contentResolver, Settings.Secure.ANDROID_ID)
        // Falls back to the value stored under "AndroidIdForOffline" when the system returns null
        // or an empty id.
        if (id.isNullOrEmpty()) id = SPUtil.get("AndroidIdForOffline", "")
        return id ?: ""
    }
}
