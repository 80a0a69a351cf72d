/*
 * Downloads a firmware image for a Bluetooth device and pushes it to the device through the BES
 * OTA SDK over SPP, showing progress and failure dialogs as it goes. addPex is the entry point. It
 * asks for storage permission, downloads latestUrl into a local .bin file, then calls
 * createHmDevice, startConnect and startOta in that order. The SDK reports back through the
 * listener callbacks, which switch to the UI thread to update or replace the dialogs.
 * FileDownEvent is posted on permission denial, download failure, OTA start and every failure
 * path, and TwsConnectEvent is posted on success.
 */
package com.raltevo.translatordevice.utils

import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.bes.bessdk.service.BesOtaService
import com.bes.bessdk.service.base.BesServiceConfig
import com.bes.bessdk.service.base.BesServiceListener
import com.bes.sdk.device.HmDevice
import com.bes.sdk.ota.OTADfuInfo
import com.bes.sdk.ota.OTATask
import com.bes.sdk.ota.RemoteOTAConfig
import com.bes.sdk.utils.DeviceProtocol
import com.bes.sdk.utils.OTAStatus
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.event.FileDownEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import org.greenrobot.eventbus.EventBus

/**
 * One instance is both the service listener and the OTA status listener, so every callback from
 * the BesOtaService it creates comes back here. Only activity is required; the other constructor
 * values may be null and are read only for the device, file name, download URL and version text.
 */
