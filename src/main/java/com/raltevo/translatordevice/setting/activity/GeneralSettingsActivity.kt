/*
 * Shows the general settings list and runs two earphone flows from it: unbinding and a firmware
 * update. The list is built once in initView from persisted flags and device-type checks, and each
 * tap either opens another screen or starts one of these flows. Unbinding goes through
 * StarryViewModel, whose isUnbind and list LiveData drive toasts and a device-choice popup. The
 * update path fetches the latest version from the gateway and compares it with the per-side
 * versions parsed from AttrBean events. It then checks call, music, ear position and battery,
 * downloads the image into app storage and hands it to the OTA service built in init, whose
 * callbacks drive the progress, failure and success dialogs. EventBus carries both the outgoing
 * device commands and the incoming status events, so the activity registers in init and
 * unregisters in onDestroy.
 */
package com.raltevo.translatordevice.setting.activity

import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bes.bessdk.service.BesOtaService
import com.bes.bessdk.service.base.BesServiceConfig
import com.bes.bessdk.service.base.BesServiceListener
import com.bes.sdk.device.HmDevice
import com.bes.sdk.ota.OTADfuInfo
import com.bes.sdk.ota.OTATask
import com.bes.sdk.ota.RemoteOTAConfig
import com.bes.sdk.utils.DeviceProtocol
import com.bes.sdk.utils.OTAStatus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.DescriptionBean
import com.raltevo.translatordevice.data.LatestNewVersion
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.databinding.ActivityGeneralSettingsBinding
import com.raltevo.translatordevice.dialogs.DeviceUnBindingXPopup
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.dialog.UpgradeDialog
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.PhoneMusicEvent
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.viewmodel.StarryViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.setting.adapter.GeneralAdapter
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.twslibrary.attr.AttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.data.TwsResp
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.ui.fragment.HomeFragment
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.CommSharedUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileDownloader
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SkipPageUtils
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import common.velmevel.translate.base.TzService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Pattern

/**
 * Acts as its own listener for the OTA service (connection, state, error and success messages),
 * for the OTA transfer status and for the unbind popup's device buttons, so all of those callbacks
 * land in the methods below.
 */
@AndroidEntryPoint
class GeneralSettingsActivity : BaseVMActivity<ActivityGeneralSettingsBinding>(), BesServiceListener, OTATask.StatusListener, DeviceUnBindingXPopup.BottomSheetListener {
    /**
     * Activity-scoped view model; its headUnbindAll request reports back through the isUnbind and
     * list LiveData observed in initObserver.
     */
    val vm: StarryViewModel by viewModels()

    /**
     * Holds fileName from the server reply; it is both the download source in addPex and the text
     * the version is cut from.
     */
    private var latestUrl = ""
    /**
     * Version number from the server reply; it is compared against the earphone version and shown
     * in the progress and failure dialogs.
     */
    private var versionNo = ""
    /**
     * Version cut from latestUrl by getLatestVersion; it is only used to name the downloaded file.
     */
    private var latestVersion = ""
    /**
     * Dotted per-side versions set by onTwsResp; an empty value means that side reported
     * outCaseVersion instead of a real version.
     */
    private var leftVersion = ""
    private var rightVersion = ""
    /**
     * Whichever side's version okGetVersion compared; it is shown in the upgrade dialog and in the
     * up-to-date toast.
     */
    private var twsVerSion = ""
    /**
     * A side whose raw version equals this text is stored as empty by onTwsResp, rather than being
     * parsed.
     */
    private var outCaseVersion = "ffffffffffff"
    /**
     * Battery levels and ear positions as text, filled by the regexes in getElectricity and
     * getEarPosition; showUpgrade reads them when the user confirms.
     */
    private var leftElectricity = ""
    private var rightElectricity = ""
    private var leftEarPosition = ""
    private var rightEarPosition = ""
    /**
     * Updated from PhoneMusicEvent and PhoneCallEvent; either one being true blocks the update in
     * showUpgrade.
     */
    private var isMusic = false
    private var isCall = false
    /**
     * Font scale read from shared preferences in init; getResources only applies values above 0.5,
     * so the 0.0 default leaves the system scale in place.
     */
    private var fontSizeScale = 0.0f
    /**
     * Bluetooth device taken from HomeFragment's singleton; createHmDevice copies its name and
     * address.
     */
    private var currentDevice: BluetoothDevice? = null

    var leftSn = ""
    var rightSn = ""
    /**
     * Created in initView, which runs from init, so onActivityResult and the list clicks can rely
     * on it being set.
     */
    lateinit var adapter : GeneralAdapter
    /**
     * Switched by the 666 and 444 state messages of the OTA service.
     */
    var hasConnect = false

    override fun createBinding(): ActivityGeneralSettingsBinding {
        hasLayoutTop=true
        return ActivityGeneralSettingsBinding.inflate(layoutInflater)
    }

    companion object{
        /**
         * Request code matched in onActivityResult for the overlay-permission result.
         */
        const val REQUEST_CODE_OVERLAY_PERMISSION = 1001
    }

