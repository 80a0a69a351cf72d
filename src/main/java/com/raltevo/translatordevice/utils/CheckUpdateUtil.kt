/*
 * Fetches the latest-version record from the gateway, saves its localized release notes and
 * stripped version number in MMKV, and sets the Config flags hasNewVersion, isForceUpdates and
 * downApkUrl. Callers learn of a new version through an AppUpdateEvent on EventBus and the
 * optional CheckUpdateListener, then call one of the two tips methods, which read the stored
 * number and notes back to build a confirm popup. Accepting opens a store page or downloads the
 * APK into AppUtil.CACHE_PATH, depending on the GOOGLE and isHuaWeiChannel flags. After the
 * download, the APK goes to the installer through a FileProvider URI. A per-version "_App" MMKV
 * flag records that the user has already answered the optional prompt.
 */
package com.raltevo.translatordevice.utils

import android.Manifest
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.DescriptionBean
import com.raltevo.translatordevice.data.LatestNewVersion
import com.raltevo.translatordevice.event.AppUpdateEvent
import com.raltevo.translatordevice.listener.CheckUpdateListener
import com.raltevo.translatordevice.socket.net.OkHttpClientManager

import java.io.File
import java.util.regex.Pattern

import okhttp3.Request

import org.greenrobot.eventbus.EventBus

/**
 * 检查更新版本
 */
class CheckUpdateUtil(context: Context) {
    private var mContext: Context = context
    /**
     * Download progress callbacks are posted through this handler so the dialog views are only
     * touched on the main thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in the init block further down. Only upDataVersionTipsHome shows it, and every
     * download callback dismisses it.
     */
    private var loadingPopup: LoadingPopupView

    /**
     * 是否访客模式登录
     */
    fun checkVersion(isCustomer: Boolean, checkUpdateListener: CheckUpdateListener? = null) {
        // Guest mode returns before any request, so the Config flags keep whatever values they
        // already had.
        if(isCustomer){
            return
        }
        val params = HashMap<String, String>()
        val methodName = "iTourUser/getLatestVersion"
        val urlStr = Config.getGateWay() + methodName
        params["type"] = "HeadsetAndroid"
        OkHttpClientManager.getInstance()._postBodyAsyn(
            urlStr,
            params,
            object : OkHttpClientManager.ResultCallback<BaseData<LatestNewVersion>>() {
                // A network failure clears only hasNewVersion; isForceUpdates keeps its previous
                // value.
                override fun onError(request: Request, e: Exception) {
                    Config.hasNewVersion = false
                }

                override fun onResponse(response: BaseData<LatestNewVersion>?) {
                    response?.let {
                        try {
                            if (it.ok()) {
                                Log.d("版本更新--->", "onResponse")
                                val baseBan = it.data
                                val editToString = baseBan.description
                                // An empty description is treated like null: nothing is parsed and
                                // the stored notes keep their previous value.
                                val descriptionStr = if (editToString == "") null else baseBan.description
                                if (descriptionStr != null) {
                                    val list =
                                        GsonTools().fromJsonList(
                                            descriptionStr,
                                            DescriptionBean::class.java
                                        )
                                    // Picks the notes for the app language, falls back to "en-US",
                                    // and stores a string resource if neither entry exists.
                                    val descriptionBean = list.find { item ->
                                        item.lan == AppUtil.languageType
                                    } ?: list.find { item ->
                                        item.lan == "en-US"
                                    }
                                    MMKVUtils.putString(
                                        MMKVConstant.UpDataContent,
                                        descriptionBean?.content ?: mContext.getString(R.string.请更新版本)
                                    )
                                }
                                Log.d("版本更新--->", "checkVersion")
                                // Removes every "and", so "and1.2.3" becomes "1.2.3". The popups
                                // later show this stored value as their title.
                                val versionNo = baseBan.versionNo?.replace("and", "")
                                MMKVUtils.putString("versionNoNumber", versionNo)
                                val verName = AppUtil.getVerName(mContext)
                                // The comparison just below needs this URL to be non-empty. For
                                // example, installed 1.2.0, server 1.3 and a non-empty file name
                                // give hasNewVersion true.
                                Config.downApkUrl = baseBan.fileName

                                //如果有强制升级的，就直接提示更新版本，其他的以前方式更新
                                Config.hasNewVersion = isNeedUpDate(verName, versionNo) && Config.downApkUrl.isNotEmpty()
                                Log.d("当前版本---->", "是否需要更新===" + Config.hasNewVersion)
                                if (Config.hasNewVersion) {
                                    // Posted on every check that finds a newer version, whether or
                                    // not a listener was passed.
                                    EventBus.getDefault().post(AppUpdateEvent())
                                }

                                // Forced only when the record's dimcFile equals "forceUpdate" and
                                // the version is actually newer.
                                Config.isForceUpdates = Config.hasNewVersion && baseBan.dimcFile == "forceUpdate" && Config.downApkUrl.isNotEmpty()
                                // The optional prompt is skipped once either popup button has
                                // stored the "_App" flag for this version name. A forced update
                                // still calls goToUpDate(true) below, so one response can trigger
                                // both calls.
                                if (Config.hasNewVersion && !MMKVUtils.getBoolean(AppUtil.getVerName(mContext) + "_App", false)) {
                                    checkUpdateListener?.goToUpDate(false)
                                }

                                if (Config.isForceUpdates) {
                                    checkUpdateListener?.goToUpDate(true)
                                }
                            } else {
                                // A response that is not ok resets both flags.
                                Config.hasNewVersion = false
                                Config.isForceUpdates = false
                            }
                        } catch (e: Exception) {
                            // Gson or number-parsing errors are swallowed; any flags already
                            // written before the throw stay set.
                            e.printStackTrace()
                        }
                    }
                }
            }
        )
    }


