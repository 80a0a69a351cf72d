/*
 * Hosts the app's four-tab home screen and keeps the saved device-connection flags in step with
 * the phone's Bluetooth audio (A2DP) links. init resets those flags and starts data loads. About 3
 * s later it registers a receiver, a media-route callback and an A2DP profile proxy. The proxy's
 * listener classifies connected devices by name and announces results as EventBus events, which
 * the tab pages and other screens observe. Other EventBus subscribers update badge dots, back
 * handling and proxy restarts. A completed storage-key fetch triggers compressed uploads of two
 * local log folders.
 */
package com.raltevo.translatordevice.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.media.MediaRouter
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope

import com.tencent.bugly.crashreport.CrashReport
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.TabPageAdapter
import com.raltevo.translatordevice.api.BuglyManage
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivityNewMainHomeBinding
import com.raltevo.translatordevice.event.AppUpdateEvent
import com.raltevo.translatordevice.event.FinishLoginActivity
import com.raltevo.translatordevice.event.HomeMessageEvent
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.NetWorkEvent
import com.raltevo.translatordevice.event.PermissionEvent
import com.raltevo.translatordevice.event.SettingUpEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.MessageUpdatesEvent
import com.raltevo.translatordevice.home.event.OnBackEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.ProfileEvent
import com.raltevo.translatordevice.home.event.RecordBackEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.home.viewmodel.compressLogFile
import com.raltevo.translatordevice.listener.CheckUpdateListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.utils.BluetoothCallback
import com.raltevo.translatordevice.utils.BluetoothReceiver
import com.raltevo.translatordevice.utils.CheckUpdateUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.DaoSessionUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LocationUtils
import com.raltevo.translatordevice.utils.LogSaveManager
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.OssManage
import com.raltevo.translatordevice.utils.SubscribeUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import com.raltevo.translatordevice.vm.MainViewModel
import com.raltevo.translatordevice.voip.data.LinPhoneImpl

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.linphone.LinphoneService

@AndroidEntryPoint
class NewMainHomeActivity : Hilt_NewMainHomeActivity<ActivityNewMainHomeBinding>() {

    //再按一次退出程序
    private var exitTime = 0L
    /**
     * Created in init and registered in addBluetoothPex; onDestroy unregisters it when it is
     * non-null.
     */
    private var bluetoothReceiver: BluetoothReceiver? = null
    /**
     * Set once the A2DP proxy has been handled, so repeated onServiceConnected calls return early.
     * onServiceDisconnected and tx06Event clear it so the next proxy gets checked again.
     */
    private var isProfileListener = false
    /**
     * Mirrors OnBackEvent; while true, the back key goes to a RecordBackEvent instead of the exit
     * logic.
     */
    private var isBack = false
    val viewModel: MainViewModel by viewModels()
    private val vm: HomeViewModel by viewModels()
    /**
     * Kept so onDestroy can reach the router that initMedioRoot added a callback to.
     */
    private var mediaRouter: MediaRouter? = null
    private var isRegistered = false
    /**
     * Font scale read from sharePre. It is 0 until init loads it, and getResources applies it only
     * when it is above 0.5.
     */
    private var fontSizeScale = 0F

