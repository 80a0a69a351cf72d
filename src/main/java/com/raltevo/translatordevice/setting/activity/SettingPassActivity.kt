/*
 * Lets the signed-in user set a password after proving ownership of the phone number through an
 * SMS code. Tapping the obtain button opens a slider dialog, and its callback stores the slider
 * code and session id and calls HomeViewModel.checkOut. The checkOutData observer then posts
 * getVerifyCode, and a success starts a 60-second resend countdown and records how many codes this
 * phone has requested today. Submitting checks the fields locally, posts checkVerifyCode, and on a
 * valid code calls vm.updatePassword, whose true result closes the screen. The countdown mc, code,
 * currentSessionId and limits are shared across these asynchronous callbacks.
 */
package com.raltevo.translatordevice.setting.activity

import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import androidx.activity.viewModels
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.databinding.ActivitySettingPassBinding
import com.raltevo.translatordevice.dialogs.VerificationCodeDialog
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.login.data.CodeLimit
import com.raltevo.translatordevice.login.data.CodeValid
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.StorageUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import okhttp3.Request
import java.util.Date

class SettingPassActivity : BaseBindingActivity<ActivitySettingPassBinding>() {
    /**
     * Created in init; verificationPhoneCode dereferences it with !!, so no request may be sent
     * before init has run.
     */
    private var mc: MyCount? = null
    /**
     * Stays -1 until the dialog callback stores the slider result, and is sent as the string
     * "code" parameter.
     */
    private var code = -1
    private var currentSessionId = ""
    private val vm: HomeViewModel by viewModels()
    /**
     * First filled from shared preferences in getDefaultCountry, then overwritten from MMKV just
     * before each code request.
     */
    private var tvCountryCode = ""
    private var verifyCodeDialog: VerificationCodeDialog? = null // 验证码弹框
    /**
     * Starts as an empty list in init, and checkTimes and updateTimes dereference it with !!, so
     * both need init to have run.
     */
    private var limits: MutableList<CodeLimit>? = null // 验证码次数和时间
    private var storageUtils: StorageUtils<CodeLimit>? = null // 保存验证码次数记录

    override fun createBinding(): ActivitySettingPassBinding {
        hasLayoutTop = true
        return ActivitySettingPassBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.设置密码)
        // With no bound mobile the phone field holds a prompt string instead of a number, and
        // later requests read that text as the phone.
        if (currentUser.mobile == null) {
            binding.etPhone.setText(getString(R.string.绑定手机号))
        } else {
            binding.etPhone.setText(currentUser.mobile)
        }
        binding.textObtain.isEnabled = true

