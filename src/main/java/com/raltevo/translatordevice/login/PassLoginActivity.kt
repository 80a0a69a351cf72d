/*
 * Provides the phone-and-password login screen. The calling-code field is filled from a saved
 * preference, from a location fix, or from an IP lookup through the view model. It is also updated
 * by EventBus events, including the result of the country picker. Login sends the calling code
 * joined to the phone number, plus an MD5 of the password, to the gateway. On success it stores
 * the user and token, starts MQTT login and subscriptions, and opens either the home screen or the
 * connect screen depending on the first-time flag.
 */
package com.raltevo.translatordevice.login

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import com.google.gson.Gson
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.country.CountryResultEvent
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivityPassLoginBinding
import com.raltevo.translatordevice.event.UpdateCountryEvent
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.CountryActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.ui.activity.StartConnectActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.CountryDaoUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.LocationUtils
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.LoginManage
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SubscribeUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PassLoginActivity : BaseBindingActivity<ActivityPassLoginBinding>() {

    /**
     * Supplies ipDate once getDefaultCountry calls getIp, which happens only when no country code
     * is saved.
     */
    private val vm: HomeViewModel by viewModels()
    override fun createBinding(): ActivityPassLoginBinding {
        hasLayoutTop = false
        return ActivityPassLoginBinding.inflate(layoutInflater)
    }

    @SuppressLint("InflateParams")
    override fun init() {
        // Inflated with a null parent because it becomes the content of a PopupWindow; this is why
        // InflateParams is suppressed.
        val view = LayoutInflater.from(this).inflate(R.layout.ppw_wait, null)
        val tv = view.findViewById<TextView>(R.id.tv)
        tv.text = getString(R.string.正在登录)
        // The guard avoids a second register call if init runs again, since EventBus throws on
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Full-screen focusable wait popup; login shows it before the request and dismisses it on
        // error, server failure or success.
        waitPPW = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        location()
        // The observer is attached before getDefaultCountry, which may trigger the IP lookup whose
        // result it displays.
        initObServer()
        getDefaultCountry()
        initOnClickListener()
        // Starts unselected to match the masked password; the eye button treats selected as
        // meaning plain text.
        binding.passVsbBtn.isSelected = false

    }

    @SuppressLint("ClickableViewAccessibility", "NonConstantResourceId")
    private fun initOnClickListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.login.setOnClickListener {
            if (binding.etPhone.text.toString().isEmpty()) {
                ToastUtil.showShort(this, R.string.账号不能为空)
                return@setOnClickListener
            }
            if (binding.etPassword.text.isEmpty()) {
                ToastUtil.showShort(this, R.string.密码不能为空)
                return@setOnClickListener
            }
            // The account is the calling-code text joined directly to the phone text, so code "44"
            // and phone "7700" give "447700".
            login(
                "" + binding.tvCountryCode.text
                        + binding.etPhone.text,
                binding.etPassword.text.toString()
            )
        }

        binding.passVsbBtn.setOnClickListener {
            // isSelected is the only toggle state, so the icon, the transformation method and the
            // flag must change together.
            if (!binding.passVsbBtn.isSelected) {
                binding.passVsbBtn.setImageResource(R.drawable.login_eye_on)
                //切换为明文显示密码
                binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.passVsbBtn.isSelected = true
            } else {
                binding.passVsbBtn.setImageResource(R.drawable.login_eye_off)
                //当密码不可见时显示密码形式
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.passVsbBtn.isSelected = false
            }
        }

        binding.view.setOnClickListener {
            // Opens the country list without asking for a result; this screen's country fields
            // change only through the EventBus handlers below.
            startActivity(Intent(this, CountryActivity::class.java) )
        }
    }

    private fun initObServer() {
        vm.ipDate.observe(this){
            val ipData = it
            // A null lookup result is ignored, so whatever country is already shown stays.
            if (ipData != null){
                binding.tvCountry.text = ipData.countryName
                binding.tvCountryCode.text = ipData.countryCode
            }

        }
    }

    private fun location() {
        // Coordinates and country are stored only when the fix has a non-empty country; view
        // updates are moved to the UI thread.
        LocationUtils.getInstance().setLocationOption(this) { aMapLocation ->
            latitude = "${aMapLocation?.latitude}"
            longitude = "${aMapLocation?.longitude}"
            country = aMapLocation?.country
            Log.d(TAG, "onLocationChanged: $country")
            if (!TextUtils.isEmpty(country)) {
                if (sharePre != null) {
                    sharePre.put("country", country)
                    sharePre.put("latitude", latitude.toString())
                    sharePre.put("longitude", longitude.toString())
                    sharePre.commit()
                }
                runOnUiThread {
                    if (sharePre != null) {
                        if (!TextUtils.isEmpty(aMapLocation?.country)) {
                            // Only a two-letter country value is treated as an ISO code and mapped
                            // to a calling code. Any other value leaves the code view and the
                            // saved countryCode unchanged.
                            if (aMapLocation?.country?.length == 2) {
                                val code = CountryDaoUtil.getInstance().getCountryCodeByISO(aMapLocation.country)
                                binding.tvCountryCode.text = code
                                sharePre.put("countryCode", code)
                                sharePre.commit()
                            }
                        }
                    }
                    // Posted even when no code was mapped; upDateLocal then reloads the display
                    // from the saved countryCode.
                    EventBus.getDefault().post(UpdateCountryEvent())
                }
            }
        }
    }

    private fun getDefaultCountry() {
        // A saved countryCode takes priority over the IP lookup. If the DAO does not know that
        // code, the method returns without changing the views and without falling back to getIp.
        if (sharePre != null && !TextUtils.isEmpty(sharePre.getString("countryCode", null))) {
            val countryCode = sharePre.getString("countryCode", null)
            if (!TextUtils.isEmpty(countryCode)) {
                val country = CountryDaoUtil.getInstance().getCountryByCallingCode(countryCode)
                if (country == null) {
                    return
                }
                binding.tvCountryCode.text = countryCode
                binding.tvCountry.text = country.countryName
            }
        } else {
            vm.getIp()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDateLocal(event: UpdateCountryEvent) {
        getDefaultCountry()
    }

    @Subscribe
    fun onCountryResultEvent(event: CountryResultEvent?) {
        if (event != null) {
            Log.d("返回数据", "event-->" + Gson().toJson(event))
            Log.d("返回数据", "event-->" + Gson().toJson(event))
            // Also saves the chosen code, so later calls to getDefaultCountry keep showing this
            // choice.
            binding.tvCountryCode.text = event.countryNumber
            binding.tvCountry.text = event.countryName
            if (sharePre != null) {
                sharePre.put("countryCode", event.countryNumber)
                sharePre.commit()
            }
        }
    }

    /**
     * 手机号密码登录
     */
    private fun login(phoneNo: String, password: String) {
        // Shown before any request is sent, so each callback path below is responsible for
        // dismissing it.
        waitPPW.showAsDropDown(binding.imgCountry)
        val map = HashMap<String, String>()
        map["phoneNo"] = phoneNo
        map["loginType"] = "Phone"
        // Only the MD5 hash of the entered password goes into the request map.
        map["password"] = LoginManage.md5Encrypt(password)
        // Without a location fix, the IP-derived coordinates saved in MMKV are used instead.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = MMKVUtils.getString("longitudeIp")
            latitude = MMKVUtils.getString("latitudeIp")
        }
        // A saved countryIso replaces the located country; if none is saved, the current value is
        // kept.
        country = sharePre.getString("countryIso", country)


        OkHttpClientManager.postBodyStringAsyn(
            Config.getGateWay() + "iTourHeadset/headsetLogin",
            map, object : OkHttpClientManager.ResultCallback<BaseData<User>>() {
                override fun onError(request: Request, e: Exception) {
                    Log.e(TAG, "login onError: ", e)
                    waitPPW?.dismiss()
                    ToastUtil.showShort(this@PassLoginActivity, R.string.登录失败)
                }

                override fun onResponse(response: BaseData<User>?) {
                    Log.d(TAG, "login onResponse: $response")
                    // A null response ends handling here.
                    response ?: return

                    if (response.ok() && response.data != null) {
                        // The previous user's openId is carried over to the new user object. This
                        // needs currentUser to be non-null before login, because the double-bang
                        // throws otherwise.
                        val openId = currentUser!!.openId
                        currentUser = response.data
                        val user = currentUser ?: return
                        user.openId = openId
                        user.loginType = "Sms"
                        loginSuccess(user)
                    } else {
                        if (null != waitPPW) {
                            waitPPW.dismiss()
                        }
                        // The server's code and message are passed to the error helper, which
                        // shows them to the user.
                        ErrorCodesUtil.getInstance()
                            .showLongErrorMsgCode(response.code, response.msg, this@PassLoginActivity)

                    }
                }
            })
    }

    /**
     * 登录成功
     */
    private fun loginSuccess(currentUser: User) {
        /*设置数据库*/
        ITourBudsApplication.getInstance().setupDataBase()

        // TopicConfig.uid must be set before MqttLogin below, which is given this value.
        TopicConfig.uid = currentUser.uid
        // The password is cleared before the user object is saved.
        currentUser.password = null
        token = currentUser.accessToken
        Log.d("Mqtt   token--->", "" + !TextUtils.isEmpty(token))
        // The token is written to preferences only when non-empty; MQTT login below is called
        // either way.
        if (!TextUtils.isEmpty(token)) sharePre.put("token", token)
        UserUtils.saveUser(currentUser)
        LogSaveManager.saveLog("BGT 登录获取uid成功开始mqtt登录 uid:" + TopicConfig.uid)
        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, username)
        Log.d("后台登录-->", "loginSuccess()-->Login1")
        // Only this second save's result is checked. If it returns false, the flow stops before
        // subscriptions, the database setup and navigation.
        val successLogin = UserUtils.saveUser(currentUser)
        if (!successLogin) {
            ToastUtil.showShort(this, R.string.登录失败)
            return
        }
        // Subscriptions start only after the user has been saved successfully.
        SubscribeUtil.getInstance().init()
        ITourBudsApplication.getInstance().setupDataBase()
        waitPPW?.dismiss()
        Log.d("登录-->", "uid:" + currentUser.uid)


        Log.d("是否是第一次登录--->", ""+Condition.isFirstTime())
        // The first-time flag picks the destination; the home screen receives the username and
        // "fromLogin" as the string "true".
        if (Condition.isFirstTime()) {
            startActivity(Intent(this, NewMainHomeActivity::class.java)
                .putExtra("username", username)
                .putExtra("fromLogin", "true")
            )
        } else {
            startActivity(Intent(this, StartConnectActivity::class.java))
        }
        // Finishing removes the login screen, so Back from the next screen does not return here.
        finish()
    }



}