    override fun createBinding(): ActivityNewMainHomeBinding {
        // Runs before inflation, so the base class sees this flag before it builds its layout.
        hasLayoutTop = false
        try {
            // Device model reported to crash reporting as BRAND_MODEL, for example "brand_model".
            var s = Build.BRAND + "_" + Build.MODEL
            // The device id is set only when an MQTT uid already exists; otherwise crash reports
            // carry only the model.
            if (!MQTTHelper.uid.isNullOrEmpty()) {
                CrashReport.setDeviceId(this, MQTTHelper.uid)
            }
            CrashReport.setDeviceModel(this, if (s.isEmpty()) "fail" else s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ActivityNewMainHomeBinding.inflate(layoutInflater)
    }

    override fun init() {
        // The guard makes a second init call harmless, since EventBus rejects a duplicate
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Asks the earphone layer to start sending call audio. The label carries the command value
        // in hex for logging.
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.CALL_AUDIO_DATA_START.value,
                "接收电话的音频数据\n(${Integer.toHexString(SendCommand.CALL_AUDIO_DATA_START.value)})"
            )
        )
        // Must exist before addBluetoothPex registers it below.
        bluetoothReceiver = BluetoothReceiver(this)
        // Writes both launch flags as true on every start of this screen.
        MMKVUtils.putBoolean(MMKVConstant.INTERRUPT, true)
        MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, true)
        isVisibleNum()
        viewModel.getOssKey()
        viewModel.getIp()
        DaoSessionUtil.getInstance().setupDataBase(this)
        // Stored in a field so the profile proxy can be opened in addProfileListener and closed in
        // onDestroy.
        bluetoothAdapter = getSystemService(BluetoothManager::class.java).adapter