        // 60000 ms in 1000 ms ticks gives the 60-second resend countdown.
        mc = MyCount(60000, 1000)
        limits = ArrayList<CodeLimit>()
        storageUtils = StorageUtils(CodeLimit::class.java, this)
        initOnclick()
        initObServer()
        getDefaultCountry()
        // Both eye buttons start unselected, which matches the hidden state the click handlers
        // expect on the first tap.
        binding.passVsbBtn.isSelected = false
        binding.passVsbBtnSure.isSelected = false
    }

    private fun initObServer() {
        // True requests the SMS code with the stored slider code and session; false puts the
        // dialog's slider back to 0 and enables it for another try.
        vm.checkOutData.observe(this) {
            if (it) {
                tvCountryCode = MMKVUtils.getString(MMKVConstant.countryCode).toString()
                getVerificationCode(binding.etPhone.text.toString(), tvCountryCode, code.toString(), currentSessionId)
            } else {
                verifyCodeDialog?.setSeekBarEnabled(0, true)
            }
        }

        // Only a true result is handled; on false the screen stays open with no message.
        vm.updatePassData.observe(this) {
            if (it) {
                ToastUtil.showLong(this, getString(R.string.设置密码成功))
                finish()
            }
        }
    }

    private fun initOnclick() {
        binding.textObtain.setOnClickListener { getCode() }
        binding.login.setOnClickListener {

            // Checks run in order: code, password, confirmation, confirmation length, then
            // equality. The first failure shows a toast and stops, and because equality comes
            // last, the first password also meets the length rule.
            if (binding.etCode.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.验证码不能为空)
                return@setOnClickListener
            }
            if (binding.etPassword.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.请输入您的密码)
                return@setOnClickListener
            }
            if (binding.etPasswordSure.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.请输入新的密码)
                return@setOnClickListener
            }

            if (!isValidPassword(binding.etPasswordSure.text.toString())) {
                ToastUtil.showShort(this, R.string.密码位数提示)
                return@setOnClickListener
            }

            if (binding.etPasswordSure.text.toString() != binding.etPassword.text.toString()) {
                ToastUtil.showShort(this, R.string.密码不一致)
                return@setOnClickListener
            }
            // The password is sent only after the server accepts the SMS code in
            // verificationPhoneCode.
            verificationPhoneCode(binding.etPhone.text.toString(), binding.etCode.text.toString())
        }

        // isSelected records visibility: selected shows plain text through
        // HideReturnsTransformationMethod, unselected masks the field again.
        binding.passVsbBtn.setOnClickListener {
            if (!binding.passVsbBtn.isSelected) { //密码可见
                binding.passVsbBtn.setImageResource(R.drawable.login_eye_on)
                binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.passVsbBtn.isSelected = true
            } else { //密码不可见
                binding.passVsbBtn.setImageResource(R.drawable.login_eye_off)
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.passVsbBtn.isSelected = false
            }
        }

        // Same toggle for the confirmation field, kept independent of the first one.
        binding.passVsbBtnSure.setOnClickListener {
            if (!binding.passVsbBtnSure.isSelected) { //密码可见
                binding.passVsbBtnSure.setImageResource(R.drawable.login_eye_on)
                binding.etPasswordSure.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.passVsbBtnSure.isSelected = true
            } else { //密码不可见
                binding.passVsbBtnSure.setImageResource(R.drawable.login_eye_off)
                binding.etPasswordSure.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.passVsbBtnSure.isSelected = false
            }
        }
    }

    //获取验证码
    private fun getCode() {
        // Returns early when fastClick() reports true, so rapid taps open no second dialog.
        if (fastClick()) return
        val accountStr: String = binding.etPhone.text.toString()
        //账号为空
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtil.showShort(this, R.string.账号不能为空)
            return
        }

        //检查手机号格式
        if (!SystemUtil.isMobile(accountStr)) {
            ToastUtil.showShort(this, R.string.请输入正确的手机号)
            return
        }
        // Each tap builds a new dialog and replaces the reference that later callbacks reset or
        // dismiss. With no network the callback shows a toast and returns before storing the code
        // or session.
        verifyCodeDialog = VerificationCodeDialog(this@SettingPassActivity) { code: Int, cSessionId: String ->
            if (!Config.availableNetwork) {
                ToastUtil.showLong(this@SettingPassActivity, R.string.网络异常)
                return@VerificationCodeDialog
            }
            this@SettingPassActivity.code = code
            currentSessionId = cSessionId
            vm.checkOut(binding.etPhone.text.toString())
        }
        // The popup is anchored to the obtain button and slides in from the bottom.
        val builder = XPopup.Builder(this@SettingPassActivity)
            .watchView(binding.textObtain)
            .atView(binding.textObtain)
            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        builder.asCustom(verifyCodeDialog).show()
    }

    private fun getDefaultCountry() {
        // Only a non-empty stored countryCode replaces tvCountryCode, so the field keeps its
        // earlier value otherwise.
        if (sharePre != null) {
            if (!TextUtils.isEmpty(sharePre.getString("countryCode", null))) {
                val countryCode = sharePre.getString("countryCode", null)
                if (!TextUtils.isEmpty(countryCode)) {
                    tvCountryCode = countryCode.toString()
                }
            }
        }
    }

    //开始请求验证码
    private fun getVerificationCode(phoneNum: String, countryCode: String, refreshCode: String, sessionId: String) {
        runOnUiThread(Runnable {
        })
        // The stored slider code and session id go with the phone, UI language and country code.
        val params: MutableMap<String, String> = HashMap()
        params["userName"] = phoneNum
        params["type"] = "Phone"
        params["uiLang"] = AppUtil.languageType
        params["code"] = refreshCode
        params["sessionId"] = sessionId
        params["countryCode"] = countryCode

        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "iTourUser/getVerifyCode", params,
            object : OkHttpClientManager.ResultCallback<BaseData<Any>>() {
                // A transport error cancels any running countdown and restores the obtain button
                // so the user can retry.
                override fun onError(request: Request, e: Exception) {
                    mc?.cancel()
                    binding.textObtain.text = resources.getString(R.string.get_code)
                    binding.textObtain.isEnabled = true
                }

                override fun onResponse(response: BaseData<Any>?) {
                    if (response == null) {
                        mc?.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        return
                    }
                    // On success the countdown starts, the slider dialog closes and the daily
                    // request count for this phone is updated.
                    if (response.ok()) {
                        mc?.start()
                        verifyCodeDialog?.dismiss()
                        updateTimes(phoneNum)
                        ToastUtil.showLong(this@SettingPassActivity, resources.getString(R.string.获取短信验证码成功))
                    } else {
                        // For 1225 the failure message is shown and the slider reset. For 1240 the
                        // expired message is shown, the slider reset and the dialog's getCode
                        // called.
                        if ((response.code == "1240")
                            || (response.code == "1225")
                        ) {
                            mc?.cancel()
                            binding.textObtain.text = resources.getString(R.string.get_code)
                            binding.textObtain.isEnabled = true
                            if ((response.code == "1225")) {
                                ToastUtil.showLong(this@SettingPassActivity, getString(R.string.验证失败))
                                verifyCodeDialog?.setSeekBarEnabled(0, true)
                            } else {
                                ToastUtil.showLong(this@SettingPassActivity, getString(R.string.验证失效))
                                verifyCodeDialog?.setSeekBarEnabled(0, true)
                                verifyCodeDialog?.getCode()
                            }

                        } else {
                            // Any other server code is passed to ErrorCodesUtil with the
                            // application context, and the slider is reset.
                            mc?.cancel()
                            binding.textObtain.text = resources.getString(R.string.get_code)
                            binding.textObtain.isEnabled = true

                            ErrorCodesUtil.getInstance().showShotErrorCode(response.code, ITourBudsApplication.getInstance())
                            verifyCodeDialog?.setSeekBarEnabled(0, true)
                        }
                    }
                }
            })
    }

    /**
     * 更新验证码获取次数
     */
    private fun updateTimes(phoneNum: String) {
        // -1 from checkTimes means no record for this phone, so a new one starts at 1 with the
        // current time. Otherwise the matching same-day record is increased and saved. Example: a
        // record from yesterday with times 5 is reset by checkTimes to 0 with today's date, so the
        // loop sees the same day and saves times 1.
        if (checkTimes(phoneNum) == -1) {
            val codeLimit = CodeLimit()
            codeLimit.uid = phoneNum
            codeLimit.times = 1
            codeLimit.date = System.currentTimeMillis()
            limits?.add(codeLimit)
            storageUtils?.save(limits)
        } else {
            for (limit in limits!!) {
                if (limit.uid == phoneNum) {
                    if (SystemUtil.isSameDay(
                            Date(
                                limit.date
                            ), Date(System.currentTimeMillis())
                        )
                    ) {
                        limit.times = limit.times + 1
                        storageUtils?.save(limits)
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns the times of the first record for this phone: -1 if none, its count if dated today.
     * A stale record is reset in memory to 0 with the current time, and is saved only when
     * updateTimes later calls save.
     */
    private fun checkTimes(phoneNum: String): Int {
        var recordTimes = -1
        for (limit in limits!!) {
            if (limit.uid == phoneNum) {
                if (SystemUtil.isSameDay(
                        Date(
                            limit.date
                        ), Date(System.currentTimeMillis())
                    )
                ) {
                    recordTimes = limit.times
                    break
                } else {
                    limit.date = System.currentTimeMillis()
                    limit.times = 0
                    recordTimes = 0
                    break
                }
            }
        }
        return recordTimes
    }

    private fun verificationPhoneCode(phoneNum: String, verifyCode: String) {
        val params: MutableMap<String, String> = HashMap()
        params["verifyCode"] = verifyCode
        // userName and type are added only when the field passes isMobile; otherwise only
        // verifyCode is posted.
        if (SystemUtil.isMobile(phoneNum)) {
            params["userName"] = phoneNum
            params["type"] = "Phone"
        }
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "iTourUser/checkVerifyCode", params,
            object : OkHttpClientManager.ResultCallback<BaseData<CodeValid>>() {
                override fun onError(request: Request, e: Exception) {
                    Log.d("get_verficaton_code", "nocode")
                    // Clears the countdown and restores the obtain button so a new code can be
                    // requested after a failed check.
                    mc!!.cancel()
                    binding.textObtain.text = resources.getString(R.string.get_code)
                    binding.textObtain.isEnabled = true
                }

                override fun onResponse(response: BaseData<CodeValid>?) {
                    if (response == null) {
                        mc!!.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        ToastUtil.showShort(this@SettingPassActivity, R.string.return_data_is_null)
                        return
                    }
                    if (response.ok()) {
                        val data: CodeValid? = response.data
                        // A null body or isVaild false shows the wrong-code toast and leaves the
                        // countdown running, so the user can retype without asking for a new code.
                        if (data != null && data.isVaild) {
                            // Sends the confirmation text, which the click handler has already
                            // matched against the first password.
                            vm.updatePassword(binding.etPasswordSure.text.toString())
                        } else {
                            ToastUtil.showLong(this@SettingPassActivity, getString(R.string.验证码错误))
                        }
                    } else {
                        // Server rejection resets the countdown and button, shows the mapped error
                        // and re-enables the slider.
                        mc!!.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        ErrorCodesUtil.getInstance().showShotErrorCode(response.code, this@SettingPassActivity)
                        verifyCodeDialog?.setSeekBarEnabled(0, true)
                    }
                }
            })
    }


    /**
     * Inner class so onTick and onFinish can reach the activity's binding; each UI update is
     * wrapped in try/catch and only prints the stack trace on failure.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            try {
                binding.textObtain.text = getString(R.string.get_code)
                binding.textObtain.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                binding.textObtain.isEnabled = false
                // Integer division truncates the seconds, e.g. millisUntilFinished 42500 shows
                // "(42)" after the regain_code text, and the button stays disabled while ticks
                // arrive.
                binding.textObtain.text = getString(R.string.regain_code) + "(" + millisUntilFinished / 1000 + ")"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks length only, inclusive at both ends: 6 and 16 characters pass, 5 or 17 fail.
     */
    fun isValidPassword(password: String): Boolean {
        return password.length in 6..16
    }

}