    /**
     * Returns false as soon as the device lists arm64-v8a, and true otherwise, including when no
     * ABI is listed.
     */
    private fun phoneABI(): Boolean {
        Build.SUPPORTED_ABIS?.forEach {
            Log.d("更新当前版本", "getABI: $it")
            if (it == "arm64-v8a") {
                return false
            }
        }
        return true
    }


    /**
     * 比较版本号，新版本号更高时返回 true
     */
    private fun isNeedUpDate(currentVersion: String, newVersion: String?): Boolean {
        // Any exception, such as a non-numeric segment failing toInt, makes the result false.
        // Equal strings and a null or empty new version also return false before any splitting.
        try {
            /** 当前版本，不需要更新 */
            if (currentVersion == newVersion) {
                return false
            }
            /** 新版本不存在，不需要更新 */
            if (newVersion.isNullOrEmpty()) {
                return false
            }
            // Segments are split on literal dots and compared as integers, so "1.10" is newer than
            // "1.9".
            val typeCurrentVersion = Pattern.compile("\\.").split(currentVersion)
            val typeNewVersion = Pattern.compile("\\.").split(newVersion)
            Log.d("当前版本", "currentVersion==$currentVersion")
            Log.d("当前版本", "newVersion==$newVersion")
            Log.d("当前版本", "typeCurrentVersion==" + typeCurrentVersion.size + ";;typeNewVersion==" + typeNewVersion.size)
            // When the new version has no more segments, only the shared ones decide. Installed
            // 1.2.3 against new 1.3 returns true at the second segment, while 1.2.3 against 1.2
            // ends the loop and falls through to false.
            if (typeNewVersion.size <= typeCurrentVersion.size) {
                for (i in typeNewVersion.indices) {
                    Log.d("当前版本", "AA--" + typeNewVersion[i].toInt() + ";;" + typeCurrentVersion[i].toInt())
                    if (typeNewVersion[i].toInt() > typeCurrentVersion[i].toInt()) {
                        return true
                    } else if (typeNewVersion[i].toInt() < typeCurrentVersion[i].toInt()) {
                        return false
                    }
                }
            } else {
                // When the new version is longer, the shared segments are compared first in the
                // same way.
                for (i in typeCurrentVersion.indices) {
                    Log.d("当前版本", "BB--" + typeCurrentVersion[i].toInt() + ";;" + typeNewVersion[i].toInt())
                    if (typeNewVersion[i].toInt() > typeCurrentVersion[i].toInt()) {
                        return true
                    } else if (typeNewVersion[i].toInt() < typeCurrentVersion[i].toInt()) {
                        return false
                    }
                }
                // If the shared segments are equal, a longer new version wins only when an extra
                // segment is above zero: 1.2 against 1.2.1 gives true, and 1.2 against 1.2.0 gives
                // false.
                return typeNewVersion.drop(typeCurrentVersion.size).any { it.toInt() > 0 }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }


    /**
     * 检查到有新版本，提示用户下载安装
     */
    fun upDataVersionTips() {
        // Optional prompt: a touch outside does not close it, but back still does. Both buttons
        // set the "_App" flag, so checkVersion stops calling goToUpDate(false) for this installed
        // version.
        XPopup.Builder(mContext).isCenterHorizontal(true).dismissOnTouchOutside(false)
            .asConfirm(
                MMKVUtils.getString("versionNoNumber"),
                MMKVUtils.getString(MMKVConstant.UpDataContent),
                mContext.getString(R.string.稍后再说),
                mContext.getString(R.string.立即更新),
                {
                    MMKVUtils.putBoolean(AppUtil.getVerName(mContext) + "_App", true)

                    // GOOGLE takes precedence over isHuaWeiChannel; only when both are false is
                    // the APK downloaded directly.
                    if (Config.GOOGLE) {
                        googleInstallApk()
                    } else if (Config.isHuaWeiChannel) {
                        startMarket()
                    } else {
                        // The dialog must exist before the download starts, because the progress
                        // callback looks it up through updateDialog.
                        showUpdateProgressDialog()
                        downFileApk()
                    }
                },
                {
                    MMKVUtils.putBoolean(AppUtil.getVerName(mContext) + "_App", true)
                },
                false,
                if (AppUtil.languageType == "zh-CN") R.layout.xpopup_update_tips_zh else R.layout.xpopup_update_tips_en
            )
            .show()
    }

    /**
     * Home检查到有新版本，提示用户下载安装
     */
    fun upDataVersionTipsHome() {
        // Home variant: back and outside touches are blocked, and the cancel button closes every
        // activity, so the app cannot be used without taking the update.
        XPopup.Builder(mContext).isCenterHorizontal(true).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asConfirm(
                MMKVUtils.getString("versionNoNumber"),
                MMKVUtils.getString(MMKVConstant.UpDataContent),
                mContext.getString(R.string.稍后再说),
                mContext.getString(R.string.立即更新),
                {
                    // Sets the same per-version flag as the optional prompt, so that prompt's
                    // goToUpDate(false) path does not fire again for this version.
                    MMKVUtils.putBoolean(AppUtil.getVerName(mContext) + "_App", true)

                    if (Config.GOOGLE) {
                        googleInstallApk()
                    } else if (Config.isHuaWeiChannel) {
                        startMarket()
                    } else {
                        // This path shows the spinner instead of the progress dialog. The first
                        // progress callback dismisses it, so it only covers the wait before data
                        // arrives.
                        loadingPopup.show()
                        downFileApk()
                    }
                },
                {
                    ITourBudsApplication.finishAllActivity()
                },
                false,
                if (AppUtil.languageType == "zh-CN") R.layout.xpopup_update_tips_zh else R.layout.xpopup_update_tips_en
            )
            .show()
    }

    private fun startMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Opens the store details page for this app's own package. FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from the application context.
        intent.data = Uri.parse("market://details?id=" + ITourBudsApplication.getInstance().packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ITourBudsApplication.getInstance().startActivity(intent)
    }

    /**
     * Stays null until showUpdateProgressDialog runs. The download callbacks use safe calls, so
     * the Home path, which never creates it, still works.
     */
    private var updateDialog: Dialog? = null

    init {
        // Built once per instance, and shown and dismissed again for each download on the Home
        // path.
        loadingPopup = XPopup.Builder(mContext).isCenterHorizontal(true).dismissOnTouchOutside(false).dismissOnBackPressed(true)
            .asLoading("  " + context.getString(R.string.正在下载中) + "  ", R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
    }

    /**
     * 下载安装包
     */
    private fun downFileApk() {
        // A single notification is posted when the download starts; it is not updated with
        // progress or completion.
        val title = mContext.getString(R.string.有新的版本)
        val message = mContext.getString(R.string.正在下载安装包)
        addNotification(title, message)
        OkHttpClientManager.getInstance()._downloadAsyn(
            Config.downApkUrl,
            AppUtil.CACHE_PATH,
            object : OkHttpClientManager.ResultCallback<String>() {
                override fun onError(request: Request, e: Exception) {
                    // Success and failure both dismiss whichever of the two progress UIs is
                    // showing before reporting the result.
                    if (loadingPopup.isShow) loadingPopup.smartDismiss()

                    updateDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    ToastUtil.showLong(mContext, R.string.下载失败)
                }

                override fun onResponse(response: String?) {
                    if (loadingPopup.isShow) loadingPopup.smartDismiss()

                    updateDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    if (!response.isNullOrEmpty()) {
                        val apk = File(response)
                        // The download counts as successful only if the returned path exists and
                        // the file is larger than 1024 bytes; otherwise the failure toast is
                        // shown.
                        if (FileConvertUntil.isExistsFile(apk) && apk.length() > 1024) installApk(apk)
                        else ToastUtil.showLong(mContext, R.string.下载失败)
                    } else {
                        ToastUtil.showLong(mContext, R.string.下载失败)
                    }
                }
            }
        ) { progress ->
            mainHandler.post {
                // Runs on every progress tick; after the first tick only the dialog branch below
                // does anything.
                if (loadingPopup.isShow) loadingPopup.smartDismiss()
                updateDialog?.let {
                    if (it.isShowing) {
                        // Both views come from the item_app_update layout. The value is shown with
                        // a percent sign and fed straight to the ProgressBar.
                        val progressBar = it.findViewById<ProgressBar>(R.id.progressBar)
                        val textViewProgress = it.findViewById<TextView>(R.id.textViewProgress)
                        textViewProgress.visibility = View.VISIBLE
                        textViewProgress.text = mContext.getString(R.string.正在努力下载) + progress + "%"
                        progressBar.progress = progress
                    }
                }
            }
        }
    }

    /**
     * 谷歌商场下载
     */
    private fun googleInstallApk() {
        // The intent is limited to the com.android.vending package. If no activity can handle it,
        // the exception from startActivity is printed and the tap does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            //前往谷歌商店，下载地址
            val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mirevel.baiguotong")
            intent.setData(uri)
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安装下载好的安装包
     */
    private fun installApk(apk: File) {
        val intents = Intent(Intent.ACTION_VIEW)

        // Grants the installer read access to the content URI. The authority string must match a
        // FileProvider declared for this app, or getUriForFile throws.
        intents.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val contentUri = FileProvider.getUriForFile(mContext, "com.raltevo.translatordevice.provider", apk)
        intents.setDataAndType(contentUri, "application/vnd.android.package-archive")
        mContext.startActivity(intents)
    }

    /**
     * The channel id is the localized title, so each UI language gets its own channel. The fixed
     * notify id makes repeated downloads replace one notification.
     */
    private fun addNotification(title: String, message: String) {
        //先注册一个通知渠道
        createNotificationChannelA(title)
        val mBuilder = NotificationCompat.Builder(mContext, title)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(mContext)
        //没有通知权限时不发送通知
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // 通知
        notificationManager.notify(16699, mBuilder.build())
    }

    //注册通知渠道
    private fun createNotificationChannelA(title: String) {
        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = mContext.resources.getString(R.string.appName)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(title, name, importance)
            channel.description = title
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 显示下载进度信息
     */
    private fun showUpdateProgressDialog() {
        // The dialog cannot be cancelled by the user and is closed only by the download callbacks.
        // Its window width is forced to 840 after show() so the attributes apply to the window
        // that now exists.
        val inflater = LayoutInflater.from(mContext)
        val dialogView: View = inflater.inflate(R.layout.item_app_update, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        builder.setView(dialogView, 100, 0, 100, 0)
        builder.setCancelable(false)
        updateDialog = builder.create()
        updateDialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rectangle_white_radius_20dp)
        updateDialog?.show()
        val params: WindowManager.LayoutParams? = updateDialog?.window?.attributes
        params?.width = 840
        updateDialog?.window?.attributes = params
    }
}
