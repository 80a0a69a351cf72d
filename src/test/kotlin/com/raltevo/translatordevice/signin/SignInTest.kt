package com.raltevo.translatordevice.signin

import android.os.Bundle
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.login.LastLoginActivity
import com.raltevo.translatordevice.signin.SignIn.click
import com.raltevo.translatordevice.signin.SignIn.gw
import com.raltevo.translatordevice.signin.SignIn.next
import com.raltevo.translatordevice.signin.SignIn.type
import com.raltevo.translatordevice.signin.SignIn.waitUntil
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.ui.activity.StartConnectActivity
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }

        private var n = 0
        fun phone() = "2025550" + String.format("%03d", ++n + (System.nanoTime() % 800))
    }

    /** MMKV outlives an app instance in this JVM: each test starts as a phone that never finished onboarding or logged in. */
    @Before
    fun freshPhone() {
        MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, false)
        KVManage.saveLoginType("")
    }

    private fun toast(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** WeChat's app answering the authorization request: its reply reaches WXEntryActivity through the SDK's channel. */
    private fun weChatAnswers(code: String) {
        val app = RuntimeEnvironment.getApplication()
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code; state = "wechat_sdk_demo_test" }
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle })
        next(WXEntryActivity::class.java)
    }

    @Test
    fun smsCodeLoginLeadsToDeviceOnboarding() {
        val sms = SignIn.smsScreen()
        val userName = SignIn.requestCode(sms, phone())
        type(sms, R.id.et_code, gw.lastCodeFor(userName))
        click(sms, R.id.login)
        next(StartConnectActivity::class.java)
        assertEquals(userName, UserUtils.getCurrent().mobile)
        assertEquals("Sms", UserUtils.getCurrent().loginType)
    }

    @Test
    fun emptyOrWrongCodeIsRefused() {
        val sms = SignIn.smsScreen()
        val userName = SignIn.requestCode(sms, phone())
        click(sms, R.id.login)
        assertEquals(toast(R.string.验证码不能为空), ShadowToast.getTextOfLatestToast())
        val wrong = if (gw.lastCodeFor(userName) == "000000") "000001" else "000000"
        type(sms, R.id.et_code, wrong)
        click(sms, R.id.login)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == toast(R.string.验证码错误) }
        assertNull(shadowOf(sms).nextStartedActivity)
        assertEquals("Anonymous", UserUtils.getCurrent().loginType)
    }

    @Test
    fun passwordLoginOfAReturningUserGoesHome() {
        MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, true)
        val sms = SignIn.smsScreen()
        val phone = phone()
        val uid = gw.createUser(sms.findViewById<android.widget.TextView>(R.id.tv_country_code).text.toString() + phone, "secret1")
        val pass = SignIn.passScreen(sms)
        type(pass, R.id.et_phone, phone)
        type(pass, R.id.et_password, "secret2")
        ShadowToast.reset()
        click(pass, R.id.login)
        waitUntil("the refusal") { ShadowToast.shownToastCount() > 0 }
        assertNull(shadowOf(pass).nextStartedActivity)
        type(pass, R.id.et_password, "secret1")
        click(pass, R.id.login)
        next(NewMainHomeActivity::class.java)
        assertEquals(uid, UserUtils.getCurrent().uid)
    }

    @Test
    fun quickReLoginWithTheLastWeChatAccount() {
        // signed up through WeChat, no phone bound: this (Google-channel) build never asks to bind one
        val uid = gw.createThirdPartyUser("Wechat", "wx-code-${System.nanoTime()}")
        val code = "wx-code-again-$uid"
        gw.linkThirdParty("Wechat", code, uid)
        KVManage.saveLoginType("Wechat")
        // this user agreed to the terms on an earlier run, after which the app sets up the WeChat API at each start
        ITourBudsApplication.setApi()
        val last = com.raltevo.translatordevice.StartApp.follow(com.raltevo.translatordevice.StartApp.launcher(), screens = 2)[1]
        assertTrue(last is LastLoginActivity)
        assertTrue(last.findViewById<android.view.View>(R.id.btn_wechat).isShown)
        assertTrue(!last.findViewById<android.view.View>(R.id.btn_google).isShown)
        last.findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked = true
        click(last, R.id.btn_wechat)
        assertEquals(toast(R.string.没有安装微信请先安装微信), ShadowToast.getTextOfLatestToast())
        weChatAnswers(code)
        next(StartConnectActivity::class.java)
        assertEquals(uid, UserUtils.getCurrent().uid)
        assertEquals("Wechat", UserUtils.getCurrent().loginType)
    }
}
