/*
 * Confirms an order and takes payment for it through WeChat Pay, Alipay, PayPal or card via
 * Braintree, or Google Play Billing, with a mall mode that pays only by PayPal. init reads the
 * intent extras, then either connects the billing client or restores a PayPal record saved in
 * sharePre, and wires LiveData observers and click listeners. A recharge press creates an order
 * through PayViewModel, and its response reaches startPay, which branches on payMethod.payChannel.
 * Each channel's success ends in paySuccess, which sends checkout parameters back to the view
 * model; payMethod, myCurrency, amount, myDiscount and payOrderId are shared by every step.
 */
package com.raltevo.translatordevice.payment.ui

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.PayPalPaymentIntent
import com.braintreepayments.api.UserCanceledException
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.customview.PayPopupWindow
import com.raltevo.translatordevice.databinding.ActivityPayBinding
import com.raltevo.translatordevice.login.event.PayResultEvent
import com.raltevo.translatordevice.payment.data.Currency
import com.raltevo.translatordevice.payment.data.Discount
import com.raltevo.translatordevice.payment.data.PayMethod
import com.raltevo.translatordevice.payment.data.PayOrder
import com.raltevo.translatordevice.payment.data.PayPalData
import com.raltevo.translatordevice.payment.data.PayResponse
import com.raltevo.translatordevice.payment.data.PayResultListener
import com.raltevo.translatordevice.payment.data.PayType
import com.raltevo.translatordevice.payment.data.PlanItemDetail
import com.raltevo.translatordevice.payment.adapter.PayMethodAdapter
import com.raltevo.translatordevice.payment.util.PayIpUtil
import com.raltevo.translatordevice.payment.util.PayMethodUtils
import com.raltevo.translatordevice.payment.util.PayUtil
import com.raltevo.translatordevice.payment.vm.PayViewModel
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : BaseBindingActivity<ActivityPayBinding>(), PayResultListener,
    BillingClientStateListener {

    /**
     * Supplies every network result this screen reacts to; each of its LiveData fields is observed
     * once, in initObserver.
     */
    private val viewModel: PayViewModel by viewModels()

    /**
     * Starts as the first adapter item and may be replaced by the stored channel. Its payChannel
     * string decides the currency rules, the button checks and which branch of startPay runs.
     */
    private var payMethod: PayMethod? = null
    private lateinit var methodAdapter: PayMethodAdapter

    /**
     * Comes from the PAY_TYPE extra, or from the stored PayPal record when that record is a mall
     * one. PAY_MALL skips the billing client and sends PayPal results to playMallCheckOut instead
     * of paySuccess.
     */
    private var payType: PayType = PayType.PAY_NORMAL //PAY_NORMAL普通充值  PAY_MALL商城支付

    //订单内容
    private var service: LxService = LxService.NONE//LxService.NONE点数  套餐id
    /**
     * Together with goodCount and service.id(), forms the Google product id as
     * mealName_goodCount_id, with 12 as the last part for BUY_NUMBER.
     */
    private var mealName: String = ""//套餐名称
    private var goodCount: Int = 0//套餐年数、点数

    private var payGoodsName = ""//商品名称-服务名称
    private var subject: String = "" //商品类型

    /**
     * Replaced when the currency list arrives, when the user picks from the popup or a method, or
     * by the stored PayPal record. updateCurrency must run after each change so the shown total
     * follows it.
     */
    private var myCurrency: Currency = PayUtil.getDefaultCurrency()           //货币信息
    private var currencyList: List<Currency>? = null
    private var myDiscount: Discount? = null             //我的优惠券
    private var planItemDetail: PlanItemDetail? = null //订单内容

    /**
     * updateCurrency and paypal dereference this with !!, so it must stay non-null once
     * initIntentData or retrievePayPalData has set it.
     */
    private var amount: Double? = 0.00//总金额
    /**
     * Set by startPay from the order response, or restored from the stored PayPal record. Checkout
     * parameters and the WeChat result check both read it.
     */
    private var payOrderId: String? = null//订单号
    private var currencyPPW: PopupWindow? = null
    private var extraJson: String? = ""//特殊拓展数据
    private var planName = ""//套餐名称
    private var clientToken = ""//paypal令牌
    private var myDeviceData = ""
    /**
     * Set from the return value of wxPay; onResume reads it once and clears it.
     */
    private var checkWxResult = false

    private var orderInfo: String? = null //商城订单信息
    private var cardClientToke = ""//银行卡令牌
    private var cardBraintreeClient: BraintreeClient? = null
    private var otherBraintreeClient: BraintreeClient? = null
    private var payPalClient: PayPalClient? = null
    private var cardClient: CardClient? = null

    /**
     * True when a stored mall record was restored, that is, after returning from a PayPal
     * checkout. It stops initOtherBrainTreeClient from starting a second checkout, so the listener
     * handles the result of the first one.
     */
    private var isConfirmPayPalResult = false

    private var selectPos = -1
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val data: Intent? = result.data
        // A result without data keeps the previous discount. Otherwise the DISCOUNT extra replaces
        // it, possibly with null, and the total is recomputed.
        if (data != null) {
            myDiscount = data.getParcelableExtra<Discount?>("DISCOUNT")
            selectPos = data.getIntExtra("POSITION", -1)
            updateCurrency()
        }
    }


    override fun createBinding(): ActivityPayBinding {
        hasLayoutTop = false
        return ActivityPayBinding.inflate(layoutInflater)
    }

    /**
     * Initialized only when Config.GOOGLE is set and payType is not PAY_MALL. onDestroy checks the
     * same condition before touching it, and any other access must happen under that condition
     * too.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Holds the first result of queryProductDetails. buyInaApp refuses to launch while it is null,
     * so a purchase started before the async query returns fails with a toast.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Kept from the purchases listener until the server answers in paypalRespCode; only then is it
     * consumed.
     */
    private var currentPurchase: Purchase? = null
    lateinit var loadingPopup: LoadingPopupView
    private var offerTokenPD: String? = null

    /**
     * Steps run in order. initIntentData must come first because payType chooses between billing
     * and PayPal restore. retrievePayPalData may switch payType to PAY_MALL before initObserver
     * reads it. initDataUI creates methodAdapter, which initListener needs.
     */
    override fun init() {
        // EventBus throws when a subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Dismissal by outside touch and by back press is disabled, so the spinner stays until an
        // observer or event dismisses it.
        loadingPopup = XPopup.Builder(this)
            .atView(binding?.tvSelect)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading(getString(R.string.loading_in))

        initIntentData()
        if (Config.GOOGLE && payType != PayType.PAY_MALL) {
            initBillingClient()
        } else {
            // Runs after initIntentData, so for a non-mall record the stored service, currency,
            // discount, amount and order id override the values from the intent.
            retrievePayPalData()

        }
        initDataUI()
        initObserver()
        initListener()
    }

    /**
     * Filled once, in queryProductDetails, while empty. Later queries reuse the first id even if
     * amount or service has changed since then.
     */
    private var skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()

    private fun initIntentData() {
        intent.apply {
            (getSerializableExtra("type") as LxService?)?.let {
                service = it
            }
            (getStringExtra("planGoodsName"))?.let { goodsName ->
                payGoodsName = goodsName
            }
            // When the PAY_TYPE extra is missing, the null result cannot be cast to PayType, so
            // the catch falls back to PAY_NORMAL.
            payType = try {
                getSerializableExtra("PAY_TYPE") as PayType
            } catch (e: Exception) {
                e.printStackTrace()
                PayType.PAY_NORMAL
            }
            (getStringExtra("subject"))?.let {
                subject = it
                Log.d("购买名称", "subject==" + subject)
            }
            // A missing extra gives 0.0 here and 0 for the count below.
            amount = getDoubleExtra("Amount", 0.0)
            goodCount = getIntExtra("PLAN_GOOD_COUNT", 0)
            // When the extra is absent, toString on null yields the text null, which then appears
            // at the front of product ids built from mealName.
            mealName = getStringExtra("PLAN_MEAL").toString()
            extraJson = getStringExtra("EXTRA_JSON")

            getParcelableExtra<PlanItemDetail>("PlanItemDetail")?.let {
                planItemDetail = it
            }
            getStringExtra("PlanName")?.let { name ->
                planName = name
                // In mall mode the plan label is left unchanged.
                if (payType != PayType.PAY_MALL) {
                    binding.tvPlanName.text = planName
                }
                Log.d("选择的点数", "BB it==" + name)
            }
        }
    }


    /**
     * Builds the unconfirmed-order page: the method list, the previously used channel, a first
     * total and the service label.
     */
    private fun initDataUI() {
        //未确认支付页面
        binding.viewBg.setBackgroundResource(R.color.bg_color)
        binding.tvTitle.text = getString(R.string.确认订单)
        binding.payOne.visibility = View.VISIBLE
        binding.payTwo.visibility = View.GONE

        methodAdapter = PayMethodAdapter(PayMethodUtils.getInstance().getPayMethods(this))
        binding.rcvMethod.adapter = methodAdapter
        // Assumes getPayMethods returns at least one method.
        payMethod = methodAdapter.getItem(0)
        val channel = MMKVUtils.getString(MMKVConstant.payMethod_channel, "")
        if (!channel.isNullOrEmpty()) {
            // The loop does not break, so if several items share the stored channel, the last one
            // stays selected.
            for ((index, item) in methodAdapter.data.withIndex()) {
                if (item.payChannel == channel) {
                    methodAdapter.setSelected(index)
                    payMethod = methodAdapter.getItem(index)
                }
            }
        }
        // This first total uses the yuan sign and the raw amount. updateCurrency later replaces it
        // with the converted figure.
        binding.tvTotal.text =
            String.format(getString(R.string.合计), "¥${this.amount}")
        // For currencies without decimals the amount is rounded up, for example 12.3 to 13.0.
        if (this.myCurrency.hasNoDecimals() && this.amount != null) {
            binding.tvTotal.text =
                String.format(getString(R.string.合计), "¥${ceil(this.amount!!)}")
        }

        // A non-empty payGoodsName wins. Otherwise the known plan services show their display
        // name, NONE shows the point recharge label, and any other service leaves the text
        // unchanged.
        when (service) {
            LxService.BUY_POINT,
            LxService.BUY_NUMBER,
            LxService.BUY_BASE,
            LxService.BUY_PROFESSION,
            LxService.BUY_TEAM,
            LxService.BUY_DDD,
            LxService.BUY_LINGTL,
            LxService.LIVE_CREATE,
            -> {
                binding.tvService.text =
                    payGoodsName.ifEmpty { LxService.getDisplayName(this, service.id().toString()) }
            }

            LxService.NONE,
            -> {
                binding.tvService.text = payGoodsName.ifEmpty { getString(R.string.点数充值) }
            }
            else -> {}
        }

        // These channels charge only in the preset price. INVISIBLE keeps the layout space, so the
        // row does not shift.
        if (payMethod != null && payMethod!!.payChannel in listOf(
                "WX_APP_3",
                "ALIPAY_MOBILE",
                "WX_OPPO",
                "ALIPAY_OPPO",
                "GOOGLE_PAY"
            )
        ) {
            //不支持其它价格，就隐藏币种选择
            binding.tvCurrency.visibility = View.INVISIBLE
            binding.tvCurrencyRight.visibility = View.INVISIBLE
        }

    }

    /**
     * 获取paypal数据
     */
    private fun retrievePayPalData() {
        val jsonData = sharePre.getString("PAYPAL_DATA", "")
        if (jsonData.isEmpty()) return
        val paypalData = JSONObject.parseObject(jsonData, PayPalData::class.java)
        this.clientToken = paypalData.clientToken
        Log.d("web交互数据", "clientTokenAA.length==" + clientToken.length)
        if (paypalData.payType == PayType.PAY_MALL) {
            isConfirmPayPalResult = true
            orderInfo = paypalData.orderInfo
            payType = PayType.PAY_MALL
            planName = paypalData.planName
            // With an empty token no client is built; initObserver still requests a fresh token,
            // because payType is now PAY_MALL.
            if (clientToken.isNotEmpty()) {
                otherBraintreeClient = BraintreeClient(this, clientToken)
            }
            return
        }

        // A plan name from the intent takes priority over the stored one.
        binding.tvPlanName.text = planName.ifEmpty { paypalData.planName }
        this.service = paypalData.service
        this.myCurrency = paypalData.currency
        this.myDiscount = paypalData.discount
        this.amount = paypalData.amount
        this.payOrderId = paypalData.payOrderId
        when (service) {
            LxService.BUY_POINT,
            LxService.BUY_NUMBER,
            LxService.BUY_BASE,
            LxService.BUY_PROFESSION,
            LxService.BUY_TEAM,
            LxService.BUY_DDD,
            LxService.BUY_LINGTL,
            LxService.LIVE_CREATE,
            -> {
                binding.tvService.text =
                    payGoodsName.ifEmpty { LxService.getDisplayName(this, service.id().toString()) }
            }

            LxService.NONE,
            -> {
                binding.tvService.text = payGoodsName.ifEmpty { getString(R.string.点数充值) }
            }
            else -> {}
        }
        updateCurrency()
        Log.d(
            "支付",
            "retrievePayPalData-->amount==" + amount + ";;payOrderId==" + payOrderId + ";;" + paypalData.service.id()
        )
        //初始化token
        otherBraintreeClient = BraintreeClient(this, clientToken)
    }


    /**
     * Registers observers before triggering the requests whose results they handle. Currency,
     * order, checkout and WeChat results all flow back through this method.
     */
    private fun initObserver() {
        viewModel.clientToKen.observe(this) { clientToken2 ->
            if (clientToken2.isNullOrEmpty()) {
                loadingPopup.smartDismiss()
                if (payType == PayType.PAY_MALL) {
                    EventBus.getDefault().post(PayResultEvent(3))
                    finish()
                }
            } else {
                Log.d("web交互数据", "clientToken.length==" + clientToken.length + "\nclientToken2.length==" + clientToken2.length)
                // Each emission replaces the token, saves it under CLIENT_AUTHORIZATION, and
                // rebuilds both the Braintree client and, through initOtherBrainTreeClient, the
                // PayPal client. In mall mode this also starts the checkout.
                clientToken = clientToken2
                sharePre.put("CLIENT_AUTHORIZATION", clientToken)
                sharePre.commit()
                Log.d("web交互数据", "clientToken.length==" + clientToken.length)
                //初始化token
                otherBraintreeClient = BraintreeClient(this, clientToken)
                initOtherBrainTreeClient()
            }
        }

        // The card client is rebuilt from each new token. showCardForm relies on this client being
        // set whenever cardClientToke is non-empty.
        viewModel.braintreeClientToke.observe(this) { cardClientToke2 ->
            cardClientToke = cardClientToke2
            sharePre.put("CLIENT_BRAINTREECLIENT", cardClientToke)
            sharePre.commit()
            cardBraintreeClient = BraintreeClient(this, cardClientToke)
        }

        // Tokens are fetched up front only outside the Google build or in mall mode. Otherwise the
        // PAYPAL_APP and CREDIT_CARD branches fetch them on the first press and return; a later
        // press then finds a token.
        if (!Config.GOOGLE || payType == PayType.PAY_MALL) {
            //获取令牌 用于paypal交互
            viewModel.getClientToken()
            //获取令牌  卡片交互
            viewModel.getBraintreeClientToken()
        }
        //获取货币信息
        viewModel.myCurrentList.observe(this) { list ->
            currencyList = list
            // 是否需要切换货币类型
            if ((payMethod?.payChannel == "GOOGLE_PAY"
                        || payMethod?.payChannel == "CREDIT_CARD"
                        || payMethod?.payChannel == "PAYPAL_APP")
            ) {
                // Only at list arrival, and only for GOOGLE_PAY, CREDIT_CARD and PAYPAL_APP, is a
                // CNY default switched to USD. If USD is not in the list, CNY stays and the
                // recharge button rejects these channels.
                if (myCurrency.currency == "CNY") { //默认人民币要改成美元
                    currencyList?.find {
                        it.currency == "USD"
                    }?.let {
                        myCurrency = it
                        updateCurrency()
                    }
                }
            }

            // 创建货币选择弹窗
            currencyPPW =
                PayPopupWindow.getInstance()
                    .createCurrencyPopupWindow(this, list) { currency ->
                        myCurrency = currency
                        updateCurrency()
                    }
        }
        viewModel.getCurrencyList()

        //生成订单的返回,判断是否跳到支付页
        viewModel.payResponse.observe(this) {
            loadingPopup.smartDismiss()
            Log.d("下单返回", "payResponse==" + it?.toString())
            // A null response or any resCode other than SUCCESS re-enables the button and stops
            // before startPay.
            if (it?.resCode == null || it.resCode != "SUCCESS") {
                binding.btnRecharge.isEnabled = true
                ToastUtil.showLong(this, R.string.下单失败)
                return@observe
            }
            startPay(it)
        }


        viewModel.isShowLoading.observe(this) {
            // Launched on Main so the popup is touched on the UI thread, whatever thread posted
            // the value.
            lifecycleScope.launch(Dispatchers.Main) {
                if (it == true) loadingPopup.show() else loadingPopup.smartDismiss()
            }
        }

        //充值结果返回
        viewModel.paypalRespCode.observe(this) {
            loadingPopup.smartDismiss()
            Log.d("支付", "checkout 通知后台 payMethod?.payChannel === ${payMethod?.payChannel} ;;; it === $it")
            // The card form is cleared for any result code, and control then falls through to the
            // shared success or failure handling below.
            if (payMethod?.payChannel == "CREDIT_CARD") {
                clearCard()
            } else if (payMethod?.payChannel == "GOOGLE_PAY") {
                // For Google, codes 200 and 0 consume the purchase kept by the billing listener,
                // which also finishes the screen. The return skips the generic event and toast.
                when (it) {
                    200, 0 -> {
                        currentPurchase?.let { handlePurchaseInaApp(it) }
                    }
                    else -> {
                        Log.d("google支付", "再次确认 订单 失败了it==$it")
                        payFail(getString(R.string.订单支付失败或网络异常))
                    }
                }
                return@observe
            }
            when (it) {
                // Success posts PayResultEvent(0), which onPayResultEvent in this activity also
                // receives.
                200, 0 -> {
                    Log.d("支付", "checkout 前端开始提示支付成功")
                    EventBus.getDefault().post(PayResultEvent(0))
                }

                else -> {
                    // A mall failure reports event code 1 before closing, so the caller learns the
                    // result. In other modes the page stays open for another try.
                    if (PayType.PAY_MALL == payType) {
                        Log.d("web交互数据", "initOtherBrainTreeClient---" + it)
                        EventBus.getDefault().post(PayResultEvent(1))
                        ToastUtil.showLong(this, R.string.订单支付失败或网络异常)//前台提示支付失败
                        finish()
                    } else {
                        ToastUtil.showLong(this, R.string.订单支付失败或网络异常)
                    }
                }
            }
        }
        //微信支付结果返回
        viewModel.wxPayRespCode.observe(this) {
            // A null value is ignored and only 2 counts as success. Any other code shows the
            // failure-or-cancel toast and keeps the page open.
            when (it) {
                null -> {
                }

                2 -> {
                    ToastUtil.showLong(this, getString(R.string.订单支付成功))
                    finish()
                }

                else -> {
                    ToastUtil.showLong(this, R.string.订单支付失败或者取消)
                }
            }
        }
        // Any emission shows the plan-already-purchased toast; the value itself is not read.
        viewModel.errorData.observe(this) {
            ToastUtil.showLong(this, getString(R.string.套餐已购买))
        }
    }

    /**
     * 支付
     */
    private fun startPay(payResponse: PayResponse) {
        // Stored before branching, so later checkout parameters, the WeChat result check and the
        // Google guard all see this order.
        payOrderId = payResponse.payOrderId
        when (payMethod?.payChannel) {
            //属于后台支付
            "WX_OPPO", "WX_APP_3" -> {
                //微信支付
                Log.d("微信支付-->", payResponse.payParams)
                // When wxPay returns true, onResume queries the order result once the user comes
                // back from WeChat.
                checkWxResult = PayOrder.getInstance().wxPay(payResponse.payParams)
            }

            "ALIPAY_OPPO", "ALIPAY_MOBILE" -> {
                //支付宝支付
                Log.d("支付宝支付-->", payResponse.payParams)
                PayOrder.getInstance().aliPay(payResponse.payParams, this)

            }
            "PAYPAL_APP" -> {
                //贝宝支付
                Log.d("paypal支付-->", "clientToken.length==" + clientToken.length)
                // With no token yet, this press only requests one. The observer then builds the
                // PayPal client, and paypal() runs on a later press.
                if (clientToken.isEmpty()) {
                    viewModel.getClientToken()
                } else {
                    paypal()
                }
            }
            "CREDIT_CARD" -> {
                //信用卡支付
                showCardForm()
            }
            "GOOGLE_PAY" -> {
                Log.d(
                    "google支付",
                    "billingClient初始化是否成功-->${billingClient.isReady};;payOrderId==" + payOrderId + ";;" + skuList.size + ";;" + payMethod?.payChannel
                )
                // A blank order id returns silently. Otherwise the flow launches only if the
                // billing connection is ready, else a failure toast is shown.
                if (payOrderId.isNullOrBlank()) return
                if (billingClient.isReady && !payOrderId.isNullOrBlank()) {
                    buyInaApp()
                } else {
                    ToastUtil.showLong(this, R.string.下单失败)
                }
            }
        }
    }

    private fun initListener() {
        binding.tvAgreementContent.text = "《${getString(R.string.用户充值协议内容)}》"
        binding.tvAgreementContent.setOnClickListener {
            // Only the zh-CN language type gets the Chinese agreement page; every other language
            // gets the English one.
            val url = if (AppUtil.languageType == "zh-CN") {
                "https://www.payments-portal.example/privacy/recharge.html?lan=cn"
            } else {
                "https://www.payments-portal.example/privacy/recharge.html?lan=en"
            }
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", getString(R.string.用户充值协议内容))
            startActivity(intent)
        }

        binding.ivBackPay.setOnClickListener {
            finish()
        }

        // Selecting a method also switches to that method's currencyName when the list contains
        // it; with no match, the current currency stays.
        methodAdapter.setOnItemClickListener { _, _, index ->
            payMethod = methodAdapter.getItem(index)
            methodAdapter.setSelected(index)
            val currency =
                currencyList?.firstOrNull { it.currency == payMethod?.currencyName }
            if (currency != null) {
                myCurrency = currency
                updateCurrency()
            }
            Log.d("确认订单选择支付方式-->", GsonTools().toJson(payMethod))
        }
        binding.tvCurrency.setOnClickListener {
            currencyPPW?.showAtLocation(binding.tvCurrency, Gravity.NO_GRAVITY, 0, 0)
        }
        binding.btnRecharge.setOnClickListener {

            // CNY is rejected for card, PayPal and Google before any order is created or the
            // channel is saved.
            if (payMethod?.payChannel == "CREDIT_CARD" && myCurrency.currency == "CNY") {
                //银行卡不支持人民币
                ToastUtil.showShort(this, R.string.借记卡不支持人民币付款)
                return@setOnClickListener
            }
            if (payMethod?.payChannel == "PAYPAL_APP" && myCurrency.currency == "CNY") {
                ToastUtil.showShort(this, R.string.贝宝不支持人民币付款)
                return@setOnClickListener
            }
            if (payMethod?.payChannel == "GOOGLE_PAY" && myCurrency.currency == "CNY") {
                ToastUtil.showShort(this, R.string.google不支持人民币付款)
                return@setOnClickListener
            }
            // Saved before ordering, so initDataUI preselects this channel next time, even if the
            // order then fails.
            MMKVUtils.putString(MMKVConstant.payMethod_channel, payMethod?.payChannel)
            // NONE and LIVE_CREATE create a point order; every other service goes through buyPlan.
            when (service) {
                LxService.NONE,
                LxService.LIVE_CREATE,
                -> { //点数充值
                    val map = viewModel.createPointOrder(
                        amount = amount,
                        payMethod = payMethod,
                        myCurrency = myCurrency,
                        subject = getString(R.string.点数充值),
                        body = getString(R.string.点数).format(amount.toString()),
                        myDiscount = myDiscount,
                        address = PayIpUtil.getLocalIpAddress(this),
                        extraJson = extraJson,
                    )
                    viewModel.rechargePoint(map)
                }

                else -> {
                    buyPlan()
                }
            }
        }
    }

    /**
     * 购买套餐
     */
    private fun buyPlan() {
        // Builds plan order parameters from the shared order fields and submits them; the result
        // arrives through the payResponse observer.
        val map = viewModel.createPlanOrder(
            amount = this@PayActivity.amount,
            payMethod = payMethod,
            myCurrency = myCurrency,
            planItemDetail = planItemDetail,
            myDiscount = myDiscount,
            address = PayIpUtil.getLocalIpAddress(this),
            extraJson = extraJson,
            service = service,
            subject = subject,
        )
        viewModel.rechargePlan(map)
    }


    /**
     * 初始化支付客户端
     */
    private fun initOtherBrainTreeClient() {
        Log.d("web交互数据", "initOtherBrainTreeClient---")
        payPalClient = PayPalClient(this, otherBraintreeClient!!)
        val payPalListener = object : PayPalListener {//支付回调
            // The nonce string goes to mall checkout or to paySuccess according to the current
            // payType.
            override fun onPayPalSuccess(result: PayPalAccountNonce) {
                Log.d("web交互数据", "playMallCheckOut---支付成功  payType === $payType")
                if (payType == PayType.PAY_MALL) {
                    playMallCheckOut(result.string!!)
                } else {
                    paySuccess("PAYPAL_APP", result.string!!)
                }

            }

            override fun onPayPalFailure(error: Exception) {
                Log.d("web交互数据", "initOtherBrainTreeClient 支付失败 ---" + error.message + ";;" + isDestroyed)
                // A result that arrives after the activity is destroyed is dropped, so no toast,
                // event or finish touches a dead screen.
                if (isDestroyed) {
                    return
                }
                // In mall mode, cancellation posts code -1 and other errors post code 1, and both
                // close the screen. In normal mode, the shared cancel or fail toast is shown
                // instead.
                if (error is UserCanceledException) {
                    if (payType == PayType.PAY_MALL) {
                        loadingPopup.smartDismiss()
                        // 用户取消
                        EventBus.getDefault().post(PayResultEvent(-1))
                        finish()
                    } else {
                        payCancel()
                    }
                } else {
                    if (payType == PayType.PAY_MALL) {
                        // 其他错误
                        loadingPopup.smartDismiss()
                        EventBus.getDefault().post(PayResultEvent(1))
                        finish()
                    } else {
                        payFail(error.message.toString())
                    }
                }
            }
        }
        payPalClient?.setListener(payPalListener) //设置回调监听器

        // A mall checkout starts here only when no earlier result is pending. Currency and
        // actualAmount come from orderInfo's extraParams object.
        if (payType == PayType.PAY_MALL && !isConfirmPayPalResult) {
            val obj = JSON.parse(orderInfo) as JSONObject
            val extraParams = obj.getJSONObject("extraParams")
            val currencyCode = extraParams.getString("currency")
            val actualAmount = extraParams.getString("actualAmount")
            // The record is saved before leaving the app, so that if the activity is recreated,
            // retrievePayPalData can restore the mall state.
            savePayPalData()

            val payPalRequest = PayPalCheckoutRequest(actualAmount)
            Log.d(
                "web交互数据",
                "---AA---actualAmount==" + actualAmount + ";;currencyCode==" + currencyCode
            )
            payPalRequest.currencyCode = currencyCode
            payPalRequest.intent = PayPalPaymentIntent.AUTHORIZE
            // Pending browser-switch requests are cleared first, so only the new request's result
            // reaches the listener.
            payPalClient?.clearActiveBrowserSwitchRequests(this)
            payPalClient?.tokenizePayPalAccount(this, payPalRequest)
        }
    }

    /**
     * 商城支付
     */
    private fun playMallCheckOut(token: String) {
        // Reads payOrderId from payParams and the currency and amount from extraParams. The amount
        // must be whole-number text, such as 1999, because toLong rejects decimals.
        val obj = JSON.parse(orderInfo) as JSONObject
        val payParams = obj.getJSONObject("payParams")
        val extraParams = obj.getJSONObject("extraParams")
        val currencyCode = extraParams.getString("currency")
        val payOrderId = payParams.getString("payOrderId")
        val checkoutAmount = extraParams.getString("amount")
        val checkoutParam = viewModel.createMallParams(
            nonce = token,
            currency = currencyCode,
            amountLog = checkoutAmount.toLong(),
            payOrderId = payOrderId,
        )
        viewModel.checkout(checkoutParam)
    }

    /**
     * initBillingClient
     */
    private fun initBillingClient() {
        // The listener handles only the first purchase in each update. A PURCHASED state stores it
        // and sends its token, order id and rebuilt product id to paySuccess; PENDING and
        // unspecified states are left alone.
        billingClient = BillingClient.newBuilder(this)
            .setListener { responseCode, purchases ->
                Log.d("google支付", "responseCode状态==${responseCode.responseCode}")
                when (responseCode.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {//用户支付成功
                        if (purchases != null && purchases.isNotEmpty()) {
                            Log.d(
                                "google支付",
                                "initBillingClient p0==" + Gson().toJson(responseCode) + ";;p1==" + Gson().toJson(
                                    purchases
                                )
                            )
                            val purchase = purchases[0]
                            Log.d("google支付", "initBillingClient==成功" + purchase.purchaseState)
                            when (purchase.purchaseState) {
                                Purchase.PurchaseState.PURCHASED -> {
                                    Log.d("google支付", "initBillingClient==成功")
                                    currentPurchase = purchase
                                    // Rebuilds the product id from the current fields. For
                                    // example, with service NONE and amount 30.5, toInt gives 30;
                                    // with BUY_NUMBER, mealName m and goodCount 2, the id is
                                    // m_2_12.
                                    val purchaseId = when (service) {
                                        LxService.NONE,
                                        LxService.LIVE_CREATE,
                                        -> "tyds_${amount?.toInt()}_${service.id()}"//充值点数

                                        LxService.BUY_NUMBER,
                                        -> "$mealName" + "_" + goodCount + "_12"

                                        else -> "$mealName" + "_" + goodCount + "_" + service.id()//套餐
                                    }
                                    paySuccess(
                                        "GOOGLE_PAY",
                                        purchase.purchaseToken,
                                        purchase.orderId.toString(),
                                        purchaseId
                                    )
                                }

                                Purchase.PurchaseState.PENDING -> {

                                }

                                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                                }
                            }
                        } else {
                            // An OK code with an empty or null list is treated as a failed order.
                            payFail(getString(R.string.下单失败))
                        }
                    }

                    BillingClient.BillingResponseCode.USER_CANCELED -> {//用户支付取消
                        Log.d("google支付", "用户支付取消")
                        payCancel()
                    }

                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {//已经购买
                        // An already-owned item is consumed through affirm and queryPurchases, so
                        // it can be bought again.
                        affirm()
                    }

                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                    -> {//不支持购买
                        ToastUtil.showLong(this, R.string.不支持购买)
                    }

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        ToastUtil.showLong(this, R.string.服务未连接)//服务未连接
                    }

                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        ToastUtil.showLong(this, R.string.服务不可用)//服务不可用
                    }

                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                        ToastUtil.showLong(this, R.string.服务异常)//服务异常
                    }

                    else -> {
                        Log.d("google支付", "用户支付失败")
                        payFail(getString(R.string.下单失败))
                    }
                }
            }
            .enablePendingPurchases()//开启延期购买

            .build()

        // 初始化BillingClient
        billingClient.startConnection(this)
    }

    /**
     * Shared by disconnect retries and by queryPurchases. At counts 0, 1 and 2 a disconnect
     * reconnects, and at 3 it shows the toast. Each not-ready query also increments the count,
     * which leaves fewer reconnects.
     */
    private var failCount = 0//初始化失败次数

    /**
     * onBillingServiceDisconnected
     */
    override fun onBillingServiceDisconnected() {


        Log.d("google支付", "onBillingServiceDisconnected google 支付连接失败了")
        if (failCount < 3) {
            billingClient.startConnection(this)
            failCount++
        } else {
            ToastUtil.showLong(this, R.string.计费服务)
        }
    }

    /**
     * onBillingSetupFinished
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("google支付", "初始化 成功 onBillingSetupFinished==" + Gson().toJson(billingResult))
        // Only an OK setup triggers the queries; any other result leaves productDetails null, so a
        // Google purchase will fail with a toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails()
            queryPurchases()
        }
    }


    /**
     * upDataSkuList
     */
    private fun upDataSkuList() {
        skuList.clear()
        val purchaseId = "tyds_${amount?.toInt()}_${service.id()}"
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(purchaseId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        queryProductDetails() //查询商品信息
    }

    /**
     * queryProductDetails
     */
    private fun queryProductDetails() {
        // The id is chosen once. NONE and LIVE_CREATE use the point form, BUY_NUMBER ends in 12,
        // and other services map a subject equal to the one- or two-year string resource to
        // base_1_year or base_2_year. Otherwise the id is mealName_goodCount_id.
        if (skuList.isEmpty()) {
            Log.d("google支付", service.toString())
            val purchaseId = when (service) {
                LxService.NONE,
                LxService.LIVE_CREATE,
                -> "tyds_${amount?.toInt()}_${service.id()}" //充值点数

                LxService.BUY_NUMBER,
                -> "$mealName" + "_" + goodCount + "_12"

                else -> {
                    when {
                        subject == getString(R.string.一年套餐) -> "base_1_year"
                        subject == getString(R.string.两年套餐) -> "base_2_year"
                        else -> "$mealName" + "_" + goodCount + "_" + service.id()//套餐
                    }
                }
            }
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(purchaseId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            Log.d("google支付", "skuList==" + purchaseId)
        }
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(skuList).build()

        // The callback is async; only an OK result with a non-empty list stores the first product.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, list ->
            //返回信息
            Log.d("google支付", "billingResult==" + Gson().toJson(billingResult) + ";;list=" + Gson().toJson(list))
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (list.size > 0) {
                    productDetails = list[0]
                    Log.i("google支付", "productDetails==" + Gson().toJson(productDetails))
                   offerTokenPD =  productDetails?.subscriptionOfferDetails?.get(0)?.offerToken
                }
            }
        }
    }

    /**
     * queryPurchases
     * 查询已经购买的商品并处理
     */
    private fun queryPurchases() {
        // When not ready, the query counts a failure and reconnects. A successful setup then calls
        // this method again through onBillingSetupFinished.
        if (!billingClient.isReady) {
            Log.e("google支付", "queryPurchases: BillingClient is not ready")
            failCount++
            billingClient.startConnection(this)
            return
        }
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()
        // 查询已经买过的物品
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchasesList ->
            Log.d(
                "google支付",
                "queryPurchases " + billingResult.responseCode + ";;purchasesList-->" + purchasesList.size
            )
            // The first owned purchase is consumed with isFinish false, so leftover purchases are
            // cleared at startup without closing the screen.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchasesList.size > 0) {
                Log.d("google支付", "purchasesList==" + Gson().toJson(purchasesList))
                handlePurchaseInaApp(purchasesList[0], false)
            }
        }
    }

    /**
     * buy
     */
    private fun buyInaApp() {
        // Guards the !! below; the details come from the async query started at setup.
        if (productDetails == null) {
            ToastUtil.showLong(this, R.string.支付失败)
            return
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails!!)
                .build()
        )
        Log.d("google支付", "productDetailsParamsList==" + productDetailsParamsList.size + ";;payOrderId=" + payOrderId)
        // A one-time product is launched without an offer token. The outcome arrives in the
        // purchases listener set in initBillingClient.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setIsOfferPersonalized(false)
            .build()
        // Launch the billing flow
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * handlePurchase
     */
    private fun handlePurchaseInaApp(purchase: Purchase, isFinish: Boolean = true) {
        // The callback runs off the main thread, so finish is posted to Main. Only an OK consume
        // closes the screen, and only when isFinish is true; other codes are only logged.
        val responseListener =
            ConsumeResponseListener { p0, p1 ->
                Log.d(
                    "google支付",
                    "handlePurchase p0==" + Gson().toJson(p0) + ";;p1==" + Gson().toJson(p1)
                )
                lifecycleScope.launch(Dispatchers.Main) {
                    val billingResponseCode = p0.responseCode
                    when (billingResponseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            if (isFinish){
                                finish()
                            }
                        }
                    }
                }

            }
        lifecycleScope.launch {
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient.consumeAsync(consumeParams, responseListener)
        }
    }

    /**
     *  buy2
     */
    private fun buySub() {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails!!)
                .setOfferToken(offerTokenPD!!)
                .build()
        )
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(false)
                .build()
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * subscriptions
     */
    private fun handlePurchaseSub(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        Log.d("google支付", "再次确认 订阅 handlePurchaseSub")
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { p0 ->
            Log.d("google支付", "支付成功-->" + p0.responseCode)
            lifecycleScope.launch(Dispatchers.Main) {
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    finish()
                }
            }
        }
    }

    /**
     * 显示卡片填充的表单
     */
    private fun showCardForm() {
        // Without a card token, the press only requests one; once the observer has built
        // cardBraintreeClient, the next press opens the form.
        if (cardClientToke.isEmpty()) {
            viewModel.getBraintreeClientToken()
            return
        }
        cardClient = CardClient(cardBraintreeClient!!)
        binding.constraintCard.visibility = View.VISIBLE
        binding.ivClose.setOnClickListener {
            clearCard()
        }
        binding.cardForm.getExpirationDateEditText().textInputLayoutParent?.setHint(
            getString(R.string.bt_form_hint_expiration) + "MM/YY"
        )
        binding.cardForm
            .cardRequired(true)
            .expirationRequired(true)
            .cvvRequired(true)
            .postalCodeRequired(false)
            .actionLabel("Purchase")
            .setup(this)
        // The form is prefilled with the number and expiry saved after the last successful
        // tokenization; the CVV is never saved.
        val card_Number = MMKVUtils.getString(MMKVConstant.Card_Number, "")
        val card_expirationDate = MMKVUtils.getString(MMKVConstant.card_expirationDate, "")
        binding.cardForm.getCardEditText().setText(card_Number)
        binding.cardForm.getExpirationDateEditText().setText(card_expirationDate)

        binding.cardForm.setOnCardFormSubmitListener {
            viewModel.showLoading()
            SystemUtil.hideSoftKeyboard(this, binding.cardForm)
            val card = Card()
            card.number = binding.cardForm.getCardNumber()
            // The expiry is sent as month/year, joining the form's two parts with a slash.
            card.expirationDate =
                binding.cardForm.getExpirationMonth() + "/" + binding.cardForm.getExpirationYear()
            card.cvv = binding.cardForm.getCvv()
            // A nonce saves the card details and goes to paySuccess; an error clears the form and
            // shows its message. Both are checked, so either or both branches may run.
            cardClient?.tokenize(card) { cardNonce, error ->
                if (cardNonce != null) {
                    Log.d("支付--->", "信用卡支付成功")
                    MMKVUtils.putString(MMKVConstant.Card_Number, card.number)
                    MMKVUtils.putString(MMKVConstant.card_expirationDate, card.expirationDate)
                    paySuccess("CREDIT_CARD", cardNonce.string!!)
                }
                if (error != null) {
                    Log.d("支付--->", "信用卡支付失败")
                    clearCard()
                    payFail(error.message)
                }
            }
        }
    }

    /**
     * Called from the close button, after a tokenize error and when a card checkout result
     * arrives. It leaves the form empty and hidden for the next attempt.
     */
    private fun clearCard() {
        binding.cardForm.closeSoftKeyboard()
        binding.cardForm.getCardEditText().setText("")
        binding.cardForm.getCvvEditText().setText("")
        binding.cardForm.getExpirationDateEditText().setText("")
        binding.constraintCard.visibility = View.GONE
    }

    /**
     * paypal支付
     */
    private fun paypal() {
        // Saved before the checkout leaves the app, so that retrievePayPalData can restore the
        // order if the activity is recreated.
        savePayPalData()
        // The same conversion as updateCurrency, so the charged amount matches the total shown.
        // With amount 70 and discount 10, the discounted numerator is (70 - 10) × 100 = 6000
        // before SystemUtil.div with the rate.
        var toPayAmount: Double =
            SystemUtil.div(amount!! * 100, myCurrency.rate.toDouble(), 2)
        if (myDiscount != null) {
            myDiscount?.amount?.let {
                toPayAmount = SystemUtil.div(
                    (amount!! - it.toInt()) * 100,
                    myCurrency.rate.toDouble(),
                    2
                )
            }
        }

        // Rounded up for currencies without decimals, for example 8.57 becomes 9.0.
        if (myCurrency.hasNoDecimals()) {
            toPayAmount = ceil((toPayAmount))
        }
        Log.d("支付", "toPayAmount==$toPayAmount;;" + myCurrency.currency)

        val payPalRequest = PayPalCheckoutRequest(
            toPayAmount.toString()
        )
        payPalRequest.currencyCode = myCurrency.currency
        payPalRequest.intent = PayPalPaymentIntent.AUTHORIZE
        payPalClient?.clearActiveBrowserSwitchRequests(this)
        payPalClient?.tokenizePayPalAccount(this, payPalRequest)
    }

    private fun savePayPalData() {
        // A mall record carries only the token, plan name and orderInfo, with empty other fields,
        // because the mall branch of retrievePayPalData reads only those. A normal record keeps
        // every order field.
        val paypalData =
            if (payType == PayType.PAY_MALL) {
                PayPalData(
                    clientToken,
                    planName,
                    LxService.NONE,
                    Currency(),
                    Discount(),
                    0.00,
                    "",
                    PayType.PAY_MALL,
                    orderInfo
                )
            } else {
                PayPalData(
                    clientToken,
                    planName,
                    service,
                    myCurrency,
                    myDiscount,
                    amount,
                    payOrderId
                )
            }
        // Stored as JSON and committed, so the record is persisted before the checkout starts.
        sharePre.put("PAYPAL_DATA", JSONObject.toJSONString(paypalData))
        sharePre.commit()
    }


    /**
     * 更新货币信息
     */

    private fun updateCurrency() {
        // Computed from amount × 100 and the currency rate; a discount subtracts its whole-number
        // part from amount first. paypal repeats this formula, and both must change together.
        var convertedAmount: Double =
            SystemUtil.div(amount!! * 100, myCurrency.rate.toDouble(), 2)

        if (myDiscount != null) {
            myDiscount?.amount?.let {
                convertedAmount = SystemUtil.div(
                    (amount!! - it.toInt()) * 100,
                    myCurrency.rate.toDouble(),
                    2
                )
            }
        }

        if (myCurrency.hasNoDecimals()) {
            convertedAmount = ceil(convertedAmount)
        }

        // The currency symbol from PayUtil.currencyMap() is put before the figure in the total
        // string.
        binding.tvTotal.text =
            String.format(
                getString(R.string.合计),
                PayUtil.currencyMap()[myCurrency.currency] + convertedAmount.toString()
            )
        binding.tvCurrencyRight.text = if (MultiLanguageUtil.isCN())
            "${myCurrency.currencyName}(${PayUtil.currencyMap()[myCurrency.currency]})"
        else
            "${myCurrency.currency.uppercase(Locale.getDefault())}(${PayUtil.currencyMap()[myCurrency.currency]})"

        //如果是人民币只能用微信支付和支付宝支付，那么要隐藏后台币种的选择
        binding.tvCurrency.visibility = if (myCurrency.currency == "CNY") View.INVISIBLE else View.VISIBLE
        //不支持其它价格，就隐藏币种选择
        binding.tvCurrencyRight.visibility = if (myCurrency.currency == "CNY") View.INVISIBLE else View.VISIBLE

        if (payMethod?.payChannel == "GOOGLE_PAY") {
            //不支持其它价格，就隐藏币种选择
            binding.tvCurrency.visibility = View.INVISIBLE
            binding.tvCurrencyRight.visibility = View.INVISIBLE
        }
    }

    /**
     * 将优惠券价格转换成当地货币
     */
    private fun getDiscountInCurrency(): String {
        val rate = myCurrency.rate?.toDouble() ?: 100.0
        val discount = myDiscount!!.amount!!
        return SystemUtil.div(discount.toDouble() * 100, rate, 2).toString()
    }

    /**
     * Runs on the main thread for events posted here and elsewhere. Only a successful event closes
     * the screen; any other event only dismisses the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent) {
        Log.d("支付", "checkout 支付成功 === " + event.isSuccessful)
        loadingPopup.smartDismiss()
        if (event.isSuccessful) {
            ToastUtil.showLong(this, getString(R.string.支付成功))
            handleMallActivitySuccess()
            finish()
        }
    }

    /**
     * 存在未结束的界面时关闭当前界面
     */
    private fun handleMallActivitySuccess() {
        // If any tracked activity is still alive, this screen is finished.
        val confirmOrderActivity = ITourBudsApplication.activitiesCollector?.firstOrNull {
            it != null && !it.isFinishing
        }
        if (confirmOrderActivity != null) {
            finish()
        }
    }

    /**
     * 界面回来就执行验证
     */
    override fun onResume() {
        super.onResume()
        // Set by startPay after wxPay; it is cleared before querying, so later resumes do not
        // repeat the check.
        if (checkWxResult) {
            checkWxResult = false
            payOrderId?.let { viewModel.checkWxPayResult(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放BillingClient
        if (Config.GOOGLE && payType != PayType.PAY_MALL) {
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * 支付成功
     */
    override fun paySuccess(payMethod: String, token: String, orderId: String, purchaseId: String) {
        // Each channel builds its checkout parameters from the shared order fields; the server's
        // answer returns through paypalRespCode.
        when (payMethod) {
            "CREDIT_CARD" -> {
                Log.d("支付--->", "信用卡支付成功进入回调")
                viewModel.checkout(
                    viewModel.createCheckoutParams(
                        token,
                        myCurrency,
                        amount,
                        myDiscount,
                        payOrderId,
                        payMethod
                    ), true
                )
            }

            "PAYPAL_APP" -> {
                Log.d("支付", "成功-->amount==" + amount + ";;payOrderId==" + payOrderId + ";;" + service.id())

                viewModel.checkout(
                    viewModel.createCheckoutParams(
                        token,
                        myCurrency,
                        amount,
                        myDiscount,
                        payOrderId,
                        payMethod
                    )
                )
            }

            "GOOGLE_PAY" -> {
                // Runs on IO and switches to Main for checkout. payTo is 27 when subject equals
                // the one- or two-year string resource, and 26 otherwise. Empty parameters stop
                // the flow and hide the spinner.
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.showLoading()
                    Log.d(
                        "Google支付",
                        "paySuccess myCurrency==" + myCurrency.toString() + ";;amount=" + amount.toString() + ";;payOrderId=" + payOrderId + ";;" + orderId + ";;" + purchaseId
                    )
                    val payTo = if (subject == getString(R.string.一年套餐) || subject == getString(R.string.两年套餐)) {
                        "27"
                    }else {
                        "26"
                    }
                    val checkoutParams = viewModel.createGoogleParams(
                        token,
                        myCurrency,
                        amount,
                        myDiscount,
                        payOrderId,
                        payMethod,
                        orderId,
                        purchaseId,
                        payTo
                    )
                    if (checkoutParams.isEmpty()) {
                        ToastUtil.showLong(this@PayActivity, R.string.操作失败)
                        viewModel.hideLoading()
                    } else withContext(Dispatchers.Main) { viewModel.checkout(checkoutParams) }
                }
            }
        }
    }

    override fun payFail(msg: String?) {
        // A null or empty message falls back to the order-failed text.
        if (msg?.isNotEmpty() == true) {
            ToastUtil.showLong(this, msg)
        } else {
            ToastUtil.showLong(this, R.string.下单失败)
        }
    }

    override fun payCancel() {
        ToastUtil.showLong(this, R.string.用户中途取消)
    }

    override fun checkOutPay() {
        Log.d("google支付", "checkOutPay-->")
    }

    override fun affirm() {
        Log.d("google支付", "affirm-->")
        // Only the Google channel reacts: it shows a toast and queries purchases, which consumes
        // the first owned item.
        if (payMethod?.payChannel == "GOOGLE_PAY") {
            ToastUtil.showLong(this, R.string.未确认订单)
            //查询单子 再次确认
            queryPurchases()
        }
    }

}
