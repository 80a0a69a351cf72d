/*
 * Shows the app's display languages and, when the user picks one that differs from
 * AppUtil.languageType, switches the app to it and relaunches from SplashActivity. init builds the
 * list from getLanguageList and hands it to ItemAdapter. The tap handler runs in a fixed order: it
 * clears stored LanguageData, tears down MQTTHelper, applies the locale through MultiLanguageUtil,
 * refreshes AppUtil.languageType and ErrorCodesUtil, and finishes every activity before the
 * relaunch. Picking the current language only closes the screen.
 */
package com.raltevo.translatordevice.setting.activity

import android.content.Intent
import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityMultilingualBinding
import com.raltevo.translatordevice.login.SplashActivity
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.setting.adapter.ItemAdapter
import com.raltevo.translatordevice.setting.data.Item
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.StorageUtils

class MultilingualActivity : BaseBindingActivity<ActivityMultilingualBinding>() {
    override fun createBinding(): ActivityMultilingualBinding {
        // hasLayoutTop belongs to BaseBindingActivity; it is set here, while the binding is
        // created, rather than in init.
        hasLayoutTop=true
        return ActivityMultilingualBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.多语言)
        val adapter = ItemAdapter(R.layout.item_settings, getLanguageList())
        binding.mRecyclerView.adapter = adapter
        // The position indexes the list from getLanguageList, so the cast to Item matches what the
        // adapter was given.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as Item
            // Only the code string is compared. For example, tapping "en-US" while languageType is
            // "en-US" just closes the screen, with nothing cleared and no restart.
            if (item.lan== AppUtil.languageType) {
                finish()
                return@setOnItemClickListener
            }
            // Stored LanguageData and the MQTT session are dropped before the locale is changed.
            StorageUtils(LanguageData::class.java, this@MultilingualActivity).clear()
            MQTTHelper.getInstance().destruction()
            Log.d("当前语言","item.lan== "+ GsonTools().toJson(item))
            MultiLanguageUtil.getInstance().updateLanguage(item.lan)
            // The value is read back from MultiLanguageUtil rather than copied from item.lan, so
            // languageType holds whatever getUILanguage reports after the update, including for
            // the "auto" entry.
            AppUtil.languageType = MultiLanguageUtil.getInstance().getUILanguage()
            Log.d("当前语言", "AppUtil.languageType==" + AppUtil.languageType)
            // This runs only after both the locale and languageType are updated, so it sees the
            // new setting.
            ErrorCodesUtil.getInstance().init()
            // Every tracked activity is finished first. The clear-task and new-task flags below
            // then make SplashActivity the root of a fresh task.
            ITourBudsApplication.finishAllActivity()
            // Restart the app from the splash screen so the new language applies everywhere
            startActivity(
                Intent(
                    this@MultilingualActivity,
                    SplashActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

    }

    /**
     * List order is display order. The first argument is the code that the click handler compares
     * and passes to updateLanguage. Only the "auto" label comes from resources and follows the
     * current locale. The other labels are fixed native names that read the same in every locale.
     */
    private fun getLanguageList(): List<Item> {
        val list: MutableList<Item> = ArrayList()

        list.add(Item("auto", resources.getString(R.string.setting_language_auto)))
        list.add(Item("zh-CN", "简体中文"))
        list.add(Item("zh-TW", "繁體中文"))
        list.add(Item("en-US", "English"))
        list.add(Item("ar-EG", "لغة عربية"))
        list.add(Item("ca-ES", "Català"))
        list.add(Item("da-DK", "Dansk"))
        list.add(Item("de-DE", "Deutsch"))
        list.add(Item("es-ES", "Español"))
        list.add(Item("fi-FI", "Suomi kieli"))
        list.add(Item("fr-FR", "Français"))
        list.add(Item("it-IT", "Italiano"))
        list.add(Item("ja-JP", "日本語"))
        list.add(Item("ko-KR", "한국어"))
        list.add(Item("nb-NO", "Norsk"))
        list.add(Item("pt-PT", "Português"))
        list.add(Item("ru-RU", "Русский язык"))
        list.add(Item("sv-SE", "Svenska"))
        list.add(Item("th-TH", "ภาษาไทย"))
        list.add(Item("vi-VN", "Tiếng Việt"))
        list.add(Item("ro-RO", "limba română"))
        list.add(Item("ta-IN", "தமிழ்"))
        list.add(Item("te-IN", "తెలుగు"))
        list.add(Item("tr-TR", "Türkçe"))
        list.add(Item("gu-IN", "ગુજરાતી"))
        list.add(Item("zu-ZA", "isiZulu"))
        list.add(Item("jv-ID", "Jabun"))
        list.add(Item("km-KH", "Cambodian"))
        list.add(Item("sl-SI", "Slovenščina"))
        list.add(Item("sw-KE", "Kiswahili"))
        list.add(Item("ur-PK", "اوردو"))
        list.add(Item("uk-UA", "Українська"))
        list.add(Item("fa-IR", "فارسی"))
        list.add(Item("nl-NL", "Nederlands"))
        list.add(Item("hy-AM", "Հայերեն"))
        list.add(Item("af-ZA", "Afrikaans"))
        list.add(Item("am-ET", "አማርኛ"))
        list.add(Item("az-AZ", "Azərbaycan"))
        list.add(Item("ms-MY", "Malay"))
        list.add(Item("cs-CZ", "Česko"))
        list.add(Item("id-ID", "Indonesia"))
        list.add(Item("bn-BD", "বাংলা"))
        list.add(Item("pl-PL", "Polski"))
        list.add(Item("el-GR", "Ελληνικά"))
        list.add(Item("bg-BG", "Български"))
        list.add(Item("fil-PH", "Pilipino"))
        list.add(Item("hu-HU", "Magyar"))
        list.add(Item("hr-HR", "Hrvatski"))
        list.add(Item("hi-IN", "हिंदी"))
        list.add(Item("he-IL", "\u05d4\u05d9\u05d1\u05e8\u05d9\u05ea"))
        list.add(Item("ka-GE", "\u10ef\u10dd\u10e0\u10ef\u10d8\u10d0\u10dc\u10d8"))
        list.add(Item("sr-RS", "Srbijanski"))
        return list
    }
}
