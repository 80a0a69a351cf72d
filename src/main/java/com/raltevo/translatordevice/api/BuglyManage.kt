/*
 * Brings up third-party SDKs and app-wide utilities at startup, all through the
 * ITourBudsApplication singleton, which must exist before any call. initThirdSDK either only
 * pre-initializes (preInit true) or runs initSDK in full. initSDK then calls initBugly when an
 * OAID is already stored. initBugly attaches a device id picked by getUniqueId, and initBaseUtils
 * starts storage, networking, database, dialogs and logging in a fixed order.
 */
package com.raltevo.translatordevice.api

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.facebook.FacebookSdk
import com.fm.openinstall.Configuration
import com.fm.openinstall.OpenInstall
import com.lx.mqttlib.connect.MqttManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.CountryDaoUtil
import com.raltevo.translatordevice.utils.DaoSessionUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.ExecutorUtils
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LogRecorderUtils
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.LoginManage
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.NetSpeedUtils
import com.raltevo.translatordevice.utils.OssManage
import com.raltevo.translatordevice.utils.UserUtils

import common.velmevel.translate.Constant
import common.velmevel.util.SPUtil

import velmevel.offline.translate.Util

object BuglyManage {

    /**
     * The four Facebook flags are set in both modes before the branch, and UmManager.initUM
     * receives the same preInit flag after either branch.
     */
    fun initThirdSDK(preInit: Boolean) {
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        FacebookSdk.setMonitorEnabled(false);
        FacebookSdk.setIsDebugEnabled(false)
        if (preInit) {
            // Auto-init stays off until initSDK turns it back on, so only a later
            // initThirdSDK(false) call re-enables it.
            FacebookSdk.setAutoInitEnabled(false);
            OpenInstall.preInit(ITourBudsApplication.getInstance())
        } else {
            initSDK()
        }
        UmManager.initUM(preInit)
    }

    private fun initSDK() {
        val context: Context = ITourBudsApplication.getInstance()
        // 停用剪切板功能
        OpenInstall.clipBoardEnabled(false)
        val configuration =
            Configuration.Builder().androidId("").serialNumber("").build()
        OpenInstall.init(ITourBudsApplication.getInstance(), configuration)
        // 初始化异常上报
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", Config.TYPE == 2)
        // 微信appid
        ITourBudsApplication.api =
            WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        // The !! throws if createWXAPI returned null; otherwise api is the instance assigned just
        // above.
        ITourBudsApplication.api!!.registerApp("YOUR_WECHAT_APP_ID")
        // 开始测速定时器
        NetSpeedUtils.getInstance().startSpeedTimer()
        FacebookSdk.setAutoInitEnabled(true);
        // With a null or empty OAID this method does not call initBugly; it only calls
        // initOaid(true).
        if (!TextUtils.isEmpty(ITourBudsApplication.getOaid())) {
            initBugly(ITourBudsApplication.getInstance(), ITourBudsApplication.getOaid())
        } else {
            ITourBudsApplication.initOaid(true)
        }
        UmManager.umAppStart(ITourBudsApplication.getInstance())
    }

    /**
     * Logs the id first, then returns without initializing anything when context is null.
     */
    fun initBugly(context: Application?, unique_id: String?) {
        Log.d("Bugly", "initBugly unique_id==$unique_id")
        if (context == null) {
            return
        }
        val strategy = CrashReport.UserStrategy(context)
        strategy.deviceID = getUniqueId(unique_id)
        strategy.deviceModel = Build.MODEL
        // The version string is fixed here rather than read from the installed package.
        strategy.appVersion = "1.4.10"
        strategy.isEnableRecordAnrMainStack = true
        // Uses the same debug flag as initSDK, Config.TYPE == 2, but this time with the strategy.
        CrashReport.initCrashReport(
            context,
            "YOUR_BUGLY_APP_ID",
            Config.TYPE == 2,
            strategy
        )
    }

    /**
     * 获取UniqueId 登录成功用登录信息 失败用 deviceid
     */
    private fun getUniqueId(unique_id: String?): String? {
        val user: User = UserUtils.getCurrent()
        // Only a non-empty uid starting with "20" counts as logged in: uid "2012" returns
        // UserUtils.getUid(), while "1912" or "" falls through to unique_id.
        if (user.uid != null && user.uid.isNotEmpty() && user.uid.startsWith("20")) {
            // 只上传登录成功的用户信息到Bugly
            return UserUtils.getUid()
        }
        // A null or empty unique_id falls back to KVManage.getAndroidDeviceID(); "abc" is returned
        // unchanged.
        return if (unique_id.isNullOrEmpty()) {
            // 获取android唯一ID
            KVManage.getAndroidDeviceID()
        } else unique_id
    }

    /**
     * Order matters where a step reads an earlier one: MMKV is initialized before the putString
     * below, MultiLanguageUtil before getUILanguage, and AppUtil.languageType is set before
     * CountryDaoUtil uses it.
     */
    fun initBaseUtils() {
        // 设置多语言环境 //多语言切换工具类
        MultiLanguageUtil.init(ITourBudsApplication.getInstance())
        //初始化SP
        MMKVUtils.init(ITourBudsApplication.getInstance())
        // Clears Shortcut_Type on every call by writing null.
        MMKVUtils.putString("Shortcut_Type", null)
        SPUtil.init(ITourBudsApplication.getInstance())
        // 读取界面语言
        AppUtil.languageType = MultiLanguageUtil.getInstance().getUILanguage()
        OkHttpClientManager.getInstance().init()
        ExecutorUtils.getInstance().init(ITourBudsApplication.getInstance())
        LogSaveManager.init()
        DaoSessionUtil.getInstance().setupDataBase(ITourBudsApplication.getInstance())
        ErrorCodesUtil.getInstance().init()
        MqttManager.getInstance().setContext(ITourBudsApplication.getInstance())
        // 弹窗管理类初始化
        PromptDialog.PromptDialogManager.initialize(ITourBudsApplication.getInstance())
        CountryDaoUtil.getInstance().checkCountryList(AppUtil.languageType)
        // The en-US list is checked exactly once: UI language zh-CN checks zh-CN and then en-US,
        // while en-US checks only en-US.
        if (AppUtil.languageType != "en-US")
            CountryDaoUtil.getInstance().checkCountryList("en-US")
        // Logcat recording is skipped when LoginManage reports a Huawei or Vivo device.
        if (!LoginManage.isHuaweiDevice() && !LoginManage.isVivoDevice()) {
            LogRecorderUtils.startLogcat()
        }
        OssManage.initBean()
        Util.setContext(ITourBudsApplication.getInstance())
        Constant.PARENT_PATH = ITourBudsApplication.getInstance().filesDir.toString()
        // DEV is true for every Config.TYPE except 0.
        Constant.DEV = Config.TYPE != 0
    }
}
