/*
 * Edits three switches of the user's UserSettings and saves the whole object through
 * UserSettingsUtil each time one of them changes. init loads the stored settings, or builds
 * defaults when none exist, and then sets the switches from them.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityCommonSettingsBinding
import com.raltevo.translatordevice.home.data.UserSettings
import com.raltevo.translatordevice.utils.UserSettingsUtil

class CommonSettingsActivity : BaseBindingActivity<ActivityCommonSettingsBinding>() {

    override fun createBinding(): ActivityCommonSettingsBinding {
        return ActivityCommonSettingsBinding.inflate(layoutInflater)
    }

    private var userSettings: UserSettings? = null
    override fun init() {
        setTvTitle(R.string.常用设置)
        // Listeners are attached before the switches are set, so a setChecked call that changes a
        // switch's state also fires its listener and saves. userSettings is assigned before those
        // calls, so the !! in the listeners holds.
        addCheckListener()
        userSettings = UserSettingsUtil.getInstance().userSettings
        if (userSettings == null) {
            // Defaults used when nothing was stored; they are saved only if a setChecked call
            // below changes a switch and triggers save.
            userSettings = UserSettings()
            userSettings!!.setHandsFree(true)
            userSettings!!.setTranslate(true)
            userSettings!!.setPrologue(true)
            userSettings!!.setEnglishTranslate(false)
            userSettings!!.setReverseTranslate(false)
            userSettings!!.setGender(false)
            userSettings!!.setPlayTTS(true)
            try {
                userSettings!!.setPressToTalk(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.swGender.setChecked(userSettings!!.isGender())
        binding.swPressToTalk.setChecked(userSettings!!.isPressToTalk())
        binding.swPressToPlayTts.setChecked(userSettings!!.isPlayTTS())
    }

    private fun addCheckListener() {
        binding.swGender.setOnCheckedChangeListener { buttonView, isChecked ->
            userSettings!!.setGender(isChecked)
            save()
        }
        binding.swPressToTalk.setOnCheckedChangeListener { buttonView, isChecked ->
            userSettings!!.setPressToTalk(isChecked)
            save()
        }
        binding.swPressToPlayTts.setOnCheckedChangeListener { buttonView, isChecked ->
            userSettings!!.setPlayTTS(isChecked)
            save()
        }
    }

    private fun save() {
        UserSettingsUtil.getInstance().save(userSettings)
    }
}
