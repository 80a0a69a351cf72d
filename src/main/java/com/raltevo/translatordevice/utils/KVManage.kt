/*
 * Groups small helpers over the MMKV key-value store: flags that fire once per key until reset,
 * per-user first-time flags, login and device-ID persistence, permission-request throttling, and
 * service and language membership checks. Most methods read or write MMKVUtils directly, so pairs
 * such as savePexTimeAndKey and isSatisfySystemPex, or isVpnTips and resetEligible, work together
 * only through the keys they share. saveCurrencyGeo seeds the currency table from a bundled asset
 * when the table is empty.
 */
package com.raltevo.translatordevice.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mirevel.baiguotong.common_utils.pex.PermissionType
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.data.CurrencyGeoBean
import java.io.BufferedReader
import java.util.UUID

/**
 * 缓存管理
 **/
object KVManage {

    /** A comment being written for the record with [title], kept until it is saved. */
    class CommentDraft(val title: String?, val content: String?)

    /**
     * Reads the saved title and content, each defaulting to an empty string when its key is
     * absent.
     */
    fun getCommentContent(context: Context): CommentDraft =
        CommentDraft(MMKVUtils.getString("commentTitle", ""), MMKVUtils.getString("commentContent", ""))

    /**
     * Exact, case-sensitive match: "iTour 80S" is true, but "iTour 80s" or a name with extra
     * spaces is false.
     */
    fun accordDevice(deviceName: String): Boolean {

        return when (deviceName) {
            "iTour 80S", "iTour 19", "G12" -> true
            else -> false
        }
    }

    /**
     * True for six services. The string variant below accepts only three of them, so the two
     * checks are not interchangeable.
     */
    fun autoService(autoLan: LxService): Boolean {

        return autoLan == LxService.HEADSET_ASR || autoLan == LxService.BILINGUAL || autoLan == LxService.DIL_AUTO || autoLan == LxService.DIALOGUE || autoLan == LxService.AI_TRANSLATE || autoLan == LxService.MEETING
    }

    /**
     * Compares against enum constant names, so the input must be the exact name, such as
     * "BILINGUAL".
     */
    fun autoServiceLan(autoLan: String): Boolean {

        return autoLan == LxService.HEADSET_ASR.name || autoLan == LxService.DIL_AUTO.name || autoLan == LxService.BILINGUAL.name
    }

    fun phoneService(autoLan: LxService): Boolean {

        return autoLan == LxService.VOIPCALLER || autoLan == LxService.US_PHONE_NUMBER
    }

