/*
 * Runs a phone-number SMS screen that either signs the user in with a texted code or, when started
 * with the extra "type" set to "1", binds a phone number to the current account. Tapping
 * textObtain validates the number and calls HomeViewModel.checkOut or LoginViewModel.checkBind.
 * When that LiveData reports true, a VerificationCodeDialog is shown; its callback requests the
 * SMS code and starts a 60-second resend countdown. Tapping login checks the entered code with the
 * gateway, then calls relationPhone or performs the SMS login, which stores the user and token,
 * starts the MQTT login and opens the next screen. The calling code comes from saved preferences,
 * device location, an IP lookup or a country event, and EventBus keeps those fields in step.
 */
package com.raltevo.translatordevice.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.country.CountryResultEvent
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivityLoginBinding
import com.raltevo.translatordevice.dialogs.VerificationCodeDialog
import com.raltevo.translatordevice.event.FinishLoginActivity
import com.raltevo.translatordevice.event.UpdateCountryEvent
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.login.data.CodeLimit
import com.raltevo.translatordevice.login.data.CodeValid
import com.raltevo.translatordevice.login.event.WeChatCode
import com.raltevo.translatordevice.login.platform.ThirdLogin
import com.raltevo.translatordevice.login.viewmodel.LoginViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.CountryActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.ui.activity.StartConnectActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.CountryDaoUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.LocationUtils
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.StorageUtils
import com.raltevo.translatordevice.utils.SubscribeUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils

import java.util.Date
import java.util.HashMap

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelationMobileActivity : BaseBindingActivity<ActivityLoginBinding>() {

    /**
     * Third-party login helper. It is forwarded activity results and WeChat codes only while it is
     * non-null, and it is released in onDestroy.
     */
    private var login: ThirdLogin? = null

    /**
     * Resend countdown that locks textObtain while running. It is created once in init, started on
     * a successful code request, and cancelled on every error path.
     */
    private var mc: MyCount? = null
    /**
     * In-memory per-number send counters. checkTimes and updateTimes read and change them, and
     * each change writes the whole list through storageUtils.
     */
    private var limits: MutableList<CodeLimit>? = null
    /**
     * The dialog from the latest checkOut/checkBind result. Later callbacks reset its seek bar or
     * dismiss it, and do nothing when it is still null.
     */
    private var verifyCodeDialog: VerificationCodeDialog? = null
    private var storageUtils: StorageUtils<CodeLimit>? = null
    /**
     * Session id handed back by the dialog callback and sent with the code request as "sessionId".
     */
    var currentSessionId = ""
    private val vm by viewModels<HomeViewModel>()
    /**
     * Code value from the dialog callback, sent as a string in the "code" parameter; it stays -1
     * until the dialog reports one.
     */
    var code: Int = -1
    private val loginVm by viewModels<LoginViewModel>()

    override fun createBinding(): ActivityLoginBinding {
        hasLayoutTop = false
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun init() {
        val view = LayoutInflater.from(this).inflate(R.layout.ppw_wait, null)
        val textView = view.findViewById<TextView>(R.id.tv)
        textView.setText(R.string.正在登录)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Reading a missing extra gives null, and toString() turns that into the text "null", so
        // only an explicit "1" selects bind mode.
        type = intent?.getStringExtra("type").toString()
        if (type == "1") {
            binding.textLogin.setText(getString(R.string.绑定手机号))
            binding.passLogin.visibility = View.GONE
        }
        // Full-screen focusable waiting popup built from ppw_wait. login shows it, and
        // reconnectionLogin, the error branch and loginSuccess dismiss it.
        waitPPW = PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
        initObServer()
        initOnClickListener()
        location()
        getDefaultCountry()
        binding?.textObtain?.text = resources.getString(R.string.get_code)
        binding?.textObtain?.isEnabled = true
        // Counts down 60 000 ms in 1 000 ms ticks, so the button label goes from about 59 down to
        // 0 before onFinish re-enables it.
        mc = MyCount((60 * 1000).toLong(), 1000)
        limits = ArrayList<CodeLimit>()
        storageUtils = StorageUtils<CodeLimit>(CodeLimit::class.java, this)
        // Under the InputFilter contract, returning "" drops the inserted text and returning null
        // accepts it unchanged. Here only an insert equal to a single space is dropped.
        val filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") "" else null
        }
        binding.etPhone.setFilters(arrayOf(filter))
    }

    /**
     * Wires the LiveData results that drive the flow. The IP lookup fills the country fields,
     * checkOut/checkBind open the code dialog, and the relation result either finishes the screen
     * or re-arms the dialog.
     */
    private fun initObServer() {
        // Answer to vm.getIp(), which getDefaultCountry only calls when no calling code is saved.
        // A null value leaves the fields as they are.
        vm.ipDate.observe(this) { data ->
            data?.let {
                binding.tvCountry.text = it.countryName
                binding.tvCountryCode.text = it.countryCode
            }
        }
        // Sign-in path: a true result from vm.checkOut opens the code dialog, and false does
        // nothing here.
        vm.checkOutData.observe(this) { isUnRegister ->
            if (isUnRegister) {
                // The callback fires when the dialog yields a code and session id. With no network
                // it only shows a toast; otherwise it stores both values and requests the SMS
                // using the current phone and calling-code fields.
                verifyCodeDialog = VerificationCodeDialog(
                    this,
                    callback = { newCode, cSessionId ->
                    if (!Config.availableNetwork) {
                        ToastUtil.showLong(this, R.string.网络异常)
                        return@VerificationCodeDialog
                    }
                    code = newCode
                    currentSessionId = cSessionId
                        getVerificationCode(
                            binding.etPhone.text.toString(),
                            binding.tvCountryCode.text.toString(),
                            code.toString(),
                            currentSessionId
                        )
                })
                // Anchors the dialog at textObtain and shows it with a bottom translate-and-fade
                // animation.
                XPopup.Builder(this)
                    .watchView(binding.textObtain)
                    .atView(binding.textObtain)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(verifyCodeDialog).show()
            }
        }
        // Bind path, used when type is "1". It mirrors the checkOut observer, so both paths reach
        // getVerificationCode the same way.
        loginVm.checkBind.observe(this) {
            if (it) {
                verifyCodeDialog = VerificationCodeDialog(
                    this,
                    callback = { newCode, cSessionId ->
                        if (!Config.availableNetwork) {
                            ToastUtil.showLong(this, R.string.网络异常)
                            return@VerificationCodeDialog
                        }
                        code = newCode
                        currentSessionId = cSessionId
                        getVerificationCode(
                            binding.etPhone.text.toString(),
                            binding.tvCountryCode.text.toString(),
                            code.toString(),
                            currentSessionId
                        )
                    })
                XPopup.Builder(this)
                    .watchView(binding.textObtain)
                    .atView(binding.textObtain)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(verifyCodeDialog).show()
            }
        }
        // Result of loginVm.relationPhone, which verificationPhoneCode only calls in bind mode
        // after the code has been accepted.
        loginVm.isRelationSuccess.observe(this) {
            if (it) {
                val text = binding.etPhone.text.toString().trim()
                val countryCode = binding.tvCountryCode.text.toString()
                // The mobile is saved as calling code plus trimmed number, for example "44" and
                // "7700900123" give "447700900123". It is only saved when both parts are
                // non-empty.
                if (text.isNotEmpty() && countryCode.isNotEmpty()) {
                    currentUser.mobile = "$countryCode$text"
                    UserUtils.saveUser(currentUser)
                }
                // Same routing as loginSuccess. A first-time user goes to NewMainHomeActivity with
                // username and fromLogin "true"; anyone else goes to StartConnectActivity.
                if (Condition.isFirstTime()) {
                    startActivity(
                        Intent(
                            this@RelationMobileActivity,
                            NewMainHomeActivity::class.java
                        )
                            .putExtra("username", username)
                            .putExtra("fromLogin", "true")
                    )
                } else {
                    startActivity(Intent(this, StartConnectActivity::class.java))
                }
                finish()
            } else {
                // On a failed relation, this re-enables the dialog's seek bar at position 0 so the
                // user can try again.
                verifyCodeDialog?.setSeekBarEnabled(0, true)
            }
        }
    }

    /**
     * Sets up the four taps: SMS login, opening CountryActivity, requesting a code, and switching
     * to password login, which is hidden in bind mode.
     */
    private fun initOnClickListener() {
        binding.login.setOnClickListener {
            // 手机号登录
            val text = binding.tvCountryCode.text
                // Checks run in order: calling code, phone, then SMS code. The first empty field
                // shows its toast and stops the click.
                if (text.isEmpty()) {
                    ToastUtil.showShort(this, R.string.国家区域不能为空)
                    return@setOnClickListener
                }
            if (binding.etPhone.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.账号不能为空)
                return@setOnClickListener
            }
            if (binding.etCode.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.验证码不能为空)
                return@setOnClickListener
            }
            // Argument order is number, code, calling code, which differs from the order in
            // getVerificationCode.
            verificationPhoneCode(
                binding.etPhone.text.toString(),
                binding.etCode.text.toString(), binding.tvCountryCode.text.toString()
            )
            Log.d(
                "CodeLoginFragment",
                binding.tvCountryCode.toString() + binding.etPhone.text
            )

        }
        binding.view.setOnClickListener {
            startActivity(Intent(this, CountryActivity::class.java))
        }
        // checkVs runs first and getCode re-checks some of the same conditions, so a code is
        // requested only when both pass.
        binding.textObtain.setOnClickListener {
            if (checkVs()) getCode()
        }
        binding.passLogin.setOnClickListener {
            startActivity(Intent(this, PassLoginActivity::class.java))
        }

    }

    /**
     * Returns true only for a non-empty number valid for its calling code, with a non-empty
     * calling code and an available network. Each failure shows its own toast.
     */
    private fun checkVs(): Boolean {
        val text = binding.etPhone.text.toString()
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(this, R.string.账号不能为空)
            return false
        }
        val countryCode = binding.tvCountryCode.text.toString()
        // Calling code "86" uses the stricter isChinaMobile check, and every other code uses the
        // generic isMobile.
        if (countryCode.isEmpty()) {
            ToastUtil.showShort(this, getString(R.string.国家编号))
            return false
        } else if (countryCode == "86") {
            // 国家编号为86时按中国手机号校验
            if (!SystemUtil.isChinaMobile(text)) {
                ToastUtil.showShort(this, R.string.请输入正确的手机号)
                return false
            }
        } else {
            if (!SystemUtil.isMobile(text)) {
                ToastUtil.showShort(this, R.string.请输入正确的手机号)
                return false
            }
        }

        if (!Config.availableNetwork) {
            ToastUtil.showLong(this, R.string.网络异常)
            return false
        }
        return true
    }

    /**
     * Requests the device location. It stores latitude, longitude and country, and for a
     * two-letter country result it derives the calling code and then posts UpdateCountryEvent.
     */
    private fun location() {
        LocationUtils.getInstance().setLocationOption(this) { result ->
            // 处理定位结果
            latitude = result?.latitude.toString()
            longitude = result?.longitude.toString()
            country = result?.country
            Log.d(TAG, "onLocationChanged: $country")
            // The location values are persisted only when a country came back; without one,
            // nothing is stored and no event is posted.
            if (!TextUtils.isEmpty(country)) {
                if (sharePre != null) {
                    sharePre.put("country", country)
                    sharePre.put("latitude", latitude.toString())
                    sharePre.put("longitude", longitude.toString())
                    sharePre.commit()
                }
                // The calling-code lookup and the text update run on the UI thread, because this
                // callback may arrive on another thread.
                runOnUiThread {
                    if (sharePre != null) {
                        val code = result?.country
                        if (!TextUtils.isEmpty(code)) {
                            // Only two-letter country values are passed to getCountryCodeByISO,
                            // which turns the ISO code into a calling code.
                            if (code != null && code.length == 2) {
                                val isoToCode =
                                    CountryDaoUtil.getInstance().getCountryCodeByISO(code)
                                if (TextUtils.isEmpty(isoToCode)) {

                                } else {

                                }
                                // Whatever the lookup returns, including an empty string, is shown
                                // and saved as "countryCode".
                                binding?.tvCountryCode?.text = isoToCode
                                sharePre.put("countryCode", isoToCode)
                                sharePre.commit()
                            }
                        }
                    }
                    // This activity receives the event in upDateLocal, which re-runs
                    // getDefaultCountry to fill in the country name for the stored code.
                    EventBus.getDefault().post(UpdateCountryEvent())
                }

            }
        }
    }

    /**
     * 获取国家的方法
     * 优先从本地读取逻辑
     */
    private fun getDefaultCountry() {
        // The saved calling code wins. The country name is looked up from it, and the fields
        // change only if a country matches; otherwise the IP lookup result fills them through
        // ipDate.
        if (sharePre != null && !TextUtils.isEmpty(sharePre.getString("countryCode", null))) {
            val telCode = sharePre.getString("countryCode", null)

            if (!TextUtils.isEmpty(telCode)) {
                val country = CountryDaoUtil.getInstance().getCountryByCallingCode(telCode)
                if (country != null) {
                    binding.tvCountryCode.text = telCode
                    binding.tvCountry.text = country.countryName
                }
            }
        } else {
            // No saved code, so it falls back to the IP-based lookup, whose result reaches the
            // ipDate observer.
            vm.getIp()
        }
    }

    /**
     * Runs on the main thread, which is needed because getDefaultCountry writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDateLocal(event: UpdateCountryEvent?) {
        getDefaultCountry()
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. It shows the
     * chosen country and saves its number, so getDefaultCountry restores it later.
     */
    @Subscribe
    fun onCountryResultEvent(event: CountryResultEvent?) {
        if (event != null) {
            Log.d("返回数据", "event-->${Gson().toJson(event)}")
            Log.d("返回数据", "event-->${Gson().toJson(event)}")
            binding?.tvCountryCode?.text = event.countryNumber
            binding?.tvCountry?.text = event.countryName
            if (sharePre != null) {
                sharePre.put("countryCode", event.countryNumber)
                sharePre.commit()
            }
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        // Ignores rapid repeated taps through fastClick. It then validates the number and calling
        // code and starts the check that decides whether to show the code dialog.
        if (fastClick()) return
        val phoneNum = binding.etPhone.text.toString()
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShort(this, R.string.账号不能为空)
            return
        }

        // This check uses isMobile for every calling code, so with "86" a number must pass both
        // isChinaMobile in checkVs and isMobile here.
        if (!SystemUtil.isMobile(phoneNum)) {
            ToastUtil.showShort(
                this,
                R.string.请输入正确的手机号
            )
            return
        }

        if (binding.tvCountryCode.text.toString()
                .isEmpty() && SystemUtil.isMobile(phoneNum)
        ) {
            Toast.makeText(this, resources.getString(R.string.国家编号), Toast.LENGTH_LONG).show()
            return
        }
        // Bind mode checks the full number through checkBind, and sign-in checks it through
        // checkOut. Both take calling code plus number, for example "44" + "7700900123".
        if (type == "1") {
            loginVm.checkBind(binding.tvCountryCode.text.toString() + binding.etPhone.text.toString())
        } else {
            vm.checkOut(binding.tvCountryCode.text.toString() + binding.etPhone.text.toString())
        }


    }

    /**
     * 获取验证码
     * @param phoneNum
     */
    fun getVerificationCode(
        phoneNum: String?,
        countryCode: String?,
        refreshCode: String?,
        sessionId: String?
    ) {
        runOnUiThread { }
        // Builds the code request. A number passing isMobile is sent as calling code plus number
        // with type "Phone"; anything else is sent as-is with type "Email". The dialog's code,
        // session id and UI language go too.
        val params = HashMap<String, String?>()
        if (SystemUtil.isMobile(phoneNum)) {
            params["userName"] = "$countryCode$phoneNum"
            params["type"] = "Phone"
        } else {
            params["userName"] = phoneNum
            params["type"] = "Email"
        }
        val languageType = AppUtil.languageType
        params["uiLang"] = languageType
        params["code"] = refreshCode
        params["sessionId"] = sessionId
        params["countryCode"] = countryCode
        // Posts asynchronously to the gateway's getVerifyCode path. The outcome drives the
        // countdown, the button state and the dialog.
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "iTourUser/getVerifyCode",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<Any>?>() {
                // A transport failure stops the countdown and restores the button so a new request
                // is possible.
                public override fun onError(request: Request, e: Exception) {
                    mc?.cancel()
                    binding.textObtain.text = resources.getString(R.string.get_code)
                    binding.textObtain.isEnabled = true
                }

                public override fun onResponse(response: BaseData<Any>?) {
                    if (response != null) {
                        // On success it starts the resend countdown, closes the dialog, records
                        // the send in the per-number counters and confirms with a toast.
                        if (response.ok()) {
                            mc?.start()
                            verifyCodeDialog?.dismiss()
                            updateTimes(phoneNum)
                            ToastUtil.showLong(
                                this@RelationMobileActivity,
                                resources.getString(R.string.获取短信验证码成功)
                            )
                        } else {
                            // Any other error code resets the button, shows the mapped error
                            // message and re-arms the dialog. The codes 1240 and 1225 get their
                            // own toast below.
                            if (response.code != "1240"&&response.code != "1225") {
                                mc?.cancel()
                                binding.textObtain.text = resources.getString(R.string.get_code)
                                binding.textObtain.isEnabled = true
                                ErrorCodesUtil.getInstance()
                                    .showShotErrorCode(
                                        response.code,
                                        ITourBudsApplication.getInstance()
                                    )
                                verifyCodeDialog?.setSeekBarEnabled(0, true)
                            } else {
                                mc?.cancel()
                                binding.textObtain.text = resources.getString(R.string.get_code)
                                binding.textObtain.isEnabled = true
                                // For 1225 the dialog is only re-armed. For 1240 it is re-armed
                                // and its getCode is called as well.
                                if (response.code == "1225") {
                                    ToastUtil.showLong(this@RelationMobileActivity,
                                        getString(R.string.验证失败))
                                    verifyCodeDialog?.setSeekBarEnabled(0, true)
                                } else {
                                    ToastUtil.showLong(
                                        this@RelationMobileActivity,
                                        getString(R.string.验证失效)
                                    )
                                    verifyCodeDialog?.setSeekBarEnabled(0, true)
                                    verifyCodeDialog?.getCode()
                                }
                            }
                        }
                    } else {
                        mc?.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                    }
                }
            })
    }

    /**
     * checkTimes first finds the number's record for today, or resets a stale one to 0. A found
     * record is then incremented, and a missing one is added with times 1. Example: a record from
     * yesterday with 3 becomes 0 and then 1.
     */
    private fun updateTimes(phoneNum: String?) {
        if (checkTimes(phoneNum) != -1) {
            for (codeLimit in limits!!) {
                if ((codeLimit.uid == phoneNum) && SystemUtil.isSameDay(
                        Date(
                            codeLimit.date
                        ), Date(System.currentTimeMillis())
                    )
                ) {
                    codeLimit.times = codeLimit.times + 1
                    // The whole list is saved each time, so the stored copy always matches limits
                    // after a successful send.
                    storageUtils?.save(limits)
                    break
                }
            }
        } else {
            val codeLimit = CodeLimit()
            codeLimit.uid = phoneNum
            codeLimit.times = 1
            codeLimit.date = System.currentTimeMillis()
            limits?.add(codeLimit)
            storageUtils?.save(limits)
        }
    }

    /**
     * Returns -1 when no record exists for the number, the stored count when the record is from
     * today, or 0 after resetting an older record in place. That reset is saved only when
     * updateTimes later calls save.
     */
    private fun checkTimes(phoneNum: String?): Int {
        var times = -1
        for (codeLimit in limits!!) {
            if (codeLimit.uid == phoneNum) {
                if (SystemUtil.isSameDay(Date(codeLimit.date), Date(System.currentTimeMillis()))) {
                    times = codeLimit.times
                } else {
                    times = 0
                    codeLimit.date = System.currentTimeMillis()
                    codeLimit.times = 0
                }
                break
            }
        }
        return times
    }

    /**
     * Drives the resend label. Each tick disables textObtain and shows whole seconds left, and the
     * finish restores the get_code label. Exceptions are printed and swallowed, so the timer never
     * throws.
     */
    inner class MyCount(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            try {
                binding?.textObtain?.text = getString(R.string.get_code)
                binding?.textObtain?.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                binding?.textObtain?.isEnabled = false
                // The milliseconds use integer division, so 59 500 shows as 59.
                binding?.textObtain?.text =
                    (getString(R.string.regain_code)
                            + "(" + millisUntilFinished / 1000) + ")"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 校验短信验证码
     * @param phoneNum
     * @param verifyCode
     * @param countryCode
     */
    private fun verificationPhoneCode(
        phoneNum: String?,
        verifyCode: String?,
        countryCode: String?
    ) {
        // Sends the entered code to checkVerifyCode with the same Phone/Email userName rule as
        // getVerificationCode. The code counts as accepted only when the response is ok and
        // data.isVaild is true.
        val params = HashMap<String, String?>()
        params["verifyCode"] = verifyCode
        if (SystemUtil.isMobile(phoneNum)) {
            params["userName"] = countryCode + phoneNum
            params["type"] = "Phone"
        } else {
            params["userName"] = phoneNum
            params["type"] = "Email"
        }
        OkHttpClientManager.postBodyStringAsyn(
            Config.getGateWay() + "iTourUser/checkVerifyCode",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<CodeValid>>() {
                public override fun onError(request: Request, e: Exception) {
                    Log.d("get_verficaton_code", "nocode")
                    mc!!.cancel()
                    binding.textObtain.text = resources.getString(R.string.get_code)
                    binding.textObtain.isEnabled = true
                }

                public override fun onResponse(response: BaseData<CodeValid>?) {
                    // With no response body, it resets the countdown and button and shows
                    // return_data_is_null.
                    if (response == null) {
                        mc!!.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        ToastUtil.showShort(
                            this@RelationMobileActivity,
                            R.string.return_data_is_null
                        )
                        return
                    }
                    if (response.ok()) {
                        val user = response.data
                        if (null != user && user.isVaild) {
                            // An accepted code goes to loginVm.relationPhone in bind mode or to
                            // login in sign-in mode, both with calling code plus number.
                            if (type == "1") {
                                val account = binding.tvCountryCode.text.toString() + binding.etPhone.text.toString()
                                loginVm.relationPhone(binding.etCode.text.toString(), account)
                            } else {
                                login(
                                    binding.tvCountryCode.text.toString() + binding.etPhone.text.toString(),
                                    binding.etCode.text.toString()
                                )
                            }
                        } else {
                            ToastUtil.showLong(
                                this@RelationMobileActivity,
                                getString(R.string.验证码错误)
                            )
                        }
                    } else {
                        // On a server error it resets the button, shows the mapped message and
                        // re-arms the dialog seek bar. A rejected code with an ok response only
                        // shows a toast and leaves the countdown running.
                        mc!!.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        ErrorCodesUtil.getInstance().showShotErrorCode(
                            response.code,
                            this@RelationMobileActivity
                        )
                        verifyCodeDialog?.setSeekBarEnabled(0, true)
                    }
                }
            })
    }

    /**
     * Screen mode read from the intent in init. "1" means bind the phone; any other value means
     * SMS sign-in.
     */
    private var type = ""

    /**
     * 登录验证
     * @param phoneNo
     * @param verifyCode
     */
    private fun login(phoneNo: String?, verifyCode: String?) {
        // Shows the waiting popup, then posts an SMS login with the number, code, UI language and
        // a "country/longitude/latitude" position.
        waitPPW!!.showAsDropDown(binding.imgCountry)
        val params = HashMap<String, String?>()
        params["loginType"] = "Sms"
        params["phoneNo"] = phoneNo
        params["verifyCode"] = verifyCode
        val languageType = AppUtil.languageType
        params["uiLang"] = languageType
        // If either coordinate is empty, both are replaced with the IP-based values stored in MMKV
        // under "longitudeIp" and "latitudeIp".
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = MMKVUtils.getString("longitudeIp")
            latitude = MMKVUtils.getString("latitudeIp")
        }
        // A saved "countryIso" takes precedence over the located country, which is kept only as
        // the default. For example, "GB", "-0.12" and "51.5" give the position "GB/-0.12/51.5".
        country = sharePre.getString("countryIso", country)
        params["position"] = "$country/$longitude/$latitude"
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "iTourHeadset/headsetLogin",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<User?>>() {
                // A transport failure maps to reconnectionLogin(0), which shows the
                // connect-failure toast.
                public override fun onError(request: Request?, e: Exception?) {
                    reconnectionLogin(0)
                }

                public override fun onResponse(response: BaseData<User?>?) {
                    Log.d(TAG, "login onResponse: $response")
                    //请求成功,登录接口，数据对象是User,包含了token值
                    if (response == null) {
                        reconnectionLogin(1)
                        return
                    }
                    // Only an ok response with user data counts as a login. Any other response
                    // dismisses the popup, shows the server's code and message, and re-arms the
                    // dialog.
                    if (response.ok() && response.data != null) {
                        // 保留原有的 openId
                        val openId = currentUser.openId
                        currentUser = response.data
                        if (currentUser == null) {
                            //登录失败
                            reconnectionLogin(2)
                            return
                        }
                        currentUser.openId = openId
                        currentUser.loginType = "Sms"
                        loginSuccess(currentUser)
                    } else {
                        //请求成功登录不成功服务器返回的错误码，提示用户登录失败
                        if (waitPPW != null) {
                            waitPPW!!.dismiss()
                        }
                        ErrorCodesUtil.getInstance().showLongErrorMsgCode(
                            response.code, response.msg,
                            this@RelationMobileActivity
                        )
                        verifyCodeDialog?.setSeekBarEnabled(0, true)
                    }
                }
            })
    }

    /**
     * Closes the waiting popup and picks a toast by errCode: 0 for a connection failure, 1 or 2
     * for a login failure. Any other value shows nothing.
     */
    fun reconnectionLogin(errCode: Int) {
        if (waitPPW != null) {
            waitPPW!!.dismiss()
        }
        when (errCode) {
            0 -> ToastUtil.showShort(
                this@RelationMobileActivity,
                resources.getString(R.string.connect_server_fail_prompt_toast)
            )

            1, 2 -> ToastUtil.showLong(this@RelationMobileActivity, R.string.登录失败)

            else -> {}
        }
    }

    /**
     * 登录成功处理
     */
    private fun loginSuccess(currentUser: User) {
        // Sets up the database and MQTT identity, saves the token and the user, starts the MQTT
        // login, then routes to the next screen and finishes.
        ITourBudsApplication.getInstance().setupDataBase()
        // TopicConfig.uid must be set before MqttLogin, because that call reads TopicConfig.uid.
        TopicConfig.uid = currentUser.uid
        // The password is cleared before the user object is saved.
        currentUser.password = null
        token = currentUser.accessToken
        Log.d("Mqtt   token--->", (!TextUtils.isEmpty(token)).toString())
        // The token is written to sharePre only when it is non-empty, so an empty token keeps any
        // older stored value.
        if (!TextUtils.isEmpty(token)) {
            sharePre.put("token", token)
        }
        UserUtils.saveUser(currentUser)
        LogSaveManager.saveLog("BGT 登录获取uid成功开始mqtt登录 uid:" + TopicConfig.uid)
        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, username)
        Log.d("后台登录-->", "loginSuccess()-->Login1")
        // If saving fails, it stops after a toast, before subscriptions, popup dismissal and
        // navigation.
        if (!UserUtils.saveUser(currentUser)) {
            ToastUtil.showShort(
                this@RelationMobileActivity,
                R.string.登录失败
            )
            return
        }
        SubscribeUtil.getInstance().init()
        ITourBudsApplication.getInstance().setupDataBase()
        if (waitPPW != null) {
            waitPPW!!.dismiss()
        }
        Log.d("登录-->", currentUser.uid.toString())
        Log.d("是否是第一次登录--->", Condition.isFirstTime().toString())
        // Routing depends on Condition.isFirstTime(), exactly as in the isRelationSuccess
        // observer.
        if (Condition.isFirstTime()) {
            startActivity(Intent(this@RelationMobileActivity, NewMainHomeActivity::class.java)
                .putExtra("username", username)
                .putExtra("fromLogin", "true")
            )
        } else {
            startActivity(Intent(this@RelationMobileActivity, StartConnectActivity::class.java))
        }
        finish()
    }

    /**
     * Unregisters from EventBus so no event reaches a destroyed activity. It also stops location
     * updates and releases the third-party login helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        LocationUtils.getInstance().onDestroy()
        if (login != null) {
            login!!.release()
            login = null
        }
    }

    /**
     * 收到微信返回的用户后台code
     */
    @Subscribe
    fun onWeChatCode(chatCode: WeChatCode) {
        // Forwards a non-empty code to the login helper as a "weChatCode" extra, through its
        // onActivityResult with request 0 and result 1. An empty code shows the login-failure
        // toast.
        if (!TextUtils.isEmpty(chatCode.code)) {
            val intent = Intent()
            intent.putExtra("weChatCode", chatCode.code)
            Log.d("微信登录--->登录页", login.toString())
            if (login != null) {
                login!!.onActivityResult(0, 1, intent)
            }
        } else {
            ToastUtil.showLong(
                mContext,
                R.string.登录失败
            )
        }
    }

    /**
     * The login helper sees every result before the superclass does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (login != null) {
            login!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     *结束登录页面
     */
    @Subscribe
    fun finishActivityEvent(e: FinishLoginActivity) {
        // Closes this screen whenever a FinishLoginActivity event is posted.
        finish()
    }

}
