/*
 * Shows a splash screen, waits two seconds, and then either opens the main home directly when
 * there is no network or logs the saved user back in with the gateway. init starts a lifecycle
 * coroutine that calls login(user). That method sends anonymous users, and WeChat users without a
 * mobile number, back to the login page, and otherwise builds the request parameters for
 * login(user, params). The asynchronous request ends in loginSuccess, which stores the token and
 * user, logs into MQTT and routes onward. Server errors, null responses and non-ok results show a
 * toast and open the login page.
 */
package com.raltevo.translatordevice.login

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivitySplashBinding
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SkipPageUtils
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request

class SplashActivity : BaseBindingActivity<ActivitySplashBinding?>() {
    override fun createBinding(): ActivitySplashBinding {
        hasLayoutTop = false
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun init() {

        // Only a splash that is not the task root and was started by a MAIN/LAUNCHER intent is
        // closed, so it does not stack on top of a running task.
        if (!isTaskRoot) {
            // 如果不是根任务，并且intent是MAIN/LAUNCHER，则说明是被错误地重进的
            val intent = getIntent()
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        ImmersionBar.with(this).transparentBar().init()
        // 重置初始化资格
        KVManage.resetEligible()
        // The coroutine belongs to lifecycleScope, so if the activity is destroyed during the
        // two-second delay no navigation happens.
        lifecycleScope.launch {
            delay(2000)
            // When offline, the server login is skipped and only the local database is set up
            // before the main home opens.
            if (!Config.availableNetwork) {
                ITourBudsApplication.getInstance().setupDataBase()
                startActivity(Intent(this@SplashActivity, NewMainHomeActivity::class.java))
                finish()
                return@launch
            }
            val user = UserUtils.getCurrent()
            login(user)
        }
    }

    private fun login(user: User) {
        Log.d("登录方式--->", "user.loginType===" + user.getLoginType() + ";;;user.loginType===" + user.getMobile())
        // These two kinds of account cannot be logged in automatically here, so the user must go
        // through the login page again.
        if ("Anonymous" == user.getLoginType()) {
            //游客
            SkipPageUtils.skipLogin2Page(this)
            finish()
            return
        } else if (user.getMobile() == null && "Wechat" == user.getLoginType()) {
            //微信登录
            SkipPageUtils.skipLogin2Page(this)
            finish()
            return
        }

        // Auto-login sends an empty password and the "Phone" login type whatever the stored login
        // type is, and relies on the stored login token.
        val params: MutableMap<String, String> = HashMap()
        params["password"] = ""
        params["userName"] = user.getUserName()
        params["loginType"] = "Phone"
        // If either coordinate is empty, both fall back to the IP-derived values saved in MMKV.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = MMKVUtils.getString("longitudeIp")
            latitude = MMKVUtils.getString("latitudeIp")
        }
        country = sharePre.getString("countryIso", country)
        // A null or empty stored token is sent as an empty string.
        params["loginToken"] = if (user.getLoginToken() == null || user.getLoginToken()
                .length == 0
        ) "" else user.getLoginToken()
        login(user, params)
    }

    /**
     * 向服务器发起登录请求
     */
    private fun login(user: User, params: MutableMap<String, String>) {
        OkHttpClientManager.postBodyStringAsyn(
            Config.getGateWay() + "iTourHeadset/headsetLogin",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<User>>() {
                override fun onError(request: Request?, e: Exception?) {
                    ToastUtil.showShort(
                        this@SplashActivity,
                        getString(R.string.connect_server_fail_prompt_toast)
                    )
                    SkipPageUtils.skipLogin2Page(this@SplashActivity)
                    finish()
                }

                override fun onResponse(response: BaseData<User>?) {
                    if (response == null) {
                        ToastUtil.showLong(this@SplashActivity, R.string.登录失败)
                        SkipPageUtils.skipLogin2Page(this@SplashActivity)
                        finish()
                        return
                    }
                    // On success, the server's user keeps the local login type and takes the open
                    // id from currentUser when it is non-empty, otherwise from the stored user.
                    if (response.ok()) {
                        val currUser = response.data
                        if (currUser == null) {
                            ToastUtil.showLong(this@SplashActivity, R.string.登录失败)
                            return
                        }
                        currUser.setLoginType(user.getLoginType())
                        currUser.setOpenId(if (currentUser.getOpenId() == null || currentUser.getOpenId().length == 0) user.getOpenId() else currentUser
                            .getOpenId())
                        Log.d("登录成功--->", "" + currUser.getImSpeechLang())
                        loginSuccess(currUser, user.getPassword())
                    } else {
                        ToastUtil.showLong(this@SplashActivity, R.string.登录失败)
                        SkipPageUtils.skipLogin2Page(this@SplashActivity)
                        finish()
                    }
                }
            })
    }

    /**
     * 登录成功后保存用户信息、登录MQTT并跳转
     */
    private fun loginSuccess(currUser: User, password: String?) {
        Log.d("后台登录-->", "loginSuccess()-->splash")
        // The password is cleared before the user is saved, so it is not stored; the original
        // password reaches the main home only as an intent extra.
        currUser.setPassword(null)
        ITourBudsApplication.getInstance().setupDataBase()
        // The uid is set before TopicConfig.init() and the MQTT login, which receives this uid
        // along with the new access token.
        TopicConfig.uid = currUser.getUid()
        token = currUser.getAccessToken()
        // The access token is kept both in the field and in shared preferences under "token".
        sharePre.put("token", token)
        UserUtils.saveUser(currUser)

        TopicConfig.init()
        LogSaveManager.saveLog("BGT 登录获取uid成功开始mqtt登录 uid:${TopicConfig.uid}")
        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, username)
        UserUtils.saveUser(currUser)
        ITourBudsApplication.getInstance().setupDataBase()

        Log.d("跳转主页", " currentUser === " + KVManage.isSkipBingPhonePage(currentUser) + " ")
        //登录成功后跳转页面
        try {
            Log.d("跳转主页", "AAA  $intent")
            // Users who are not allowed to skip the phone-binding page go to
            // RelationMobileActivity; the others open the main home with fromLogin set to "true".
            if (!KVManage.isSkipBingPhonePage(currentUser)) {
                startActivity(Intent(this, RelationMobileActivity::class.java))
            } else {
                startActivity(
                    Intent(this, NewMainHomeActivity::class.java)
                        .putExtra("password", password).putExtra("fromLogin", "true")
                )
            }
        } catch (e: Exception) {
            // If either activity fails to start, the login page is opened instead.
            Log.d("跳转主页", "BBB e==" + e.message)

            SkipPageUtils.skipLogin2Page(this)
            finish()
        }
        finish()
    }
}