    override fun init() {
        // Registration comes before sendCommand below, so EventBus already delivers AttrBean
        // events to onTwsResp when the queries go out.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        fontSizeScale = sharePre.getFloat("fontSize",0.0F)
        currentDevice = HomeFragment.BluetoothDeviceSingleton.bluetoothDevice

        // Two separate loading popups: connectLoading covers the permission, download and connect
        // phase until the service reports 2320 or a failure, and loadingPopups covers unbind
        // requests.
        connectLoading = XPopup.Builder(this)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(getString(R.string.请稍后), R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)

        loadingPopups = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(getString(R.string.请稍后), R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
        // Only the 22 Pro path queries the earphones and creates the OTA service; otherwise
        // otaService stays null and the safe calls in startOta and stopOta do nothing.
        if (Condition.isHave22Pro()) {
            sendCommand()
            // createHmDevice must run before startConnect, which puts mHmDevice into the service
            // config.
            createHmDevice()
            startConnect()
        }
        initObserver()
    }

    private fun initObserver(){
        // isUnbind carries a result code: 0 clears the pairing and update flags and confirms, 1
        // and 2 report that unbinding was refused, and each case closes the unbind loading popup;
        // other values are ignored.
        vm.isUnbind.observe(this){
            when(it){
                0 -> {
                    // With UPDATE_22 cleared, the next initView passes false to adapter.setUpdate.
                    MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
                    MMKVUtils.putBoolean(MMKVConstant.UPDATE_22, false)
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (loadingPopups.isShow) loadingPopups.dismiss()
                        ToastUtil.showLong(this@GeneralSettingsActivity, getString(R.string.解绑成功))
                    }
                }
                1 -> {
                    ToastUtil.showLong(this,getString(R.string.耳机已经解过绑))
                    if (loadingPopups.isShow) loadingPopups.dismiss()
                }
                2 ->{
                    ToastUtil.showLong(this,getString(R.string.不是耳机绑定的用户本人无法解绑))
                    if (loadingPopups.isShow) loadingPopups.dismiss()
                }
            }
        }
        vm.list.observe(this){
            // A null or empty device list is reported as a successful unbind. Otherwise the user
            // picks a device in DeviceUnBindingXPopup anchored at the title, and its buttons call
            // back into onTv22Click, onTv06Click or onTvZ50sClick.
            if (it == null || it.isEmpty()) {
                ToastUtil.showLong(this, getString(R.string.解绑成功))
            } else {
                showMorePopup(topBinding.tvTitle, it)
            }
        }
    }

    private fun initView() {
        setTvTitle(R.string.通用设置)
        val value = CommSharedUtil.getInstance(mContext).getString("save_language_new")
        // No saved language or "auto" shows the auto label; any other saved value shows the app's
        // own language name string.
        language = if (TextUtils.isEmpty(value)||"auto"==value) getString(R.string.setting_language_auto) else getString(R.string.app_lan)
        adapter = GeneralAdapter()
        leftSn = MMKVUtils.getString("leftSn").toString()
        rightSn = MMKVUtils.getString("rightSn").toString()
        // The overlay permission state sets the adapter's start flag; onActivityResult sets it
        // again after the user returns from the permission screen.
        if (Settings.canDrawOverlays(applicationContext)) {
            Log.d("通用设置--->",".setIsStart(true)")
            adapter.setIsStart(true)
        } else {
            Log.d("通用设置--->",".setIsStart(false)")
            adapter.setIsStart(false)
        }
        Log.d("通用设置--->",MMKVUtils.getBoolean(MMKVConstant.UPDATE_22).toString())
        // UPDATE_22 is cleared after a successful OTA in onSuccessMessage and after a successful
        // unbind, which drops the update marker the next time the list is built.
        if (MMKVUtils.getBoolean(MMKVConstant.UPDATE_22)){
            adapter.setUpdate(true)
        } else {
            adapter.setUpdate(false)
        }
        adapter.setList(list())
        binding.mrc.layoutManager = LinearLayoutManager(this)
        binding.mrc.adapter =adapter
        // Routing goes by item.type of the tapped item, not by position, because the positions
        // shift as rows are hidden in list().
        adapter.setOnItemClickListener { _, _, position ->
            itemOnclick(adapter.getItem(position))
        }
    }

    /**
     * The rows depend on build and device. Config.GOOGLE false adds the two checklist rows,
     * unbinding is hidden for 19 and 80s devices, the update row needs a 22 Pro, and the offline
     * package row needs a 22 Pro, 19 or 80s. With Config.GOOGLE true and a 22 Pro the rows are
     * multilingual, privacy, service, font size, unbind, update, offline package and contact.
     */
    private fun list():List<MyItemText>{
        val list: MutableList<MyItemText> = ArrayList()
        list.add(MyItemText(MyItemEnum.MULTILINGUAL, getString(R.string.多语言), language, null))
        list.add(MyItemText(MyItemEnum.PRIVACY_POLICY, getString(R.string.privacy_policy), "", null))
        list.add(MyItemText(MyItemEnum.SERVICE_AGREEMENT, getString(R.string.service_agreement), "", null))
        if (!Config.GOOGLE) {
            list.add(MyItemText(MyItemEnum.COLLECTION_CHECKLIST, getString(R.string.个人信息清单), "", null))
        }
        if (!Config.GOOGLE) {
            list.add(MyItemText(MyItemEnum.SDK_SHARING_CHECKLIST, getString(R.string.SDK共享清单), "", null))
        }
        list.add(MyItemText(MyItemEnum.FONT_SIZE, getString(R.string.字体大小), "", null))
        if (!Condition.isHave19()&&!Condition.isHave80s()) list.add(MyItemText(MyItemEnum.TWS_UNBIND, getString(R.string.耳机解绑), "", null))
        if (Condition.isHave22Pro()) list.add(MyItemText(MyItemEnum.HEAD_UPDATE, getString(R.string.耳机升级), getString(R.string.发现新版本), null))
        if (Condition.isHave22Pro()||Condition.isHave19()||Condition.isHave80s()) list.add(MyItemText(MyItemEnum.OFFLINE_TRANSLATION_PACKAGE, getString(R.string.离线翻译包), "", null))
        list.add(MyItemText(MyItemEnum.CONTACT_US, getString(R.string.联系我们), "", null))
        return list
    }

