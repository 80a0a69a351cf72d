/*
 * Runs the login screen. It shows a consent dialog on first launch, a policy checkbox with
 * clickable agreement links, and buttons for phone login and several third-party logins. Each
 * third-party path builds a parameter map, either through a ThirdLogin from ThirdLoginManager or
 * through the Facebook LoginButton callback. startLogin posts that map to the gateway, replaces
 * currentUser on success and calls HomeViewModel.getIp2. The ipPhone observer then calls
 * tripartiteLoginSuccess, which stores the user and token, starts the MQTT login and picks the
 * next screen. EventBus delivers WeChat codes and finish requests, and onActivityResult forwards
 * results to the active login objects.
 */
package com.raltevo.translatordevice.login

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginResult
import com.fm.openinstall.OpenInstall
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.BuglyManage
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivityNewLoginBinding
import com.raltevo.translatordevice.dialogs.VerificationCodeDialog
import com.raltevo.translatordevice.event.FinishLoginActivity
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.login.data.CodeLimit
import com.raltevo.translatordevice.login.event.WeChatCode
import com.raltevo.translatordevice.login.platform.ILoginListener
import com.raltevo.translatordevice.login.platform.LoginPlatform
import com.raltevo.translatordevice.login.platform.ThirdLogin
import com.raltevo.translatordevice.login.platform.ThirdLoginManager
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.ui.activity.StartConnectActivity
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LocationUtils
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.StorageUtils
import com.raltevo.translatordevice.utils.SubscribeUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

/**
 * Holds the login flow state between button presses, SDK callbacks and server responses, and
 * relies on base-class members such as currentUser, token, sharePre and waitPPW.
 */
class LoginActivity : BaseBindingActivity<ActivityNewLoginBinding>() {
    /**
     * Activity-scoped view model whose LiveData drives the step after the server accepts the
     * login.
     */
    private val vm: HomeViewModel by viewModels()
    /**
     * Defaults to WECHAT; each third-party button overwrites it before asking ThirdLoginManager
     * for the matching ThirdLogin.
     */
    private var platform: LoginPlatform = LoginPlatform.WECHAT

    /**
     * The ThirdLogin for the last button pressed. onActivityResult, onWeChatCode and
     * refreshIdToken forward to it, and onDestroy releases it and sets it to null.
     */
    private var login: ThirdLogin? = null
    /**
     * Allows only one Google retry per activity instance, because nothing in this class sets it
     * back to false.
     */
    private var hasRetry: Boolean = false
    private var mCallbackManager: CallbackManager? = null
    /**
     * Created in init as a 60-second countdown with one-second ticks.
     */
    private lateinit var mc: MyCount
    private var limits: MutableList<CodeLimit>? = null
    private var storageUtils: StorageUtils<CodeLimit>? = null
    /**
     * Only touched through a null-safe call in the checkOutData observer, so a null dialog makes
     * that observer do nothing.
     */
    private var verifyCodeDialog: VerificationCodeDialog? = null


    override fun createBinding(): ActivityNewLoginBinding {
        hasLayoutTop = false
        return ActivityNewLoginBinding.inflate(layoutInflater)
    }