    fun isQuickBroadcast(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.QUICK_BROADCAST, false)
    }

    /**
     * An empty or missing stored country code counts as outside CN.
     */
    private fun isNoCNCountry(): Boolean {
        val countryIp = MMKVUtils.getString("countryIp", "")
        return countryIp != "CN"
    }

    /**
     * Checks run in order: the Config.GOOGLE flag returns true first, then an Sms login, then a
     * non-empty mobile. A null user ends in false unless the flag is set.
     */
    fun isSkipBingPhonePage(currentUser: User?): Boolean {
        if (Config.GOOGLE) {
            return true
        }
        if (currentUser?.loginType == "Sms") {
            return true
        }
        Log.d("登录--->", "currentUser===$currentUser;;;${TextUtils.isEmpty(currentUser?.mobile)}")
        if (currentUser != null && !TextUtils.isEmpty(currentUser.mobile)) {
            return true
        }
        return false
    }

    /**
     * Keys are prefixed with MQTTHelper.uid and an underscore, so each user has separate flags. If
     * uid changes, flags set under the old uid are no longer read.
     */
    fun isFirst(keyWord: String, defaultValue: Boolean = true) =
        MMKVUtils.getBoolean(MQTTHelper.uid + "_" + keyWord, defaultValue)

    /**
     * Here defaultValue is the value written, not a fallback.
     */
    fun setFirst(keyWord: String, defaultValue: Boolean = true) {
        MMKVUtils.putBoolean(MQTTHelper.uid + "_" + keyWord, defaultValue)
    }

    /**
     * A null or empty stored ID is replaced by a new random UUID, which is saved before it is
     * returned. Later calls return that same value until the key is cleared.
     */
    fun getAndroidDeviceID(): String {
        //获取oaid，如果没oaid就用UUID替代
        return if (MMKVUtils.getString(MMKVConstant.deviceOaid).isNullOrEmpty()) {
            return UUID.randomUUID().toString().apply {
                MMKVUtils.putString(MMKVConstant.deviceOaid, this)
            }
        } else {
            MMKVUtils.getString(MMKVConstant.deviceOaid, System.currentTimeMillis().toString())!!
        }
    }


    /**
     * Warns once per key. A missing key counts as true; the first time a VPN is detected, the flag
     * is cleared and true is returned. Later calls return false until resetEligible sets the flag
     * back. If no VPN is seen, the flag stays set and the check runs again next time.
     */
    fun isVpnTips(context: Context, keyWord: String): Boolean {

        if (MMKVUtils.getBoolean(keyWord, true)) {
            if (VpnChecker.isVpnUsed(context)) {
                MMKVUtils.putBoolean(keyWord, false)
                return true
            }
            return false
        }
        return false
    }

    /**
     * Sets all nine scene keys back to true, so isVpnTips can warn again for any of them.
     */
    fun resetEligible() {
        // 重置各场景的VPN提示标记
        MMKVUtils.putBoolean(MMKVConstant.FRIST_CHECK_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.SIMULTANEOUS_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.CALL_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.SPEECH_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.LISTEN_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.IM_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.VIDEO_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.ACROSS_VPN, true)
        MMKVUtils.putBoolean(MMKVConstant.HARDWARE_VPN, true)

    }

    fun saveLoginType(loginType: String?) {
        MMKVUtils.putString(MMKVConstant.LAST_LOGIN_TYPE, loginType)
    }

    /**
     * Null and empty stored values both come back as an empty string.
     */
    fun lastLoginType(): String {
        return MMKVUtils.getString(MMKVConstant.LAST_LOGIN_TYPE, "").takeIf {
            !it.isNullOrEmpty()
        } ?: ""
    }


    fun saveBaseData(keyWord: String, data: String) {
        MMKVUtils.putString(keyWord, data)
    }

    fun saveBaseDouble(keyWord: String, data: Double) {
        MMKVUtils.putDouble(keyWord, data)
    }


    //首次申请或距上次申请超过oneDate时满足权限申请条件
    fun isSatisfySystemPex(permissionType: PermissionType): Boolean {
        val pOldTime = MMKVUtils.getLong("${permissionType.name}_time", System.currentTimeMillis())
        // The First flag defaults to true, so a permission never recorded by savePexTimeAndKey
        // always qualifies.
        val isFrist = MMKVUtils.getBoolean("${permissionType.name}_First", true)
        return if (isFrist) {
            return true
        } else {
            // A missing timestamp defaults to now, so the elapsed time is about zero. Example:
            // with First cleared and a request saved at time t, the result stays false until now
            // minus t is strictly greater than MMKVConstant.oneDate.
            if (System.currentTimeMillis() - pOldTime > MMKVConstant.oneDate) {
                true
            } else {
                false
            }
        }
    }

    //保存去申领权限的key和时间
    fun savePexTimeAndKey(permissionType: PermissionType) {
        // Writes both keys together, so after this call isSatisfySystemPex measures from this
        // moment instead of treating the permission as first-time.
        MMKVUtils.putLong("${permissionType.name}_time", System.currentTimeMillis())
        MMKVUtils.putBoolean("${permissionType.name}_First", false)
    }

    /**
     * Substring match that ignores case, so "en-US" and "ZH-TW" match while "de" does not. Any
     * code that merely contains one of these letter pairs also matches.
     */
    fun isDouBaoOneLanguage(code: String): Boolean {
        val languages = setOf(
            "zh", "en", "ko", "ja", "fr", "es", "pt", "id", "ru", "ms"
        )
        for (language in languages) {
            if (code.contains(language, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike the substring check above, this set holds whole codes, and Chinese appears only as
     * "zh-CN", not plain "zh".
     */
    private val supportedCodes = setOf(
        "zh-CN", "en", "ja", "ko",
        "ar", "ca", "cs", "de", "es", "fa", "fr", "hi", "it", "nl",
        "pl", "pt", "ru", "te", "tr", "uk", "vi"
    )

    fun getSupportedCodes(): Set<String> = supportedCodes


    fun saveCurrencyGeo(context: Context) {
        // Seeds only when the DAO returns an empty list. A null result does not compare equal to
        // true, so seeding is skipped then, as it is when rows already exist.
        if (DatabaseManager.db.currencyGeoBeanDao.getAllList()?.isEmpty() == true) {
            val json: String = context.assets.open("currency_geo.json")
                .bufferedReader()
                .use(BufferedReader::readText)
            // fastjson reads the asset root as an object and returns its "data" value as text,
            // which GsonTools then parses as an array of CurrencyGeoBean. Without a "data" key,
            // nothing is saved.
            val result = JSON.parse(json) as JSONObject
            if (result.containsKey("data")){
                val list = result.getString("data")
                val gson = GsonTools()
                val myList  = gson.fromJsonList(list, CurrencyGeoBean::class.java)
                // An empty array saves nothing and leaves the table empty, so the next call reads
                // the asset again.
                if (myList.isNotEmpty()) {
                    DatabaseManager.db.currencyGeoBeanDao.saveList(
                        myList
                    )
                }
            }

        }
    }
}
