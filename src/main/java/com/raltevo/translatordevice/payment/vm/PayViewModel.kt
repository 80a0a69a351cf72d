/*
 * Builds the parameter maps for point and plan orders and for checkout, and runs the matching
 * network calls for currency lists, client tokens, amount info, recharges and checkouts. Each
 * result is published to the screen through LiveData. The caller first builds a map with
 * createPointOrder, createPlanOrder, createCheckoutParams, createGoogleParams or createMallParams,
 * then passes it to rechargePoint, rechargePlan, checkout or googlePayCheckOut. Those calls run
 * the request on the IO dispatcher and post a response or a code. Amounts go through one
 * rate-and-rounding rule into whole minor units, and reconnectCount plus currentParams hold the
 * retry state that both checkout paths share.
 */
package com.raltevo.translatordevice.payment.vm

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.data.AmountInfo
import com.raltevo.translatordevice.payment.data.Currency
import com.raltevo.translatordevice.payment.data.Discount
import com.raltevo.translatordevice.payment.data.PayMethod
import com.raltevo.translatordevice.payment.data.PayResponse
import com.raltevo.translatordevice.payment.data.PlanItemDetail
import com.raltevo.translatordevice.payment.util.Base64Utils
import com.raltevo.translatordevice.payment.util.PayDigestUtil
import com.raltevo.translatordevice.payment.util.PayUtil
import com.raltevo.translatordevice.payment.util.RASUtils
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.UserUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loading, error display and the request functions called here without a receiver come from
 * BaseViewModel or its scope, so each launch is cancelled when the ViewModel is cleared.
 */
class PayViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) :
    BaseViewModel() {
    val tag = this.javaClass.name
    private val currencyList = MutableLiveData<List<Currency>>()
    /**
     * Exposes myAmountInfo read-only; the body is evaluated only when called, so referring to the
     * property declared two lines below is fine.
     */
    fun amountInfo(): LiveData<AmountInfo> = myAmountInfo
    val myCurrentList: LiveData<List<Currency>> get() = currencyList
    private val myAmountInfo = MutableLiveData<AmountInfo>()
    var clientToKen = MutableLiveData<String>()
    var braintreeClientToke = MutableLiveData<String>()
    var payResponse = MutableLiveData<PayResponse?>()
    var paypalRespCode = MutableLiveData<Int?>()
    var wxPayRespCode = MutableLiveData<Int?>()
    /**
     * Retry counter shared by checkout and googlePayCheckOut, so failures counted by one path also
     * count toward the other's limit.
     */
    var reconnectCount=0
    /**
     * Holds the map of the latest checkout attempt so the retry branch can resend the same
     * parameters.
     */
    var currentParams= HashMap<String,Any>()


    /**
     * Runs on viewModelScope's main dispatcher and never switches context, so it assigns value
     * directly; a null response stores a null list.
     */
    fun getCurrencyList() {
        viewModelScope.launch {
            val basebean = currencyListApiCallSpecial()
            currencyList.value = basebean?.content
        }
    }

    /**
     * Observers must handle null, which is posted both when okData() is false and when the call
     * throws.
     */
    fun getClientToken() {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                val responseResult =
                    withContext(Dispatchers.IO) {
                        clientTokenApiCallNoTips(map)
                    }
                if (responseResult.okData()) {
                    clientToKen.postValue(responseResult.data)
                } else {
                    clientToKen.postValue(null)
                }
                Log.d("TAG", "getClientToken: ${responseResult}");
            } catch (e: Exception) {
                e.printStackTrace()
                clientToKen.postValue(null)
            }
        }
    }

    /**
     * 获取BraintreeClientToken
     */
    fun getBraintreeClientToken() {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                val responseResult =
                    withContext(Dispatchers.IO) {
                        braintreeClientTokenApiCall(map)
                    }
                val data = responseResult.data as String?
                if (data != null) {
                    braintreeClientToke.postValue(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun getAmountInfo() {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                // The currency comes from PayUtil's default rather than from a caller, so the
                // amount info always matches that default.
                map["os"] = "Android_Metalens"
                val userId = UserUtils.getUid()
                map["userId"] = userId
                map["uilang"] = AppUtil.languageType
                map["currency"] = PayUtil.getDefaultCurrency().currency
                val responseResult =
                    withContext(Dispatchers.IO) {
                        getAmountInfoApiCall(map)
                    }
                // data may be null for a failed response; null is also posted from the catch
                // branch.
                myAmountInfo.postValue(responseResult.data)
                Log.d("TAG", "getAmountInfo: ${responseResult}");
            } catch (e: Exception) {
                e.printStackTrace()
                myAmountInfo.postValue(null)
            }
        }
    }

    /**
     * Sends an already-built map such as the one from createPointOrder; the outcome is handled
     * inside rechargePointRequest.
     */
    fun rechargePoint(params: HashMap<String, String>) {
        viewModelScope.launch {
            rechargePointRequest(params)
        }
    }

    fun rechargePlan(params: HashMap<String, Any>) {
        viewModelScope.launch {
            showLoading()
            try {
                var baseDate: BaseData<PayResponse>? = null
                // The map value is Any, but createPlanOrder stores suiteId as a String, so
                // comparing it with the string "9" works; that suite goes to a separate endpoint
                // and skips the 4022 check.
                if (params.get("suiteId") == "9") {
                    baseDate = withContext(Dispatchers.IO) {
                        rechargePlan2ApiCallSpecial(params)
                    }
                    payResponse.postValue(baseDate?.data)
                } else {
                    Log.d("套餐购买传参-->", GsonTools().toJson(params).toString())
                    baseDate = withContext(Dispatchers.IO) {
                        rechargePlanApiCallSpecial(params)
                    }
                    // Code 4022 is routed to showError and payResponse is left unchanged, so
                    // observers see no value for it.
                    if (baseDate?.code == "4022") {
                        showError("4022")
                    } else {
                        payResponse.postValue(baseDate?.data)
                    }
                }
            } catch (e: Exception) {
                payResponse.postValue(null)
                e.printStackTrace()
            } finally {
                // Runs on success, on error and on the 4022 branch, so every showLoading here is
                // matched.
                hideLoading()
            }
        }
    }

    fun checkout(params: HashMap<String, Any>,isCar:Boolean=false) {
        viewModelScope.launch {
            showLoading()
            try {
                // The cap applies only when isCar is false. Starting at 0, three failed requests
                // raise the count to 3, and the fourth launch posts -1 without a request.
                if(reconnectCount>=3&&!isCar){
                    paypalRespCode.postValue(-1)
                    return@launch
                }
                currentParams = params
                val responseResult = withContext(Dispatchers.IO) {
                    checkoutApiCall(params)
                }
                // isCar or an empty map counts as a final answer whatever the code is; toInt() on
                // a non-numeric code throws, and the catch turns that into -1.
                if (responseResult.code.isNotEmpty() && (responseResult.code == "0" || responseResult.code == "200" || currentParams.isEmpty()||isCar)) {
                    paypalRespCode.postValue(
                        responseResult.code.toInt()
                    )
                } else {
                    // The retry starts a new coroutine with its own showLoading, while this
                    // attempt's finally still hides loading.
                    reconnectCount++
                    checkout(currentParams,false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                paypalRespCode.postValue(-1)
            } finally {
                hideLoading()
            }
        }
    }

    fun googlePayCheckOut(params: HashMap<String, Any>){
        viewModelScope.launch {
            showLoading()
            try {
                // The limit is 1, so one failed request moves the count to 1 and the relaunch
                // posts -1 without a second request.
                if(reconnectCount>=1){
                    paypalRespCode.postValue(-1)
                    return@launch
                }
                currentParams = params
                Log.d("google支付", "CheckOut-->params==" + params)
                val responseResult = withContext(Dispatchers.IO) {
                    googlePayCheckOutApiCallNoTips(params)
                }
                // An empty map, which createGoogleParams returns when encryption yields nothing,
                // takes this branch and posts the server code instead of retrying.
                if (responseResult.code.isNotEmpty() && (responseResult.code == "0" || responseResult.code == "200" || currentParams.isEmpty())) {
                    paypalRespCode.postValue(
                        responseResult.code.toInt()
                    )
                } else {
                    reconnectCount++
                    googlePayCheckOut(currentParams)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                paypalRespCode.postValue(-1)
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * payMethod 支付渠道
     */
    fun createPointOrder(
        amount: Double?,
        payMethod: PayMethod?,
        myCurrency: Currency,
        subject:String,
        body: String,
        myDiscount: Discount?,
        address: String,
        extraJson:String?=""
    ): HashMap<String, String> {
        // Returns a single "params" entry holding the whole signed JSON string rather than
        // separate fields.
        Log.d("点数名称", "subject==" + subject)
        val json = com.alibaba.fastjson.JSONObject()
        json["uid"] = MQTTHelper.uid
        val mchId = "10000000"
        // The fraction is dropped before scaling, so an amount of 5.7 gives 5 × 100 = 500 points;
        // a null amount leaves point null.
        json["point"] = amount?.let { (it).toInt() * 100 }
        json["mchId"] = mchId
        // The current time in milliseconds serves as the merchant order number, so two orders in
        // the same millisecond get equal numbers.
        json["mchOrderNo"] = "" + System.currentTimeMillis()
        json["channelId"] =
            if (payMethod?.payChannel == "CREDIT_CARD") "BRAINTREE" else payMethod?.payChannel.toString()
        json["amount"] = money2cent(amount, myCurrency)
        json["currency"] = myCurrency.currency.toString()
        json["clientIp"] = address
        json["device"] = "Android"
        json["subject"] = subject
        json["body"] = body
        json["notifyUrl"] =
            "http://pay.example:8765/getPayAccount"
        json["param1"] = ""
        json["param2"] = ""
        json["goodsType"] = "4"
        Log.d("sn", MMKVUtils.getString(MMKVConstant.mChat_SN).toString())
        val extraJsonObj = com.alibaba.fastjson.JSONObject()
        extraJsonObj["deviceId"] = MMKVUtils.getString(MMKVConstant.mChat_SN)
        json["extra"] = extraJsonObj.toJSONString()
        // The sign is computed over every field set above, so it must stay the last field set; any
        // field added after it is not covered.
        json["sign"] = PayDigestUtil.getSign(json, "YOUR_PAY_SIGN_KEY")
        val params = HashMap<String, String>()
        params["params"] = json.toJSONString()
        Log.d("传入的参数", json.toString())
        return params
    }

    fun createPlanOrder(
        amount: Double?,
        payMethod: PayMethod?,
        myCurrency: Currency,
        planItemDetail: PlanItemDetail?,
        myDiscount: Discount?,
        address: String,
        extraJson : String?,
        service: LxService,
        subject:String
    ): HashMap<String, Any> {
        Log.d("套餐名称", "subject==" + subject)
        val map = HashMap<String, Any>()
        // toString() turns a null planItemDetail into "null" instead of skipping the key;
        // rechargePlan reads this key to pick its endpoint.
        map["suiteId"] = planItemDetail?.suiteId.toString()
        map["amount"] = money2cent(amount, myCurrency)
        map["subject"] = subject
        map["clientIp"] = address
        val extra = JSONObject()
        extra["suiteId"] = planItemDetail?.suiteId.toString()
        //上传deviceId
        extra["deviceId"] = MMKVUtils.getString(MMKVConstant.mChat_SN)
        // time may be null; the extra built here matters only when extraJson is null.
        extra["time"] = planItemDetail?.time
        map["extra"] = extra.toJSONString()
        map["channel"] =
            if (payMethod?.payChannel == "CREDIT_CARD") "BRAINTREE" else payMethod?.payChannel.toString()
        val uid = MQTTHelper.uid

        map["userId"] = uid
        map["device"] = "Android_Metalens"
        map["goodsType"] = "5"
        map["mainKey"] = "Metalens_Suite"
        map["subKey"] = "base_Android"
        map["currency"] = myCurrency.currency.toString()
        // a caller-supplied extra replaces the generated one
        if (extraJson != null){
            map.put("extra",extraJson)
        }
        return map
    }

    /**
     * Throws if amount is null. amount × 100 and the rate, or 100.0 when the rate is absent, go to
     * SystemUtil.div at scale 2, and the result is multiplied by 100 and truncated by toLong.
     */
    private fun money2cent(amount: Double?, myCurrency: Currency): Long {
        val long = (SystemUtil.div(
            (amount!! * 100),
            myCurrency.rate?.toDouble() ?: 100.0,
            2
        ) * 100).toLong()
        // Rounding mode 0 is ROUND_UP and scale -2 rounds to hundreds away from zero, so 1234
        // becomes 1300 and 1200 stays 1200.
        if (myCurrency.hasNoDecimals()) return BigDecimal(long).setScale(-2, 0).toLong()
        return long
    }

    fun createCheckoutParams(
        nonce: String,
        myCurrency: Currency,
        amount: Double?,
        myDiscount: Discount?,
        payOrderId: String?,
        payMethod: String,
        orderId: String = "",
        purchaseId: String = ""
    ): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["amount"] = getCheckAmount(myCurrency, amount, myDiscount)
        // Throws NullPointerException when payOrderId is null; the caller must have the order id
        // from the earlier order call.
        map["payOrderId"] = payOrderId!!.toString()
        map["currency"] = myCurrency.currency.toString()
        map["param1"] = nonce
        val uid = MQTTHelper.uid
        map["uid"] = uid
        // The extra JSON is attached only for GOOGLE_PAY with a non-empty orderId, and the nonce
        // is sent again inside it as purchaseToken.
        if (payMethod == "GOOGLE_PAY" && orderId.isNotEmpty()) {
            val jsonObject = JSONObject()
            //订单号
            jsonObject["orderId"] = orderId
            //给服务器发送的调用凭据(purchaseToken)
            jsonObject["purchaseToken"] = nonce
            jsonObject["purchaseId"] = purchaseId
            Log.d("google支付", "checkOut参数-->" + jsonObject.toJSONString())
            map["extra"] = jsonObject.toJSONString()
        }
        // The card marker goes in param2 only for CREDIT_CARD; other methods leave param2 out.
        if (payMethod == "CREDIT_CARD") {
            map["param2"] = "Card"
        }
        return map
    }


    /**
     * Unlike createCheckoutParams, the amount is taken as already converted, with no rate or
     * rounding applied.
     */
    fun createMallParams(
        nonce: String,
        currency:String,
        amountLog:Long,
        payOrderId: String?,
    ): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["param1"] = nonce
        map["currency"] = currency
        map["amount"] = amountLog
        map["payOrderId"] = payOrderId!!.toString()
        val uid = MQTTHelper.uid
        map["uid"] = uid
        return map
    }


    fun createGoogleParams(
        nonce: String,
        myCurrency: Currency,
        amount: Double?,
        myDiscount: Discount?,
        payOrderId: String?,
        payMethod: String,
        orderId: String = "",
        purchaseId: String = "",
        goodsId: String = ""
    ): HashMap<String, Any> {
        // The encrypted order id gates the whole map: if it is null or empty, every field is
        // discarded and an empty map is returned.
        val orderIdDecode = RASUtils.encryption(payOrderId)
        val map = HashMap<String, Any>()
        map["amount"] = getCheckAmount(myCurrency, amount, myDiscount)
        if (orderIdDecode?.isNotEmpty() == true) {
            // The encrypted bytes are Base64-encoded before being placed in the map, and the extra
            // JSON below is encrypted and encoded the same way.
            map["payOrderId"] = Base64Utils.encode(orderIdDecode)
            map["currency"] = myCurrency.currency.toString()
            map["param1"] = nonce
            val uid = MQTTHelper.uid
            map["uid"] = uid
            map["goodsId"] = goodsId
            if (payMethod == "GOOGLE_PAY" && orderId.isNotEmpty()) {
                val jsonObject = JSONObject()
                //订单号
                jsonObject["orderId"] = orderId
                //给服务器发送的调用凭据(purchaseToken)
                jsonObject["purchaseToken"] = nonce
                jsonObject["purchaseId"] = purchaseId
                Log.d("google支付", "checkOut参数-->" + jsonObject.toJSONString())
                map["extra"] = Base64Utils.encode(RASUtils.encryption(jsonObject.toJSONString()))
            }
            if (payMethod == "CREDIT_CARD") {
                map["param2"] = "Card"
            }
            return map
        }
        Log.d("Google支付", "createGoogleParams: payOrderId==$payOrderId;;$orderIdDecode")
        // This empty map makes googlePayCheckOut accept the first server code without retrying.
        return HashMap<String, Any>()
    }

    /**
     * Uses the same conversion and hundreds rounding as money2cent, so both give the same
     * minor-unit amount for the same input; a null amount throws.
     */
    private fun getCheckAmount(
        myCurrency: Currency,
        amount: Double?,
        myDiscount: Discount?
    ): Long {
        var long = (SystemUtil.div(
            (amount!! * 100),
            myCurrency.rate?.toDouble() ?: 100.0,
            2
        ) * 100).toLong()
        // the discounted amount is computed but not applied
        myDiscount?.amount?.let {
            val dAmount = it.toInt()
            val dAmountDis = (SystemUtil.div(
                ((amount - dAmount) * 100),
                myCurrency.rate?.toDouble() ?: 100.0,
                2
            ) * 100)
        }
        if (myCurrency.hasNoDecimals()) return BigDecimal(long).setScale(-2, 0).toLong()
        return long
    }

    /**
     * Only launches the check; the handling of the response lives in checkWxPayResultRequest.
     */
    fun checkWxPayResult(payOrderId: String) {
        viewModelScope.launch {
            checkWxPayResultRequest(payOrderId)
        }
    }
}