    /**
     * Runs the screen setup. The wait popup is built before the observers, policy text and click
     * handlers are attached, and the Facebook setup depends on the build flag and on whether
     * consent was already given.
     */
    override fun init() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.ppw_wait, null)
        (contentView.findViewById<View>(R.id.tv) as TextView).setText(R.string.正在登录)
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //初始化等待弹框
        waitPPW = PopupWindow(
            contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        // Observers go first so that LiveData results from later login steps already have a
        // receiver.
        initObServer()
        initPolicy()
        initOnClickListener()


        // Google builds hide the WeChat button, activate Facebook app events, request only the
        // email permission and force the native Facebook app login.
        if (Config.GOOGLE) {
            binding.imgVx.visibility = View.GONE
            AppEventsLogger.activateApp(application)
            binding.fbLb.setReadPermissions(listOf("email"))
            //显示登录界面并设置登录行为
            binding.fbLb.loginBehavior = LoginBehavior.NATIVE_ONLY
            binding.fbLb.loginText = getString(R.string.continue_with_facebook)
        }
        // The Google and Facebook buttons are shown only when Config.GOOGLE is set.
        binding.imgGoogle.visibility = if (Config.GOOGLE) View.VISIBLE else View.GONE
        binding.imgFace.visibility = if (Config.GOOGLE) View.VISIBLE else View.GONE
        // The timer counts down from 60000 ms with a tick every 1000 ms, so onTick receives values
        // from just under 60 s down toward 0.
        mc = MyCount(60000, 1000)
        limits = ArrayList()
        storageUtils = StorageUtils(CodeLimit::class.java, this)

        // privacy_policy defaults to true, so the consent dialog appears until it is accepted.
        // Acceptance stores false, and later launches call facebookLogin directly, which happens
        // only in Google builds.
        if (sharePre.getBoolean("privacy_policy", true)) {
            initPrivacy()
        } else {
            if (Config.GOOGLE)
                facebookLogin()
        }
    }

    private fun initObServer() {
        vm.ipDate.observe(this) {
        }
        // A false check result re-enables seek bar 0 on the verification dialog, if that dialog
        // exists.
        vm.checkOutData.observe(this) {
            if (!it) {
                verifyCodeDialog?.setSeekBarEnabled(0, true)
            }
        }
        // Fires after startLogin calls vm.getIp2. Only a non-null result with a non-null
        // countryCode continues to tripartiteLoginSuccess, and the password passed is always
        // empty.
        vm.ipPhone.observe(this) {
            if (it != null) {
                it.countryCode?.let { it1 ->
                    tripartiteLoginSuccess("", it1)
                }
            }
        }
    }

    /**
     * Every login button first checks the policy checkbox through isShowPolicy and does nothing
     * more when it is unchecked.
     */
    private fun initOnClickListener() {
        binding.imgVx.setOnClickListener {
            if (!isShowPolicy()) return@setOnClickListener
            platform = LoginPlatform.WECHAT
            login = ThirdLoginManager.getPlatform(platform)
            doLogin()
        }
        // Phone login skips the third-party flow and opens RelationMobileActivity with the Int
        // extra type set to 2.
        binding.imgMobile.setOnClickListener {
            if (!isShowPolicy()) return@setOnClickListener

            startActivity(
                Intent(this, RelationMobileActivity::class.java).putExtra(
                    "type",
                    2
                )
            )
        }
        // This button uses the ThirdLogin Facebook platform, which is separate from the fbLb
        // LoginButton callback registered in facebookLogin.
        binding.imgFace.setOnClickListener {
            if (!isShowPolicy()) return@setOnClickListener

            platform = LoginPlatform.FACEBOOK
            login = ThirdLoginManager.getPlatform(platform)
            Log.d("facebook--->", "开始登录")
            doLogin()
        }
        binding.imgGoogle.setOnClickListener {
            if (!isShowPolicy()) return@setOnClickListener
            platform = LoginPlatform.GOOGLE
            login = ThirdLoginManager.getPlatform(platform)
            doLogin()
        }
        // Checking the box starts OAID setup only when no oaid value has been stored yet, and
        // unchecking it does nothing.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (TextUtils.isEmpty(sharePre.getString("oaid", ""))) {
                    ITourBudsApplication.initOaid(false)
                }
            }
        }
    }

    /**
     * Creates the CallbackManager that onActivityResult forwards to in Google builds and registers
     * the LoginButton callback with it. It runs at most once per init, either right away or after
     * consent.
     */
    private fun facebookLogin() {


        mCallbackManager = CallbackManager.Factory.create()
        // Register a callback to respond to the user
        binding.fbLb.registerCallback(
            mCallbackManager!!,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    Log.d("登录参数", "onCancel")
                }

                override fun onError(error: FacebookException) {
                    Log.d("登录参数", "error-->" + error.message)
                    ToastUtil.showLong(this@LoginActivity, error.toString())
                }

                override fun onSuccess(loginResult: LoginResult) {
                    // Only a non-expired token continues, and an expired one is silently ignored.
                    if (!loginResult.accessToken.isExpired) {
                        val accessToken = AccessToken.getCurrentAccessToken()
                        // 使用新令牌进行进一步的操作
                        Profile.fetchProfileForCurrentAccessToken()
                        Handler(Looper.getMainLooper()).postDelayed({
                            val profile = Profile.getCurrentProfile()
                            if (profile != null) {
                                Log.d("Profile Info", "ID: ${profile.id}, Name: ${profile.name}")

                                if (accessToken != null) {
                                    // uid and openId on currentUser both hold the Facebook user
                                    // id, while the map sent to the server carries the access
                                    // token string under openId.
                                    currentUser = UserUtils.getCurrent()
                                    currentUser.loginType = "Facebook"
                                    currentUser.uid = accessToken.userId
                                    currentUser.openId = accessToken.userId
                                    currentUser.nickname = profile.name
                                    val map = HashMap<String, String>()
                                    map["nickname"] = currentUser.nickname
                                    map["loginType"] = "Facebook"
                                    map["openId"] = loginResult.accessToken.token

                                    // The logged JSON is built from a copy of the map without the
                                    // openId key, so the token string does not appear in the log.
                                    Log.d("登录参数", "binding.fbLb-->" + GsonTools().toJson(map - "openId"))

                                    startLogin(map)
                                }
                            } else {
                                Log.d("Profile Info", "Profile is still null")
                            }
                        }, 2000) // 延遲 2 秒

                    }

                }

            })

    }


    /**
     * Maps failure codes to toasts after closing the wait popup. 0 is a network error, 1 a null
     * response and 2 a null user after assignment, and any other code only closes the popup.
     */
    fun reconnectionLogin(errCode: Int) {
        waitPPW?.dismiss()
        when (errCode) {
            0 -> {
                ToastUtil.showShort(
                    this,
                    resources.getString(R.string.connect_server_fail_prompt_toast)
                )
            }
            1 -> {
                ToastUtil.showLong(this@LoginActivity, R.string.登录失败)
            }
            2 -> {
                ToastUtil.showLong(this@LoginActivity, R.string.登录失败)
            }
        }
    }

    /**
     * Precondition: login must already be set by a button handler, because the !! fails on null.
     * Only onComplete with non-null params moves forward, and errors and cancels are dropped
     * without feedback.
     */
    private fun doLogin() {
        login!!.login(WeakReference(this))
        login!!.setLoginListener(object :
            ILoginListener {
            override fun onComplete(platform: LoginPlatform, params: MutableMap<String, String>?) {
                if (params != null) {
                    Log.d("facebook--->", params.keys.toString())

                    startLogin(params)
                }
            }

            override fun onError(platform: LoginPlatform, error: String?) {

            }

            override fun onCancel(platform: LoginPlatform, reason: String?) {

            }

        })
    }

    /**
     * Shows the wait popup on the UI thread so this can be called from whatever thread delivers
     * the parameters, then posts the map asynchronously. The caller's map is changed in place by
     * adding uiLang.
     */
    private fun startLogin(params: MutableMap<String, String>) {
        runOnUiThread {
            try {
                // If showing the popup throws, the error is printed and the request still goes
                // out.
                waitPPW!!.showAsDropDown(binding.tvWelcome)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        params["uiLang"] = AppUtil.languageType
        // When either coordinate is empty, both are replaced by the IP-based values stored in
        // MMKV.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = MMKVUtils.getString("longitudeIp")
            latitude = MMKVUtils.getString("latitudeIp")
        }
        // Keeps the current country value when no countryIso has been saved.
        country = sharePre.getString("countryIso", country)
        Log.i("登录", "login: ${params.keys}")
        val url: String = Config.getGateWay() + "iTourHeadset/headsetLogin"
        OkHttpClientManager.postBodyStringAsyn(
            url, params,
            object : OkHttpClientManager.ResultCallback<BaseData<User>?>() {
                // A transport failure maps to code 0 in reconnectionLogin.
                override fun onError(request: Request, e: Exception) {
                    reconnectionLogin(0)
                }

                override fun onResponse(response: BaseData<User>?) {
                    if (response == null) {
                        reconnectionLogin(1)
                        return
                    }
                    // A rejected or empty Google login gets one retry through refreshIdToken, and
                    // the popup stays open while it runs. Every other case, including a second
                    // Google failure, closes the popup and shows the server's error code.
                    if (!response.ok() || response.data == null) {
                        if (params["loginType"] == "Google" && !hasRetry) {
                            hasRetry = true
                            refreshIdToken()
                        } else {
                            waitPPW?.dismiss()
                            ErrorCodesUtil.getInstance()
                                .showLongErrorCode(response.code, mContext)
                        }
                        return
                    }
                    // The openId set during the provider step would be lost when response.data
                    // replaces currentUser, so it is saved here and written back on the new
                    // object.
                    val openId = currentUser.openId
                    currentUser = response.data
                    // Checked again because currentUser is reassigned from a nullable field.
                    if (currentUser == null) {
                        reconnectionLogin(2)
                        return
                    }
                    // loginType comes from the request map, for example "Facebook" from
                    // facebookLogin, not from the server.
                    currentUser.loginType = params["loginType"]
                    currentUser.openId = openId
                    // Continues through the ipPhone observer, which calls tripartiteLoginSuccess
                    // when a country code comes back.
                    vm.getIp2()
                }
            })
    }

    /**
     * Only the Google platform reacts. It passes request code 1, result code 1 and no intent to
     * that ThirdLogin's own onActivityResult, and any other platform does nothing.
     */
    private fun refreshIdToken() {
        login?.let {
            when (it.loginPlatform) {
                LoginPlatform.GOOGLE -> {
                    it.onActivityResult(
                        1,
                        1,
                        null
                    )
                }

                else -> {

                }
            }
        }
    }

    /**
     * Finishes login locally: it sets up the database, stores the token, starts the MQTT login,
     * saves the user and then routes by country code. password is always empty when this is called
     * from the ipPhone observer.
     */
    private fun tripartiteLoginSuccess(password: String, code: String) {
        // setupDataBase is called here and again after the user has been saved.
        ITourBudsApplication.getInstance().setupDataBase()
        // MQTT topics are keyed by the server uid, and the token is persisted only when it is
        // non-empty.
        TopicConfig.uid = currentUser.uid
        token = currentUser.accessToken
        Log.d("Mqtt   token--->", "${!TextUtils.isEmpty(token)}")
        if (!TextUtils.isEmpty(token)) {
            sharePre.put("token", token)
        }

        UserUtils.saveUser(currentUser)
        LogSaveManager.saveLog("BGT 登录获取uid成功开始mqtt登录 uid:" + TopicConfig.uid)
        // The MQTT login starts before the checked save below, so it has already begun even when
        // that save fails.
        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, username)
        Log.d("后台登录-->", "loginSuccess()-->Login2")

        // saveUser runs a second time and only this result is checked. On failure the user sees
        // the login-failed toast, the popup closes and no screen is opened.
        if (!UserUtils.saveUser(currentUser)) {
            ToastUtil.showShort(mContext, R.string.登录失败)
            dismissPPW()
            return
        }

        SubscribeUtil.getInstance().init()
        ITourBudsApplication.getInstance().setupDataBase()
        dismissPPW()

        Log.d("登录--->", "${code}")
        // With code "CN", users not marked to skip phone binding go to RelationMobileActivity with
        // type "1" and this screen stays open. Everyone else goes to NewMainHomeActivity on first
        // use or to StartConnectActivity otherwise, and this screen finishes. For example, code
        // "US" on first use opens the home screen with fromLogin "true".
        if(code=="CN"){
            if (!KVManage.isSkipBingPhonePage(currentUser)) {
                val intent = Intent(this, RelationMobileActivity::class.java)
                    .putExtra("type", "1")
                startActivity(intent)

            } else {
                if (Condition.isFirstTime()) {
                    startActivity(
                        Intent(
                            mContext,
                            NewMainHomeActivity::class.java
                        )
                            .putExtra("username", username)
                            .putExtra("password", password)
                            .putExtra("fromLogin", "true")
                    )
                    finish()
                } else {
                    startActivity(Intent(this, StartConnectActivity::class.java))
                    finish()
                }
            }
        }else{
            if (Condition.isFirstTime()) {
                startActivity(
                    Intent(
                        mContext,
                        NewMainHomeActivity::class.java
                    )
                        .putExtra("username", username)
                        .putExtra("password", password)
                        .putExtra("fromLogin", "true")
                )
                finish()
            } else {
                startActivity(Intent(this, StartConnectActivity::class.java))
                finish()
            }
        }

    }


    /**
     * Undoes the init work: it unregisters from EventBus, stops location updates, drops the
     * Facebook callback manager and releases the active ThirdLogin.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        LocationUtils.getInstance().onDestroy()

        mCallbackManager?.let {
            mCallbackManager = null
        }
        login?.let {
            it.release()
            login = null
        }
    }

    /**
     * Receives the WeChat authorization code posted through EventBus and passes it to the active
     * ThirdLogin as a weChatCode extra, with request code 0 and result code 1. An empty code shows
     * the login-failed toast instead.
     */
    @Subscribe
    fun onWeChatCode(chatCode: WeChatCode) {
        if (!TextUtils.isEmpty(chatCode.code)) {
            val intent = Intent()
            intent.putExtra("weChatCode", chatCode.code)
            login?.onActivityResult(0, 1, intent)
        } else {
            ToastUtil.showLong(mContext, R.string.登录失败)
        }
    }

    /**
     * Lets other screens close the login screen by posting FinishLoginActivity.
     */
    @Subscribe
    fun finishActivityEvent(e: FinishLoginActivity) {
        finish()
    }

    /**
     * In Google builds, mCallbackManager must already exist, meaning facebookLogin has run,
     * because of the !!. The result goes to the Facebook callback manager first, then to the
     * active ThirdLogin, then to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Config.GOOGLE)
            mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        login?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * onTick builds a label from whole seconds using integer division, so 59999 ms left gives 59
     * and 999 ms gives 0. A failure to read the resource is printed.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                val second =
                    getString(R.string.regain_code) + "(" + millisUntilFinished / 1000 + ")"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
        }
    }


    /**
     * Used on the first link in the consent dialog. It opens WebViewActivity with a
     * language-dependent URL, the service agreement title and isPolicy set to true.
     */
    private val clickableUserAgreement: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent()
            //链接
            val userProtocolUrl: String = if (!MultiLanguageUtil.isCN()) {
                "https://www.headset-docs.example/budsService-en.html"
            } else {
                "https://www.headset-docs.example/budsService.html"
            }
            intent.putExtra("url", userProtocolUrl)
            intent.putExtra("title", getString(R.string.service_agreement))
            intent.putExtra("isPolicy", true)
            intent.setClass(this@LoginActivity, WebViewActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Used on the second link in the consent dialog. It opens WebViewActivity with a
     * language-dependent URL and the privacy title but no isPolicy extra.
     */
    private val clickableSpanPrivacyPolicy: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent()
            //链接
            val privacyPolicyUrl: String = if (!MultiLanguageUtil.isCN()) {
                "https://www.headset-docs.example/budsPrivacy-en.html"
            } else {
                "https://www.headset-docs.example/budsPrivacy.html"
            }
            intent.putExtra("url", privacyPolicyUrl)
            intent.putExtra("title", getString(R.string.privacy_policy))
            intent.setClass(this@LoginActivity, WebViewActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Builds the consent text with two bracketed titles and finds their ranges by scanning. The
     * first pair comes from forward scans and the second from backward scans. For example, in
     * "A《B》C《D》" the spans are 1 to 4 and 5 to 8. Brackets inside the surrounding strings would
     * move these ranges.
     */
    private fun initPrivacy() {
        val string =
            "${getString(R.string.首页说明2)}《${getString(R.string.service_agreement)}》${getString(R.string.和)}《${
                getString(
                    R.string.privacy_policy
                )
            }》"
        val agreeAgreement: CharSequence =
            string
        val agreeProtocols = SpannableStringBuilder(agreeAgreement)
        var protocolStart = -1
        var protocolEnd = -1
        var privacyPolicyStart = -1
        var privacyPolicyEnd = -1
        for (i in 0 until agreeAgreement.length) {
            if (agreeAgreement[i] == '《') {
                protocolStart = i
                break
            }
        }
        for (i in 0 until agreeAgreement.length) {
            if (agreeAgreement[i] == '》') {
                protocolEnd = i + 1
                break
            }
        }
        for (i in agreeAgreement.length - 1 downTo 0) {
            if (agreeAgreement[i] == '《') {
                privacyPolicyStart = i
                break
            }
        }
        for (i in agreeAgreement.length - 1 downTo 0) {
            if (agreeAgreement[i] == '》') {
                privacyPolicyEnd = i + 1
                break
            }
        }
        // Each title gets both a click span and a blue colour span over the same range.
        agreeProtocols.setSpan(
            clickableUserAgreement,
            protocolStart, protocolEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        agreeProtocols.setSpan(
            clickableSpanPrivacyPolicy, privacyPolicyStart,
            privacyPolicyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        agreeProtocols.setSpan(
            ForegroundColorSpan(Color.BLUE),
            protocolStart,
            protocolEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        agreeProtocols.setSpan(
            ForegroundColorSpan(Color.BLUE),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The dialog ignores outside touches and the back key, so the only way out is one of its
        // two buttons. Its height is capped at 85% of the app height, so 2000 px allows 1700 px.
        XPopup.Builder(this).atView(binding.root)
            .maxHeight((XPopupUtils.getAppHeight(this) * .85f).toInt())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.温馨提示),
                agreeProtocols,
                getString(R.string.取消),
                getString(R.string.agree_to_continue),
                {
                    // On agreement, Google builds initialise the Facebook SDK before registering
                    // the callback. Then consent is stored as false and committed, the API and
                    // OpenInstall are set up, and Bugly starts only when a non-blank oaid is
                    // stored.
                    sharePre?.let {
                        if (Config.GOOGLE) {
                            val application = ITourBudsApplication.getInstance()
                            FacebookSdk.sdkInitialize(application)
                            facebookLogin()
                        }
                        sharePre.put("privacy_policy", false)
                        ITourBudsApplication.setApi()
                        OpenInstall.init(this)
                        sharePre.commit()
                        val oaid = sharePre.getString("oaid", "")
                        if (!oaid.isBlank()) {
                            BuglyManage.initBugly(
                                ITourBudsApplication.getInstance(),
                                oaid
                            )
                        }
                    }
                },
                {
                    // Declining closes the screen, so nothing can be used without consent.
                    finish()
                },
                false,
                R.layout.dialog_base_dialog_hascancel
            ).show()


    }

    /**
     * Returns the checkbox state and shows a toast only in the unchecked case.
     */
    private fun isShowPolicy(): Boolean {
        return if (binding.checkBox.isChecked) {
            true
        } else {
            ToastUtil.showShort(
                mContext.applicationContext,
                resources.getString(R.string.请勾选用户协议和隐私政策)
            )
            false
        }
    }


    /**
     * Collects the outermost 《…》 segments of the policy string using a depth counter, so nested
     * brackets stay inside one segment. For example, "x《a》y《b《c》》" gives "《a》" and "《b《c》》".
     */
    private fun initPolicy() {
        val text = resources.getString(R.string.我已阅读并同意用户协议和隐私政策2)

        val startList = ArrayList<String>()
        var frontStart = 0
        var frontEnd: Int
        var end = 0
        for (i in text.indices) {
            if (text[i] == '《') {
                if (end == 0) {
                    frontStart = i
                }
                end += 1
            }
            if (text[i] == '》') {
                end -= 1
                if (end == 0) {
                    frontEnd = i + 1
                    //存储
                    startList.add(text.substring(frontStart, frontEnd))
                }
            }
        }
        try {
            val s = SpannableStringBuilder(text)
            // Needs at least two segments. With exactly one, reading index 1 throws, the catch
            // logs it and tvPolicy keeps its previous text.
            if (!startList.isEmpty()) {
                val userUri = startList[0]
                val privacyUri = startList[1]
                if (!TextUtils.isEmpty(userUri)) {
                    // indexOf finds the first occurrence, so the same title appearing earlier in
                    // the text would receive the span there.
                    val uIndex = text.indexOf(userUri)
                    val userPro: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent()
                            val url: String = if (!MultiLanguageUtil.isCN()) {
                                "https://www.headset-docs.example/budsService-en.html"
                            } else {
                                "https://www.headset-docs.example/budsService.html"
                            }
                            intent.putExtra("url", if (TextUtils.isEmpty(url)) "https://github.com/" else url)
                            intent.putExtra(
                                "title",
                                resources.getString(R.string.service_agreement)
                            )
                            intent.setClass(this@LoginActivity, WebViewActivity::class.java)
                            startActivity(intent)
                        }

                        // Draws the link in blue without an underline, which overrides the default
                        // link styling.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false
                        }
                    }
                    s.setSpan(
                        userPro,
                        uIndex,
                        uIndex + userUri.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                if (!TextUtils.isEmpty(privacyUri)) {
                    // Located the same way as the user agreement, by the first occurrence of the
                    // segment text.
                    val pIndex = text.indexOf(privacyUri)
                    val privacyPro: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent()
                            val url: String = if (!MultiLanguageUtil.isCN()) {
                                "https://www.headset-docs.example/budsPrivacy-en.html"
                            } else {
                                "https://www.headset-docs.example/budsPrivacy.html"
                            }
                            intent.putExtra("url", if (TextUtils.isEmpty(url)) "https://github.com/" else url)
                            intent.putExtra(
                                "title",
                                resources.getString(R.string.privacy_policy)
                            )
                            intent.setClass(this@LoginActivity, WebViewActivity::class.java)
                            startActivity(intent)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false
                        }
                    }
                    s.setSpan(
                        privacyPro,
                        pIndex,
                        pIndex + privacyUri.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                // LinkMovementMethod is what passes taps to the ClickableSpans, and without it the
                // links would not respond.
                binding.tvPolicy.text = s
                binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // Any failure while building the spans is only logged, and the screen continues.
            Log.i(TAG, "Exception error:", e)
        }

    }
}
