/*
 * Loads bundled country and language lists from the app's assets and builds fixed English and
 * Chinese language entries. Both loaders choose an asset from AppUtil.languageType and read it as
 * UTF-8. They parse it with fastjson and pass the string under the top-level "data" key to
 * GsonTools, which turns it into a typed list. A read or parse failure, or a file without "data",
 * returns null rather than throwing, so callers must handle null.
 */
package com.raltevo.translatordevice.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.Country
import com.raltevo.translatordevice.data.LanguageData

object LanManage {
    /**
     * Uses countryList_cn.json only when AppUtil.languageType equals "zh-CN" exactly; every other
     * value, including other Chinese variants, gets countryList_en.json.
     */
    fun getDefCountry(context: Context): List<Country>? {

        val json = try {
            if (AppUtil.languageType == "zh-CN") {
                context.assets.open("countryList_cn.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else {
                context.assets.open("countryList_en.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            // The cast throws if the top-level JSON is not an object, for example an array, and
            // the catch below turns that into null.
            val jsonData = JSON.parse(json) as JSONObject
            if (jsonData.containsKey("data")) {
                val data = jsonData.getString("data")
                return GsonTools().fromJsonList(data, Country::class.java)
            }

            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Builds the asset name from lxService.id(), the UI locale and the direction, so a service or
     * direction with no matching file under lanjson gets null.
     */
    fun getDefLanAll(context: Context, type: Int, lxService: LxService): List<LanguageData>? {

        try {
            val targetType = if (type == 0) "to" else "from"
            val targetLa = if (AppUtil.languageType == "zh-CN") "zh-CN" else "en-US"
            // For example, an id of x with type 1 and languageType "zh-CN" opens
            // lanjson/x_zh-CN_from.json; type 0 with any other languageType opens
            // lanjson/x_en-US_to.json.
            val lanjson = "${lxService.id()}_${targetLa}_${targetType}.json"
            val json = context.assets.open("lanjson/$lanjson").bufferedReader(Charsets.UTF_8).use { it.readText() }
            val jsonData = JSON.parse(json) as JSONObject
            if (jsonData.containsKey("data")) {
                val data = jsonData.getString("data")
                return GsonTools().fromJsonList(data, LanguageData::class.java)
            }

            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Builds an unselected English entry with code "en" for the given service; name and nativeName
     * come from the R.string.英语 resource, so they follow the resource locale.
     */
    private fun getDefCodeIsEn(context: Context, serviceType: LxService): LanguageData {
        val languageData = LanguageData()
        languageData.code = "en"
        languageData.languageType = AppUtil.languageType
        languageData.lxService = serviceType.name
        languageData.name = context.resources.getString(R.string.英语)
        languageData.nativeName = context.resources.getString(R.string.英语)
        // Under "zh-CN" the pinyin is a fixed uppercase romanization and elsewhere it repeats the
        // localized name; speechCode switches between en-US and en-IE in the same way.
        languageData.pinyin =  if (AppUtil.languageType == "zh-CN") "YINGYU" else context.resources.getString(R.string.英语)
        languageData.isSelected = false
        languageData.speechCode = if (AppUtil.languageType == "zh-CN") "en-US" else "en-IE"
        languageData.textCode = "en"
        languageData.tts = "true"
        return languageData
    }

    /**
     * Same as getDefCodeIsEn except that code is "en-US" and the zh-CN pinyin differs; textCode
     * stays "en".
     */
    private fun getDefCodeIsEnUs(context: Context, serviceType: LxService): LanguageData {
        val languageData = LanguageData()
        languageData.code = "en-US"
        languageData.languageType = AppUtil.languageType
        languageData.lxService = serviceType.name
        languageData.name = context.resources.getString(R.string.英语)
        languageData.nativeName = context.resources.getString(R.string.英语)
        languageData.pinyin =  if (AppUtil.languageType == "zh-CN") "YINGYUMEIGUO" else context.resources.getString(R.string.英语)
        languageData.isSelected = false
        languageData.speechCode = if (AppUtil.languageType == "zh-CN") "en-US" else "en-IE"
        languageData.textCode = "en"
        languageData.tts = "true"
        return languageData
    }

    /**
     * speechCode and textCode are "zh-CN" whatever the UI language; only pinyin depends on it.
     */
    private fun getDefCodeIsZhCn(context: Context, serviceType: LxService): LanguageData {
        val languageData = LanguageData()
        languageData.code = "zh-CN"
        languageData.languageType = AppUtil.languageType
        languageData.lxService = serviceType.name
        languageData.name = context.resources.getString(R.string.chinese)
        languageData.nativeName = context.resources.getString(R.string.chinese)
        languageData.pinyin =  if (AppUtil.languageType == "zh-CN") "ZHONGWEN" else context.resources.getString(R.string.chinese)
        languageData.isSelected = false
        languageData.speechCode = "zh-CN"
        languageData.textCode = "zh-CN"
        languageData.tts = "true"
        return languageData
    }

}
