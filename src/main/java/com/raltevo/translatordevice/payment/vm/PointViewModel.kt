/*
 * Loads a device's point balance, the purchasable point amounts and the plan configuration, and
 * exposes each through its own LiveData for the UI to observe. Each fetch method launches a
 * coroutine in viewModelScope, builds a map of parameters, sends it as a request body through Api
 * and posts the outcome to its LiveData. The three methods share no state and can be called in any
 * order. Failures differ: balance and amount failures post null, while a failed config call posts
 * nothing.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.common.reflect.TypeToken
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.apiCall
import com.raltevo.translatordevice.api.apiCallSpecial
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.payment.data.Amount
import com.raltevo.translatordevice.payment.data.PlanItemDetail
import com.raltevo.translatordevice.payment.data.PointData
import com.raltevo.translatordevice.payment.util.PayUtil
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PointViewModel : BaseViewModel() {
    var pointData = MutableLiveData<PointData>()
    var listAmount = MutableLiveData<List<Amount>>()
    var configInfo = MutableLiveData<List<PlanItemDetail>>()


    fun getBalanceInfo() {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["deviceId"] = MMKVUtils.getString(MMKVConstant.mChat_SN).toString()
            params["brand"] = 11
            val result = apiCall { Api.get().getBalanceInfo(params.toRequestBody()) }
            Log.d("余额查询-->", result.toString())
            if (result.okData()) {
                pointData.postValue(result.data)
            } else {
                // Posting null instead of skipping lets observers react to an unsuccessful balance
                // query.
                pointData.postValue(null)
            }
        }
    }

    fun getPointList() {
        viewModelScope.launch {
            try {
                val urlMap = HashMap<String, Any>()
                urlMap["os"] = "Android_Metalens"
                urlMap["userId"] = UserUtils.getUid()
                urlMap["uilang"] = AppUtil.languageType
                urlMap["currency"] = PayUtil.getDefaultCurrency().currency
                val data = apiCall {
                    Api.get().getAmountInfo(urlMap.toRequestBody())
                }
                // A missing or empty amount list is treated like a failure, so observers get null
                // and never an empty list.
                if (data.okData() && data.data?.amountInfoResps?.isNotEmpty() == true) {
                    listAmount.postValue(data.data?.amountInfoResps)
                } else {
                    listAmount.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listAmount.postValue(null)
            }
        }
    }


    fun getConfigInfos() {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["mainKey"] = "Metalens_Suite"
            params["subKey"] = "base_Android"
            // Unlike apiCall, this result can be null, which the check below guards.
            val data = apiCallSpecial {
                Api.get().getConfigInfos(params.toRequestBody())
            }
            val allVipCards = mutableListOf<PlanItemDetail>()
            // When the call is null or not ok, nothing is posted and configInfo keeps its previous
            // value.
            if (data != null && data.okData()) {
                for (dataItem in data.data!!) {
                    try {
                        // 如果 value 字段是 JSON 格式，再解析一次
                        val type = object : TypeToken<List<PlanItemDetail>>() {}.type
                        // Each item's value holds JSON array text, and the parsed lists are
                        // appended in order, so items holding 2 and 3 plans give 5. A bad item is
                        // logged and skipped, and the others still count.
                        allVipCards.addAll(GsonTools().fromJson(dataItem.value, type))
                    } catch (e: Exception) {
                        // 异常处理，打印出 value 字段的内容，以便排查
                        Log.e("解析错误", "value 字段 JSON 解析失败: ${dataItem.value}", e)
                    }
                }
                // The list is posted even if every item failed to parse, leaving it empty.
                configInfo.postValue(allVipCards)
            }
        }
    }
}
