/*
 * Signs in through each route the login screens offer, against the loopback gateway: SMS code,
 * password, Google, Facebook and a quick WeChat re-login. The third-party SDKs never reach their
 * services. asked takes the app's launch of each SDK's sign-in activity. An answer in that SDK's
 * own result format is then delivered back to the calling activity through Robolectric's
 * receiveResult, or, for WeChat, through its SDK's message channel. signsIn runs one shared
 * sequence for Google and Facebook: a cancel, then a token the gateway refuses, then a linked
 * token, then logout and re-login. freshPhone resets the MMKV state before each test.
 */
package com.raltevo.translatordevice.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.internal.ProfileInformationCache
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.hub.Hub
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
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }

        /**
         * Counts calls within this JVM.
         */
        private var n = 0
        /**
         * The last digits are ++n plus nanoTime modulo 800, padded to three: n = 1 and a remainder
         * of 41 give "2025550042".
         */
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
        // An OK reply carrying the code, which the app then hands to the gateway.
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code; state = "wechat_sdk_demo_test" }
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // Addressed to the app's own package, as WeChat's reply would be. Delivery starts
        // WXEntryActivity, which next then builds.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle })
        next(WXEntryActivity::class.java)
    }

    /** The request for the service's sign-in screen [cls] that the app just started; its answer goes back to it. */
    private fun asked(cls: Class<*>): Intent {
        // Pops the intent, so a later call sees only starts made after this one.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    /** Google's sign-in activity answering [from]: the account signed in (its id token and e-mail), or a cancel. */
    private fun googleAnswers(from: Activity, idToken: String?) {
        val request = asked(SignInHubActivity::class.java)
        val result = Intent()
        // A null token stands for the user cancelling.
        if (idToken == null) {
            result.putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        } else {
            // the account in the form the library keeps it
            val account = JSONObject().put("id", "108512").put("tokenId", idToken).put("email", "mia@example.com")
                .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
                .put("obfuscatedIdentifier", "g108512").put("grantedScopes", JSONArray(listOf("email", "openid")))
            result.putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
        }
        // Delivered to the activity that made the request, with RESULT_CANCELED for a cancel and
        // RESULT_OK otherwise.
        shadowOf(from).receiveResult(request, if (idToken == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
    }

    /**
     * Facebook's login activity answering [from]: an access token, or a cancel. The profile Facebook's Graph API
     * gives for the token (/me) is put where the SDK keeps what it fetched, so the SDK sends no request for it.
     */
    private fun facebookAnswers(from: Activity, token: String?) {
        val asked = asked(FacebookActivity::class.java)
        // The request the app built is read back out of its launch intent, so the result answers
        // that exact request.
        val request = asked.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val result = if (token == null) LoginClient.Result.createCancelResult(request, "User canceled log in.") else {
            ProfileInformationCache.putProfileInformation(token, JSONObject().put("id", "100512").put("name", "Mia Lee").put("first_name", "Mia"))
            val now = Date()
            // The token lasts one hour (3 600 000 ms).
            val expires = Date(now.time + 3600_000)
            // No declined or expired permissions are given. The same date serves as both expiry
            // and data-access expiry, with now as the last refresh.
            LoginClient.Result.createTokenResult(request, AccessToken(token, request.applicationId, "100512", request.permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, expires, now, expires))
        }
        shadowOf(from).receiveResult(asked, if (token == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, result))
    }

    /** Gives the app time to act and checks that it stayed on the screen with nobody signed in. */
    private fun stayedSignedOut() {
        // Gives the app 2.5 s to act. Any screen it started would show up as the next started
        // intent.
        Hub.runFor(2500)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("Anonymous", UserUtils.getCurrent().loginType)
    }

    /** What the settings' logout leaves behind: no user, the Facebook session closed, the last login type kept. */
    private fun loggedOut(type: String): LastLoginActivity {
        // Clears the stored user first, then closes the Facebook SDK session.
        UserUtils.clear(type)
        LoginManager.getInstance().logOut()
        // Keeping the type makes the launcher's second screen LastLoginActivity; the cast fails if
        // it is anything else.
        KVManage.saveLoginType(type)
        val last = StartApp.follow(StartApp.launcher(), screens = 2)[1] as LastLoginActivity
        last.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        return last
    }

    /**
     * A service's sign-in through the login screen: a cancel and a credential the gateway's sign-in never saw (both
     * through [tried]) leave nobody signed in; a linked one (through [button]) leads to device onboarding. After a
     * logout, once onboarding is done, the quick re-login page's [lastButton] signs in again. Returns the account.
     */
    private fun signsIn(type: String, tried: Int, button: Int, lastButton: Int, answer: (Activity, String?) -> Unit): String {
        val login = SignIn.loginScreen()
        click(login, tried)
        // The first attempt is a cancel.
        answer(login, null)
        stayedSignedOut()
        // Requests logged so far are skipped, so the wait below only sees this attempt's own login
        // request.
        val logged = gw.requestLog.size
        click(login, tried)
        // nanoTime makes a token that no gateway account is linked to.
        answer(login, "$type-token-${System.nanoTime()}")
        waitUntil("the refusal") { "iTourHeadset/headsetLogin" in gw.requestLog.drop(logged) }
        stayedSignedOut()
        // the refusal leaves no wait popup over the screen (Google first retries with a silent sign-in)
        if (type != "Google") assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true)
        // A fresh token, linked on the gateway to a new third-party account.
        val token = "$type-token-${System.nanoTime()}"
        val uid = gw.createThirdPartyUser(type, token)
        click(login, button)
        answer(login, token)
        // A new account goes to device onboarding first.
        next(StartConnectActivity::class.java)
        assertEquals(uid, UserUtils.getCurrent().uid)
        assertEquals(type, UserUtils.getCurrent().loginType)
        // Marks onboarding as done, so the re-login after logout goes straight home.
        MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, true)
        val last = loggedOut(type)
        click(last, lastButton)
        answer(last, token)
        next(NewMainHomeActivity::class.java)
        assertEquals(uid, UserUtils.getCurrent().uid)
        return uid
    }

    @Test
    fun googleSignInThroughTheLoginScreen() {
        // On the login screen, Google's image button serves for both the refused and the accepted
        // attempt; the re-login page has its own button.
        val uid = signsIn("Google", R.id.img_google, R.id.img_google, R.id.btn_google, ::googleAnswers)
        // the app sends the account's e-mail as the nickname
        assertEquals("mia@example.com", gw.userJson(uid)["nickname"])
    }

    @Test
    fun facebookLoginThroughTheLoginScreen() {
        // after a refusal the SDK keeps the token and "Continue with Facebook" reads "Log out": the image button signs in
        val uid = signsIn("Facebook", R.id.fb_lb, R.id.img_face, R.id.btn_facebook, ::facebookAnswers)
        // the name from the profile Facebook gave is sent as the nickname
        assertEquals("Mia Lee", gw.userJson(uid)["nickname"])
    }

    @Test
    fun smsCodeLoginLeadsToDeviceOnboarding() {
        val sms = SignIn.smsScreen()
        val userName = SignIn.requestCode(sms, phone())
        // The code typed is the one the gateway recorded for this user name.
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
        // With no code typed, the toast is checked at once, without waiting for the gateway.
        click(sms, R.id.login)
        assertEquals(toast(R.string.验证码不能为空), ShadowToast.getTextOfLatestToast())
        // The wrong code always differs from the one sent: "000000", unless that is the code the
        // gateway sent.
        val wrong = if (gw.lastCodeFor(userName) == "000000") "000001" else "000000"
        type(sms, R.id.et_code, wrong)
        click(sms, R.id.login)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == toast(R.string.验证码错误) }
        // Neither refusal starts another screen.
        assertNull(shadowOf(sms).nextStartedActivity)
        assertEquals("Anonymous", UserUtils.getCurrent().loginType)
    }

    @Test
    fun passwordLoginOfAReturningUserGoesHome() {
        // Onboarding is marked done, so a successful login goes home.
        MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, true)
        val sms = SignIn.smsScreen()
        val phone = phone()
        val uid = gw.createUser(sms.findViewById<android.widget.TextView>(R.id.tv_country_code).text.toString() + phone, "secret1")
        val pass = SignIn.passScreen(sms)
        type(pass, R.id.et_phone, phone)
        type(pass, R.id.et_password, "secret2")
        // The toast count is reset, so the wait below sees only the wrong password's toast.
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
        // A second code is linked to the same account; the re-login uses it.
        val code = "wx-code-again-$uid"
        gw.linkThirdParty("Wechat", code, uid)
        // The saved login type leads the launcher to the quick re-login page.
        KVManage.saveLoginType("Wechat")
        // this user agreed to the terms on an earlier run, after which the app sets up the WeChat API at each start
        ITourBudsApplication.setApi()
        val last = com.raltevo.translatordevice.StartApp.follow(com.raltevo.translatordevice.StartApp.launcher(), screens = 2)[1]
        assertTrue(last is LastLoginActivity)
        // Only the button for the last login type is shown.
        assertTrue(last.findViewById<android.view.View>(R.id.btn_wechat).isShown)
        assertTrue(!last.findViewById<android.view.View>(R.id.btn_google).isShown)
        assertTrue(!last.findViewById<android.view.View>(R.id.fb_lb).isShown)
        last.findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked = true
        click(last, R.id.btn_wechat)
        // The click only shows that string's toast. The test then delivers WeChat's answer itself.
        assertEquals(toast(R.string.没有安装微信请先安装微信), ShadowToast.getTextOfLatestToast())
        weChatAnswers(code)
        next(StartConnectActivity::class.java)
        // The linked code signs in the account created above.
        assertEquals(uid, UserUtils.getCurrent().uid)
        assertEquals("Wechat", UserUtils.getCurrent().loginType)
    }
}
