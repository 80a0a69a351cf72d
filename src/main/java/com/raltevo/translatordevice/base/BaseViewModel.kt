/*
 * Base ViewModel that holds shared screen state as LiveData and StateFlow: loading flags, error
 * text, a toast tip resource id and several quota values. Its helpers launch coroutines in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. The loading helpers use
 * postValue, so they can be called from any thread. Error and tip are set directly. Quota calls
 * read the device serials stored in MMKV first, then hand off to getQuota2Body, loadServiceQuota
 * or requestServiceQuota.
 */
package com.raltevo.translatordevice.base

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.data.ErrorMsg
import com.raltevo.translatordevice.payment.data.QuotaData
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class BaseViewModel : ViewModel() {
    val TAG: String = javaClass.simpleName

    private val _isShowLoading = MutableLiveData<Boolean>()
    private val _errorData = MutableLiveData<String>()
    private val _quota = MutableLiveData<Long>()
    var aiShowLoading = MutableLiveData<Boolean>()
    var mServiceContextId = MutableLiveData<String>()
    var basicContextId = MutableLiveData<String>()
    /**
     * Both this and isLoading expose the same _isShowLoading, so observers of either see every
     * showLoading and hideLoading call.
     */
    var isShowLoading: LiveData<Boolean> = _isShowLoading
    var errorData: LiveData<String> = _errorData
    var quota: LiveData<Long> = _quota
    var serviceQuota = MutableLiveData<Long>()
    var serviceQuotaBase = MutableLiveData<Boolean>()
    var isQuota = MutableLiveData<Int>()
    protected var _error = MutableStateFlow(ErrorMsg("", "", ""))
    /**
     * Zero means no tip is showing, since dismissToastTip resets to it. StateFlow drops a value
     * equal to the current one, so showing the same resID twice without dismissing emits only
     * once.
     */
    protected var _tip = MutableStateFlow(0)
    val error: StateFlow<ErrorMsg>
        get() = _error
    val tip: StateFlow<Int>
        get() = _tip
    val isLoading: LiveData<Boolean> = _isShowLoading

    fun showLoading() {
        _isShowLoading.postValue(true)
    }

    fun hideLoading() {
        _isShowLoading.postValue(false)
    }

    fun showAiLoading() {
        aiShowLoading.postValue(true)
    }

    fun hideAiLoading() {
        aiShowLoading.postValue(false)
    }

    fun showError(error: String) {
        // This uses setValue rather than postValue, so LiveData requires the call to come from the
        // main thread.
        _errorData.value = error
    }

    fun showToastTip(resID: Int) {
        Log.d("toast", "showToastTip----$resID")
        _tip.value = resID
    }

    fun dismissToastTip() {
        _tip.value = 0
    }

    /**
     * Both serials are overwritten from MMKV on each getQuota2 call.
     */
    internal var leftSn = ""
    internal var rightSn = ""

    fun setTip(tip: Int) {
        _tip.value = tip
    }

    private var txSn = ""

    /**
     * 获取用户额度
     */
    fun getQuota2(
        isEntre: Boolean,
        mLxService: LxService,
        translatorId: String? = "",
        time: String = "",
        local: Boolean = false,
        phoneNumber: String? = ""
    ) {
        // The serials are read on the calling thread before the IO coroutine starts, so
        // getQuota2Body sees the refreshed values.
        leftSn = "${MMKVUtils.getString("leftSn")}"
        rightSn = "${MMKVUtils.getString("rightSn")}"
        viewModelScope.launch(Dispatchers.IO) {
            getQuota2Body(
                translatorId.orEmpty(),
                mLxService,
                time,
                local,
                isEntre,
                phoneNumber.orEmpty()
            )
        }
    }

    /**
     * @param isShowDialog 是否显示弹框
     * @param request 请求
     * @param resp 请求成功回调
     * @param err 请求失败回调
     * @param end 请求结束回调
     * @param isShowToast 是否显示toast
     */
    fun <T> post(
        request: suspend CoroutineScope.() -> ResponseResult<T>,
        resp: (T) -> Unit,
        err: (String) -> Unit = {},
        end: () -> Unit = {},
        isShowToast: Boolean = true,
        isShowDialog: Boolean = true
    ) {
        // With no dispatcher given, this runs on viewModelScope's main dispatcher. The response
        // callbacks passed to postBody can therefore touch UI state.
        viewModelScope.launch {
            postBody(
                isShowDialog,
                request, resp, isShowToast, err, end
            )
        }

    }

    /**
     * ioThread
     */
    fun doActionInIO(
        action: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any Exception from action is printed and swallowed, so a failing background task
            // does not crash the app.
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun <T> doActionInIO(
        action: suspend CoroutineScope.() -> T,
        resp: (item: T) -> Unit = {}
    ) {
        // Unlike the other overload, nothing is caught here, and resp runs on the IO thread, so it
        // must post rather than set LiveData values.
        viewModelScope.launch(Dispatchers.IO) {
            resp(action())
        }
    }

    /**
     * UIThread
     */
    fun doActionInMain(
        action: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            action()
        }
    }

    fun getServiceQuota(serviceId: Int, phoneNumber: String = "") {
        viewModelScope.launch {
            loadServiceQuota(
                serviceId,
                phoneNumber,
            )
        }
    }

    fun getServiceQuotaBase_2() {
        viewModelScope.launch {
            val map = hashMapOf<String, Any>()
            map["deviceId"] = "${MMKVUtils.getString(MMKVConstant.mChat_SN)}"
            map["brand"] = "11"
            // The request runs on IO, and the result comes back to the main-dispatcher coroutine.
            // Only a result for which okData() is true updates serviceQuotaBase.
            var result = withContext(Dispatchers.IO) {
                requestServiceQuota(map)
            }
            if (result.okData()) {
                // If data is null, null is posted to serviceQuotaBase.
                val data = result.data as QuotaData?
                serviceQuotaBase.postValue(data?.freeTime)
            }
        }
    }

}