        // Loaded here, so resources fetched before this line use the system font scale.
        fontSizeScale = sharePre.getFloat("fontSize", 0F)
        val adapter = TabPageAdapter(this)
        // The pager's four pages match the four bottom-nav items, indexed 0 to 3 in the listener
        // below.
        binding.vp.adapter = adapter
        // Clears every pair and connect flag left from an earlier run. The profile check started
        // below sets the matching ones again.
        MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
        MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, false)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, false)
        MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, false)
        MMKVUtils.putBoolean(MMKVConstant.PAIR_MCHAT, false)
        Log.e("离线消息 111--->", "MQTTHelper.roleId === ${MQTTHelper.roleId}")
        // The previous roleId is logged and then overwritten with "1" before the version check
        // reads it.
        MQTTHelper.roleId = "1"

        // isRegistered is still false at this point, so this block runs and sets it through
        // addBluetoothPex.
        if (!isRegistered) {
            addBluetoothPex()
            lifecycleScope.launch {

                // 延时初始化蓝牙和查询已配对的设备，获取是否有连接蓝牙的设备
                delay(3000)
                initMedioRoot()
                initAddBluetooth()
            }

        }


        // Each tab label is 10 units times the scale; for example, a scale of 1.2 gives (10 *
        // 1.2).toInt() = 12.
        if (fontSizeScale != 0f) {
            binding.bottomNav.menu.findItem(R.id.main_main).apply {
                setMenuItemFontSize(this, (10 * fontSizeScale).toInt())
            }
            binding.bottomNav.menu.findItem(R.id.main_record).apply {
                setMenuItemFontSize(this, (10 * fontSizeScale).toInt())
            }
            binding.bottomNav.menu.findItem(R.id.main_find).apply {
                setMenuItemFontSize(this, (10 * fontSizeScale).toInt())
            }
            binding.bottomNav.menu.findItem(R.id.main_setting).apply {
                setMenuItemFontSize(this, (10 * fontSizeScale).toInt())
            }
        }
        // Maps each nav item to a pager page with no scroll animation. Returning false for an
        // unknown item leaves the selection unchanged.
        binding.bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.main_main -> {
                    binding.vp.setCurrentItem(0, false)
                }

                R.id.main_record -> {
                    binding.vp.setCurrentItem(1, false)
                }

                R.id.main_find -> {
                    binding.vp.setCurrentItem(2, false)
                }

                R.id.main_setting -> {
                    binding.vp.setCurrentItem(3, false)
                }

                else -> return@setOnItemSelectedListener false
            }
            return@setOnItemSelectedListener true
        }
        // Disables swiping, so pages change only through the bottom nav.
        binding.vp.isUserInputEnabled = false
        // A null tint list makes the nav icons draw in their own colors.
        binding.bottomNav.itemIconTintList = null
        // With 4 pages, a limit of 3 keeps every page alive whichever tab is shown.
        binding.vp.offscreenPageLimit = 3
        KVManage.saveLoginType(currentUser?.loginType)
        CrashReport.initCrashReport(
            ITourBudsApplication.getInstance(),
            "YOUR_BUGLY_APP_ID",
            Config.TYPE == 2
        )
        val checkVersion = CheckUpdateUtil(this)
        // Only a forced update shows the in-app update prompt; optional updates are ignored here.
        checkVersion.checkVersion(MQTTHelper.roleId == "3", object : CheckUpdateListener {
            override fun goToUpDate(isForceUpdate: Boolean) {
                if (isForceUpdate) {
                    Log.d("版本是否更新--->", isForceUpdate.toString())
                    val checkUpdateUtil = CheckUpdateUtil(this@NewMainHomeActivity)
                    checkUpdateUtil.upDataVersionTipsHome()
                }

            }

        })
        // The second crash SDK setup runs only when an OAID is available.
        if (!TextUtils.isEmpty(ITourBudsApplication.getOaid())) {
            BuglyManage.initBugly(
                ITourBudsApplication.getInstance(),
                ITourBudsApplication.getOaid()
            )
        }
        vm.getCustomService()

        // Uploads need storage credentials, so both folders are sent only after getOssKey, started
        // at the top of init, reports true.
        viewModel.ossKeySuccess.observe(this@NewMainHomeActivity) {
            if (it == true) {
                upLoadFile()
                upLoadMicrosoftLog()
            }
        }

        viewModel.ipDate.observe(this@NewMainHomeActivity) {
            if (it != null) {
                // "isCn" is true only when the IP lookup returns the country ISO code "CN".
                MMKVUtils.putBoolean("isCn", it.countryIso == "CN")
                MMKVUtils.putString(MMKVConstant.countryCode, it.countryCode)
            }
        }

        // The home badge dot shows while the unread customer-service total is above 0.
        vm.totalCustomServiceMsg.observe(this@NewMainHomeActivity) { total ->
            lifecycleScope.launch(Dispatchers.Main) {
                Log.d("客服已读消息--->", "total $total")
                binding.ivHomeNum.visibility = if (total > 0) View.VISIBLE else View.GONE
            }
        }
        // Tells any login screen still open to finish, now that the home screen is up.
        EventBus.getDefault().post(FinishLoginActivity())
        // The geo lookup runs on the IO dispatcher to keep its work off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            KVManage.saveCurrencyGeo(this@NewMainHomeActivity)
        }
    }


    private fun initMedioRoot() {

        val mediaRouter = getSystemService(MEDIA_ROUTER_SERVICE) as MediaRouter
        this.mediaRouter = mediaRouter

        mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO)
        // Listens for changes in live-audio routes. onDestroy later calls removeCallback on the
        // stored router.
        mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, BluetoothCallback())

    }


    /**
     * Wraps the whole title in spans: an absolute size (the true flag means dp units) plus a
     * normal style. The span ends are exclusive, so text inserted at the edges is not restyled.
     */
    private fun setMenuItemFontSize(menuItem: MenuItem, fontSizeSp: Int) {
        val spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            AbsoluteSizeSpan(fontSizeSp, true),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        menuItem.title = spannableString
    }

    private fun addBluetoothPex() {
        Log.d("蓝牙设备", "添加registerReceiver")
        // Listens for ACL connect and disconnect events and discovery results; BluetoothReceiver
        // handles them.
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothDevice.ACTION_FOUND)
        }
        // Marks the receiver as registered so init does not register it a second time.
        isRegistered = true
        registerReceiver(bluetoothReceiver, filter)
    }

    private fun initAddBluetooth() {
        // Without Bluetooth permission nothing happens here. A later PermissionEvent calls this
        // again.
        if (PermissionUtils.checkBluetoothPex(this)) {
            addProfileListener()
        }
    }

    private fun addProfileListener() {
        // On a phone without a Bluetooth adapter, the general connect flag is written false and no
        // proxy is requested.
        if (bluetoothAdapter == null) {
            MMKVUtils.putBoolean(MMKVConstant.CONNECT_DEVICE, false)
            return
        }
        Log.d("蓝牙", "----BluetoothPexEvent")
        // Asynchronous: the A2DP proxy arrives later in profileListener.onServiceConnected.
        bluetoothAdapter?.getProfileProxy(this, profileListener, BluetoothProfile.A2DP)
    }

    /**
     * Clears the password before UserUtils.saveUser stores the user. TopicConfig.uid and init run
     * before MqttLogin, which reads TopicConfig.uid.
     */
    private fun loginSuccess(body: User) {
        Log.d("后台登录-->", "loginSuccess()-->main")
        MQTTHelper.roleId = body.uid
        body.password = null
        ITourBudsApplication.getInstance().setupDataBase()
        TopicConfig.uid = body.uid
        token = body.accessToken
        sharePre.put("token", token)
        TopicConfig.init()
        LogSaveManager.saveLog("BGT 登录获取uid成功开始mqtt登录 uid:${TopicConfig.uid}")
        MQTTHelper.getInstance().MqttLogin(TopicConfig.uid, token, username)
        UserUtils.saveUser(body)
        SubscribeUtil.getInstance().init()
        ITourBudsApplication.getInstance().setupDataBase()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of BACK is handled here; all other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            // Returns false without calling super, so this press does not run the default back
            // handling; the record screen handles it through the event.
            if (isBack) {
                EventBus.getDefault().post(RecordBackEvent())
                return false
            }
            //判断2次点击事件时间
            if (System.currentTimeMillis() - exitTime > 2500) {
                // First press, or a press more than 2500 ms after the last toast: show the toast
                // and consume it. A second press within 2500 ms falls through to super; for
                // example, at exitTime + 1000 the gap is 1000, not over 2500.
                Toast.makeText(this, R.string.再按一次退出程序, Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Updated on the main thread by whichever screen posts OnBackEvent; it decides the back-key
     * path in onKeyDown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackPressed(event: OnBackEvent) {
        isBack = event.isSelected()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters first, so no subscriber method runs while the resources below are released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Releases the VoIP layer and stops its background service through the application
        // context.
        LinPhoneImpl.getInstance()
            .release()
        ITourBudsApplication.getInstance()
            .stopService(
                Intent(Intent.ACTION_MAIN).setClass(
                    ITourBudsApplication.getInstance(),
                    LinphoneService::class.java
                )
            )
        LocationUtils.getInstance().onDestroy()
        // Closes the A2DP proxy that profileListener stored.
        bluetoothAdapter?.closeProfileProxy(BluetoothProfile.A2DP, bluetoothProfile)
        bluetoothReceiver?.let { unregisterReceiver(it) }
        mediaRouter?.removeCallback(BluetoothCallback())
    }


    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothProfile: BluetoothProfile? = null

    /**
     * 检查已配对的设备，是否正确连接
     */
    private fun checkPairedDevicesConnection(profile: BluetoothProfile) {
        // Android 12+ needs BLUETOOTH_CONNECT to read bonded devices and names; without it the
        // check returns without changing any flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val pairedDevices: Set<BluetoothDevice?>? = bluetoothAdapter?.bondedDevices
        /**
         * 获取当前已连接 a2dp profile 的蓝牙设备
         */
        val devices: MutableList<BluetoothDevice?> = profile.connectedDevices
        // With no bonded devices nothing is classified, and the flags reset in init stay false.
        if (pairedDevices == null || pairedDevices.isEmpty()) {
            return
        }
        // bluetoothProfile was set from the same proxy just before this call, so states are read
        // from the current A2DP proxy.
        devices.forEach { device ->
            Log.d(
                "蓝牙设备",
                "profileListener checkPaired p0==${device?.name};;${
                    bluetoothProfile?.getConnectionState(
                        device
                    )
                }"
            )
            // Only connected or connecting devices are classified. Names are matched either
            // exactly or by substring, in this order, and the first match sets its flags and posts
            // its event.
            if (bluetoothProfile?.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED ||
                bluetoothProfile?.getConnectionState(device) == BluetoothProfile.STATE_CONNECTING
            ) {
                if (device?.name == "iTour 80S") {
                    Log.d("蓝牙设备", "连接蓝牙设备成功--${device.name}")
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, true)
                    MMKVUtils.putBoolean(MMKVConstant.FIRST_80S, true)
                    EventBus.getDefault().post(ItourEightyEvent())
                } else if (device?.name?.contains("iTour 22 Pro") == true) {
                    Log.d("蓝牙设备", "连接蓝牙设备成功--${device.name}")
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, true)
                    MMKVUtils.putBoolean(MMKVConstant.FIRST_22_PRO, true)
                    EventBus.getDefault().post(TwsConnectEvent())
                } else if (device?.name == "iTour 19") {

                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, true)
                    MMKVUtils.putBoolean(MMKVConstant.FIRST_19, true)
                    Log.d("蓝牙设备", "bluetoothStateReceiver 连接蓝牙设备成功4--${device.name}")
                    EventBus.getDefault().post(ItourEightyEvent())

                } else if (device?.name == "iTour  TX06") {

                    Log.d("蓝牙设备", "bluetoothStateReceiver 连接蓝牙设备成功5--${device.name}")
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, true)
                    EventBus.getDefault().post(Tex06Event(true))

                } else if (device?.name?.contains("Z50S") == true) {
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
                    EventBus.getDefault().post(Z50sEvent(true))
                } else if (device?.name?.contains("Metalens Chat") == true || device?.name?.contains(
                        "BrandSound01"
                    ) == true
                ) {
                    Log.d("蓝牙设备", "bluetoothStateReceiver 连接蓝牙设备成功6--${device.name}")
                    MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, true)
                    EventBus.getDefault().post(MChatEvent(true))
                } else {
                    Log.d("蓝牙设备", "profileListener 连接蓝牙设备失败--是其他设备-->${device?.name}")
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, false)
                    MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, false)
                    MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, false)
                    EventBus.getDefault().post(TwsConnectEvent())

                }
            } else {
                Log.d(
                    "蓝牙设备",
                    "profileListener checkPaired DDD-->${
                        bluetoothProfile?.getConnectionState(
                            device
                        )
                    }"
                )
            }

        }

    }

    /**
     * Receives the proxy that addProfileListener requests. It turns the proxy's connected devices
     * into saved flags and events.
     */
    private val profileListener = object : BluetoothProfile.ServiceListener {
        // proFile runs for every proxy delivered, before the A2DP check. The full paired-device
        // check runs once until isProfileListener is cleared again.
        @SuppressLint("MissingPermission", "ApplySharedPref")
        override fun onServiceConnected(p0: Int, p1: BluetoothProfile?) {
            Log.d("蓝牙设备", "profileListener p0==$p0;;开始校验")
            proFile(p1!!)
            if (p0 == BluetoothProfile.A2DP) {
                if (isProfileListener) {
                    return
                }
                isProfileListener = true
                bluetoothProfile = null
                bluetoothProfile = p1 as BluetoothA2dp
                Log.d("蓝牙设备", "bluetoothProfile initialized: ${bluetoothProfile != null}")
                p1.let {
                    checkPairedDevicesConnection(it)
                }
            }
        }

        // Losing the A2DP service clears the proxy and the connect flags, then tells listeners
        // that the earphones and phone-call audio are gone.
        override fun onServiceDisconnected(p0: Int) {
            Log.d("蓝牙设备", "profileListener 断开连接 onServiceDisconnected==$p0;;")

            if (p0 == BluetoothProfile.A2DP) {
                bluetoothProfile?.connectedDevices
                bluetoothProfile = null
                isProfileListener = false
                MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, false)
                EventBus.getDefault().post(TwsDisconnectEvent())
                EventBus.getDefault().post(PhoneCallEvent(false))

            }

        }
    }

    /**
     * Called for every resource lookup. A stored scale above 0.5 (for example 1.3) replaces the
     * system fontScale; the default 0 leaves it alone.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val configuration = resources.configuration
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * The settings badge shows only for a pending hardware update when the condition check passes;
     * margins are then redone for the current orientation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHard(setting: SettingUpEvent) {
        binding.ivSettingNum.visibility =
            if (setting.isUpdate && Condition.isHave22Pro()) View.VISIBLE else View.GONE
        isVisibleNum()
    }

    /**
     * The settings badge follows Config.hasNewVersion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(event: AppUpdateEvent) {
        binding.ivSettingNum.visibility =
            if (Config.hasNewVersion) View.VISIBLE else View.GONE
        isVisibleNum()
    }

    /**
     * Converts dp to px with the screen density and truncates the result; for example, 70 at a
     * density of 3.0 gives 210.
     */
    fun Int.toPx(resources: Resources): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            resources.displayMetrics
        ).toInt()
    }


    /**
     * Places the badge dots by orientation and device type. In portrait the pad margins are 70 dp
     * right for settings and 40 dp left for home, and the phone margin is 1 dp. In landscape the
     * settings margins are 300 dp on a pad and 50 dp on a phone.
     */
    private fun isVisibleNum() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (SystemUtil.isPad(this)) {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 70.toPx(resources)
                binding.ivSettingNum.layoutParams = params

                val param = binding.ivHomeNum.layoutParams as ConstraintLayout.LayoutParams
                param.leftMargin = 40.toPx(resources)
                binding.ivHomeNum.layoutParams = param
                Log.d("横竖屏切换--->", "isVisibleNu pad===竖屏")
            } else {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 1.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "isVisibleNu 非pad===竖屏")
            }

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (SystemUtil.isPad(this)) {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 300.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "isVisibleNu pad===横屏")
            } else {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 50.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "isVisibleNu非pad===横屏")
            }

        }
    }

    /**
     * Runs only if the activity handles orientation changes itself. It sets the same
     * settings-badge margins as isVisibleNum but leaves the home badge alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (SystemUtil.isPad(this)) {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 300.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "onConfigurationChanged pad===横屏")
            } else {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 50.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "onConfigurationChanged非pad===横屏")
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (SystemUtil.isPad(this)) {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 70.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "onConfigurationChanged pad===竖屏")
            } else {
                val params = binding.ivSettingNum.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = 1.toPx(resources)
                binding.ivSettingNum.layoutParams = params
                Log.d("横竖屏切换--->", "onConfigurationChanged pad===竖屏")
            }


        }
    }

    /**
     * 上传文件
     */
    private fun upLoadFile() {
        // Upload runs only when the folder exists, lists at least one file and OssManage reports a
        // valid token; otherwise the files wait for the next successful key fetch.
        val file = File(filesDir.absolutePath + "/cross_history")
        if (FileConvertUntil.isExistsDirectory(file)) {
            if (file.listFiles() != null) {
                val fileList = file.listFiles()
                if (fileList.isNullOrEmpty()) {
                    return
                }
                if (OssManage.isValidToken()) {
                    val listFile = file.listFiles()
                    lifecycleScope.launch(Dispatchers.IO) {
                        listFile.withIndex().forEach { (index, it) ->
                            Log.d("uploadFile", "upLoadFile==${it.name}")
                            // A .txt file is compressed first. When the result exists and is
                            // non-empty, the original is deleted and the compressed file uploaded.
                            // Otherwise the empty output is deleted and the original kept for a
                            // later run.
                            if (it.name.endsWith(".txt")) {
                                val logFile = compressLogFile(it)
                                if (FileConvertUntil.isExistsFile(logFile) && logFile.length() > 0) {
                                    FileConvertUntil.deleteFile(it)
                                    OssManage.initOss()?.asyncUploadFile(logFile)
                                } else {
                                    FileConvertUntil.deleteFile(logFile)
                                }

                            } else {
                                // Files that are not .txt, such as compressed files kept from an
                                // earlier run, are uploaded as they are.
                                OssManage.initOss()?.asyncUploadFile(it)
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * 上传log
     */
    private fun upLoadMicrosoftLog() {
        // Same flow as upLoadFile, but for the TGW folder and using the separate upload call
        // below.
        val file = File(filesDir.absolutePath + "/TGW")
        if (FileConvertUntil.isExistsDirectory(file)) {
            if (file.listFiles() != null) {
                val fileList = file.listFiles()
                if (fileList.isNullOrEmpty()) {
                    return
                }
                if (OssManage.isValidToken()) {
                    val listFile = file.listFiles()
                    lifecycleScope.launch(Dispatchers.IO) {
                        listFile.withIndex().forEach { (index, it) ->
                            Log.d("uploadFile", "upLoadMicrosoftLog==${it.name}")
                            if (it.name.endsWith(".txt")) {
                                val logFile = compressLogFile(it)
                                if (FileConvertUntil.isExistsFile(logFile) && logFile.length() > 0) {
                                    FileConvertUntil.deleteFile(it)
                                    OssManage.initOss()?.asyncUploadMicrosoftFile(logFile)
                                } else {
                                    FileConvertUntil.deleteFile(logFile)
                                }

                            } else {
                                OssManage.initOss()?.asyncUploadMicrosoftFile(it)
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the base class's network change on as a NetWorkEvent for screens that subscribe.
     */
    override fun onNetChange(normal: Boolean) {
        super.onNetChange(normal)
        EventBus.getDefault().post(NetWorkEvent(normal))
    }

    /**
     * A connected device matching either name marks itself as the only connected model and posts
     * its event. Two or more A2DP devices set TWO_TX06, clear the pair flags and post
     * TxDialogEvent; fewer set TWO_TX06 false.
     */
    private fun proFile(it: BluetoothProfile) {

        /**
         * 获取当前已连接 a2dp profile 的蓝牙设备
         */
        val devices = it.connectedDevices
        Log.d("蓝牙设备--->", "连接的蓝牙MAC ---> ${devices.joinToString()};;;${devices.size}")
        devices?.let {
            devices.forEach {
                if (it.name == "iTour  TX06") {
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, true)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                    EventBus.getDefault().post(Tex06Event(true))
                } else if (it.name?.contains("Z50S") == true) {
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_19, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
                    MMKVUtils.putBoolean(MMKVConstant.CONNECT_80S, false)
                    EventBus.getDefault().post(Z50sEvent(true))
                }
            }
            if (devices.size >= 2) {
                MMKVUtils.putBoolean(MMKVConstant.TWO_TX06, true)
                MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
                MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, false)
                MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, false)
                EventBus.getDefault().post(TxDialogEvent())
            } else {
                MMKVUtils.putBoolean(MMKVConstant.TWO_TX06, false)

            }
        }


    }


    /**
     * Restarts the A2DP check. It closes any open proxy and clears the once-only guard, then
     * requests a new proxy after 3.5 s so onServiceConnected runs the full classification again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tx06Event(event: ProfileEvent) {
        if (isProfileListener) {
            isProfileListener = false
            bluetoothAdapter?.closeProfileProxy(BluetoothProfile.A2DP, bluetoothProfile)
        }
        lifecycleScope.launch {
            delay(3500)
            addProfileListener()
        }

    }

    /**
     * With no thread mode set, this runs on the thread that posts the event; it retries the
     * Bluetooth setup once permission is granted.
     */
    @Subscribe
    fun onBluetoothPexEvent(event: PermissionEvent) {
        if (event.isPex) {
            Log.d("蓝牙设备", "----BluetoothPexEvent")
            initAddBluetooth()
        }

    }

    /**
     * Hides the home badge once the messages have been viewed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: HomeMessageEvent) {
        if (binding.ivHomeNum.visibility == View.VISIBLE) {
            binding.ivHomeNum.visibility = View.GONE
        }

    }

    /**
     * Refreshes the unread count only when an MQTT uid exists; the observer in init then updates
     * the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: MessageUpdatesEvent) {
        if (!MQTTHelper.uid.isNullOrEmpty()) {
            vm.getCustomService()
        }

    }

    /**
     * Clears the "isAsr" flag before the base onResume runs, every time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        MMKVUtils.putBoolean("isAsr", false)
        Log.d("mmkv", "voiceSpeaker==${MMKVUtils.getBoolean("isAsr", false)}")
        super.onResume()
    }

}