class OtaUtils(
    var activity: FragmentActivity,
    private val currentDevice: BluetoothDevice? = null,
    private val latestVersion: String? = null,
    private val latestUrl: String? = null,
    private val versionNo: String? = null
) :
    BesServiceListener,
    OTATask.StatusListener {
    /**
     * Stays null until startConnect runs, so startOta and stopOta do nothing before that because
     * of the safe calls.
     */
    private var otaService: BesOtaService? = null
    /**
     * Filled by createHmDevice and read by startConnect, so createHmDevice must run first or the
     * config gets a null device.
     */
    private var mHmDevice: HmDevice? = null
    /**
     * Replaced each time showOtaProgressDialog runs. Progress updates only touch it while it is
     * showing.
     */
    private var otaDialog: Dialog? = null
    private var otaFailDialog: Dialog? = null
    /**
     * Set in addPex before the download and read by startOta. For example, a latestVersion of
     * "1.2" gives "<filesDir>/firm2-1.2.bin".
     */
    var mFilePath = ""
    private val TAG = "OtaUtils"

    /**
     * Copied from addPex's count after startOta is called, then written into tv_count on every
     * progress message.
     */
    var tipCount = ""

    /**
     * Builds the SDK configuration and creates the service with this object as its listener. The
     * isConnect value logged right after construction shows only the state at that moment.
     */
    fun startConnect() {
        /**
         * 初始化
         */
        val config = BesServiceConfig()
        config.setDeviceProtocol(DeviceProtocol.PROTOCOL_SPP)
        config.setUSER_FLAG(1)
        config.setImageSideSelection(0)
        // Reads mHmDevice, so it depends on createHmDevice having run.
        config.setDevice(mHmDevice)
        config.setTotaConnect(false)
        config.setCurUpgateType(1)
        config.setCurUser(1)
        config.setIsWithoutResponse(true)
        otaService = BesOtaService(config, this, activity)
        Log.d(
            "otaService-->",
            "" + otaService?.isConnect
        )
    }

    /**
     * Points the remote config at mFilePath and starts the transfer, with bp as the second
     * OTADfuInfo argument beside the fixed "001". Both callers pass 1.
     */
    fun startOta(bp: Int) {
        val config = RemoteOTAConfig()
        config.localPath = mFilePath // 文件本地路径
        otaService?.setOtaConfig(config)
        val info = OTADfuInfo("001", bp)
        otaService?.startDataTransfer(info, this)
    }

    /**
     * If currentDevice is null, the HmDevice is created with a null name and a null MAC.
     */
    fun createHmDevice() {
        mHmDevice = HmDevice().apply {
            deviceName = currentDevice?.name
            deviceMAC = currentDevice?.address
        }
    }

    /**
     * The count passed in is kept in tipCount only when the download succeeds and the path check
     * passes.
     */
    fun addPex(count: String) {

        PermissionUtils.requestStoragePex(activity, 3, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    // The tws_file flag is written as soon as permission is granted, before the
                    // download result is known.
                    MMKVUtils.putBoolean("tws_file", true)
                    mFilePath = "${
                        activity.filesDir?.absolutePath
                    }/firm2-".plus(latestVersion).plus(".bin")
                    Log.d("mFilePath--->", mFilePath)
                    // The download URL is handed over through execute(latestUrl), not through the
                    // constructor.
                    FileDownloader(
                        mFilePath,
                        object : FileDownloader.OnDownloadCompleteListener {
                            override fun onDownloadComplete(success: Boolean) {
                                if (success) {
                                    createHmDevice()
                                    startConnect()
                                    // Guards startOta on a non-empty path ending in .bin.
                                    // Otherwise the user is asked to pick a file path.
                                    if (mFilePath.isNotEmpty() && mFilePath.endsWith(".bin")) {
                                        Log.d("开始升级--->", "yes")
                                        startOta(1)
                                        tipCount = count
                                        Log.d("更新内容显示", tipCount)
                                    } else {
                                        ToastUtil.showLong(
                                            activity,
                                            activity.getString(R.string.pick_ota_file_path)
                                        )
                                    }
                                } else {
                                    ToastUtil.showLong(
                                        activity,
                                        activity.getString(R.string.下载失败)
                                    )
                                    // Posted on download failure, in the same way as on permission
                                    // denial below.
                                    EventBus.getDefault().post(FileDownEvent())
                                }
                            }

                            // Download progress is ignored. The dialog shows transfer progress
                            // from state 2328 instead.
                            override fun onDownloadProgress(progress: Int) {
                            }

                        }).execute(latestUrl)
                } else {
                    ToastUtil.showShort(activity, R.string.拒绝权限统一提示)
                    EventBus.getDefault().post(FileDownEvent())
                }
            }
        })
    }

    /**
     * Logs the code in hex (for example, 2384 appears as 950), then handles it on the UI thread.
     * Every listed code logs its string resource. Only 2384, 2372, 2373 and 2371 also call
     * showOtaFailure, and codes not listed are only logged.
     */
    override fun onErrorMessage(msg: Int) {
        Log.e(TAG, "onErrorMessage: ${Integer.toHexString(msg)}")
        activity.runOnUiThread {
            when (msg) {
                2368 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_config_before_start)
                    )
                }

                2369 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_choose_side)
                    )
                }

                2370 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_config_begin_start)
                    )
                }

                2384 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_get_version_timeout)
                    )
                    // 2384 is the only error that also shows a toast to the user.
                    ToastUtil.showLong(
                        activity,
                        activity.getString(R.string.ota_error_get_version_timeout)
                    )
                    showOtaFailure()
                }

                2374 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_set_user)
                    )
                }

                2387 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_get_user_timeout)
                    )
                }

                2372 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_whole_crc)
                    )
                    showOtaFailure()
                }

                2373 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.ota_error_whole_image)
                    )
                    showOtaFailure()
                }

                2371 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_percent_crc_error_resend)
                    )
                    showOtaFailure()
                }
            }
        }
    }

    /**
     * Handles progress of the OTA sequence on the UI thread. 444 and 2371 go to the failure path,
     * 2320 opens the progress dialog, 2312 restarts the transfer and 2328 updates progress. The
     * other listed codes are only logged.
     */
    override fun onStateChangedMessage(msg: Int, msgStr: String?) {
        Log.d(TAG, "onStateChangedMessage: ${Integer.toHexString(msg)} $msgStr")
        activity.runOnUiThread {
            when (msg) {
                666 -> {
                    Log.i(TAG, "run: ------------BES_CONNECT_SUCCESS")
                }

                444 -> {
                    Log.i(
                        TAG,
                        activity.getString(R.string.connect_failed)
                    )
                    showOtaFailure()
                }

                2320 -> {
                    Log.d(TAG, activity.getString(R.string.ota_start))
                    EventBus.getDefault().post(FileDownEvent())
                    // The progress dialog is created here, so any 2328 message that arrives before
                    // 2320 finds no dialog and is dropped.
                    showOtaProgressDialog()
                }

                2313 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_breakpoint_resume)
                    )
                }

                2312 -> {
                    // Calls startOta(1) again with the same mFilePath and service.
                    startOta(1)
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_no_breakpoint_resume)
                    )
                    // Runs any queued fragment transactions synchronously on this UI thread.
                    activity.supportFragmentManager.executePendingTransactions()
                }

                2309 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_set_upgrade_type_fast)
                    )
                }

                2308 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_set_upgrade_type_slow)
                    )
                }

                2305 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_get_version_success)
                    )
                }

                2306 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_set_user_success)
                    )
                }

                2321 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_disconnect_success)
                    )
                }

                2311 -> {
                    Log.d(TAG, "select side ok")
                }

                2310 -> {
                    Log.d(TAG, "role switch random id:$msgStr")
                }

                2385 -> {
                    Log.d(
                        TAG,
                        "get 'random id' timeout, next step"
                    )
                }

                2388 -> {
                    Log.d(
                        TAG,
                        "set 'upgratetype' timeout, next step"
                    )
                }

                2326 -> {
                    Log.d(TAG, activity.getString(R.string.ota_whole_crc_success))
                }

                2329 -> {
                    Log.d(TAG, "receive OTA_CMD_ROLESWITCH_COMPLETE")
                }

                2371 -> {
                    Log.d(
                        TAG,
                        activity.getString(R.string.ota_percent_crc_error_resend)
                    )
                    showOtaFailure()
                }

                2324 -> {
                    Log.d(TAG, msgStr.toString())
                }

                2307 -> {
                    if (msgStr != null) {
                        Log.i(TAG, msgStr)
                    }
                }

                2328 -> {
                    if (msgStr != null) {
                        Log.d("下载进度--->", msgStr)
                        // The views are looked up again on every message, and the update is
                        // skipped unless the dialog is showing.
                        if (otaDialog != null && otaDialog?.isShowing == true) {
                            val progressBar =
                                otaDialog?.findViewById<ProgressBar>(R.id.progressBar)
                            val textViewProgress =
                                otaDialog?.findViewById<TextView>(R.id.textViewProgress)
                            val textViewCount = otaDialog?.findViewById<TextView>(R.id.tv_count)
                            val tvVersion = otaDialog?.findViewById<TextView>(R.id.tv_new_version)
                            // Puts the 下载进度 prefix, the raw message text and "%" together. For
                            // example, "45" becomes the prefix followed by "45%".
                            textViewProgress?.text =
                                activity.getString(R.string.下载进度).plus(msgStr).plus("%")
                            textViewCount?.text = tipCount
                            tvVersion?.text =
                                String.format(
                                    activity.getString(R.string.耳机新版本),
                                    versionNo
                                )
                            // The text is parsed as a float and then truncated, so "45.7" sets the
                            // bar to 45. Text that is not numeric makes toFloat throw
                            // NumberFormatException on the UI thread.
                            progressBar?.progress = msgStr.toFloat().toInt()

                        }
                    }

                }

            }
        }

    }

    /**
     * Clears the UPDATE_22 flag and posts a toast to the UI thread. The dialog is dismissed and
     * TwsConnectEvent is posted on whatever thread delivered the callback, not inside
     * runOnUiThread.
     */
    override fun onSuccessMessage(msg: Int) {
        Log.d(TAG, "onSuccessMessage: $msg")
        MMKVUtils.putBoolean(MMKVConstant.UPDATE_22, false)
        activity.runOnUiThread {
            ToastUtil.showLong(
                activity,
                R.string.升级成功请重启
            )
        }
        otaDialog?.dismiss()
        EventBus.getDefault().post(TwsConnectEvent())
    }

    /**
     * Only logs the status. User-visible progress comes from the state messages.
     */
    override fun onOTAStatusChanged(newStatus: OTAStatus?) {
        Log.d(TAG, "onOTAStatusChanged: $newStatus")
    }

    /**
     * Only logs the value. The progress bar is driven by state 2328 instead.
     */
    override fun onOTAProgressChanged(progress: Int) {
        Log.d(TAG, "onOTAStatusChanged: $progress")
    }

    /**
     * Posts the event, closes the progress dialog and builds a new failure dialog. The version
     * text and button are wired only if that dialog actually showed, which needs the activity to
     * be neither finishing nor destroyed.
     */
    private fun showOtaFailure() {
        EventBus.getDefault().post(FileDownEvent())
        otaDialog?.dismiss()
        showOtaFailDialog()
        if (otaFailDialog != null && otaFailDialog!!.isShowing) {
            val view = otaFailDialog?.findViewById<TextView>(R.id.tv_new_version)
            view?.text =
                String.format(
                    activity.getString(R.string.耳机新版本),
                    versionNo
                )
            // The click handler captures this instance, so it dismisses the dialog it was attached
            // to even if otaFailDialog is replaced later.
            val dialog = otaFailDialog
            val sure = otaFailDialog?.findViewById<TextView>(R.id.sure)
            sure?.setOnClickListener {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Builds a new non-cancelable dialog on every call. Unlike the failure dialog, it is shown
     * without checking the activity state.
     */
    private fun showOtaProgressDialog() {
        val dialogView: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_ota_progress, null)
        Log.d("OtaProgressDialog", "OtaProgress === ${dialogView.width}")

        otaDialog = AlertDialog.Builder(activity).apply {
            setView(dialogView)
            setCancelable(false)  // 模态
        }.create()

        otaDialog?.window?.let { window ->
            // 创建一个 GradientDrawable 对象
            val backgroundDrawable = GradientDrawable().apply {
                setColor(activity.getColor(R.color.white_color))
                // The corner radius is 20 pixels, not dp.
                cornerRadius = 20f
            }
            // 设置自定义背景
            window.setBackgroundDrawable(backgroundDrawable)
        }
        otaDialog?.show()
    }

    /**
     * Only creates and shows the dialog. showOtaFailure fills in the text and the button handler
     * afterwards.
     */
    private fun showOtaFailDialog() {
        val dialogView: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_ota_fail, null)

        otaFailDialog = AlertDialog.Builder(activity).apply {
            setView(dialogView)
            setCancelable(false)  // 模态
        }.create()
        if (!activity.isFinishing && !activity.isDestroyed) {
            otaFailDialog?.show()
        }
    }

    /**
     * Does nothing if startConnect never created the service.
     */
    fun stopOta() {
        otaService?.stopDataTransfer()
    }

    /**
     * The TOTA connection state is ignored because setTotaConnect(false) is used in startConnect.
     */
    override fun onTotaConnectState(state: Boolean) {}
}
