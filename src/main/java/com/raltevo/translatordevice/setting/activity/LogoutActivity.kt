/*
 * Deletes the user's account. Tapping quit opens a confirmation popup, and only its sure button
 * sends the request with the stored uid and user name. A successful reply wipes local login state,
 * tears down the MQTT client, closes every activity and opens the login page. Any other reply
 * shows the server's error message.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.databinding.ActivityLogoutBinding
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SkipPageUtils
import com.raltevo.translatordevice.utils.UserUtils
import okhttp3.Request

/**
 * desc： 注销
 */
class LogoutActivity :
    BaseBindingActivity<ActivityLogoutBinding>() {

    override fun createBinding(): ActivityLogoutBinding {
        hasLayoutTop = true
        return ActivityLogoutBinding .inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.注销账号)
        binding.tvQuit.setOnClickListener {
            showWarning()
        }
    }

    private fun showWarning() {
        getTipsPPW(
            getString(R.string.删除账户),
            getString(R.string.注销账号说明3)
        ) {
            // Clicks on any other view in the popup do nothing here.
            if (it.id == R.id.tv_sure)
                cancelAccount()
        }.showAsDropDown(binding.tvQuit)
    }

    private fun cancelAccount() {
        // A wait popup is shown while the request is in flight.
        getWaitPPW().showAsDropDown(binding.tvQuit)
        val params = HashMap<String, String>()
        params["uid"] = uid
        params["userName"] = username
        OkHttpClientManager.getInstance().postBodyAsyn(
            Config.getGateWay() + "iTourHeadset/closingAccount",
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<Any>>() {
                // On a network failure only the wait popup is closed, and the user sees no
                // message.
                override fun onError(request: Request?, e: Exception?) {
                    getWaitPPW().dismiss()
                }

                override fun onResponse(response: BaseData<Any>?) {
                    dismissPPW()
                    // A null body counts as failure and reaches the error branch with a null code
                    // and message.
                    if (response != null && response.ok()) {
                        // Local user data, login type and eligibility are reset, and the MQTT
                        // client is destroyed, before the activity stack is cleared.
                        UserUtils.clear("")
                        KVManage.saveLoginType("")
                        if (Config.GOOGLE) {
                            // The mobile-binding flag is also reset, but only in builds where this
                            // config flag is set.
                            MMKVUtils.putBoolean(MMKVConstant.GoogleBindMobile, false)
                        }
                        KVManage.resetEligible()
                        MQTTHelper.getInstance().destruction()
                        ITourBudsApplication.finishAllActivity()
                        SkipPageUtils.skipLogin2Page ( this@LogoutActivity )
                    } else {
                        ErrorCodesUtil.getInstance().showErrorMsgCode(
                            response?.code,
                            response?.msg,
                            this@LogoutActivity
                        )
                    }
                }
            })
    }

}
