/*
 * Account settings screen that shows the user's nickname, phone binding and speech language from
 * currentUser and opens the screens and dialog that change them. A language change runs through
 * EventBus. LanguageSelectionActivity's choice arrives as a LanguageTypeEvent, and modifyLanguage
 * keeps its code and name in fromCode/fromName and publishes a type "3" MQTT message. A later
 * UserInfoModifyEvent or updateSpeechLangCode emission then writes the choice into currentUser and
 * saves it. Nickname edits arrive as UpdateNameEvent, and the activity is registered with EventBus
 * from init until onDestroy.
 */
package com.raltevo.translatordevice.setting.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels

import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAccountBinding
import com.raltevo.translatordevice.event.UserInfoModifyEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.UpdateNameEvent
import com.raltevo.translatordevice.home.ui.activity.LanguageSelectionActivity
import com.raltevo.translatordevice.home.ui.fragment.SettingRemarkDialogFragment
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil
import com.raltevo.translatordevice.utils.UserUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountActivity : BaseBindingActivity<ActivityAccountBinding>() {

    /**
     * Code and name of the last IMCALLER language picked. They are set only by modifyLanguage,
     * read by the observer and langSelectionChanged, and null until a choice arrives.
     */
    private var fromCode: String? = null
    private var fromName: String? = null
    private val vm: HomeViewModel by viewModels()

    override fun createBinding(): ActivityAccountBinding {
        hasLayoutTop = true
        return ActivityAccountBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initOnClickListener()
        initObServer()
    }

    private fun initObServer() {
        vm.updateSpeechLangCode.observe(this){
            // The emitted value itself is ignored; the label and the saved user take the pending
            // fromName and fromCode.
            binding.tvUpdateLanguage.text = fromName
            Log.d("账号设置--->", "${fromCode}")
            currentUser.imSpeechLang = fromCode
            UserUtils.saveUser(currentUser)
        }
    }

    private fun initView() {
        setTvTitle(R.string.账号设置)
        binding.tvSettings.text = currentUser.nickname
        // Must be set before showLanguage below, which looks up the language list for mLxService.
        mLxService = LxService.IMCALLER
        // When appId is "4" the phone-change row is hidden; the phone text itself is still filled
        // in below.
        if (currentUser.appId == "4") {
            binding.updatePhone.visibility = View.GONE
            binding.ivPhone.visibility = View.GONE
        } else {
            binding.updatePhone.visibility = View.VISIBLE
            binding.ivPhone.visibility = View.VISIBLE
        }
        // A null mobile shows the bind prompt, while any non-null value, even an empty one, is
        // shown as the number.
        if (currentUser.mobile == null) {
            binding.tvPhone.text = getString(R.string.绑定手机号)
            binding.updatePhone.text = getString(R.string.未绑定)
        } else {
            binding.tvPhone.text = currentUser.mobile
            binding.updatePhone.text = getString(R.string.更换手机号)
        }
        showLanguage(binding.tvUpdateLanguage, currentUser.imSpeechLang)
    }

    private fun initOnClickListener() {
        binding.view.setOnClickListener {
            val settingRemarkDialogFragment = SettingRemarkDialogFragment.newInstance(
                currentUser.userName, "1",
                currentUser.nickname
            )
            settingRemarkDialogFragment.show(
                supportFragmentManager,
                "settingRemarkDialogFragment"
            )
        }
        binding.updatePhone.setOnClickListener {
            startActivity(Intent(this, UpdatePhoneActivity::class.java))
        }
        binding.ivMore.setOnClickListener {
            startActivity(Intent(this, LogoutActivity::class.java))
        }

        // Opens selection for the "from" side of the IMCALLER service; the pick comes back as a
        // LanguageTypeEvent, not as an activity result.
        binding.tvUpdateLanguage.setOnClickListener {
            startActivity(
                Intent(this, LanguageSelectionActivity::class.java)
                    .putExtra("type", "from")
                    .putExtra("languageChoiceType", LxService.IMCALLER.id())
            )
        }

        binding.tvSettingsPass.setOnClickListener {
            startActivity(Intent(this, SettingPassActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNikeName(event: UpdateNameEvent) {
        currentUser.nickname = event.remark
        binding.tvSettings.text = event.remark
        UserUtils.saveUser(currentUser)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun langSelectionChanged(event: UserInfoModifyEvent) {
        // The label uses fromName from the earlier LanguageTypeEvent, while the saved code comes
        // from this event's modifyContent.
        binding.tvUpdateLanguage.text = fromName
        Log.d("账号设置--->", "${event.modifyContent}")
        currentUser.imSpeechLang = event.modifyContent
        UserUtils.saveUser(currentUser)
    }

    /**
     * 选择语言回调
     */
    @Subscribe
    fun modifyLanguage(event: LanguageTypeEvent) {
        // Uses the default thread mode, so this runs on the posting thread. Choices for any
        // service other than IMCALLER are ignored.
        val data = event.data
        if (event.choice == LxService.IMCALLER.id()) {
            fromCode = data.code
            fromName = data.name
            Log.i(
                "liuchen", "userinfo fromName = $fromName    fromCode = $fromCode"
            )
            // The payload carries type "3", the new code as content and the sender uid, and is
            // published with QoS 1. The stored user is not changed here.
            val infoAdmin = JSONObject()
            infoAdmin["type"] = "3"
            infoAdmin["content"] = fromCode
            infoAdmin["fromId"] = MQTTHelper.uid
            MQTTHelper.getInstance().pub(
                infoAdmin.toJSONString(),
                TopicConfig.TOPIC_MODIFY_USERINFO, 1
            )
        }
    }

    private fun showLanguage(tv: TextView, code: String) {
        // An empty code leaves the label as it is. Otherwise the first language whose code matches
        // sets the label, posted with runOnUiThread so the text is set on the main thread. If
        // nothing matches, the label is unchanged.
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService) {
            if (code.isEmpty()) {
                return@getLanguageByService
            }
            try {
                for (lang in it) {
                    if (code == lang.code) {
                        runOnUiThread {
                            tv.text = lang.name
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resolving again on every resume shows the saved imSpeechLang after returning from other
        // screens.
        showLanguage(binding.tvUpdateLanguage, currentUser.imSpeechLang)
    }
}
