/*
 * Runs a quick sign-in screen that offers only the login method saved from the user's previous
 * session: Google, WeChat, Facebook or SMS. A tapped button picks a ThirdLogin platform, or the
 * Facebook LoginButton callback runs directly, and either path produces a parameter map.
 * startLogin posts that map to the gateway, and tripartiteLoginSuccess stores the returned user,
 * starts MQTT and chooses the next screen. Platform results reach the platform through
 * onActivityResult or the WeChatCode EventBus event. That event needs the activity to be
 * registered in init and unregistered in onDestroy.
 */
package com.raltevo.translatordevice.login

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.alibaba.fastjson.JSON
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginResult
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivityLastLoginBinding
import com.raltevo.translatordevice.event.FinishLoginActivity
import com.raltevo.translatordevice.login.data.AutoAddFriend
import com.raltevo.translatordevice.login.event.WeChatCode
import com.raltevo.translatordevice.login.platform.ILoginListener
import com.raltevo.translatordevice.login.platform.LoginPlatform
import com.raltevo.translatordevice.login.platform.ThirdLogin
import com.raltevo.translatordevice.login.platform.ThirdLoginManager
import com.raltevo.translatordevice.login.viewmodel.LoginViewModel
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
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.SkipPageUtils
import com.raltevo.translatordevice.utils.SubscribeUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class LastLoginActivity : BaseBindingActivity<ActivityLastLoginBinding>() {
    private var loadingPopup: LoadingPopupView? = null
    /**
     * The platform chosen by the most recent button tap, or null before any tap and after
     * onDestroy. onActivityResult, refreshIdToken and onWeChatCode all forward to it.
     */
    private var login: ThirdLogin? = null
    private var mCallbackManager: CallbackManager? = null
    private var lastType = ""
    /**
     * Set on the first failed Google login so that only one token refresh is attempted for each
     * activity instance.
     */
    private var hasRetry = false
    private val viewModel: LoginViewModel by viewModels()
    override fun createBinding(): ActivityLastLoginBinding {
        hasLayoutTop = false
        return ActivityLastLoginBinding.inflate(layoutInflater)
    }

    override fun init() {
        ImmersionBar.with(this)
            .transparentBar()
            .init() //状态栏、导航栏 透明，不写默认黑色（设置透明状态栏，使应用的内容显示在状态栏之下）
        if (Config.GOOGLE) {
            //设置应用程序激活事件
            AppEventsLogger.activateApp(ITourBudsApplication.getInstance() as Application)
        }
        // An empty saved type means no previous method is known, so the activity redirects to the
        // regular login page and finishes before any registration or UI setup is done.
        lastType = KVManage.lastLoginType()
        if (lastType.isEmpty()) {
            SkipPageUtils.skipLogin2Page(this)
            KVManage.saveLoginType("")
            SkipPageUtils.skipLogin2Page(this)
            finish()
            return
        }
        // The isRegistered check keeps EventBus from throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading("  " + getString(R.string.loading_in) + "  ", R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
        initPolicy()
        upDataUI()
        mCallbackManager = CallbackManager.Factory.create()
        // The Facebook LoginButton delivers its result here, but only after onActivityResult
        // forwards the activity result to mCallbackManager.
        binding.fbLb.registerCallback(mCallbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Log.d("登录参数", "onSuccess-->" + GsonTools().toJson(Profile.getCurrentProfile()))
                if (!loginResult.accessToken.isExpired) {
                    val currentAccessToken = AccessToken.getCurrentAccessToken()
                    // Profile fetching is asynchronous in the Facebook SDK, so the profile is read
                    // one second later on the main looper; if it is still null then, the login is
                    // silently dropped.
                    Profile.fetchProfileForCurrentAccessToken()
                    // Introduce a short delay of 1 second
                    Handler(Looper.getMainLooper()).postDelayed({
                        val currentProfile = Profile.getCurrentProfile()
                        if (currentProfile != null) {
                            Log.d("Profile Info", "ID: ${currentProfile.id}, Name: ${currentProfile.name}")
                            if (currentAccessToken != null) {
                                currentUser = UserUtils.getCurrent()
                                currentUser.loginType = "Facebook"
                                currentUser.uid = currentAccessToken.userId
                                currentUser.openId = currentAccessToken.userId
                                currentUser.nickname = currentProfile.name
                                val stringstringhashMap: MutableMap<String, String> = HashMap()
                                stringstringhashMap["nickname"] = currentUser.nickname
                                stringstringhashMap["loginType"] = "Facebook"
                                // openId carries the Facebook access token, not the user id, while
                                // currentUser.openId above keeps the user id.
                                stringstringhashMap["openId"] = loginResult.accessToken.token
                                // Map minus key returns a copy without openId, so the token is
                                // left out of the log.
                                Log.d("登录参数", "binding.fbLb-->"+GsonTools().toJson(stringstringhashMap - "openId"))
                                startLogin(stringstringhashMap)
                            }
                        } else {
                            Log.d("Profile Info", "Profile is still null")
                        }
                    }, 1000)
                }
            }
            override fun onCancel() {
                Log.d("登录参数", "onCancel")
            }
            override fun onError(error: FacebookException) {
                Log.d("登录参数", "error-->" + error.message)
                ToastUtil.showLong(this@LastLoginActivity, error.toString())
            }
        })
        initOnclickListener()
    }

    private fun initOnclickListener() {
        binding.btnGoogle.setOnClickListener {
            if(isShowPolicy()){
                login = ThirdLoginManager.getPlatform(LoginPlatform.GOOGLE)
                doLogin()
            }
        }
        binding.btnWechat.setOnClickListener {
            if(isShowPolicy()){
                login = ThirdLoginManager.getPlatform(LoginPlatform.WECHAT)
                doLogin()
            }
        }
        binding.btnFacebook.setOnClickListener {
            if(isShowPolicy()){
                login = ThirdLoginManager.getPlatform(LoginPlatform.FACEBOOK)
                doLogin()
            }
        }
        binding.btnEmailCellPhone.setOnClickListener {
            if(isShowPolicy()){
                startActivity(Intent(this, RelationMobileActivity::class.java).putExtra("type", 2))
            }
        }
        binding.loginOtherType.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // Checking the agreement box also triggers initOaid(false), but only when no "oaid" value
        // is stored yet.
        binding.checkBox.setOnCheckedChangeListener{ checkBox, b ->
            if (b && TextUtils.isEmpty(sharePre.getString("oaid",""))) {
                ITourBudsApplication.initOaid(false)
            }
        }
    }

    private fun upDataUI(){
        // Only the button matching the saved type is made visible; any other saved value leaves
        // every option as the layout defines it.
        when(lastType){
            "Google"->binding.btnGoogle.visibility = View.VISIBLE
            "Wechat"->binding.btnWechat.visibility = View.VISIBLE
            "Facebook"->{
                // The Facebook LoginButton is set up to request the email permission and to use
                // only the native app flow.
                binding.fbLb.setReadPermissions(listOf("email"))
                binding.fbLb.loginBehavior = LoginBehavior.NATIVE_ONLY
                binding.btnFacebook.visibility = View.VISIBLE
                binding.fbLb.loginText = getString(R.string.continue_with_facebook)
            }
            "Sms"->binding.btnEmailCellPhone.visibility = View.VISIBLE
        }
    }

    private fun doLogin() {
        // The listener is attached right after login starts; the result usually arrives later
        // through onActivityResult or onWeChatCode.
        login!!.login(WeakReference(this))
        login!!.setLoginListener(object : ILoginListener {
            override fun onComplete(
                platform: LoginPlatform,
                params: Map<String, String>?
            ) {
                if(params != null){
                    // A null parameter map is ignored, so the loading popup is never shown for it.
                    startLogin(params as MutableMap<String, String>)
                }
            }

            override fun onCancel(platform: LoginPlatform, reason: String) {

            }

            override fun onError(platform: LoginPlatform, error: String) {

            }
        })
    }

    private fun startLogin(params: MutableMap<String, String>) {
        // startLogin can be reached from platform callbacks, so the popup is shown on the UI
        // thread; a failure to show it is only logged so the request still goes out.
        runOnUiThread {
            try {
                getWaitPPW().showAsDropDown(binding.tvName)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
        // These keys are added to the caller's map, so the map must be mutable.
        params["userAgent"] = "Android"
        val languageType = AppUtil.languageType
        params["uiLang"] = languageType
        // 更新一下定位
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            // 不做任何操作
        } else { // 经纬度为空时使用IP经纬度
            longitude = MMKVUtils.getString("longitudeIp")
            latitude = MMKVUtils.getString("latitudeIp")
        }
        // Falls back to the current country field when no "countryIso" is stored.
        country = sharePre.getString("countryIso", country)
        Log.i("登录", "login: ${params.keys}")
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "iTourHeadset/headsetLogin",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<User?>?>() {
                override fun onResponse(response: BaseData<User?>?) {
                    if(response == null){
                        reconnectionLogin(1)
                        return
                    }
                    if (response.ok() && response.data != null) {
                        // The server's user object replaces currentUser, so the openId set earlier
                        // is saved first and restored after the swap.
                        val openId = currentUser.openId
                        currentUser = response.data
                        // response.data was already checked non-null, so reaching
                        // reconnectionLogin(2) here depends only on the assignment result.
                        if (currentUser == null) {
                            reconnectionLogin(2)
                            return
                        }
                        // loginType comes from the request map, not from the server, for example
                        // "Facebook" or "Google".
                        currentUser.loginType = params["loginType"]
                        currentUser.openId = openId
                        tripartiteLoginSuccess("")
                    } else {
                        // The first failed Google login sets hasRetry and asks the Google platform
                        // for a fresh token through refreshIdToken, and any later failure shows
                        // the error code.
                        dismissPPW()
                        if (params["loginType"] == "Google" && !hasRetry) {
                            hasRetry = true
                            refreshIdToken()
                        } else {
                            ErrorCodesUtil.getInstance()
                                .showLongErrorCode(response.code, mContext)
                        }
                    }
                }

                // Network errors dismiss the loading popup and show the server-unreachable toast.
                override fun onError(request: Request, e: Exception) {
                    reconnectionLogin(0)
                }
            })
    }

    private fun tripartiteLoginSuccess(password: String) {
        ITourBudsApplication.getInstance().setupDataBase() //创建新的用户数据库
        // TopicConfig.uid must be set before MqttLogin, which receives it as the MQTT user id.
        TopicConfig.uid = currentUser.uid
        // The password is cleared before the user is saved, and the token is persisted only when
        // the server returned one.
        currentUser.password = null
        token = currentUser.accessToken
        if (!TextUtils.isEmpty(token)) {
            sharePre.put("token", token)
        }
        UserUtils.saveUser(currentUser)
        LogSaveManager.saveLog("BGT 登录获取uid成功开始mqtt登录 uid:" + TopicConfig.uid)
        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, username)
        Log.d("后台登录-->", "loginSuccess()-->Login2")
        try {
            // userPreference is a JSON string; parse errors are caught so the login continues with
            // the earlier values of the Config flags.
            if (!TextUtils.isEmpty(currentUser.userPreference)) {
                val `object` =
                    JSON.parseObject(currentUser.userPreference)
                if (`object`.containsKey("directFriends")) {
                    val isDirectFriend = `object`.getString("directFriends")
                    // The flag is true only when directFriends equals the string "1", and it is
                    // stored under the key MQTTHelper.uid + "isAdd".
                    val friend =
                        AutoAddFriend(MQTTHelper.uid + "isAdd", TextUtils.equals(isDirectFriend,
                            "1"))
                    MMKVUtils.putParcelable(MQTTHelper.uid + "isAdd", friend)
                }
                // needShowMarketScore is true when the preference lacks a rewardPoints key, and
                // hasShowEvaluation is set to its opposite.
                Config.needShowMarketScore = !`object`.containsKey("rewardPoints")
                ITourBudsApplication.getInstance().hasShowEvaluation =
                    !Config.needShowMarketScore
                Log.d("登录",
                    "iTourUser/login--onResponse: Config.needShowMarketScore = " + Config.needShowMarketScore + " " + `object`.toJSONString())
                Config.rewardPointsNumber = `object`.getString("rewardPointsNumber")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // A failed save stops the flow with a toast and keeps the user on this screen.
        if (!UserUtils.saveUser(currentUser)) {
            ToastUtil.showShort(mContext, R.string.登录失败)
            dismissPPW()
            return
        }
        SubscribeUtil.getInstance().init() //初始化订阅数据
        ITourBudsApplication.getInstance().setupDataBase() //创建新的用户数据库
        dismissPPW()
        // Users who still need phone binding go to RelationMobileActivity and this activity stays
        // open; otherwise first-time users get the home screen, the rest StartConnectActivity, and
        // this activity finishes.
        if (!KVManage.isSkipBingPhonePage(currentUser)) {
            val intent = Intent(this, RelationMobileActivity::class.java)
            intent.putExtra("type", "1")
            startActivity(intent)
        } else {
            if (Condition.isFirstTime()) {
                startActivity(Intent(mContext, NewMainHomeActivity::class.java).putExtra("username",
                    username).putExtra("password", password).putExtra("fromLogin", "true"))
            } else {
                startActivity(Intent(this, StartConnectActivity::class.java))
            }
            finish()
        }
    }

    /**
     * Codes 1 and 2 mean an empty response or empty user and show the login-failure toast, 0 means
     * a network error, and any other value only dismisses the popup.
     */
    fun reconnectionLogin(errCode: Int) {
        waitPPW?.dismiss()
        when (errCode) {
            1 -> {
                ToastUtil.showLong(this, R.string.登录失败)
            }

            2 -> ToastUtil.showLong(this, R.string.登录失败)
            0 -> ToastUtil.showShort(
                this, this.resources.getString(
                    R.string.connect_server_fail_prompt_toast
                )
            )
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check covers the early return in init, where registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (login != null) {
            // The platform is released and dropped so later activity results or events no longer
            // reach it.
            login!!.release()
        }
        login = null
        if (mCallbackManager != null) {
            mCallbackManager = null
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Facebook's CallbackManager gets the result first so the fbLb callback fires, and then
        // the chosen platform gets the same result.
        if (mCallbackManager != null) {
            mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        if (login != null) {
            login!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Acts only when the current platform is Google, by replaying an activity result with request
     * code 1, result code 1 and no data into it.
     */
    private fun refreshIdToken() {
        if (login != null && login!!.loginPlatform == LoginPlatform.GOOGLE) {
            //Attempt to get the currently logged in Google Account
            if (login != null) {
                login!!.onActivityResult(1,
                    1,
                    null)
            }
        }
    }

    /**
     * Runs on the main thread. It relies on login having been set by the WeChat button, because
     * the code is passed straight to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatCode(chatCode: WeChatCode?) {
        // A missing event or an empty code shows the login-failure toast and sends nothing to the
        // platform.
        if (chatCode == null || TextUtils.isEmpty(chatCode.code)) {
            ToastUtil.showLong(mContext, R.string.登录失败)
            return
        }
        val intent = Intent()
        intent.putExtra("weChatCode", chatCode.code)
        Log.d("微信登录--->最后一次登录页", "成功触发")
        // The code travels under the "weChatCode" extra with request code 0 and result code 1.
        login!!.onActivityResult(0,
            1,
            intent)
    }

    /**
     * Without a thread mode, EventBus uses its default POSTING mode, so finish() runs on the
     * thread that posted the event.
     */
    @Subscribe
    fun finishActivityEvent(e: FinishLoginActivity) {
        finish()
    }

    /**
     * Every login path except "other login type" is gated here, so nothing starts until the
     * agreement box is checked.
     */
    private fun isShowPolicy(): Boolean {
        return if(binding.checkBox.isChecked){
            true
        }else{
            ToastUtil.showShort(mContext.applicationContext, resources.getString(R.string.请勾选用户协议和隐私政策))
            false
        }
    }
    /**
     * Makes the first two 《…》 segments of the agreement text clickable, opening the service
     * agreement and the privacy policy in WebViewActivity.
     */
    private fun initPolicy(){
        val policyText = resources.getString(R.string.我已阅读并同意用户协议和隐私政策2)
        val list = ArrayList<String?>()
        var count = 0
        var start = 0
        for (i in 0 until policyText.length) {
            if (policyText[i] == '《') {
                if (count == 0) {
                    start = i
                }
                count++
            }
            if (policyText[i] == '》') {
                count--
                if (count == 0) {
                    val text = policyText.substring(start, i + 1)
                    list.add(text)
                }
            }
        }
        try {
            val ssb = SpannableStringBuilder(policyText)
            if (!list.isEmpty()) {
                val yhxy: String? = list[0]
                val yszc: String? = list[1]
                if (!TextUtils.isEmpty(yhxy)) {
                    // 开始位置
                    val startIndex1 = policyText.indexOf(yhxy!!)
                    ssb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent()
                            val urlStr: String =
                                if (!MultiLanguageUtil.isCN()) "https://www.company.example/budsService-en.html" else "https://www.company.example/budsService.html"
                            intent.putExtra("url", if (TextUtils.isEmpty(urlStr)) "https://github.com/" else urlStr)
                            intent.putExtra("title", resources.getString(R.string.service_agreement))
                            intent.setClass(this@LastLoginActivity, WebViewActivity::class.java)
                            startActivity(intent)
                        }
                        override fun updateDrawState(ds: TextPaint) { // 默认下划线
                            super.updateDrawState(ds)
                            ds.color = Color.BLUE // 设置为蓝色
                            ds.isUnderlineText = false // 不显示下划线
                        }
                    }, startIndex1, startIndex1 + yhxy.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                if (!TextUtils.isEmpty(yszc)) {
                    // 开始位置
                    val startIndex2 = policyText.indexOf(yszc!!)
                    ssb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent()
                            val urlStr: String =
                                if (!MultiLanguageUtil.isCN()) "https://www.company.example/budsPrivacy-en.html" else "https://www.company.example/budsPrivacy.html"
                            intent.putExtra("url", if (TextUtils.isEmpty(urlStr)) "https://github.com/" else urlStr)
                            intent.putExtra("title", resources.getString(R.string.privacy_policy))
                            intent.setClass(this@LastLoginActivity, WebViewActivity::class.java)
                            startActivity(intent)
                        }
                        override fun updateDrawState(ds: TextPaint) { // 默认下划线
                            super.updateDrawState(ds)
                            ds.color = Color.BLUE // 设置为蓝色
                            ds.isUnderlineText = false // 不显示下划线
                        }
                    }, startIndex2, startIndex2 + yszc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                binding.tvPolicy.text = ssb
                // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it
                // the text only shows the colour.
                binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            Log.i("RegisterDialogUtil", "Exception error:", e)
        }
    }
}
