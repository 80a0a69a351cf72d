/*
 * Loads two paged histories for the current user, recharge or points records and consumption
 * records, and publishes them to LiveData for the UI to observe. Each loader builds a request map,
 * calls the API on the IO dispatcher, and turns a thrown error into a response with ApiException.
 * It then screens the response code and shows an error message on the main thread for codes that
 * are not ok. Recharge results go to list and total, and consumption results go to consumList and
 * total2. The two loaders share no state, so they can run at the same time.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.data.ChargeDetail
import com.raltevo.translatordevice.payment.data.ConsumptionData
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RechargeDetailsViewModel : BaseViewModel() {
    /**
     * Posted with null when a page has no records or the request fails, so observers must handle
     * null as well as a list.
     */
    var list = MutableLiveData<List<ChargeDetail>?>()
    /**
     * Total record count parsed from the response; 0 is posted whenever list gets null.
     */
    var total = MutableLiveData<Int?>()
    var consumList = MutableLiveData<List<ConsumptionData>?>()
    var total2 = MutableLiveData<Int?>()

    /**
     * Any value of type other than 0 selects the points top-up history, and only 0 selects
     * purchase records.
     */
    fun getRechargeDetails(page: Int, type:Int) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["pageNumber"] = page
                params["pageSize"] = MMKVConstant.pageSize
                params["username"] = MQTTHelper.uid
                // Only the two listed locales are sent as they are, so for example "ja-JP" is sent
                // as "en-US".
                params["lan"] = if (AppUtil.languageType == "zh-CN" || AppUtil.languageType == "en-US") {
                    AppUtil.languageType
                } else {
                    "en-US"
                }
                val result = withContext(Dispatchers.IO) {
                    val response = try {
                        val res = if (type==0) Api.get()
                            .getPurchaseRecord(params.toRequestBody()) else Api.get()
                            .getTopUpByPoint(params.toRequestBody())
                        Log.i("onResponse","--onResponse: "+Gson().toJson(res))
                        res
                    } catch (e: Throwable) {
                        // A network or parsing failure becomes a response object, so the code
                        // checks below always receive a response and never an exception.
                        return@withContext ApiException.build(e).toResponse()
                    }
                    response.apply {
                        // A code that is not numeric makes toInt throw, and the catch below then
                        // returns the response without showing a message.
                        try {
                            // An empty code or 401 stops this request's scope
                            if (this.code.isEmpty() || this.code.toInt() == 401) {
                                cancel()
                                return@withContext response
                            }
                            // These three codes are returned without the error message that the ok
                            // check below would show.
                            if (this.code == "4007" || this.code == "1214" || this.code == "1215") {
                                return@withContext response
                            }
                            if (!this.ok()) {
                                // The error message is a UI call, so it switches to the main
                                // thread inside this IO block.
                                withContext(Dispatchers.Main) {
                                    ErrorCodesUtil.getInstance().showErrorMsgCode(
                                        this@apply.code,
                                        this@apply.msg,
                                        ITourBudsApplication.getInstance()
                                    )
                                }
                                Log.d("错误码处理--->", this.code + this.msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The list is posted only when the data is not empty, so an ok response with an
                // empty page falls through and posts null with a total of 0.
                if (result.okData()) {
                    result.data.apply {
                        if (!this.isNullOrEmpty()) {
                            if (!result.total.isNullOrEmpty()) {
                                // A total that is not numeric throws here, and the outer catch
                                // then posts 0 and null as if the request had failed.
                                total.postValue(result.total!!.toInt())
                            }
                            list.postValue(this)
                            // Returning here skips the empty result fallback below.
                            return@launch
                        }
                    }
                }
                total.postValue(0)
                list.postValue(null)
            } catch (e: Exception) {
                e.printStackTrace()
                total.postValue(0)
                list.postValue(null)
            }
        }
    }

    /**
     * Uses the uid and pageIndex keys and a fixed page size of 20, not MMKVConstant.pageSize, so
     * its paging can differ from getRechargeDetails.
     */
    fun getConsumeList(pageIndex: Int) {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["uid"] = MQTTHelper.uid
            params["pageIndex"] = pageIndex
            params["pageSize"] = 20
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    val res = Api.get()
                        .getConsumeList(params.toRequestBody())
                    Log.i("onResponse","--onResponse: "+Gson().toJson(res))
                    res
                } catch (e: Throwable) {
                    return@withContext ApiException.build(e).toResponse()
                }
                response.apply {
                    try {
                        // An empty code or 401 stops this request's scope
                        if (this.code.isEmpty() || this.code.toInt() == 401) {
                            cancel()
                            return@withContext response
                        }
                        if (this.code == "4007" || this.code == "1214" || this.code == "1215") {
                            return@withContext response
                        }
                        if (!this.ok()) {
                            withContext(Dispatchers.Main) {
                                ErrorCodesUtil.getInstance().showErrorMsgCode(
                                    this@apply.code,
                                    this@apply.msg,
                                    ITourBudsApplication.getInstance()
                                )
                            }
                            Log.d("错误码处理--->", this.code + this.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The whole result is logged, including any error response made by ApiException.
            Log.d("消费明细-->", GsonTools().toJson(result).toString())
            if (result.okData()) {
                // A missing total keeps total2 at its earlier value while consumList still
                // updates.
                if (!result.total.isNullOrEmpty()) {
                    total2.postValue(result.total!!.toInt())
                }
                val data=result.data!!
                consumList.postValue(data)
            } else {
                // Any response that is not ok posts 0 and null, just like the recharge loader.
                total2.postValue(0)
                consumList.postValue(null)
            }
        }
    }
}