    /**
     * Set in initView before list() reads it for the multilingual row.
     */
    private var language =""
    private fun itemOnclick(item: MyItemText) {
        when (item.type) {
            MyItemEnum.MULTILINGUAL -> startActivity(Intent(this, MultilingualActivity::class.java))
            MyItemEnum.PRIVACY_POLICY -> {
                var url ="https://www.company.example/budsPrivacy.html"
                // Non-Chinese locales get the English variant of the page; the agreement and SDK
                // list rows switch in the same way.
                if (!MultiLanguageUtil.isCN()){
                    url ="https://www.company.example/budsPrivacy-en.html"
                }
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("title", getString(R.string.privacy_policy))
                        .putExtra("url", url)
                )
            }
            MyItemEnum.SERVICE_AGREEMENT -> {
                var url ="https://www.company.example/budsService.html"
                if (!MultiLanguageUtil.isCN()){
                    url ="https://www.company.example/budsService-en.html"
                }
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("title", getString(R.string.service_agreement))
                        .putExtra("url", url)
                )
            }
            MyItemEnum.COLLECTION_CHECKLIST ->
                startActivity(Intent(this, CheckListInfoActivity::class.java))
            MyItemEnum.SDK_SHARING_CHECKLIST -> {
                var url="https://www.company.example/itourBudsSDK.html"
                if (!MultiLanguageUtil.isCN()){
                    url ="https://www.company.example/itourBudsSDK-en.html"
                }
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("title", getString(R.string.SDK共享清单))
                        .putExtra("url", url)
                )
            }
            MyItemEnum.FONT_SIZE -> startActivity(Intent(this, FontSizeActivity::class.java))
            // The network is checked first. For 22 Pro, TX06 and Z50 a confirmation dialog is
            // shown; any other device unbinds at once, without the loading popup.
            MyItemEnum.TWS_UNBIND -> {
                Log.d("耳机解绑--->","Condition.isHave22Pro() === ${Condition.isHave22Pro()} ;;; Condition.isHaveTX06() === ${Condition.isHaveTX06()}")
                if (!Config.availableNetwork) {
                    ToastUtil.showLong(this, getString(R.string.网络异常))
                    return
                }
                if (Condition.isHave22Pro()) {
                    showUnBind(false,"iTour 22 Pro")
                } else if (Condition.isHaveTX06()){
                    showUnBind(false,"iTour TX06")
                } else if(Condition.isHaveZ50()) {
                    showUnBind(false,"Z50S Pro Max")
                } else {
                    vm.headUnbindAll()
                }
            }
            MyItemEnum.HEAD_UPDATE ->{
                // When TWO_TX06 is set, two kinds of device are connected and the update is
                // refused.
                if (MMKVUtils.getBoolean(MMKVConstant.TWO_TX06)){
                    ToastUtil.showLong(this,R.string.请不要同时连接两种蓝牙设备)
                    return
                }
                if (Condition.isHave22Pro()) {
                    // Only currentDevice is refreshed here; the HmDevice already handed to the OTA
                    // service in init is not rebuilt.
                    currentDevice = HomeFragment.BluetoothDeviceSingleton.bluetoothDevice
                } else {
                    ToastUtil.showLong(this,R.string.请检查是否连接或配对)
                    return
                }
                okGetVersion()
            }
            MyItemEnum.OFFLINE_TRANSLATION_PACKAGE ->{
                val user = currentUser
                val accessToken: String? = user?.getAccessToken()
                // A missing user or an empty token sends the user to login and closes this screen.
                if (!accessToken.isNullOrEmpty()) {
                    OfflineDownloadActivity.startPage(this, TzService.NONE)
                } else {
                    ToastUtil.showLong(this,R.string.登录已过期)
                    SkipPageUtils.skipLogin2Page(this)
                    finish()
                }
            }
            MyItemEnum.CONTACT_US -> startActivity(Intent(this, ContactUsActivity::class.java))
            else -> {}
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the overlay request is handled: on grant the list redraws with the start flag set,
        // and on refusal the flag is cleared and a toast shown.
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(applicationContext)) {
                adapter.setIsStart(true)
                adapter.notifyDataSetChanged()
            } else {
                adapter.setIsStart(false)
                ToastUtil.showLong(this, getString(R.string.拒绝权限统一提示))
            }
        }
    }

    lateinit var connectLoading:LoadingPopupView
    fun createHmDevice() {
        // Copies the name and MAC of currentDevice into a new HmDevice; with no current device,
        // both fields become null.
        mHmDevice = HmDevice()
        Log.d("开始升级--->",currentDevice.toString())
        mHmDevice?.deviceName = currentDevice?.name
        mHmDevice!!.deviceMAC = currentDevice?.address
    }

    private fun startConnect() {
        // Builds an SPP config with the flag values below and creates BesOtaService with this
        // activity as listener. The service's later messages arrive in onStateChangedMessage,
        // onErrorMessage and onSuccessMessage.
        val config = BesServiceConfig()
        config.setDeviceProtocol(DeviceProtocol.PROTOCOL_SPP)
        config.setUSER_FLAG(1)
        config.imageSideSelection = 0
        config.setDevice(mHmDevice)
        config.isTotaConnect = false
        config.curUpgateType = 1
        config.curUser = 1
        config.setIsWithoutResponse(true)
        otaService = BesOtaService(config, this, this)
        Log.d("otaService-->",otaService?.isConnect.toString())
    }

    fun startOta(breakpoint:Int) {
        // Points the service at the downloaded file in mFilePath and starts the transfer from
        // breakpoint. It is called after a successful download in addPex and again on state
        // message 2312.
        val config = RemoteOTAConfig()
        config.localPath = mFilePath
        otaService?.setOtaConfig(config)
        val info = OTADfuInfo("001", breakpoint)
        otaService?.startDataTransfer(info, this)
    }

    private fun stopOta() {
        otaService?.stopDataTransfer()
    }

    override fun onTotaConnectState(state: Boolean) {
        Log.d(TAG, "onTotaConnectState: " + state)
    }

    override fun onErrorMessage(msg: Int) {
        // Codes are logged in hex and handled on the UI thread; only 2384 and 2371 change the UI,
        // and the other listed codes are only logged with their message strings.
        Log.e(TAG, "onErrorMessage: " + Integer.toHexString(msg))
        runOnUiThread {
            when (msg) {
                2384 -> {
                    Log.i(TAG, getString(R.string.ota_error_get_version_timeout))
                    ToastUtil.showLong(this,getString(R.string.ota_error_get_version_timeout))
                    // Closing connectLoading here ends the wait that began in pexTips.
                    if (connectLoading.isShow) connectLoading.dismiss()
                }

                2368 -> Log.i(TAG, getString(R.string.ota_error_config_before_start))
                2370 -> Log.i(TAG, getString(R.string.ota_error_config_begin_start))
                2369 -> Log.i(TAG, getString(R.string.ota_error_choose_side))
                2374 -> Log.i(TAG, getString(R.string.ota_error_set_user))
                2387 -> Log.i(TAG, getString(R.string.ota_error_get_user_timeout))
                2373 -> Log.i(TAG, getString(R.string.ota_error_whole_image))
                2372 -> Log.i(TAG, getString(R.string.ota_error_whole_crc))
                2371 -> {
                    Log.i(TAG, getString(R.string.ota_error_percent_crc))
                    // 2371 only acts while the progress dialog is showing: it swaps that dialog
                    // for the failure dialog, stops the transfer and fills in the target version.
                    otaDialog?.let {
                        if (it.isShowing) {
                            it.dismiss() // 关闭 OTA 弹窗
                            showOtaFailDialog() // 显示失败弹窗
                            stopOta()
                            // showOtaFailDialog returns early when the activity is finishing, and
                            // a show that fails leaves the dialog hidden, so isShowing guards this
                            // block.
                            otaFailDialog?.let { dialog ->
                                if (dialog.isShowing) {
                                    val tvNewVersion = dialog.findViewById<TextView>(R.id.tv_new_version)
                                    Log.d("升级--->",";;;;${versionNo}")
                                    tvNewVersion.text = String.format(getString(R.string.耳机新版本),versionNo)
                                    // 获取并设置按钮点击事件
                                    val sureButton = dialog.findViewById<TextView>(R.id.sure)
                                    sureButton?.setOnClickListener {
                                        dialog.dismiss() // 点击确定时关闭弹窗
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    override fun onStateChangedMessage(msg: Int, msgStr: String?) {
        Log.d(TAG, "onStateChangedMessage: " + Integer.toHexString(msg) + " " + msgStr)
        // Runs on the UI thread and mostly logs. 2320 ends the connect wait and opens the progress
        // dialog, 2328 updates it, 2312 starts the transfer, and 2371 and 444 replace the dialog
        // with the failure dialog.
        runOnUiThread {
            when (msg) {
                2321 -> {
                    Log.d(TAG, getString(R.string.ota_disconnect_success))
                }
                2306 -> {
                    Log.d(TAG, getString(R.string.ota_set_user_success))
                }
                2308 -> {
                    Log.d(TAG, getString(R.string.ota_set_upgrade_type_slow))
                }
                2309 -> {
                    Log.d(TAG, getString(R.string.ota_set_upgrade_type_fast))
                }
                2388 -> {
                    Log.d(TAG, "set '" + "upgratetype" + "' timeout, next step")
                }
                2305 -> {
                    Log.d(TAG, getString(R.string.ota_get_version_success))
                }
                2310 -> {
                    Log.d(TAG, "role switch random id:" + msgStr)
                }
                2385 -> {
                    Log.d(TAG, "get 'random id' timeout, next step")
                }
                2312 -> {
                    // The transfer starts from the current breakpoint value, which stays at its
                    // initial 1 unless changed from outside.
                    startOta(breakpoint)
                    Log.d(TAG, getString(R.string.ota_no_breakpoint_resume))
                    supportFragmentManager.executePendingTransactions()
                }
                2313 ->{
                    Log.d(TAG, getString(R.string.ota_breakpoint_resume))
                }
                2311 -> {
                    Log.d(TAG, "select side ok")
                }
                2329 -> {
                    Log.d(TAG, "receive OTA_CMD_ROLESWITCH_COMPLETE")
                }

                2320 -> {
                    if (connectLoading.isShow) connectLoading.dismiss()
                    Log.d("开始升级",getString(R.string.ota_start))
                    // otaDialog is created here, so the progress and failure branches find it only
                    // after this message.
                    showOtaProgressDialog()
                }

                2307 -> {
                    msgStr?.let {
                        Log.i(TAG, msgStr)
                    }
                }

                2326 -> {
                    Log.d(TAG, getString(R.string.ota_whole_crc_success))
                }
                2371 -> {
                    Log.d(TAG, getString(R.string.ota_percent_crc_error_resend))
                    // Same failure handling as error 2371, except that connectLoading is also
                    // closed.
                    if (connectLoading.isShow) connectLoading.dismiss()
                    otaDialog?.let {
                        if (it.isShowing) {
                            it.dismiss() // 关闭 OTA 弹窗
                            showOtaFailDialog() // 显示失败弹窗
                            stopOta()
                            if (connectLoading.isShow) connectLoading.dismiss()
                            otaFailDialog?.let { dialog ->
                                if (dialog.isShowing) {
                                    val tvNewVersion = dialog.findViewById<TextView>(R.id.tv_new_version)
                                    Log.d("升级--->",";;;;${versionNo}")
                                    tvNewVersion.text = String.format(getString(R.string.耳机新版本),versionNo)
                                    // 获取并设置按钮点击事件
                                    val sureButton = dialog.findViewById<TextView>(R.id.sure)
                                    sureButton?.setOnClickListener {
                                        dialog.dismiss() // 点击确定时关闭弹窗
                                    }
                                }
                            }
                        }
                    }
                }
                2328 -> {
                    // msgStr carries the percent value as text; with no text nothing is updated.
                    msgStr?.let {
                        Log.d("下载进度--->",it)
                        otaDialog?.let { dialog ->
                            if (!dialog.isShowing) return@let // 如果弹窗未显示，直接返回
                            val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)
                            val progressTextView = dialog.findViewById<TextView>(R.id.textViewProgress)
                            val countTextView = dialog.findViewById<TextView>(R.id.tv_count)
                            val tvNewVersion = dialog.findViewById<TextView>(R.id.tv_new_version)

                            progressTextView.text = "${getString(R.string.下载进度)}${it}%"
                            // tipCount holds the update description that addPex copied in before
                            // starting the transfer.
                            countTextView.text = "$tipCount"
                            tvNewVersion.text = String.format(getString(R.string.耳机新版本),versionNo)

                            // Parsed as a float and truncated, so "42.7" sets the bar to 42, while
                            // the label above shows "42.7%".
                            progressBar.progress = it.toFloat().toInt()
                        }
                    }
                }
                else -> {
                    // Codes outside the main table: 666 and 444 set hasConnect, and 444 also turns
                    // an OTA that is showing progress into a failure.
                    when (msg) {
                        666 -> {
                            hasConnect = true
                            Log.i(TAG, "run: ------------BES_CONNECT_SUCCESS")
                        }
                        444 -> {
                            hasConnect = false
                            Log.i(TAG, getString(R.string.connect_failed))
                            otaDialog?.let {
                                if (it.isShowing) {
                                    it.dismiss() // 关闭 OTA 弹窗
                                    showOtaFailDialog() // 显示失败弹窗
                                    stopOta()
                                    if (connectLoading.isShow) connectLoading.dismiss()
                                    otaFailDialog?.let { dialog ->
                                        if (dialog.isShowing) {
                                            val tvNewVersion = dialog.findViewById<TextView>(R.id.tv_new_version)
                                            Log.d("升级--->",";;;;${versionNo}")
                                            tvNewVersion.text = String.format(getString(R.string.耳机新版本),versionNo)
                                            // 获取并设置按钮点击事件
                                            val sureButton = dialog.findViewById<TextView>(R.id.sure)
                                            sureButton?.setOnClickListener {
                                                dialog.dismiss() // 点击确定时关闭弹窗
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        2324-> {
                            Log.d(TAG, msgStr.toString())
                        }
                    }
                }
            }
        }
    }

    override fun onSuccessMessage(msg: Int) {
        Log.d(TAG, "onSuccessMessage: " + msg)
        // Clears UPDATE_22 so the rebuilt list drops the update marker, then shows the success tip
        // on the UI thread.
        otaDialog?.dismiss()
        MMKVUtils.putBoolean(MMKVConstant.UPDATE_22,false)
        runOnUiThread {
            showUpdateSuccessDialog()
        }
    }

    override fun onOTAStatusChanged(newStatus: OTAStatus) {
        Log.d(TAG, "onOTAStatusChanged: " + newStatus)
    }

    override fun onOTAProgressChanged(progress: Int) {
        Log.d(TAG, "onOTAStatusChanged: " + progress)
    }

    private fun showOtaFailDialog(){
        // Skips when the activity is finishing or destroyed. Otherwise it builds a non-cancelable
        // dialog into otaFailDialog, and a BadTokenException from show is only printed, which
        // leaves the dialog hidden.
        if (isFinishing||isDestroyed) return
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ota_fail, null)
        val builder = AlertDialog.Builder(this).apply {
            setView(dialogView)
            setCancelable(false)
        }
        otaFailDialog = builder.create().apply {
            window?.setBackgroundDrawableResource(R.drawable.bg_rectangle_white_radius_20dp)
        }
        try {
            otaFailDialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace() // 记录异常
        }
    }

    private fun showOtaProgressDialog() {
        // Non-cancelable, so the user cannot dismiss it; onSuccessMessage or one of the failure
        // branches closes it.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ota_progress, null)
        val builder = AlertDialog.Builder(this).apply {
            setView(dialogView)
            setCancelable(false) // 点击外部不可取消
        }
        otaDialog = builder.create().apply {
            window?.setBackgroundDrawableResource(R.drawable.bg_rectangle_white_radius_20dp)
        }
        otaDialog?.show()
    }

    private fun showUpdateSuccessDialog() {
        val textTipsDialog = TextTipsDialog.newInstance(TipsType.UPDATE_SUCCESS)
        textTipsDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                textTipsDialog.dismiss()
            }
        })
        textTipsDialog.show(supportFragmentManager, "升级成功的提示")
    }

    private var otaDialog: Dialog? = null
    private var otaFailDialog: Dialog? = null
    lateinit var loadingPopups: LoadingPopupView

    /** 获取最新固件版本  */
    private fun okGetVersion() {
        // Asks the gateway's getLatestVersion endpoint for the headset type. Network errors are
        // dropped without feedback, and the reply is handled in onResponse.
        val url = Config.getGateWay() + "iTourUser/getLatestVersion"
        val params = HashMap<String, String>()
        params["type"] = "iTour22Pro_Headset"
        val responseBodyCallback = object : OkHttpClientManager.ResultCallback<BaseData<LatestNewVersion>>() {
            override fun onError(request: Request?, e: Exception?) {
            }

            override fun onResponse(response: BaseData<LatestNewVersion>?) {
                if (response == null) return
                try {
                    if (response.ok()) {
                        val data = response.data
                        // A null fileName throws here and ends in the catch below, so no dialog or
                        // toast appears.
                        data.fileName!!.let {
                            latestUrl = it
                            versionNo = data.versionNo.toString()
                            // With a fileName like "…/firm-1.0.5.bin", latestVersion becomes
                            // "1.0.5".
                            latestVersion = getLatestVersion(latestUrl)
                            // Chooses which earphone version to compare: the only side reported,
                            // or the left side when both are known. With neither known, isUpdater
                            // keeps its earlier value.
                            if (leftVersion.isNotEmpty()&& rightVersion.isEmpty()&&versionNo!=null) {
                                isUpdater = isLatestVersion(leftVersion, versionNo)
                                twsVerSion = leftVersion
                            }
                            if (rightVersion.isNotEmpty()&& leftVersion.isEmpty()&&versionNo!=null){
                                isUpdater = isLatestVersion(rightVersion, versionNo)
                                twsVerSion = rightVersion
                            }
                            if (leftVersion.isNotEmpty()&& rightVersion.isNotEmpty()&&versionNo!=null){
                                isUpdater = isLatestVersion(leftVersion, versionNo)
                                twsVerSion = leftVersion
                            }
                        }

                        // description is a JSON list of per-language texts. The entry for
                        // AppUtil.languageType wins, then "en-US", and with neither the generic
                        // update text is passed to showUpgrade.
                        if (data.description != "") {
                            data.description?.let { description ->
                                val listAll: MutableList<DescriptionBean> =
                                    GsonTools().fromJsonList(
                                        description,
                                        DescriptionBean::class.java
                                    )
                                descriptionBean =
                                    listAll.firstOrNull { it.lan == AppUtil.languageType }
                                if (descriptionBean == null) descriptionBean =
                                    listAll.firstOrNull { it.lan == "en-US" }
                            }
                        }
                        Log.d("耳机升级-->",isUpdater.toString())
                        // Only when the earphone is older does the upgrade dialog open; an equal
                        // or newer version shows the up-to-date toast with that version.
                        if (isUpdater) {
                            Log.d("耳机升级--->",descriptionBean?.content.toString())
                            showUpgrade(descriptionBean?.content?:getString(R.string.请更新版本),twsVerSion,versionNo)
                        } else {
                            ToastUtil.showLong(
                                this@GeneralSettingsActivity,
                                getString(R.string.当前是最新版本)+"  "+twsVerSion
                            )
                            Log.d("通用设置","当前是最新版本")
                        }
                    } else {
                        ToastUtil.showLong(
                            this@GeneralSettingsActivity,
                            getString(R.string.请求超时)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        OkHttpClientManager.getInstance()._postBodyAsyn(url, params, responseBodyCallback)
    }

    var mFilePath = ""
    private var mHmDevice: HmDevice? = null
    private var otaService: BesOtaService? = null
    var breakpoint = 1
    private var isUpdater = false
    var tipCount = ""
    private var outCase :AttrBean? = null
    private var descriptionBean: DescriptionBean? = null
    //从url中获取版本号
    private fun getLatestVersion(url: String): String {
        // Takes the text between the last '-' and the last ".bin": "…/firm-1.0.5.bin" gives
        // "1.0.5". A missing ".bin" makes the end index -1, and substring throws.
        return url.substring(url.lastIndexOf("-") + 1, url.lastIndexOf(".bin"))
    }
    //对比固件版本
    private fun isLatestVersion(current: String, latest: String): Boolean {
        Log.d("当前耳机固件版本--->", current)
        Log.d("最新耳机固件版本--->", latest)
        val currentParts = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val latestParts = latest.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(currentParts.size, latestParts.size)) {
            val a = currentParts.getOrElse(i) { 0 }
            val b = latestParts.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }
    //获取固件版本
    private fun extractSerialNumber(input: String, deviceType: String): String {
        // Returns the quoted text after deviceType=' : for "left version='01020304'" it returns
        // "01020304". Without a closing quote or a match it returns a fixed not-found text, which
        // parseHexVersion rejects with NumberFormatException.
        val deviceTypePrefix = "$deviceType=\'"
        val startIndex = input.indexOf(deviceTypePrefix)
        if (startIndex != -1) {
            val endIndex = input.indexOf("'", startIndex + deviceTypePrefix.length)
            if (endIndex != -1) {
                return input.substring(startIndex + deviceTypePrefix.length, endIndex)
            }
        }
        return "Serial Number Not Found"
    }
    //解析固件版本
    private fun parseHexVersion(hexVersion: String): String {
        val version = hexVersion.toLong(16)
        val major = (version shr 24 and 0xFF).toInt()
        val minor = (version shr 16 and 0xFF).toInt()
        val patch = (version shr 8 and 0xFF).toInt()
        val build = (version and 0xFF).toInt()
        return String.format("%d.%d.%d.%02d", major, minor, patch, build)
    }

    private fun getElectricity(atrr:String){
        // Captures the two battery values as runs of word characters; when the text does not
        // match, the fields keep their earlier values.
        val pattern = Pattern.compile("左耳电量=(\\w+), 右耳电量=(\\w+)")
        val matcher = pattern.matcher(atrr)

        if (matcher.find()) {
            leftElectricity = matcher.group(1).toString() // 左耳电量
            rightElectricity = matcher.group(2).toString() // 右耳电量
            Log.d("左耳电量",leftElectricity)
            Log.d("右耳电量",rightElectricity)
        }
    }

    private fun getEarPosition(atrr:String){
        // Same pattern for ear positions; showUpgrade compares the captured values with "OutCase".
        val pattern = Pattern.compile("左耳位置=(\\w+), 右耳位置=(\\w+)")
        val matcher = pattern.matcher(atrr)

        if (matcher.find()) {
            leftEarPosition = matcher.group(1).toString() // 左耳位置
            rightEarPosition = matcher.group(2).toString() // 右耳位置
            Log.d("左耳位置",leftEarPosition)
            Log.d("右耳位置",rightEarPosition)
        }
    }

    private fun sendCommand(){
        // Posts four queries (status, serial, version and call state) as SendCommandBean events,
        // each with its command value and a label that shows the value in hex.
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_DEVICE_STATUS.value, "获取设备状态\n(${Integer.toHexString(SendCommand.GET_DEVICE_STATUS.value)})"))
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_DEVICE_SN.value, "获取设备SN\n(${Integer.toHexString(SendCommand.GET_DEVICE_SN.value)})"))
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_VERSION.value, "获取版本信息\r\n(${Integer.toHexString(SendCommand.GET_VERSION.value)})"))
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_CALL_STATUS.value, "获取通话状态\n(${Integer.toHexString(SendCommand.GET_CALL_STATUS.value)})"))
    }


    val msgMap: HashMap<String, Int> = HashMap()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsResp(resp: AttrBean) {
        // AttrBean is matched by its toString text. A message with both version fields sets the
        // per-side versions, and one with both ear-position fields is kept as outCase, with its
        // battery levels read at once.
        if (resp.toString().contains("left version")&&resp.toString().contains("right version")) {
            val leftVersion = extractSerialNumber(resp.toString(), "left version")
            val rightVersion = extractSerialNumber(resp.toString(), "right version")
            // A side that reports outCaseVersion is stored as empty, and okGetVersion reads that
            // as the side being absent.
            this.leftVersion = if (leftVersion == outCaseVersion)"" else parseHexVersion(leftVersion)
            this.rightVersion = if (rightVersion == outCaseVersion)"" else parseHexVersion(rightVersion)
        }
        if (resp.toString().contains("左耳位置")&&resp.toString().contains("右耳位置")){
            outCase = resp
            getElectricity(resp.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsResp(resp: TwsResp) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isCallEvent(event: PhoneCallEvent) {
        isCall = event.isCallConnected
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isMusicEvent(event: PhoneMusicEvent) {
        isMusic = event.isMusic()
        Log.d("是否在播放音乐状态===",isMusic.toString())
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // Applied on every resources lookup through updateConfiguration; values of 0.5 or less,
        // including the 0.0 before init runs, keep the current scale.
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale // 应用用户设置的字体缩放
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus and stops any transfer; otaService is then nulled, so later
        // safe calls through it do nothing.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        stopOta()
        otaService = null
    }

    private fun showUnBind(isSelect :Boolean , type:String ) {
        // Confirmation dialog for the named device type; only clickType 1 shows the loading popup
        // and calls headUnbindAll, whose result closes the popup in initObserver.
        val textTipsDialog = TextTipsDialog.newInstance(TipsType.SURE_TWS_UNBIND,type)
        textTipsDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    loadingPopups.show()
                    vm.headUnbindAll()
                }
            }
        })
        textTipsDialog.show(supportFragmentManager, "耳机解绑")
    }

    private fun showMorePopup(view: View, list: List<String>) {
        val popupView = DeviceUnBindingXPopup(this, list)
        popupView.setBottomSheetListener(this)
        val builder = XPopup.Builder(this).watchView(view).atView(view)
        builder.asCustom(popupView).show()
    }

    override fun onTv22Click() {
        // Each device button from the unbind popup repeats the network check before showing the
        // confirmation.
        if (!Config.availableNetwork) {
            ToastUtil.showLong(this, R.string.网络异常)
            return
        }
        showUnBind(true,"iTour 22 Pro")
    }

    override fun onTv06Click() {
        if (!Config.availableNetwork) {
            ToastUtil.showLong(this, R.string.网络异常)
            return
        }
        showUnBind(true,"iTour TX06")
    }

    override fun onTvZ50sClick() {
        if (!Config.availableNetwork) {
            ToastUtil.showLong(this, R.string.网络异常)
            return
        }
        showUnBind(true,"Z50S Pro Max")
    }



    private fun showUpgrade(count :String, currentVersion: String,newVersion:String){
        // On confirm (clickType 1) the checks run in order: reparse the ear positions from
        // outCase, refuse during a call, refuse while music plays, then require both earphones at
        // OutCase with more than 20 battery before moving to the permission step.
        val updateFirmwareDialog = UpgradeDialog.newInstanceTips(TipsType.UPGRADE, currentVersion,newVersion, count)
        updateFirmwareDialog.setClickTipsSureListener(object : UpgradeDialog.ClickTipsSureListener{
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    Log.d("耳机升级--->","耳机位置--->${outCase.toString()}")
                    Log.d("耳机升级--->","是否有音乐播放--->$isMusic")
                    Log.d("耳机升级--->","是否有通话--->$isCall")
                    outCase?.let { getEarPosition(it.toString()) }
                    if (isCall) {
                        ToastUtil.showLong(this@GeneralSettingsActivity, R.string.您正在通话中不能使用该服务)
                        return
                    }

                    if (isMusic) {
                        ToastUtil.showLong(this@GeneralSettingsActivity, R.string.请关闭音乐)
                        // The music command is posted in both branches, before returning or before
                        // continuing.
                        EventBus.getDefault().post(SendCommandBean(SendCommand.REGISTER_MUSIC_START.value, "不再关注音乐状态\n(${Integer.toHexString(SendCommand.REGISTER_MUSIC_START.value)})"))
                        return
                    } else {
                        EventBus.getDefault().post(SendCommandBean(SendCommand.REGISTER_MUSIC_START.value, "不再关注音乐状态\n(${Integer.toHexString(SendCommand.REGISTER_MUSIC_START.value)})"))
                    }

                    if (leftEarPosition=="OutCase"&&rightEarPosition=="OutCase") {
                        Log.d("有没有找到耳机电量------>","yes")
                        outCase?.let { getElectricity(it.toString()) }
                        // Levels that do not parse count as 0. "35" and "18" fail because 18 is
                        // not above 20, and a level of exactly 20 also fails.
                        if ((leftElectricity.toIntOrNull() ?: 0)>20&&(rightElectricity.toIntOrNull() ?: 0)>20) {
                            pexTips(count,currentVersion)
                        } else {
                            ToastUtil.showLong(this@GeneralSettingsActivity, R.string.请保证两个耳机的电量都在百分之二十以上)
                        }
                    } else {
                        Log.d("左耳机状态--->",leftEarPosition)
                        Log.d("右耳机状态--->",rightEarPosition)
                        ToastUtil.showLong(this@GeneralSettingsActivity, R.string.请确保两只耳机都在连接)
                    }
                }
            }
        })
        updateFirmwareDialog.show(supportFragmentManager,"耳机固件升级提示")
    }

    private fun pexTips(count:String,currentVersion: String) {
        // With storage permission for request 3 already granted, it goes straight to the download.
        // Otherwise a confirm popup explains why: the first confirm requests the permission and
        // records pex_fileTranslate, and later confirms open the system permission page instead.
        if (PermissionUtils.checkStoragePex(this, 3)) {
            //有了权限
            connectLoading.show()
            addPex(count,currentVersion)
        } else {
            val s = getString(R.string.耳机固件升级请求权限)
            XPopup.Builder(this).atView(topBinding.tvTitle)
                .watchView(topBinding.tvTitle)
                .asConfirm(
                    getString(R.string.申请权限标题提示)
                    , s, getString(R.string.不允许), getString(R.string.去开启), {
                        if (!MMKVUtils.getBoolean("pex_fileTranslate", false)) {
                            //首次申请权限
                            MMKVUtils.putBoolean("pex_fileTranslate", true)
                            connectLoading.show()
                            addPex(count,currentVersion)
                        } else {
                            //已申请过，跳转到权限设置页
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }

                    }, {

            },false).show()
        }
    }

    private fun addPex(count: String,currentVersion: String) {
        // After the permission result, success downloads latestUrl into filesDir as
        // firm2-<latestVersion>.bin (for example firm2-1.0.5.bin). Only a successful download
        // copies the description into tipCount and starts the OTA.
        PermissionUtils.requestStoragePex(
            this,
            3,
            object : PermissionListener {
                override fun permissionResult(isSuccess: Boolean) {
                    if (isSuccess) {
                        MMKVUtils.putBoolean("tws_file", true)
                        mFilePath=""
                        // latestVersion comes from the last okGetVersion reply, so the file name
                        // matches the image that latestUrl points at.
                        mFilePath = filesDir.let { it?.absolutePath } + "/firm2-${latestVersion}" + ".bin"
                        Log.d("mFilePath--->",mFilePath)
                        FileDownloader(mFilePath, object : FileDownloader.OnDownloadCompleteListener {
                            override fun onDownloadComplete(success: Boolean) {
                                if (success) {
                                    tipCount = count
                                    startOta(breakpoint)
                                }
                            }
                        }).execute(latestUrl)
                    } else {
                        ToastUtil.showShort(
                            this@GeneralSettingsActivity,
                            R.string.拒绝权限统一提示
                        )
                    }
                }
            })
    }
}
