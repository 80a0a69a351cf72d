/*
 * Runs the screen where the user binds a phone number, or replaces the one already saved on the
 * account. The country calling code comes from the saved preference, from a view-model IP lookup,
 * from the device location, or from CountryActivity through an EventBus event. Tapping the
 * get-code text asks the view model whether the number can be bound. If it can, a
 * VerificationCodeDialog opens, and its callback stores `code` and `currentSessionId` before
 * calling getCode, which posts getVerifyCode and starts the 60-second countdown. The login button
 * then posts checkVerifyCode, and a valid result leads to vm.relationPhone, whose success saves
 * the number and moves to the home screen.
 */
package com.raltevo.translatordevice.setting.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.country.CountryResultEvent
import com.raltevo.translatordevice.databinding.ActivityUpdatePhoneBinding
import com.raltevo.translatordevice.dialogs.VerificationCodeDialog
import com.raltevo.translatordevice.event.UpdateCountryEvent
import com.raltevo.translatordevice.event.UpdatePhoneEvent
import com.raltevo.translatordevice.login.data.CodeLimit
import com.raltevo.translatordevice.login.data.CodeValid
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.CountryActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.CountryDaoUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.LocationUtils
import com.raltevo.translatordevice.utils.StorageUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.login.viewmodel.LoginViewModel
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdatePhoneActivity : BaseBindingActivity<ActivityUpdatePhoneBinding>() {
    /**
     * Drives the label of the get-code text. Every tick disables it and shows the remaining whole
     * seconds, by integer division: 59400 ms left shows "(59)". The finish callback restores the
     * label and enables the text again. Exceptions from binding access are printed and not
     * rethrown.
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

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            try {
                binding.textObtain.isEnabled = false
                binding.textObtain.text = (getString(R.string.regain_code) + "(" + millisUntilFinished / 1000 + ")")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val vm: LoginViewModel by viewModels()
    /**
     * Created in init, so init must run before any request callback, because the checkVerifyCode
     * callbacks call mc!!.cancel().
     */
    private var mc: MyCount? = null
    /**
     * Stays null until checkBind first emits true. Every use before that goes through a safe call
     * and does nothing.
     */
    private var verifyCodeDialog: VerificationCodeDialog? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by the dialog callback, or by downloadGif from the SessionId header. It is sent with
     * getVerifyCode, and the login click refuses to continue while it is empty.
     */
    var currentSessionId: String = ""
    /**
     * Holds the value the dialog callback hands over, and stays -1 until then. It is sent as the
     * string param "code".
     */
    var code: Int = -1

    /**
     * Keeps one CodeLimit per number, holding a daily send count. It starts empty in init, and
     * storageUtils saves it after each change.
     */
    private lateinit var limits: MutableList<CodeLimit>

    private var storageUtils: StorageUtils<CodeLimit>? = null


    override fun createBinding(): ActivityUpdatePhoneBinding {
        hasLayoutTop = true
        return ActivityUpdatePhoneBinding.inflate(layoutInflater)
    }

    /**
     * EventBus registration comes first, so country events posted later by location() or the IP
     * lookup reach this activity. The title depends only on whether currentUser has a non-null
     * mobile. The countdown runs for 60000 ms and ticks every 1000 ms.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (currentUser?.mobile == null) {
            setTvTitle(R.string.绑定手机号)
        } else {
            setTvTitle(R.string.更换手机号)
        }

        mc = MyCount(60000, 1000)

        limits = mutableListOf()
        storageUtils = StorageUtils(CodeLimit::class.java, this)

        // location() and getDefaultCountry() can both write the country fields. Whichever writes
        // last is what the user sees.
        location()
        getDefaultCountry()
        initOnClick()
        initObServer()
    }

    private fun initObServer() {
        // The number saved here is the country code text joined to the trimmed phone, so "44" and
        // "7700900123" become "447700900123". The event and the home screen follow even when the
        // save is skipped because a field is empty. A false result only re-enables slider position
        // 0 of the dialog.
        vm.isRelationSuccess.observe(this) {
            if (it) {
                val phone = binding.etPhone.text.toString().trim()
                val countryNumber = binding.tvCountryCode.text.toString()
                if (phone.isNotEmpty() && countryNumber.isNotEmpty()) {
                    currentUser?.setMobile(countryNumber + phone)
                    UserUtils.saveUser(currentUser)
                }

                startActivity(
                    Intent(
                        this@UpdatePhoneActivity,
                        NewMainHomeActivity::class.java
                    ).putExtra("username", username).putExtra("fromLogin", "true")
                )
                EventBus.getDefault().post(UpdatePhoneEvent(countryNumber + phone))
                finish()
            } else {
                verifyCodeDialog?.setSeekBarEnabled(0, true)
            }
        }

        vm.checkBind.observe(this) {
            if (it) {
                // A new dialog is built on every true result. Its callback stops early when there
                // is no network, so neither code nor session changes in that case.
                verifyCodeDialog = VerificationCodeDialog(this) { code, sessionId ->
                    if (!Config.availableNetwork) {
                        ToastUtil.showLong(this, R.string.网络异常)
                        return@VerificationCodeDialog
                    }
                    this.code = code
                    this.currentSessionId = sessionId!!
                    getCode()
                }


                // The popup is anchored to textObtain, so it opens next to the get-code text.
                XPopup.Builder(this)
                    .watchView(binding.textObtain)
                    .atView(binding.textObtain)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(verifyCodeDialog)
                    .show()
            } else {
                // A false result re-enables the slider and closes any dialog already shown.
                verifyCodeDialog?.setSeekBarEnabled(0, true)

                verifyCodeDialog?.dismiss()
            }
        }

        // Receives the result of vm.getIp(), which getDefaultCountry requests only when no
        // countryCode is saved.
        vm.ipDate.observe(this) {
            if (it != null) {
                binding.tvCountry.text = it.countryName
                binding.tvCountryCode.text = it.countryCode
            }
        }
    }

    private fun initOnClick() {
        // Checks run in this order: phone, code, then session id. An empty session id means no
        // code has been requested on this screen yet.
        binding.login.setOnClickListener {
            if (binding.etPhone.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.账号不能为空)
            } else if (binding.etCode.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.验证码不能为空)
            } else if (currentSessionId.isEmpty()) {
                ToastUtil.showLong(this, R.string.数据获取失败)
            } else {
                verificationPhoneCode(
                    binding.etPhone.text.toString(), binding.etCode.text.toString(),
                    binding.tvCountryCode.text.toString()
                )
                Log.d(
                    "CodeLoginFragment",
                    "" + binding.tvCountryCode.toString() + binding.etPhone.text
                )
            }
        }

        // The chosen country comes back through onCountryResultEvent, not through an activity
        // result.
        binding.view.setOnClickListener {
            startActivity(Intent(this, CountryActivity::class.java))
        }
        // After checkVs passes, the country code text and the phone text are joined into one
        // string and sent to checkBind. Its observer decides whether the dialog opens.
        binding.textObtain.setOnClickListener {
            if (checkVs()) {
                vm.checkBind("" + binding.tvCountryCode.text + binding.etPhone.text)
            }
        }
    }

    /**
     * Spins the view two full turns, 0 to 720 degrees, at a constant speed over 600 ms. When the
     * animation ends it calls addDownCode with the image view.
     */
    private fun addRotationAnimator(imageView: View, img: ImageView) {
        val anim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 720f)
        anim.setDuration(600)
        anim.setInterpolator(LinearInterpolator())
        anim.start()

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                addDownCode(img)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Every file in the image directory is deleted before the download, so only the newest image
     * is kept there. mkdir creates only the last directory level. Any exception shows a failure
     * toast.
     */
    private fun addDownCode(view: ImageView) {
        try {
            val file = File(getLogDirectoryPath())
            if (!file.exists()) {
                file.mkdir()
            }
            val files = file.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (f in file.listFiles()) {
                    f.delete()
                }
            }
            downloadGif(getLogDirectoryPath(), view)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showLong(this, R.string.获取失败)
        }
    }

    /**
     * Points to an "imgs" folder under the application's private files directory.
     */
    private fun getLogDirectoryPath(): String {
        return ITourBudsApplication.getInstance().filesDir.toString() + "/imgs"
    }

    /**
     * Runs on the IO dispatcher. The file name uses the current milliseconds, so each download
     * writes a new file.
     */
    private fun downloadGif(savePath: String, view: ImageView) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val currPath = savePath + "/" + System.currentTimeMillis() + ".gif"

                val url = URL(Config.getGateWay() + "iTourUser/captcha")
                val urlCon = url.openConnection() as HttpURLConnection
                urlCon.connect()

                // Only a 200 response updates the session id from the first SessionId header value
                // and writes the body to disk. The body is copied in 1024-byte chunks until read
                // returns -1.
                if (urlCon.responseCode == 200) {
                    val list = urlCon.headerFields[("SessionId")]
                    currentSessionId = list?.get(0).toString() //获取sessionId
                    val bis = BufferedInputStream(urlCon.inputStream)

                    val file = File(currPath)
                    val fileOutputStream = FileOutputStream(file)
                    val byteArray = ByteArray(1024)
                    var len: Int
                    while ((bis.read(byteArray).also { len = it }) != -1) {
                        fileOutputStream.write(byteArray, 0, len)
                    }
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    bis.close()
                } else {
                    // Toasts have to be shown from the main thread, so the failure message
                    // switches to Main.
                    withContext(Dispatchers.Main) {
                        ToastUtil.showLong(this@UpdatePhoneActivity, R.string.获取失败)
                    }
                }


                // Glide also has to be called on the main thread. This step runs after either
                // branch above.
                withContext(Dispatchers.Main) {
                    //加载gif
                    Glide
                        .with(this@UpdatePhoneActivity)
                        .load(File(currPath))
                        .into(view)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With no saved code, the IP lookup fills the fields through ipDate. With a saved code, the
     * country is looked up by calling code, and an unknown code returns without changing either
     * field.
     */
    @SuppressLint("CheckResult")
    private fun getDefaultCountry() {
        if (sharePre?.getString(
                "countryCode",
                null
            ).isNullOrEmpty()
        ) {
            vm.getIp()
        } else {
            val code = sharePre?.getString("countryCode", null)
            if (!TextUtils.isEmpty(code)) {
                val country = CountryDaoUtil.getInstance().getCountryByCallingCode(code)
                    ?: return

                binding.tvCountryCode.text = code
                binding.tvCountry.text = country.countryName
            }
        }
    }

    /**
     * Called from the dialog callback after code and currentSessionId are set. It refuses a number
     * equal to the stored mobile: code "86" with phone "13800000000" matches a stored
     * "8613800000000". fastClick() returning true stops the request.
     */
    fun getCode() {
        val phone = binding.etPhone.text.toString()
        if ("" + binding.tvCountryCode.text + phone == currentUser?.mobile) {
            ToastUtil.showLong(this, R.string.请输入新的手机号)
            return
        }
        if (binding.tvCountryCode.text.isEmpty() && SystemUtil.isMobile(phone)) {
            Toast.makeText(this, resources.getString(R.string.国家编号), Toast.LENGTH_LONG).show()
            return
        }
        if (fastClick()) return
        getVerificationCode(
            binding.etPhone.text.toString(),
            binding.tvCountryCode.text.toString(),
            code.toString(),
            currentSessionId
        )
    }

    /**
     * Returns false at the first failed check, after a toast. It returns true only when the phone
     * and country code are present, the phone passes the format check, and the network is
     * available. Calling code 86 uses isChinaMobile, and every other code uses isMobile.
     */
    private fun checkVs(): Boolean {
        val phone = binding.etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, R.string.账号不能为空)
            return false
        }
        val countryCode = binding.tvCountryCode.text.toString()
        if (countryCode.isEmpty()) {
            ToastUtil.showShort(this, getString(R.string.国家编号))
            return false
        }
        if (countryCode == "86") {
            if (!SystemUtil.isChinaMobile(phone)) {
                ToastUtil.showShort(this, R.string.请输入正确的手机号)
                return false
            }
        } else {
            if (!SystemUtil.isMobile(phone)) {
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
     * If the input passes isMobile, it is sent as type Phone with the country code in front.
     * Otherwise it is sent as type Email, exactly as typed. The app language, the dialog code, the
     * session id and the country code go with it.
     */
    private fun getVerificationCode(
        phoneNum: String, countryCode: String,
        refreshCode: String, sessionId: String
    ) {
        runOnUiThread {
        }

        val params: MutableMap<String, String> = HashMap()
        if (SystemUtil.isMobile(phoneNum)) {
            params["userName"] = countryCode + phoneNum
            params["type"] = "Phone"
        } else {
            params["userName"] = phoneNum
            params["type"] = "Email"
        }
        val appLang = AppUtil.languageType
        params["uiLang"] = appLang
        params["code"] = refreshCode
        params["sessionId"] = sessionId
        params["countryCode"] = countryCode
        OkHttpClientManager.postBodyStringAsyn(
            Config.getGateWay() + "iTourUser/getVerifyCode",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<Any?>?>() {
                // A transport error stops the countdown and gives back the get-code text, so the
                // user can ask again.
                override fun onError(request: Request, e: Exception) {
                    if (mc != null) mc!!.cancel()
                    binding.textObtain.setText(resources.getString(R.string.get_code))
                    binding.textObtain.setEnabled(true)
                }

                override fun onResponse(response: BaseData<Any?>?) {
                    if (response != null) {
                        // The countdown starts only after the server accepts the request. The send
                        // is then counted for this number on today's date.
                        if (response.ok()) {
                            mc?.start()
                            updateTimes(phoneNum)
                            verifyCodeDialog?.dismiss()
                            ToastUtil.showLong(
                                this@UpdatePhoneActivity,
                                this@UpdatePhoneActivity.resources.getString(R.string.获取短信验证码成功)
                            )
                        } else {
                            // Both codes stop the countdown and re-enable the text. Code 1225
                            // re-enables the slider. Code 1240 also calls the dialog's getCode.
                            if (response.code == "1240" || response.code == "1225") {
                                if (mc != null) mc!!.cancel()
                                binding.textObtain.setText(resources.getString(R.string.get_code))
                                binding.textObtain.setEnabled(true)

                                if (response.code == "1225") {
                                    ToastUtil.showLong(
                                        this@UpdatePhoneActivity,
                                        getString(R.string.验证失败)
                                    )
                                    verifyCodeDialog?.setSeekBarEnabled(0, true)
                                } else {
                                    ToastUtil.showLong(
                                        this@UpdatePhoneActivity,
                                        getString(R.string.验证失效)
                                    )
                                    verifyCodeDialog?.setSeekBarEnabled(0, true)
                                    verifyCodeDialog?.getCode()
                                }
                            } else {
                                if (mc != null) mc!!.cancel()
                                binding.textObtain.setText(resources.getString(R.string.get_code))
                                binding.textObtain.setEnabled(true)

                                // Any other code is passed to ErrorCodesUtil with the application
                                // context.
                                ErrorCodesUtil.getInstance()
                                    .showShotErrorCode(
                                        response.code,
                                        ITourBudsApplication.getInstance()
                                    )
                                verifyCodeDialog?.setSeekBarEnabled(0, true)
                            }
                        }
                    } else {
                        // A null response resets the get-code text without showing a message.
                        if (mc != null) mc!!.cancel()
                        binding.textObtain.setText(resources.getString(R.string.get_code))
                        binding.textObtain.setEnabled(true)
                    }
                }
            })
    }

    /**
     * checkTimes returns -1 only for a number it has never seen. For a known number whose entry is
     * from an earlier day, checkTimes has already reset that entry to today with 0, so the loop
     * below finds it and raises it to 1. A new number is added with times 1.
     */
    private fun updateTimes(phoneNum: String) {
        val index = checkTimes(phoneNum)

        //如果在list里
        if (index != -1) {
            for (codeLimit in limits!!) {
                //并且日期相同
                if (codeLimit.uid == phoneNum
                    && SystemUtil.isSameDay(
                        Date(codeLimit.date),
                        Date(System.currentTimeMillis())
                    )
                ) {
                    codeLimit.times++
                    storageUtils?.save(limits)
                    break
                }
            }
        }
        //如果不在list里
        else {
            val limit = CodeLimit()
            limit.uid = phoneNum
            limit.times = 1
            limit.date = System.currentTimeMillis()
            limits!!.add(limit)
            storageUtils?.save(limits)
        }
    }

    /**
     * @param phoneNum //电话号码
     * @return //-1 -> 不存在 012...n  times
     */
    private fun checkTimes(phoneNum: String): Int {
        for (codeLimit in limits!!) {
            if (codeLimit.uid == phoneNum) {
                if (SystemUtil.isSameDay(
                        Date(codeLimit.date), Date(
                            System.currentTimeMillis()
                        )
                    )
                ) {
                    return codeLimit.times
                } else {
                    codeLimit.date = System.currentTimeMillis()
                    codeLimit.times = 0
                    return 0
                }
            }
        }
        return -1
    }

    /**
     * Sends verifyCode together with the same userName and type as getVerificationCode. The
     * countryCode param is used only for the Phone type.
     */
    private fun verificationPhoneCode(
        phoneNum: String,
        verifyCode: String,
        countryCode: String,
    ) {
        val params: MutableMap<String, String> = HashMap()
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
            object : OkHttpClientManager.ResultCallback<BaseData<CodeValid?>?>() {
                override fun onError(request: Request, e: Exception) {
                    Log.d("get_verficaton_code", "nocode")
                    mc!!.cancel()
                    binding.textObtain.text = resources.getString(R.string.get_code)
                    binding.textObtain.isEnabled = true
                }

                // A null response resets the get-code text and tells the user that no data came
                // back.
                override fun onResponse(response: BaseData<CodeValid?>?) {
                    if (response == null) {
                        mc!!.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        ToastUtil.showShort(this@UpdatePhoneActivity, R.string.return_data_is_null)
                        return
                    }
                    if (response.ok()) {
                        val valid: CodeValid? = response.data
                        // A valid code binds the number from the current field texts, not from the
                        // params, so the fields must stay unchanged until the relation request is
                        // made. An invalid code leaves the countdown running and only re-enables
                        // the slider.
                        if (valid != null && valid.isVaild()) {
                            val mobile =
                                "" + binding.tvCountryCode.text + binding.etPhone.text

                            vm.relationPhone(
                                binding.etCode.text.toString(),
                                mobile
                            )
                        } else {
                            ToastUtil.showLong(
                                this@UpdatePhoneActivity,
                                getString(R.string.验证码错误)
                            )
                            verifyCodeDialog?.setSeekBarEnabled(0, true)
                        }
                    } else {
                        // An error response resets the countdown and the slider, then shows the
                        // message for the server code.
                        mc!!.cancel()
                        binding.textObtain.text = resources.getString(R.string.get_code)
                        binding.textObtain.isEnabled = true
                        verifyCodeDialog?.setSeekBarEnabled(0, true)


                        ErrorCodesUtil.getInstance().showShotErrorCode(
                            response.code, this@UpdatePhoneActivity
                        )
                    }
                }
            })
    }

    //获取到地址后 配置地址选择时
    private fun location() {
        // The callback saves latitude, longitude and country in preferences only when the country
        // is not empty.
        LocationUtils.getInstance().setLocationOption(this) { info ->

            latitude = "" + info?.getLatitude()
            longitude = "" + info?.getLongitude()
            country = info?.getCountry()
            Log.d(TAG, "onLocationChanged: $country")

            if (!TextUtils.isEmpty(country)) {
                if (sharePre != null) {
                    sharePre!!.put("country", country)
                    sharePre!!.put("latitude", latitude.toString())
                    sharePre!!.put("longitude", longitude.toString())
                    sharePre!!.commit()
                }
                if (sharePre != null) {
                    TextUtils.isEmpty(sharePre!!.getString("countryCode", null))
                }
                // Field updates run on the UI thread. Only a two-letter country value is turned
                // into a calling code through the ISO lookup, then shown and saved. The
                // UpdateCountryEvent posted after that makes upDateLocal re-read the saved code.
                runOnUiThread {
                    if (sharePre != null && !TextUtils.isEmpty(info?.getCountry())) {
                        when (info?.getCountry()?.length) {
                            2 -> {                                        //国家编号
                                val countryCode =
                                    CountryDaoUtil.getInstance().getCountryCodeByISO(info?.getCountry())

                                binding.tvCountryCode.text = countryCode

                                sharePre!!.put("countryCode", countryCode)
                                sharePre!!.commit()
                            }
                        }
                    }
                    EventBus.getDefault().post(UpdateCountryEvent())
                    binding.tvCountry.text =
                        CountryDaoUtil.getInstance().getCountryNameByISO(info?.getCountry())
                }
            }
        }
    }

    /**
     * Runs on the main thread and reloads the country fields from the saved countryCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDateLocal(event: UpdateCountryEvent?) {
        getDefaultCountry()
    }

    /**
     * Has no thread mode, so it runs on the thread that posted the event. The code it saves is
     * what getDefaultCountry reads the next time it runs.
     */
    @Subscribe
    fun onCountryResultEvent(event: CountryResultEvent?) {
        if (event != null) {
            Log.d("返回数据", "event-->" + Gson().toJson(event))
            Log.d("返回数据", "event-->" + Gson().toJson(event))

            binding.tvCountryCode.setText(event.countryNumber)
            binding.tvCountry.setText(event.countryName)

            if (sharePre != null) {
                sharePre!!.put(
                    "countryCode",
                    event.countryNumber
                )
                sharePre!!.commit()
            }
        }
    }

    /**
     * Ends the EventBus registration made in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
