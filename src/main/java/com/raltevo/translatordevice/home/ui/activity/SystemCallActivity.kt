/*
 * Runs two-way translation of a phone call carried by a connected headset. Raw TwsEvent audio
 * feeds a left recognizer (fromLanData into toLanData) and a left PCM file. TwsProEvent audio is
 * G722-decoded and feeds a right recognizer with the pair reversed and, while tvStart is selected,
 * a right PCM file. Results go through sendResultToServer to the view model, whose LiveData
 * refreshes the list and whose callbacks hand text to TTS, which is sent G722-encoded to the
 * headset. Timers that share hasCaptured, isPause and exitTranslateTime watch network speed,
 * billing minutes and silence, and a firmware check gates tvStart.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bes.bessdk.service.base.BesServiceConfig
import com.bes.sdk.device.HmDevice
import com.bes.sdk.utils.DeviceProtocol
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.sun.jna.NativeLong
import com.mirevel.baiguotong.twslibrary.util.G722PcmHelper
import com.mirevel.baiguotong.twslibrary.util.HexHelper
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.DescriptionBean
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.data.LatestNewVersion
import com.raltevo.translatordevice.databinding.ActivitySystemCallBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CaptureNoResponseDialog
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.FileDownEvent
import com.raltevo.translatordevice.event.TranslateEvent
import com.raltevo.translatordevice.home.adapter.TalkAdapter
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.dialog.UpgradeDialog
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.LocalEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TwsEvent
import com.raltevo.translatordevice.home.event.TwsProEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.listener.AsrListenerClickCallBack
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.data.SttResult
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener
import com.raltevo.translatordevice.home.translate.listener.StsResultListener
import com.raltevo.translatordevice.home.translate.listener.SttResultListener
import com.raltevo.translatordevice.home.translate.listener.TtsResultListener
import com.raltevo.translatordevice.home.viewmodel.CaptureTranslateViewModel
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.socket.net.NetworkUtil
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.twslibrary.attr.AttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.ui.fragment.HomeFragment
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.NetworkUtils
import com.raltevo.translatordevice.utils.OtaUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.StarrySkyUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 系统通话翻译
 */
class SystemCallActivity : BaseBindingActivity<ActivitySystemCallBinding>(), AsrListenerClickCallBack {

    /**
     * Observed in initObservers: isNodeApply starts openTranslate, upDataRecordDetail and
     * listRecordDetail refresh the list, and isQuota goes to onObservedValue. The same model saves
     * the record and its RecordDetail rows under sessionId.
     */
    internal val vm by viewModels<CaptureTranslateViewModel>()

    /**
     * Left recognizer, built in initMicro for fromLanData into toLanData and fed raw TwsEvent
     * audio. stopTranslate stops, closes and nulls it, so the next startTranslate creates and
     * registers a fresh instance.
     */
    internal var microSoftTranslation: ITranslate? = null//左边 识别
    /**
     * Latches after the first TranslatorIdEvent so that later events cannot replace translatorId.
     */
    private var isSet = false

    private var dialog: CustomBottonDialog? = null //底部dialog
    internal var currentPair: Pair<String, String?>? = null
    /**
     * True from onPause until onResume. While true, the network check posts a notification instead
     * of showing constraintTips, and the silence check stops translation instead of opening a
     * dialog. HideTopMessageEvent may also start the floating window.
     */
    private var isPause = false //页面是否暂停
    internal var translatorId = ""
    private lateinit var managerLinearLayout: LinearLayoutManager
    private var twsAdapter: TalkAdapter? = null
    /**
     * Native G722 codec handle returned by G722PcmHelper.init() in init. It decodes TwsProEvent
     * audio and encodes every TTS output. The TTS callbacks dereference it with !!, so init has to
     * set it before any audio or speech result arrives.
     */
    var code: NativeLong? = null
    /**
     * Milliseconds counted by the quota timer. It grows by 5000 per callback and
     * releaseQuotaDownTimer resets it to 0, so perMinute runs on the callbacks where it is 0,
     * 60000, 120000 and so on.
     */
    private var quotaTime = 0L //已计时时长
    /**
     * startTranslate(true) sets this to 59940000 ms, which is 999 × 60000, or 999 minutes.
     * sendResultToServer restarts the quota timer only while it is above zero.
     */
    private var totalTime = 0L //总时间
    /**
     * releaseQuotaDownTimer turns this true and the next quota timer callback turns it false. So
     * after each release, only the first final result in sendResultToServer restarts the quota
     * timer.
     */
    private var isValQuotaTime = false
    /**
     * Read from the need_en preference in initView. When true, initMicro sets needSubsidiary,
     * which saveMicRecordDetail receives, for language pairs where neither code starts with "en".
     */
    private var needEN = false
    private var needSubsidiary = false
    /**
     * Streaming TTS engine from initFlowTts. Its listener releases and nulls it once the stream
     * reports TTS_ERR, so initFlowTts must run again before it can speak.
     */
    internal var flowTts: ITranslate? = null //流式tts
    private var ttsITranslate: ITranslate? = null //tts
    private var mAudioManager: AudioManager? = null
    internal var currentMergeRecord: TeleconferenceRecord? = null
    /**
     * True while translation runs. startTranslate and the recognizer START states set it, and
     * stopTranslate clears it first thing. Language changes, error handlers, timers and the
     * tvStart click all branch on it.
     */
    internal var hasCaptured = false

    /**
     * Per-second network speed check. startCountDownTimer creates it, and releaseCountDownTimer
     * cancels it; stopTranslate always calls that release in its finally block.
     */
    private var countDownTimer: CountDownTimer? = null //网络速率检测计时
    private var remainingTimer: CountDownTimer? = null

    private var filePath: String? = null
    private var audioFile: File? = null
    private var currentDevice: BluetoothDevice? = null
    private var mHmDevice: HmDevice? = null

    /**
     * Set when the floating-window icon leads to a start. openCaptured clears it and sends the
     * task to the background once translation has begun.
     */
    private var isClickFloatView = false //是否点击了 悬浮窗
    private var isCrossApp = false
    /**
     * Mirrors PhoneCallEvent.isCallConnected. openTranslate refuses to start while it is false,
     * and an event reporting false stops translation.
     */
    private var isCall = false //是否正在接打电话
    private var otaUtils: OtaUtils? = null

    internal var isDragRecyclerView = false

    private var fileText = ""
    var isFirstPromptTips = false
    private var microSoftTranslationRight: ITranslate? = null //右边 识别
    /**
     * Both streams open in append mode in startRecord, and only when this one is null.
     * stopTranslate does not close them, so a restart in the same activity keeps appending to the
     * same sessionId files and does not save a new record.
     */
    private var fileOutputStream: FileOutputStream? = null //左边文件流输出流
    private var fileOutputRightStream: FileOutputStream? = null //右边文件流输出流
    private var fileRightPath: String? = null //右边录音文件路径

    private var isMergerRecord = false
    /**
     * End position of the previous result. sendResultToServer uses it as the next result's
     * progressStart, so consecutive rows cover adjacent spans of the left recording.
     */
    private var previousEndTime = 0L //上次结束的时间
    /**
     * Reset when translation starts and on each saved result. The network check warns only when
     * more than 3000 ms have passed since this time, so steady results keep the slow-network tip
     * hidden.
     */
    private var exitTranslateTime = System.currentTimeMillis()
    var format = "mm:ss"
    private var captureType = ""

    /**
     * isAnimCount counts consecutive slow ticks of the network check, and isAnim marks that the
     * tip or notification is already shown. Any good tick resets them to 0 and false, and
     * releaseCountDownTimer also clears the count.
     */
    internal var isAnimCount = 0
    internal var isAnim = false
    /**
     * Built once per activity from MQTTHelper.uid and the creation time. It names both PCM files
     * and keys the record, its details, merging and the floating window.
     */
    private var sessionId = MQTTHelper.uid + "_" + System.currentTimeMillis()
    /**
     * Time at which startRecord saved the record, or -1 until then. sendResultToServer saves
     * details only when it is above 0, and formats it as the record time stamp.
     */
    private var startRecordTime = -1L
    private var invalidDownTimer: CountDownTimer? = null
    /**
     * Advanced by 1000 on each network tick. Once it passes DateUtil.getLongTime() plus 59
     * minutes, format switches from mm:ss to HH:mm:ss.
     */
    private var currentTime: Long? = DateUtil.getLongTime() //当前时间
    private var subtype = ""
    private var subString = "" //子类型代码串
    private var outCase: AttrBean? = null //耳机信息
    /**
     * Serial value that onTwsResp maps to an empty version, so okGetVersion treats that earbud as
     * reporting no version.
     */
    private var outCaseVersion = "ffffffffffff"

    private var isStopFloat = false
    private var isStartService = false

    private var invalidTimer = false


    //---检测升级需要的参数
    private var latestUrl = ""
    private var isUpdater = false
    private var descriptionBean: DescriptionBean? = null
    private var leftVersion = ""
    private var rightVersion = ""
    private var versionNo = ""
    private var latestVersion = ""
    private var leftEarPosition = ""
    private var rightEarPosition = ""
    private var leftElectricity = ""
    private var rightElectricity = ""
    private var twsVerSion = ""
    /**
     * MMKV key, set to true when okGetVersion offers an upgrade. Once it is set, init no longer
     * runs the silent version check.
     */
    private var HEAD_UPDATE_PHONE = "HEAD_UPDATE_PHONE" //耳机通过手机升级
    private var isCallDialog = false

    /**
     * Result of the overlay-permission settings screen opened by showFlot. With permission, the
     * ping check starts. Without it, nothing happens if isCrossApp or isClickFloatView is set;
     * otherwise the ping check still runs.
     */
    private val openCanDrawOverlays =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (isCanDraw()) {
                addPex()
            } else {
                if (isCrossApp || isClickFloatView) {

                } else {
                    addPex()
                }
            }
        }

    private lateinit var connectLoading: LoadingPopupView

    /**
     * Turns off the base activity's top bar and language bar before returning the inflated
     * binding.
     */
    override fun createBinding() = ActivitySystemCallBinding.inflate(layoutInflater).run {
        hasLayoutTop = false
        hasLayoutLanguage = false
        this
    }

    /**
     * Order matters here. captureType and mLxService are set before initView and getShareData, and
     * the languages are loaded before initTTs and initFlowTts read them. currentDevice is also
     * read before createHmDevice copies its name and address.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Keeps the screen on and lets the page show over the lock screen during a call.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        showTips()
        // Codec handle needed by getAudio(TwsProEvent) and by all TTS output.
        code = G722PcmHelper.init()
        connectLoading = XPopup.Builder(this).isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.请稍后),
                R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner
            )
        //判断耳机是否连接
        if (Condition.isHave22Pro()) {
            binding.ivHard.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHard.setImageResource(R.drawable.icon_heat_disconnect)
        }
        // Fixed to "95" here. initView reads it for needEN, the network check compares it with 61,
        // 62 and 44, and initTTs and isSupportTts use it to pick the plain language code.
        captureType = "95"
        mLxService = LxService.SYSTEM_CALL_TRANSLATION
        initView()
        getShareData()
        initObservers()
        initOnClick()

        // Device saved by the home screen. It may be null, and createHmDevice and OtaUtils receive
        // it as it is.
        currentDevice = HomeFragment.BluetoothDeviceSingleton.bluetoothDevice

        initTTs()
        initFlowTts()
        // Queries sent to the headset through EventBus. Replies come back as AttrBean events
        // handled in onTwsResp, which fills the version and earbud fields that okGetVersion and
        // showUpgrade use.
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_DEVICE_STATUS.value,"获取设备状态\n(${Integer.toHexString(SendCommand.GET_DEVICE_STATUS.value)})"))
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_DEVICE_SN.value,"获取设备SN\n(${Integer.toHexString(SendCommand.GET_DEVICE_SN.value)})"))
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_VERSION.value,"获取版本信息\r\n(${Integer.toHexString(SendCommand.GET_VERSION.value)})"))
        //获取通话状态
        EventBus.getDefault().post(SendCommandBean(SendCommand.GET_CALL_STATUS.value,"获取通话状态\n(${Integer.toHexString(SendCommand.GET_CALL_STATUS.value)})"))
        createHmDevice()
        startConnect()
        // Silent check with getLatestVersion false: it may offer an upgrade but never turns
        // tvStart on. It is skipped once an upgrade has been offered.
        if (!MMKVUtils.getBoolean(HEAD_UPDATE_PHONE)) {
            okGetVersion(false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Item animations are disabled, so diff updates and notifyItemChanged redraw rows in place
        // while results stream in.
        managerLinearLayout = LinearLayoutManager(this)
        binding.rcv.layoutManager = managerLinearLayout
        binding.rcv.itemAnimator = null
        binding.rcv.animation = null
        // The adapter renders in system-call mode through setSystemCall(true) below.
        twsAdapter = TalkAdapter(this, mLxService.name) //消息对象
        twsAdapter?.setDiffCallback(DiffDemoCallback())
        //适配器
        binding.rcv.adapter = twsAdapter
        twsAdapter?.setSystemCall(true)

        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)

        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // needEN can only be true for captureType 95 with the need_en preference set.
        needEN = captureType == "95" && sharePre.getBoolean("need_en", false)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        // Directory passed as fileText to the view model when details are saved; it is created on
        // first use.
        fileText = "$filesDir/cross_history"
        if (!FileConvertUntil.isExistsDirectory(fileText)) {
            FileConvertUntil.createFileDirectory(fileText)
        }

        // subtype goes into the recognizer parameters and the merge queries.
        subtype = "SIMULTANEOUS"
        subString = "31_SIMULTANEOUS"
    }

    private fun initOnClick() {
        //recyclerview 监听事件
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Dragging marks the user as reading back and shows the jump-to-bottom tag.
            // Auto-scrolling resumes only when scrolling stops on the last item.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragRecyclerView = true
                    binding.ivBottomTag.visibility = View.VISIBLE
                } else {
                    if (isLastItem()) {
                        isDragRecyclerView = false
                        binding.ivBottomTag.visibility = View.GONE
                    }
                }
            }
        })

        // Start path: the ping check sets vm.isNodeApply, and its observer calls openTranslate.
        binding.ivStartImg.setOnClickListener {
            vm.checkDefaultPingSpeed()
        }

        binding.ivSwitch.setOnClickListener {
            upDataLan()
        }

        binding.tvFrom.setOnClickListener {
            changeLanguageFrom()
        }
        binding.tvTo.setOnClickListener {
            changeLanguageTo()
        }
        binding.ivFont.setOnClickListener {
            userSetting()
        }

        //开始
        binding.tvStart.setOnClickListener {
            Log.d("系统通话翻译--->", "it.isSelected === ${it.isSelected}")
            // When the own-side switch is off, okGetVersion() may turn it on after the server
            // replies; when it is on, it is turned off at once. In both cases a running session is
            // then stopped, so the new setting applies on the next start.
            if (!it.isSelected) {
                okGetVersion()
            }else{
                binding.tvStart.isSelected = false
                binding.tvStart.text = getString(R.string.已关闭)
            }
            // Call audio is stopped explicitly because stopTranslate(false) leaves the wave, the
            // stop command and the quota and silence timers alone.
            if (hasCaptured){
                EventBus.getDefault().post(SendCommandBean(SendCommand.CALL_AUDIO_DATA_STOP.value,"停止接收电话的音频数据\n(${Integer.toHexString(SendCommand.CALL_AUDIO_DATA_STOP.value)})"))
                stopTranslate(false)
                lifecycleScope.launch {
                    binding.constraintTips.visibility = View.GONE
                    overCaptureTranslation()
                    afterStopCapture()
                }
            }
        }

        binding.ivHard.setOnClickListener {
            if (Condition.isHave22Pro()) {
                startActivity(Intent(this, HardWareSettingActivity::class.java))
            } else {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            }
        }

        //悬浮窗点击图片 需要检测 vpn 是否 检测
        binding.ivFloatTag.setOnClickListener {
            // Passes false, so the floating-window path runs after any VPN tip.
            checkVpnResult(false)
        }

        //滚动到底部
        binding.ivBottomTag.setOnClickListener {
            dataBottoming()
        }
    }
    /**
     * Copies the current Bluetooth device's name and MAC into a new HmDevice. Both are null when
     * the singleton holds no device.
     */
    fun createHmDevice(){
        mHmDevice = HmDevice()
        Log.d("开始升级--->", currentDevice.toString())
        mHmDevice?.deviceName = currentDevice?.name
        mHmDevice?.setDeviceMAC(currentDevice?.address)
    }
    private fun startConnect(){
        val BesServiceConfig = BesServiceConfig()
        BesServiceConfig.deviceProtocol = DeviceProtocol.PROTOCOL_SPP
        BesServiceConfig.setUSER_FLAG(1)
        BesServiceConfig.setImageSideSelection(0)
        BesServiceConfig.setDevice(mHmDevice)
        BesServiceConfig.setTotaConnect(false)
        BesServiceConfig.setCurUpgateType(1)
        BesServiceConfig.setCurUser(1)
        BesServiceConfig.setIsWithoutResponse(true)
    }

    /**
     * True when the last visible row is the last item. With an empty list,
     * findLastVisibleItemPosition gives -1 and itemCount - 1 is also -1, so the result is true.
     */
    private fun isLastItem(): Boolean {
        return managerLinearLayout.findLastVisibleItemPosition() >= managerLinearLayout.itemCount - 1
    }

    private fun initObservers() {
        // Fires after the ping check started from addPex or from the start icon.
        vm.isNodeApply.observe(this) {
            if (it == true) {
                openTranslate()
            }
        }
        // Redraws only the changed row, then saves it on the IO dispatcher. Auto-scroll is skipped
        // while the user drags or edits.
        vm.upDataRecordDetail.observe(this) {
            if (it != null) {
                twsAdapter?.getItemPosition(it)?.let { index ->
                    twsAdapter?.run {
                        notifyItemChanged(index)
                        if (!isDragRecyclerView && !isEditing) {
                            moveBottom()
                        }
                    }
                    //异步保存
                    lifecycleScope.launch(Dispatchers.IO) {
                        updateRecordDetail(it)
                    }
                }
            }
        }

        // Empty or null lists are ignored, so a failed load does not clear the screen. After the
        // diff is applied the list jumps to its end, and in editing mode the last row's source and
        // target fill the edit fields.
        vm.listRecordDetail.observe(this) { data ->
            if (!data.isNullOrEmpty()) {
                twsAdapter?.run {
                    setDiffNewData(data.toMutableList()) {
                        managerLinearLayout.scrollToPosition(twsAdapter!!.itemCount - 1)
                        moveBottom()
                        if (isEditing) {
                            if (this.itemCount > 0) {
                                val item = this.data[twsAdapter!!.itemCount - 1] as? RecordDetail
                                item?.run {
                                    binding.translateSource.text = item.source
                                    binding.translateTag.text = item.target
                                }
                            }
                        }
                    }
                }
            }
        }

        vm.isSupportTts.observe(this) {
            if (it != true) {
                ToastUtil.showLong(this, R.string.该语言不支持语音播报)
            }
        }

        vm.isQuota.observe(this) {
            onObservedValue(it)
        }
    }

    private fun addPex() {
        vm.checkDefaultPingSpeed()
    }

    /**
     * Loads the saved language pair for this service under keys built from the service id plus
     * FROM or TO. A missing side falls back to the default speech language, turned into
     * LanguageData by a Gson round trip. Both sides are then written back so that later reads find
     * them.
     */
    private fun getShareData() {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "FROM")
        toLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "TO")

        if (fromLanData == null) {
            //未设置，获取默认 from
            fromLanData = GsonTools().toJson(LanCacheUtils.getInstance().getDefaultLanguageFrom("speech")).let {
                    GsonTools().fromJson(it, LanguageData::class.java)
                }
        }
        if (toLanData == null) {
            toLanData = GsonTools().toJson(LanCacheUtils.getInstance().getDefaultLanguageTo("speech")).let {
                GsonTools().fromJson(it, LanguageData::class.java)
            }
        }
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id().toString() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id().toString() + "TO")

        binding.tvFrom.text = fromLanData.name
        binding.tvTo.text = toLanData.name
    }

    //上下交换语音
    private fun upDataLan() {
        // Swaps the pair, persists it and updates the labels. While capturing, startTranslate runs
        // again, so initMicro re-initialises the existing recognizers with the swapped codes.
        if (fastClick()) return
        val from = fromLanData
        val to = toLanData
        fromLanData = to
        toLanData = from
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id().toString() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id().toString() + "TO")

        binding.tvFrom.text = fromLanData.name
        binding.tvTo.text = toLanData.name

        // Gated on hasCaptured only; TTS is re-initialised in every case.
        if (hasCaptured) {
            startTranslate()
        }
        initTTs() //切换成功 准备TTS
    }

    /**
     * Handles a language picked elsewhere. FROM may also carry toData and re-initialises TTS,
     * whose code follows fromLanData; TO only changes the target. A running session switches
     * languages in place, and the right recognizer takes the mirrored pair.
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        Log.d("TranslateAPI",Gson().toJson(event).toString())
        when (event.type) {
            "FROM" -> {
                fromLanData = event.data
                if (event.toData != null) {
                    toLanData = event.toData!!
                }
                initTTs()
            }

            "TO" -> {
                toLanData = event.data
            }
        }
        binding.tvFrom.text = fromLanData.name
        binding.tvTo.text = toLanData.name
        if (hasCaptured) {
            microSoftTranslation?.exChangLan(fromLanData.code, toLanData.code)
            microSoftTranslationRight?.exChangLan(toLanData.code, fromLanData.code)
        }
    }

    //本方是否开通翻译
    private fun isMeStart(): Boolean {
        // Own-side mode flag. Only okGetVersion selects tvStart, when the version check allows it;
        // a second click or the upgrade prompt clears it.
        return binding.tvStart.isSelected
    }

    /**
     * Guards run in this order: fast-click, network, an active call, then, on Android 11 and later
     * for devices matched by SystemUtil, the all-files permission. Without that permission the
     * user is sent to settings after 550 ms instead of starting.
     */
    @SuppressLint("MissingPermission")
    private fun openTranslate() {
        if (fastClick()) {
            return
        }
        //判断是否有网  有网进入 无网提示(同传)
        val isNet = Config.availableNetwork
        if (!isNet) {
            ToastUtil.showShort(this, R.string.网络异常)
            return
        } else {
            if (!isCall) {
                ToastUtil.showLong(this, R.string.接打电话使用)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SystemUtil.isHuaweiIpd()) {
                    val isHave = Environment.isExternalStorageManager() //判断是否有文件系统权限
                    if (!isHave) {
                        ToastUtil.showShort(this, R.string.文件管理权限)
                        lifecycleScope.launch {
                            delay(550)
                            val intent2: Intent =
                                Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                            startActivity(intent2)
                        }
                    } else {
                        openCaptured()
                    }
                } else {
                    openCaptured()
                }
            }
        }
    }

    //合并记录
    private fun mergeRecord() {
        // The first call checks in the background whether this session can merge with the last
        // record of the same service and subtype, then shows the matching prompt on the main
        // thread. Any later call just toggles translation through openCaptured.
        if (!isMergerRecord) {
            isMergerRecord = true
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher; both outcomes switch back to the main thread before
                // touching dialogs.
                val isCan = vm.isCanMerge(mLxService.name, subtype, sessionId)
                if (!isCan) {
                    withContext(Dispatchers.Main) {
                        mergeRecordOpenCaptured()
                    }
                    return@launch
                } else {
                    currentMergeRecord =
                        vm.getLastTeleconferenceRecord(mLxService.name, subtype)
                    withContext(Dispatchers.Main) {
                        mergeRecordTips()
                    }
                }
            }
        } else {
            openCaptured()
        }
    }

    /**
     * Confirm dialog naming the record to merge. The first listener, for the merge button, runs
     * showMergeTipsDelay; the second clears currentMergeRecord and starts a new record instead.
     */
    internal fun showMergeTips() {
        XPopup.Builder(this).atView(binding.ivBack).watchView(binding.ivBack)
            .asConfirm(
                getString(R.string.温馨提示),
                String.format(
                    getString(R.string.当前记录),
                    currentMergeRecord?.subheadTitle,
                ),
                getString(R.string.取消),
                getString(R.string.合并),
                {
                    lifecycleScope.launch { showMergeTipsDelay() }
                },
                {
                    currentMergeRecord = null
                    openCaptured()
                }, false
            )
            .show()
    }

    /**
     * Upgrade offer from okGetVersion. Accepting opens the upgrade dialog with the localized
     * description or a default text and turns the own-side switch off; declining does nothing.
     */
    private fun showIsUpdate() {
        XPopup.Builder(this).atView(binding.ivBack).watchView(binding.ivBack)
            .asConfirm(
                getString(R.string.温馨提示),
                getString(R.string.您目前的耳机固件版本较低),
                getString(R.string.取消),
                getString(R.string.开始升级),
                {
                    showUpgrade(
                        descriptionBean?.content ?: getString(R.string.请更新版本),
                        twsVerSion,
                        versionNo,
                    )
                    binding.tvStart.isSelected = false
                    binding.tvStart.text = getString(R.string.已关闭)
                },
                {}, false
            ).show()
    }

    /**
     * Toggle: when idle it starts with billing timers, otherwise it stops with the full UI reset.
     */
    internal fun openCaptured() {
        if (!hasCaptured) { //没有翻译
            startTranslate(true)
            if (isClickFloatView) {//浮窗点击
                Log.d("开始翻译", "isClickFloatView")
                isClickFloatView = false
                moveTaskToBack(true)
            }
        } else {
            stopTranslate()
        }
    }
    //开启翻译
    internal fun startTranslate(isCharging: Boolean = false) {
        // isCharging true also sets the 999-minute total, starts the quota and silence timers and
        // asks for the record service. With false, as used by language swaps, only audio,
        // recording, the network check and the recognizers restart.
        isAnim = false
        hasCaptured = true
        isStopFloat = false
        // isAddTts() always returns false, so false is always passed here.
        vm.setFunSegmented(ttsITranslate, isAddTts())
        exitTranslateTime = System.currentTimeMillis()
        Log.d("翻译过程", "开始 startTranslate isCharging==$isCharging")
        Config.serviceId = mLxService.id()

        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        binding.speakViewCir.startSpeak()
        start()
        startRecord()
        startCountDownTimer() //计算卡顿时长  和是否需要切换节点
        initMicro()
        if (isCharging) {
            totalTime = 59940000L
            startQuotaDownTimer()
            startInvalidDownTimer() //检测长时间不翻译
            startRecordService(false)
        }
    }

    //开始接收通话音频
    private fun start() {
        // Asks the headset for call audio, attaching an empty payload in own-side mode. The
        // resulting audio arrives as TwsEvent and TwsProEvent.
        Log.d("是否开启本方翻译",isMeStart().toString())
        if (isMeStart()) {
            EventBus.getDefault().post(SendCommandBean(SendCommand.CALL_AUDIO_DATA_START.value,"接收电话的音频数据\n(${Integer.toHexString(SendCommand.CALL_AUDIO_DATA_START.value)})",ByteArray(0)))
        }else{
            EventBus.getDefault().post(SendCommandBean(SendCommand.CALL_AUDIO_DATA_START.value,"接收电话的音频数据\n(${Integer.toHexString(SendCommand.CALL_AUDIO_DATA_START.value)})"))
        }
    }

    //开启录制
    private fun startRecord() {
        // Runs once per activity. The files are named from sessionId in
        // filesDir/capture_translate, and the right file opens only together with the left. The
        // record is saved with the right path only in own-side mode.
        if (fileOutputStream == null) {
            val file = File(
                filesDir.absolutePath, "capture_translate"
            )
            if (!file.exists()) {
                file.mkdir()
            }
            //左边的声音
            val file1 = File(
                file.absolutePath,
                "$sessionId.pcm"
            )
            fileOutputStream = FileOutputStream(file1, true)
            filePath = file1.absolutePath

            //有左边 才有右边
            if (fileOutputRightStream == null) {
                //右边的声音
                val file2 = File(
                    file.absolutePath,
                    "$sessionId-right.pcm"
                )
                fileOutputRightStream = FileOutputStream(file2, true)
                fileRightPath = file2.absolutePath
            }

            // Marks the record start; from now on sendResultToServer saves details.
            startRecordTime = System.currentTimeMillis()
            vm.saveRecord(
                fromLanData.code,
                if (toLanData == null) "" else toLanData.code,
                sessionId,
                LxService.SYSTEM_CALL_TRANSLATION.name,
                mLxService.name,
                filePath!!,
                startRecordTime,
                getString(R.string.系统通话翻译),
                if (binding.tvStart.isSelected) fileRightPath else null
            )
        }
    }

    private fun startCountDownTimer() {
        // Cancels any earlier check and resets isAnimCount first, so only one per-second ticker
        // exists.
        releaseCountDownTimer()
        val time = System.currentTimeMillis()
        // millisInFuture is the current epoch time, so the timer keeps ticking once a second until
        // cancelled; onFinish is empty.
        countDownTimer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                currentTime = currentTime?.plus(1000L)
                format =
                    if (currentTime!! > (DateUtil.getLongTime() + 59 * 60 * 1000)) "HH:mm:ss" else "mm:ss"
                val networkNumber = NetworkUtil.updateNetwork()
                Log.d(
                    "检测网络速率",
                    "${
                        (System.currentTimeMillis() - (exitTranslateTime))
                    };;networkNumber==$networkNumber;;$hasCaptured;;isAnim==$isAnim;;isAnimCount==$isAnimCount"
                )
                // A slow tick needs a speed below 8.0, more than 3000 ms since the last result or
                // start, and an active session. captureType 95 never matches the excluded types.
                if (networkNumber < 8.0 && System.currentTimeMillis() - (exitTranslateTime) > 3000
                    && hasCaptured && (captureType != "61") && (captureType != "62") && (captureType != "44")
                ) {
                    // Warns after more than 5 counted slow ticks. The count rises on slow ticks 1
                    // to 6, so the 7th consecutive slow tick, about 7 seconds in, shows the
                    // in-page tip; when paused it instead sets isAnim and posts a notification.
                    // Any good tick resets the count.
                    if (isAnimCount > 5 && !isAnim) {
                        if (!isPause) {
                            networkTipsAnim(binding.constraintTips)
                        } else {
                            isAnim = true
                            addNotification(
                                getString(R.string.切换节点),
                                getString(R.string.切换节点回到页面)
                            )
                        }
                    } else {
                        isAnimCount += 1
                    }
                } else {
                    isAnim = false
                    isAnimCount = 0
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    private fun initMicro() {
        // For example, zh-CN with ja-JP gives true, while en-US with zh-CN gives false.
        if (needEN) {
            needSubsidiary =
                !(fromLanData.code.startsWith("en") || toLanData.code.startsWith("en"))
        }
        // Listeners are attached only when a new instance is created; an existing one is just
        // re-initialised with the current pair below.
        if (microSoftTranslation == null) {
            //左边
            microSoftTranslation = BGTTranslate.getTranslate()
            // STT results: a non-empty source is passed on, with type 1 meaning final.
            microSoftTranslation?.setResultListener(object : SttResultListener() {
                override fun onResult(data: SttResult) {
                    super.onResult(data)
                    val text = data.source
                    val target = data.target
                    val type = data.type
                    Log.d("开始log-->", "SttResult onResult ${Gson().toJson(data)}")
                    if (!TextUtils.isEmpty(text)) {
                        sendResultToServer(text, target, type == 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    Log.d("开始log-->", "Stt onState==${state.ordinal}")
                    when (state) {
                        // The START state marks the session as running and connects the
                        // recognizer.
                        ResultState.START -> {
                            Log.d("TranslateAPI", "Stt-->开始连接  START")
                            hasCaptured = true
                            microSoftTranslation?.connect()
                        }

                        else -> {
                        }
                    }
                }

                // Error codes 1 and 5 end only a running session, keeping the wave and timers;
                // onMicroError1 handles the rest on the main scope.
                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            Log.d("翻译过程", "stopTranslate 11")
                            stopTranslate(false)
                            lifecycleScope.launch { onMicroError1() }
                        }
                    }
                }
            })

            // Streaming results carry an id that sendResultToServer uses as recordID. An empty
            // partial means nothing is forwarded, and "1" marks the result final.
            microSoftTranslation?.setResultListener(object : ITourStsResultListener() {
                override fun onResult(data: ITourStsResult?) {
                    super.onResult(data)
                    data?.run {
                        Log.d("翻译过程", "partial==${data.partial};;${data.id};;${data.targetText}")
                        if (data.partial.isNotEmpty()) {
                            sendResultToServer(
                                data.source,
                                data.targetText,
                                data.partial == "1", data.id,
                            )
                        }
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    // Only code 1 is handled here, and unlike the other listeners this one does
                    // not check hasCaptured.
                    if (errorCode == "1") {
                        stopTranslate(false)
                        lifecycleScope.launch { onMicroError2() }
                    }
                }
            })

            microSoftTranslation?.setResultListener(object : StsResultListener() {
                override fun onResult(data: StsResult) {
                    super.onResult(data)
                    val text = data.source
                    val type = data.type
                    Log.d("高精左边", "渲染 StsResult ${Gson().toJson(data)};;;type === $type")
                    if (!TextUtils.isEmpty(text)) {
                        Log.d("TranslateAPI", "StsResult")

                        // The STS target object is serialised to a JSON string before saving.
                        sendResultToServer(text, JSON.toJSONString(data.target), type == 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "-->开始连接  START")
                            hasCaptured = true
                            microSoftTranslation?.connect()
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    Log.d("TranslateAPI", "Sts==errorCode==$errorCode")
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            Log.d("翻译过程", "stopTranslate 22")
                            stopTranslate(false)
                            lifecycleScope.launch { onMicroError3() }
                        }
                    }
                }
            })
        }
        // Runs on every start, so a restarted or swapped session uses the current pair.
        microSoftTranslation?.init(
            buildParams(
                fromLanData.code,
                if (toLanData == null) "" else toLanData.code,
                mLxService,
                subtype
            )
        )
        //延迟启动
        lifecycleScope.launch {
            delay(1500L)
            initMicroRight()
        }
    }

    /**
     * Mirror of initMicro for TwsProEvent audio. The languages are reversed, and STS results are
     * sent with type 1, which becomes the detail's sourceState.
     */
    private fun initMicroRight() {
        if (microSoftTranslationRight == null) {
            //右边
            microSoftTranslationRight = BGTTranslate.getTranslate()
            microSoftTranslationRight?.setResultListener(object : SttResultListener() {
                override fun onResult(data: SttResult) {
                    super.onResult(data)
                    val text = data.source
                    val target = data.target
                    val type = data.type
                    Log.d("开始log-->", "SttResult onResult ${Gson().toJson(data)}")
                    if (!TextUtils.isEmpty(text)) {
                        sendResultToServer(text, target, type == 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    Log.d("开始log-->", "Stt onState==${state.ordinal}")
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "Stt-->开始连接  START")
                            hasCaptured = true
                            microSoftTranslationRight?.connect()
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            Log.d("翻译过程", "stopTranslate 11")
                            stopTranslate(false)
                            lifecycleScope.launch { onMicroRightError1() }
                        }
                    }
                }
            })

            microSoftTranslationRight?.setResultListener(object : ITourStsResultListener() {
                override fun onResult(data: ITourStsResult?) {
                    super.onResult(data)
                    data?.run {
                        Log.d("翻译过程", "partial==${data.partial};;${data.id};;${data.targetText}")
                        if (data.partial.isNotEmpty()) {
                            sendResultToServer(
                                data.source,
                                data.targetText,
                                data.partial == "1", data.id,
                            )
                        }
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    if (errorCode == "1") {
                        stopTranslate(false)
                        lifecycleScope.launch { onMicroRightError2() }
                    }
                }
            })

            microSoftTranslationRight?.setResultListener(object : StsResultListener() {
                override fun onResult(data: StsResult) {
                    super.onResult(data)
                    val text = data.source
                    val type = data.type
                    Log.d("高精右边-->", "渲染 StsResult ${Gson().toJson(data)};;;type === $type")
                    if (!TextUtils.isEmpty(text)) {
                        Log.d("TranslateAPI", "StsResult")
                        sendResultToServer(text, JSON.toJSONString(data.target), type == 1, 0, 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "-->开始连接  START")
                            hasCaptured = true
                            microSoftTranslationRight?.connect()
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    Log.d("TranslateAPI", "Sts==errorCode==$errorCode")
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            Log.d("翻译过程", "stopTranslate 22")
                            stopTranslate(false)
                            lifecycleScope.launch { onMicroRightError3() }
                        }
                    }
                }
            })
        }
        // toLanData is the source here, so the right recognizer translates back into fromLanData.
        microSoftTranslationRight?.init(
            buildParams(
                toLanData.code,
                fromLanData.code,
                mLxService,
                subtype
            )
        )
    }

    /**
     * Sets up the non-streaming TTS engine. Nothing happens when both codes match or share the
     * part before the hyphen, for example en-US and en-GB.
     */
    private fun initTTs() {
        if (fromLanData.code == toLanData.code) {
            return
        }
        val from = indexCode(fromLanData.code)
        val to = indexCode(toLanData.code)
        if (from == to) {
            return
        }
        //初始化tts监听
        val file = File(
            filesDir.absolutePath, "tts_audio_path"
        )
        if (!file.exists()) {
            file.mkdir()
        }
        if (ttsITranslate == null) {
            ttsITranslate = BGTTranslate.getTranslate()
            // Listener is attached once. On success or failure, setFunSegmented is applied again
            // with the TTS engine.
            ttsITranslate?.setResultListener(object : TtsResultListener() {
                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    Log.d("playAudio", "tts合成失败了---存在语音--- $errorCode")
                    if (isFirstPromptTips) {
                        isFirstPromptTips = true
                        lifecycleScope.launch(Dispatchers.Main) {
                            onTtsError()
                        }
                    }
                    vm.setFunSegmented(ttsITranslate, isAddTts())
                }

                override fun onResult(data: TtsResult?) {
                    super.onResult(data)
                    vm.setFunSegmented(ttsITranslate, isAddTts())
                    if (data != null && data.target.isNotEmpty()) {
                        Log.d("playAudio", "tts合成成功---存在语音---")
                        // Synthesized PCM is G722-encoded with the shared handle and posted as a
                        // SEND_AUDIO command for the headset.
                        val p0Bytes = G722PcmHelper.convertPCMToG722(code!!, data.target)
                        Log.d("系统通话翻译初始发送--->", HexHelper.formatHexString(p0Bytes, true).toString())
                        EventBus.getDefault().post(SendCommandBean(SendCommand.SEND_AUDIO.value,"发送TTS\n(${Integer.toHexString(SendCommand.SEND_AUDIO.value)})",p0Bytes))
                    }
                }
            })
        }
        Log.d("playAudio", "--tts初始化---" + GsonTools().toJson(toLanData))
        // With captureType 95, the plain fromLanData code is used instead of speechCode.
        val code = if (captureType == "95") fromLanData.code else fromLanData.speechCode
        Log.d("当前数据","lanToTTs==$code")

        val params = buildParams("", code, LxService.TTS)
        ttsITranslate?.init(params)
    }

    //初始化本地tts引擎
    internal fun initFlowTts() {
        // Same early returns as initTTs. The listener is replaced on every call. The engine code
        // prefers speechCode, then code, then textCode, and an empty result leaves streaming TTS
        // off.
        if (fromLanData.code == toLanData.code) {
            return
        }
        val from = indexCode(fromLanData.code)
        val to = indexCode(toLanData.code)
        if (from == to) {
            return
        }
        //初始化tts监听
        val file = File(
            filesDir.absolutePath, "tts_audio_path"
        )
        if (!file.exists()) {
            file.mkdir()
        }
        //获取本地引擎的code
        val code =
            if (!TextUtils.isEmpty(fromLanData.speechCode)) fromLanData.speechCode
            else if (!TextUtils.isEmpty(fromLanData.code)) fromLanData.code
            else fromLanData.textCode
        if (code.isNullOrEmpty()) { //支持的语言 编码为空
            return
        }
        if (flowTts == null) {
            flowTts = BGTTranslate.getTranslate()
        }
        flowTts?.setResultListener(object : TtsResultListener() {
            override fun onError(errorCode: String?) {
                super.onError(errorCode)
                Log.d("playAudio", "tts合成失败了---存在语音--- $errorCode")
                if (isFirstPromptTips) {
                    isFirstPromptTips = true
                    lifecycleScope.launch(Dispatchers.Main) {
                        onFlowTtsError()
                    }
                }
                Log.d("tts合成内容", "合成成功--->$errorCode\n开启下一个")
            }

            override fun onResult(data: TtsResult?) {
                super.onResult(data)
                Log.d("tts合成内容", "合成成功--->${data?.text}\n开启下一个")
                // TTS_ERR ends the stream: the engine is released and nulled before
                // onFlowTtsResult runs on the main thread. TTS_AUDIO chunks go to the headset the
                // same way as initTTs output.
                when (data?.ttsCode) {
                    TranslateCode.TTS_ERR -> {//流式结束
                        flowTts?.release()
                        flowTts = null
                        lifecycleScope.launch(Dispatchers.Main) {
                            onFlowTtsResult()
                        }
                    }

                    TranslateCode.TTS_AUDIO -> { //有波形
                        val p0Bytes = G722PcmHelper.convertPCMToG722(this@SystemCallActivity.code!!, data.target)
                        Log.d("系统通话翻译初始发送--->",HexHelper.formatHexString(p0Bytes,true).toString())
                        EventBus.getDefault().post(SendCommandBean(SendCommand.SEND_AUDIO.value,"发送TTS\n(${Integer.toHexString(SendCommand.SEND_AUDIO.value)})",p0Bytes))
                    }

                    else -> {
                    }
                }
            }

        })
        // 初始化流式tts
        val params = buildLocalTtsParams(code,1)
        flowTts?.init(params)
    }

    /**
     * Builds a RecordDetail for one recognition result and hands it to the view model, which calls
     * back with text for ttsTranslate. recordID 0 uses saveMicRecordDetail, while a streaming id
     * uses saveRecordDetail with that id. type is 0 for left results and 1 for right STS results.
     */
    private fun sendResultToServer(
        text: String,
        target: String,
        isFinal: Boolean,
        recordID: Long = 0,
        type: Int = 0,
    ) {
        // Restarts quota timing on the first final result after releaseQuotaDownTimer has set
        // isValQuotaTime.
        if (isValQuotaTime && hasCaptured && isFinal && totalTime > 0) {
            startQuotaDownTimer()
        }
        val detail = RecordDetail()

        detail.fromLan = fromLanData.code
        detail.toLan = if (toLanData == null) "" else toLanData.code
        detail.sessionId = sessionId
        detail.partial = !isFinal
        detail.source = text
        // No target is kept when both codes share a base language, the same rule TTS uses to skip.
        detail.target =
            if (fromLanData.code == toLanData.code || indexCode(fromLanData.code) == indexCode(
                    toLanData.code
                )
            ) "" else target

        // Times are in milliseconds of the left file, taken from getFileDuring. sourceState ends
        // up as type, because the later assignment wins.
        detail.progressStart = previousEndTime //开始时间 为上一次的结束时间
        detail.sourceState = 1
        detail.progressEnd = getFileDuring()
        detail.progressReception = System.currentTimeMillis()
        detail.sourceState = type

        // Nothing is saved before startRecord has set startRecordTime, but previousEndTime still
        // advances.
        if (startRecordTime > 0) {
            val format =
                DateUtil.getTimeStr(startRecordTime, "yyyyMMdd_HH_mm_ss")
            exitTranslateTime = System.currentTimeMillis()
            // A result shows that the connection works, so the slow-network tip is hidden.
            if (binding.constraintTips.visibility == View.VISIBLE) {
                binding.constraintTips.visibility = View.GONE
            }
            // STT and STS results arrive here with recordID 0, while streaming results arrive with
            // their id.
            if (recordID == 0L) {
                Log.d("双向翻译1--->", "recordID === $recordID")
                vm.saveMicRecordDetail(detail, format, needSubsidiary, false, captureType,
                    detail.sourceState == 1, fileText) { text, id ->
                        //走TTS
                        ttsTranslate(text, 0, id)
                    }
            } else {
                detail.recordID = recordID
                Log.d("双向翻译2--->", "recordID === $recordID")
                vm.saveRecordDetail(detail, format, captureType, isAddTts(), toLanData, fileText) { text, id -> ttsTranslate(text ?: "", 0, id) }
            }
        }
        previousEndTime = detail.progressEnd
    }

    /**
     * Blank text is ignored. The language code prefers speechCode, then code, then textCode, and
     * speakTranslation runs on the IO dispatcher.
     */
    private fun ttsTranslate(text: String, dir: Int, id: String) {
        if (text.isNullOrBlank()) {  //空字符串 不开启翻译
            return
        }
        val code =
            if (TextUtils.isEmpty(fromLanData.speechCode)) { //语音编码为空了，走全自动
                if (TextUtils.isEmpty(fromLanData.code)) { //整体编码为空，走文本编码
                    fromLanData.textCode //文本编码
                } else fromLanData.code
            } else fromLanData.speechCode //先走普通语音 编码

        //开启协程
        lifecycleScope.launch(Dispatchers.IO) {
            speakTranslation(code, id, text, dir)
        }
    }

    /**
     * Returns the base language before the first hyphen; for example, en-US gives en. The code
     * must contain a hyphen, because indexOf otherwise returns -1 and substring throws.
     */
    private fun indexCode(code: String): String {
        return code.substring(0, code.indexOf("-"))
    }

    //录音时长
    private fun getFileDuring(): Long {
        // Left recording length in milliseconds, taking 2 bytes per sample and 16 samples per
        // millisecond after a 44-byte offset: 32044 bytes gives (32044 - 44) / 2 / 16 = 1000. A
        // missing, empty or unreadable file, or no filePath, gives 0. The File object is cached on
        // first use.
        return filePath.takeUnless { it.isNullOrEmpty() }?.let {
            try {
                if (audioFile == null) {
                    audioFile = File(it)
                }
                audioFile?.run {
                    if (exists() && isFile && length() > 0) {
                        (audioFile!!.length() - 44) / 2 / 16
                    } else 0L
                } ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }
            ?: 0L
    }

    //音频翻译的额度处理
    private fun startQuotaDownTimer() {
        // Cancels any running timer and zeroes quotaTime before scheduling callbacks every 5000 ms
        // through MyTimer.
        releaseQuotaDownTimer()

        MyTimer.startTimer(this, 5000L) {
            isValQuotaTime = false
            // perMinute() and startQuotaDelay run on callbacks where quotaTime is a multiple of
            // 60000, checked before the 5000 increment.
            if (quotaTime % 60000 == 0L || quotaTime == 0L) {
                microSoftTranslation?.perMinute()
                lifecycleScope.launch { startQuotaDelay() }
            }
            quotaTime += 5000
            Log.d(
                "TranslateAPI",
                "开始计时 剩下时间==${totalTime - quotaTime};;isPause==$isPause"
            )
        }
    }


    @SuppressWarnings("ALL")
    internal fun stopTranslate(isStopWave: Boolean = true) {
        try {
            hasCaptured = false
            Log.d("长时间不翻译", "stopTranslate AAA;;$isStopWave")
            if (isStopWave) {
                binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
                binding.speakViewCir.stopSpeak()
                EventBus.getDefault().post(SendCommandBean(SendCommand.CALL_AUDIO_DATA_STOP.value,"停止接收电话的音频数据\n(${Integer.toHexString(SendCommand.CALL_AUDIO_DATA_STOP.value)})"))
            }

            Log.d("长时间不翻译", "stopTranslate CCC")
            // Recognizers are closed with the billing constant and nulled, so the next start
            // builds new ones with fresh listeners.
            microSoftTranslation?.let { data ->
                data.stop()
                data.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
            }
            microSoftTranslationRight?.let { data ->
                data.stop()
                data.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslationRight = null
            }
            if (isStopWave) {
                releaseQuotaDownTimer()
                releaseInvalidDownTimer()
            }

            Log.d("长时间不翻译", "stopTranslate BBB")
            // Lets the view model finish the record for this session.
            vm.upDataLastRecord(sessionId)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            releaseCountDownTimer()
            releaseCountTimer()
        }
    }

    /**
     * Starts TapeService only when the wanted state differs from the last one sent. For example,
     * with isStartService still false, startRecordService(false) returns at once.
     */
    internal fun startRecordService(isRecord: Boolean) {
        //如果要保持录音的状态跟当前状态一致，则不需要再启动服务
        if (isStartService == isRecord) {
            return
        }

        isStartService = isRecord

        startService(Intent(this, TapeService::class.java).apply {
            putExtra("isRecord", isRecord)
            putExtra("type", "tws")
        })
    }

    //切换节点动画
    private fun networkTipsAnim(constraintTips: Layer) {
        // Shows the tip layer once per warning cycle, because isAnim blocks repeats until the
        // close button or a good tick resets it. The close button is ignored while editing;
        // otherwise it clears the state and scrolls to the end.
        if (isAnimCount > 5 && constraintTips.visibility != View.VISIBLE) {
            isAnim = true
            constraintTips.visibility = View.VISIBLE

            binding.ivClose.setOnClickListener {
                if (isEditing) {
                    return@setOnClickListener
                }
                constraintTips.visibility = View.GONE
                isAnim = false
                isAnimCount = 0
                moveBottom()
            }
            // The relaunch finds the layer visible and returns, so it does not loop.
            lifecycleScope.launch(Dispatchers.Main) {
                networkTipsAnim(constraintTips)
            }
        }
    }

    private fun isSupportTts() {
        // With captureType 95 the plain target code is checked; the answer arrives through
        // vm.isSupportTts.
        val lan =  if (captureType == "95") toLanData.code else toLanData.speechCode //普通语种

        vm.isSupportTts(lan)
    }

    /**
     * Always false, so setFunSegmented and saveRecordDetail never get TTS added through this flag.
     */
    private fun isAddTts(): Boolean {
        return false
    }

    /**
     * The title text doubles as the channel id. The permission check comes after the channel is
     * created, so if POST_NOTIFICATIONS is denied the channel is still created but nothing is
     * posted.
     */
    private fun addNotification(descriptionText: String, contextTxt: String) {
        createNotificationChannelA(descriptionText)
        val builder =
            NotificationCompat.Builder(
                this,
                descriptionText
            )
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(descriptionText)
                .setContentText(contextTxt)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(this)

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Fixed id 16666 is used for the node-switch warning and 16667 for anything else, so a
        // repeat of the same warning replaces the earlier notification.
        notificationManager.notify(if (TextUtils.equals(descriptionText, getString(R.string.切换节点))) 16666 else 16667, builder.build())
    }
    /**
     * On Android 8 and later, creates or updates a channel whose id and description are the given
     * text and whose name is the app name.
     */
    private fun createNotificationChannelA(descriptionText:String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = descriptionText
            val name = resources.getString(R.string.appName)
            val descriptionText = descriptionText
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(id, name, importance)
            mChannel.description = descriptionText
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Also arms isValQuotaTime, so the next final result restarts quota timing.
     */
    internal fun releaseQuotaDownTimer() {
        isValQuotaTime = true

        quotaTime = 0L
        MyTimer.stopTimer()
    }

    private fun releaseCountDownTimer() {
        isAnimCount = 0
        countDownTimer?.cancel()
        countDownTimer = null

    }

    /**
     * Checks every 10 s whether the last ASR time stored under SAVE_ASR is at least 10 minutes
     * old. Calling release first writes the current time there, so each start gets a fresh
     * 10-minute window.
     */
    private fun startInvalidDownTimer() {
        releaseInvalidDownTimer()
        Log.d("长时间不翻译", "开始校验3分钟")
        val time = System.currentTimeMillis()
        // millisInFuture is the epoch time, so the ticker runs until it is released.
        invalidDownTimer = object : CountDownTimer(time, 10000) {
            override fun onTick(millisUntilFinished: Long) {
                val mDataList = MMKVUtils.getParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean::class.java)
                // Skipped when idle, when nothing is stored, or while the network tip is shown.
                if (hasCaptured && mDataList != null && binding.constraintTips.visibility != View.VISIBLE) {
                    val flag =
                        (System.currentTimeMillis() - mDataList.time) >= 10 * 60 * 1000 //系统通话展示无翻译数据时的弹窗
                    if (flag) {
                        Log.d("长时间不翻译", "isPause==$isPause;isCrossApp==$isCrossApp")
                        invalidTimer = true
                        // In the foreground, the user chooses through a dialog. In the background,
                        // translation stops, the floating window gets code -4 and a notification
                        // is posted.
                        if (!isPause) {
                            showNoResponseDialog()
                            Log.d("长时间不翻译", "AAAA")
                        } else {
                            Log.d("长时间不翻译", "BBB")
                            stopTranslate()
                            EventBus.getDefault().post(FloatServiceTimeEvent(-4))
                            addNotification(
                                getString(R.string.暂停翻译),
                                getString(R.string.识别无响应)
                            )
                        }
                    }
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Writing the current time into SAVE_ASR resets the silence baseline each time the timer is
     * released.
     */
    internal fun releaseInvalidDownTimer() {
        invalidTimer = false
        invalidDownTimer?.cancel()
        invalidDownTimer = null
        MMKVUtils.putParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean(System.currentTimeMillis(), true))
    }

    /**
     * Clears the drag flag and scrolls to the last row on the main dispatcher; lists of one item
     * or fewer are left as they are.
     */
    internal fun moveBottom() {
        Log.d("同传置底--->", "AAA")
        try {
            isDragRecyclerView = false
            twsAdapter?.let { adapter ->
                if (adapter.itemCount > 1) {
                    binding.ivBottomTag.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.Main) {
                        managerLinearLayout.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scrolls to the end and asks the view model to reload this session's details, whose result
     * arrives through listRecordDetail.
     */
    private fun dataBottoming() {
        binding.ivBottomTag.visibility = View.GONE
        isDragRecyclerView = false
        twsAdapter?.run {
            managerLinearLayout.scrollToPosition(twsAdapter!!.itemCount - 1)
        }
        vm.getRecordDetail(sessionId)
    }

    private fun releaseCountTimer() {
        remainingTimer?.cancel()
        remainingTimer = null
    }

    /**
     * Called only by onDestroy. Unlike stopTranslate, it does not null the references or touch the
     * UI.
     */
    private fun releaseTranslation() {
        microSoftTranslation?.stop()
        microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
        microSoftTranslationRight?.stop()
        microSoftTranslationRight?.close(MMKVConstant.MANAGEMENT_BILLING)
    }

    /**
     * Coming back stops the floating window and reloads the list.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        dataBottoming()
        destroyServer()
    }

    @SuppressWarnings("ALL")
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(NotifyRecordEvent())
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        stopService(Intent(this, SuspensionService::class.java))
        releaseTranslation()
        binding.speakViewCir.stopSpeak()
        MyTimer.stopTimer()
        releaseInvalidDownTimer()
        releaseCountDownTimer()
        releaseCountTimer()
        otaUtils?.stopOta()
        try {
            ttsITranslate?.release()
            ttsITranslate = null
            MediaPlayerAudio.releaseMediaPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the feature prompt unless the user ticked do-not-show-again, which the listener saves
     * when i is 1.
     */
    private fun showTips() {
        if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.SYSTEM_PHONE_TRANSLATION)) {
            val dialog = PromptDialog.newInstance(TipsType.SYSTEM_PHONE_TRANSLATION)
            dialog.setClickTipsSureListener { i ->
                if (i == 1) {
                    // 「不再提示」 被勾选 隐藏提示的时候 触发的事件
                    PromptDialog.PromptDialogManager.setDialogState(this, TipsType.SYSTEM_PHONE_TRANSLATION, false)
                }
            }
            dialog.setDialogParams(true)
            dialog.show(supportFragmentManager, "不再提示")
        }
    }

    /**
     * Same prompt, opened from the menu and shown regardless of the saved state.
     */
    private fun showExprinTips() {
        val dialog = PromptDialog.newInstance(TipsType.SYSTEM_PHONE_TRANSLATION, true)
        dialog.setClickTipsSureListener { i ->
            if (i == 1) {
                // 「不再提示」 被勾选 隐藏提示的时候 触发的事件
                PromptDialog.PromptDialogManager.setDialogState(this, TipsType.SYSTEM_PHONE_TRANSLATION, false)
            }
        }
        dialog.show(supportFragmentManager, "不再提示")
    }

    /**
     * Menu items are matched by their localized text.
     */
    private fun userSetting() {
        val popData = ArrayList<String>()
        popData.add(getString(R.string.字体))
        popData.add(getString(R.string.说明))
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.ivFont, popData) { adapter, view, position ->
            when (adapter.getItem(position) as String) {
                getString(R.string.字体) -> {
                    //字体大小
                    initFontSizeDialog()
                }

                getString(R.string.说明) -> {
                    //说明
                    showExprinTips()
                }
            }
        }
    }

    /**
     * Full stop. When in the background, the floating window is restarted if the network is up,
     * and it receives code -1.
     */
    private fun failNetWork() {
        Log.d("翻译过程", "stopTranslate 77")
        stopTranslate()
        if (isPause) {
            Log.d("悬浮窗-->", "FloatWindow--failNetWork()")
            if (Config.availableNetwork) { //有网继续开启 悬浮窗 无网 由手机稍后再继续
                startFloatWindowService(false)
            }
            EventBus.getDefault().post(FloatServiceTimeEvent(-1))
        }
    }

    /**
     * Runs on the posting thread, so UI work is moved to the main scope. Reconnect-multiple
     * errors, or any error while capturing without network, end in failNetWork with a toast.
     * Otherwise, audio errors do the same, resource and general failures stop softly and call
     * onClickRestartTranslate after nulling both recognizers, and other types are ignored.
     */
    @Subscribe
    fun stopTranslateFromFloat(event: StopCaptureTranslateEvent) {
        if (event.errorType != ErrorType.ERR_RECONNECT_MULTIPLE &&
            (!hasCaptured || Config.availableNetwork)
        ) {
            if (event.errorType == ErrorType.ERR_AUDIO) {
                lifecycleScope.launch(Dispatchers.Main) {
                    failNetWork()
                    ToastUtil.showShort(this@SystemCallActivity, R.string.数据获取失败)
                }
            } else if (event.errorType == ErrorType.ERR_RESOURCES
                || event.errorType == ErrorType.ERR_FAIL
            ) {
                lifecycleScope.launch(Dispatchers.Main) {
                    stopTranslate(false)
                    microSoftTranslation = null
                    microSoftTranslationRight = null
                    lifecycleScope.launch { onClickRestartTranslate() }
                }
            }
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            failNetWork()
            ToastUtil.showShort(this@SystemCallActivity, R.string.数据获取失败)
        }
    }

    //接听电话
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isCallEvent(event: PhoneCallEvent) {
        // A dropped call stops translation fully.
        isCall = event.isCallConnected
        if (!isCall) {
            stopTranslate()
        }
    }

    /**
     * Font size is stored per service. Each change refreshes all rows, scrolls down if there is
     * more than one row, and tells the floating window with code -3.
     */
    private fun initFontSizeDialog() {
        val curFontSize = MMKVUtils.getInt("${mLxService.name}_${MMKVConstant.FONT_SIZE}", 1)
        val binding = DialogBottomBinding.inflate(layoutInflater)
        binding.fsvFontSize.defaultPosition = curFontSize
        binding.fsvFontSize.setChangeCallbackListener {
            MMKVUtils.putInt("${mLxService.name}_${MMKVConstant.FONT_SIZE}", it)
            twsAdapter?.run {
                changSize("${mLxService.name}_${MMKVConstant.FONT_SIZE}")
                notifyDataSetChanged()
                if (itemCount - 1 > 0) {
                    isDragRecyclerView = false
                    dataBottoming()
                }
                EventBus.getDefault().post(FloatServiceTimeEvent(-3))
            }
        }
        if (dialog == null) {
            dialog = CustomBottonDialog(this, binding.root, R.style.ActionSheetDialogStyle)
        }
        dialog!!.show()
    }

    /**
     * Closes the page when the headset is no longer present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        if (Condition.isHave22Pro()) {
            binding.ivHard.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHard.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    //开启悬浮窗服务
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        // Needs overlay permission; without it nothing starts. The extras pass this session,
        // service and network state to the floating window.
        if (isCanDraw()) {
            startService(
                Intent(
                    this,
                    SuspensionService::class.java
                ).apply {
                    putExtra("sessionId", sessionId)
                    putExtra("mLxService", mLxService.name)
                    putExtra("isConnectNet", isConnectNet)
                    putExtra("isType", "system")
                }
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun isCanDraw(): Boolean {
        return PermissionUtil.getInstance().isCanDrawOverlays(this)
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    //隐藏
    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        // In the background, a running session moves to the floating window when overlays are
        // allowed and stops otherwise. An idle page releases quota timing.
        Log.d("悬浮窗--->", "HideTopMessageEvent运行")
        if (hasCaptured && isPause) {
            if (isCanDraw()) {
                startFloatWindowService()
            } else {
                stopTranslate()
            }
        } else if (isPause) {
            releaseQuotaDownTimer()
        }
    }

    //关闭页面
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        // Messages arrive as text. Recording-init failure and close/pause stop translation and
        // services and reload the list. Continue only removes the floating window. Balance and
        // unknown errors show a toast and finish the page after 850 ms.
        when (event.msg) {
            "录音初始化失败" -> {
                Log.d("翻译过程", "stopTranslate 录音初始化失败")
                stopTranslate()
                destroyServer()
                stopService(Intent(this, TapeService::class.java))
                dataBottoming()
            }

            "关闭", "切换到同传界面,暂停翻译" -> {
                Log.d("翻译过程", "stopTranslate 56")
                stopTranslate()
                stopService(Intent(this, SuspensionService::class.java))
                dataBottoming()
            }

            "切换到同传界面,继续翻译" -> {
                destroyServer()
                dataBottoming()
            }

            "余额不足" -> { //余额不足 退出页面
                lifecycleScope.launch {
                    ToastUtil.showShort(this@SystemCallActivity, "余额不足")
                    delay(850)
                    finish()
                }
            }

            "未知错误" -> {
                lifecycleScope.launch {
                    ToastUtil.showLong(this@SystemCallActivity, R.string.未知错误)
                    delay(850)
                    finish()
                }
            }
        }
    }

    internal fun destroyServer() {
        stopService(Intent(this, SuspensionService::class.java))
    }

    //断开蓝牙
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    /**
     * Needs a network. If a VPN tip is due it is shown, and its confirm repeats this check.
     * Otherwise, on the floating-window path, an idle page starts through the ping check and a
     * running one goes to the background; without overlay permission the permission dialog opens.
     */
    private fun checkVpnResult(isClickOpen: Boolean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showLong(this, R.string.网络断开)
            return
        }
        val simultaneousVpn = MMKVConstant.SIMULTANEOUS_VPN
        val isTips = KVManage.isVpnTips(this, simultaneousVpn)
        if (isTips) {
            //弹提示
            showVpnTips(isClickOpen)
        } else {
            if (!isClickOpen) {
                isClickFloatView = true
                if (isCanDraw()) {
                    if (!hasCaptured) {
                        addPex()
                    } else {
                        moveTaskToBack(true)
                    }
                } else {
                    showFlot()
                }
            }
        }
    }

    private fun showVpnTips(isClickOpen: Boolean) {
        getTipsPPW(getString(R.string.温馨提示), getString(R.string.检测vpn提示内容), getString(R.string.我知道了)) {
            checkVpnResult(isClickOpen)
        }.showAsDropDown(binding.ivOpenTranslate)
    }

    /**
     * Declining shows a toast; accepting opens overlay settings through openCanDrawOverlays.
     */
    private fun showFlot() {
        val dialog = TextTipsDialog.newInstance(TipsType.PRE_CAN_DRAW_OVERLAYS)
        dialog.setClickTipsSureListener { i ->
            when (i) {
                0 -> {
                    ToastUtil.showLong(this, R.string.拒绝权限统一提示)
                }

                1 -> { //确定 用户需要去开启
                    openCanDrawOverlays.launch(PermissionUtil.getInstance().jumpCanDraw(this))
                    ToastUtil.showLong(
                        this,
                        getString(R.string.setting_float_window_permission_text)
                    )
                }
            }
        }
        // 显示弹窗 可以根据悬浮窗权限结果 判断是否去开启
        dialog.show(supportFragmentManager, "悬浮窗权限")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateId(event: TranslatorIdEvent) {
        if (!isSet) {
            isSet = true
            translatorId = event.translatorId
        }
    }

    internal var translatorType = 0

    /**
     * translatorType holds the latest value from TranslateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateType(event: TranslateEvent) {
        Log.d("资源分配--->", "translatorType===${event.isTranslate}")
        translatorType = event.isTranslate
    }

    //长时间无识别结果
    private fun showNoResponseDialog() { //提示页面
        val dialog = CaptureNoResponseDialog()
        dialog.setDialogParams(false)
        dialog.setVibratorClickListener { type ->
            when (type) {
                MMKVConstant.constant_0 -> {
                    stopTranslate()
                    destroyServer()
                }

                MMKVConstant.constant_1 -> {
                    if (isCrossApp) {
                        startFloatWindowService()
                    }
                    stopTranslate(false)
                    lifecycleScope.launch {
                        noResponseClickFirst()
                    }
                }

                MMKVConstant.constant_2 -> {
                    MMKVUtils.putBoolean(MMKVConstant.LIVE_SETT_MODEL, false)
                    if (isCrossApp) {
                        startFloatWindowService()
                    }
                    stopTranslate(false)
                    lifecycleScope.launch {
                        noResponseClickSecond()
                    }
                }

                MMKVConstant.constant_3 -> {
                    stopTranslate()
                    destroyServer()
                    showTextTips(TipsType.LONG_TIME_NO_TRANSLATION)
                }
            }
        }
        dialog.show(supportFragmentManager, "10s倒计时+震动提示")
    }

    /**
     * Only the confirm value 1 acts: it restarts with billing timers, closes the page, or opens
     * the balance page, depending on the tip type.
     */
    internal fun showTextTips(type: TipsType) {
        val dialog = TextTipsDialog.newInstance(type)
        when (type) {
            TipsType.LONG_TIME_NO_TRANSLATION -> { //长时间无识别弹窗 取消，继续的事件
                dialog.setClickTipsSureListener { i ->
                    if (i == 1) {
                        //继续翻译 开启翻译 重新计算无翻译
                        startTranslate(true)
                    }
                }
            }

            TipsType.END_CALL -> { //对方挂断关闭
                dialog.setClickTipsSureListener { i ->
                    if (i == 1) {
                        finish()
                    }
                }
            }

            TipsType.BALANCE_TIPS -> { //余额不足 去充值
                dialog.setClickTipsSureListener { i ->
                    if (i == 1) {
                        startActivity(Intent(this, PointBalanceActivity::class.java))
                    }
                }
            }

            else -> {}
        }
        dialog.show(supportFragmentManager, "提示")
    }

    internal var local = false
    /**
     * local mirrors the flag from the latest LocalEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localEvent(event: LocalEvent) {
        local = event.local
    }

    /**
     * Two kinds of Bluetooth devices connected at once close the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent) {
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }

    /**
     * The first byte of each packet is dropped before G722 decoding. Decoded PCM always feeds the
     * right recognizer, but it is written to the right file only in own-side mode, where
     * startRecord opened that file.
     */
    @Throws(IOException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAudio(event: TwsProEvent) {
        // 解析 audioData
        if (event.audioData.isNotEmpty()) {
            binding.speakViewCir.startSpeak()
            val audioData = G722PcmHelper.convertG722ToPCM(code, event.audioData.copyOfRange(1, event.audioData.size))
            microSoftTranslationRight?.sound2SoundTranslate(
                audioData,
                false
            )
            if (binding.tvStart.isSelected) {
                fileOutputRightStream?.write(audioData)
                Log.d("系统通话翻译--->","TwsProEvent")
            }
        }
    }

    /**
     * Raw bytes go to the left recognizer and are appended to the left file without decoding.
     */
    @Throws(IOException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAudio(event: TwsEvent) {
        if (event.audioData.isNotEmpty()) {
            binding.speakViewCir.startSpeak()
            microSoftTranslation?.sound2SoundTranslate(
                event.audioData,
                false
            )
            Log.d("系统通话翻译--->","TwsEvent")
            fileOutputStream?.write(event.audioData)
        }
    }

    //获取是否有更新
    private fun okGetVersion(getLatestVersion:Boolean = true) {
        // Asks the gateway for the latest firmware and builds OtaUtils from the reply. With
        // getLatestVersion false, as from init, it only checks; with true, from the tvStart click,
        // it may also turn own-side mode on. A non-ok reply shows a timeout toast, and exceptions,
        // including a missing file name, are swallowed.
        val map = HashMap<String, String>()
        val url = "${Config.getGateWay()}iTourUser/getLatestVersion"
        map["type"] = "iTour22Pro_Headset" //商品编号 用于查询需要下载的固件
        OkHttpClientManager.getInstance()._postBodyAsyn(url, map,
            object : OkHttpClientManager.ResultCallback<BaseData<LatestNewVersion?>>() {
                override fun onError(request: Request?, e: Exception?) {
                }

                override fun onResponse(response: BaseData<LatestNewVersion?>?) {
                    response?.run {
                        try {
                            if (response.ok()) {

                                response.data?.let { data ->
                                    latestUrl = data.fileName!!
                                    versionNo = data.versionNo.toString()
                                    latestVersion = StarrySkyUtil().getLatestVersion(latestUrl)
                                    otaUtils = OtaUtils(
                                        this@SystemCallActivity,
                                        currentDevice,
                                        latestVersion,
                                        latestUrl,
                                        versionNo,
                                    )
                                    // The left version wins when both exist. If neither is known,
                                    // isUpdater keeps its earlier value.
                                    Log.d("系统通话翻译","leftVersion==${leftVersion};;rightVersion==$rightVersion;;versionNo==$versionNo")
                                    if (leftVersion.isNotEmpty() && rightVersion.isEmpty()) {
                                        isUpdater =
                                            StarrySkyUtil().isLatestVersion(leftVersion, versionNo)
                                        twsVerSion = leftVersion
                                    }
                                    if (rightVersion.isNotEmpty() && leftVersion.isEmpty()) {
                                        isUpdater =
                                            StarrySkyUtil().isLatestVersion(rightVersion, versionNo)
                                        twsVerSion = rightVersion
                                    }
                                    if (leftVersion.isNotEmpty() && rightVersion.isNotEmpty()) {
                                        isUpdater =
                                            StarrySkyUtil().isLatestVersion(leftVersion, versionNo)
                                        twsVerSion = leftVersion
                                    }

                                    // Picks the description entry for the app language, falling
                                    // back to en-US.
                                    if (data.description != ""){
                                        data.description?.let { description ->
                                            descriptionBean = GsonTools().fromJsonList(
                                                description,
                                                DescriptionBean::class.java
                                            ).find {
                                                it.lan == AppUtil.languageType
                                            }

                                            if (descriptionBean == null){
                                                descriptionBean = GsonTools().fromJsonList(
                                                    description,
                                                    DescriptionBean::class.java
                                                ).find {
                                                    it.lan == "en-US"
                                                }!!
                                            }
                                        }
                                    }

                                    Log.d("耳机升级-->", "$isUpdater")
                                    // When isUpdater is true but the single-argument
                                    // isLatestVersion check fails, own-side mode may turn on. When
                                    // that check passes, the upgrade is offered and
                                    // HEAD_UPDATE_PHONE is set. With isUpdater false, own-side
                                    // mode may turn on.
                                    if (isUpdater) { //有更新 //判断类型
                                        Log.d("是否可以使用本方翻译--->",StarrySkyUtil().isLatestVersion(twsVerSion).toString())
                                        if (!StarrySkyUtil().isLatestVersion(twsVerSion)) {
                                            if (getLatestVersion){
                                                binding.tvStart.isSelected = true
                                                binding.tvStart.text = getString(R.string.已开启)
                                            }
                                        } else {
                                            MMKVUtils.putBoolean(HEAD_UPDATE_PHONE, true)
                                            showIsUpdate()
                                        }
                                    } else {
                                        if (getLatestVersion){
                                            binding.tvStart.isSelected = true
                                            binding.tvStart.text = getString(R.string.已开启)
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showLong(this@SystemCallActivity, getString(R.string.请求超时))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Upgrade dialog. On confirm, it reparses earbud positions from outCase and requires both to
     * read OutCase before the battery and permission checks.
     */
    private fun showUpgrade(
        description: String,
        currentVersion: String,
        newVersion: String,
    ) {
        UpgradeDialog
            .newInstanceTips(TipsType.UPGRADE, currentVersion, newVersion, description).apply {
                setClickTipsSureListener { index ->
                    if (index == 1) {
                        //判断是否有两只耳机
                        //判断是否有充电
                        Log.d("耳机升级--->", "耳机位置--->${outCase}")
                        Log.d("耳机升级--->", "是否有通话--->$isCall")
                        outCase?.run {
                            getEarPosition(this.toString())
                        }
                        // An upgrade needs both earbuds reported as "OutCase" and, after that,
                        // each battery level above 20. A level that is empty or not numeric, for
                        // example when no battery reply has arrived, counts as too low.
                        if (leftEarPosition == "OutCase" && rightEarPosition == "OutCase") {
                            Log.d("有没有找到耳机电量------>", "yes")
                            if (outCase != null) {
                                getElectricity(outCase.toString())
                            }
                            if ((leftElectricity.toIntOrNull() ?: 0) <= 20 || (rightElectricity.toIntOrNull() ?: 0) <= 20) {
                                ToastUtil.showLong(
                                    this@SystemCallActivity,
                                    R.string.请保证两个耳机的电量都在百分之二十以上
                                )
                                return@setClickTipsSureListener
                            }
                            pexTips(
                                description,
                                currentVersion,
                            )
                        } else {
                            Log.d("左耳机状态--->", leftEarPosition)
                            Log.d("右耳机状态--->", rightEarPosition)
                            ToastUtil.showLong(this@SystemCallActivity, R.string.请确保两只耳机都在连接)
                        }
                    }
                }
            }.show(supportFragmentManager, "耳机固件升级提示")
    }

    /**
     * Reads the values after 左耳位置= and 右耳位置= in the AttrBean text. Without a match, the previous
     * values stay.
     */
    private fun getEarPosition(atrr: String) {
        val pattern =
            Pattern.compile("左耳位置=(\\w+), 右耳位置=(\\w+)")
        val matcher = pattern.matcher(atrr)
        if (matcher.find()) {
            leftEarPosition = matcher.group(1)
            rightEarPosition = matcher.group(2)
            Log.d("左耳位置", leftEarPosition)
            Log.d("右耳位置", rightEarPosition)
        }
    }

    /**
     * Same parsing for battery levels. Without a match, the previous values stay, and the battery
     * check counts an empty value as zero.
     */
    private fun getElectricity(atrr: String) {
        val pattern = Pattern.compile("左耳电量=(\\w+), 右耳电量=(\\w+)")
        val matcher = pattern.matcher(atrr)
        if (matcher.find()) {
            leftElectricity = matcher.group(1)
            rightElectricity = matcher.group(2)
            Log.d("左耳电量", leftElectricity)
            Log.d("右耳电量", rightElectricity)
        }
    }

    /**
     * With storage permission, the loading view opens and OtaUtils starts. Without it, the first
     * accept does the same after setting pex_fileTranslate, and later accepts only open the app
     * permission page.
     */
    private fun pexTips(description: String, currentVersion: String) {
        if (!PermissionUtils.checkStoragePex(this, 3)) {
            XPopup.Builder(this).atView(binding.tvFrom).watchView(binding.tvFrom)
                .asConfirm(
                    getString(R.string.申请权限标题提示), getString(R.string.耳机固件升级请求权限),
                    getString(R.string.不允许),
                    getString(R.string.去开启), {
                        if (!MMKVUtils.getBoolean("pex_fileTranslate", false)) {
                            MMKVUtils.putBoolean("pex_fileTranslate", true)
                            connectLoading.show()
                            otaUtils?.addPex(description)
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    }, {}, false
                ).show()
        } else {
            connectLoading.show()
            otaUtils?.addPex(description)
        }
    }

    /**
     * The OTA download event closes the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissEvent(event: FileDownEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            connectLoading.dismiss()
        }
    }

    /**
     * Parses text from headset replies. Version replies fill leftVersion and rightVersion, mapping
     * outCaseVersion to empty. Position replies are stored in outCase and their battery levels
     * parsed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsResp(resp: AttrBean) {
        if (resp.toString().contains("left version") && resp.toString().contains("right version")) {
            val leftSerialNumber =
                StarrySkyUtil().extractSerialNumber(
                    resp.toString(),
                    "left version"
                )
            val rightSerialNumber =
                StarrySkyUtil().extractSerialNumber(
                    resp.toString(),
                    "right version"
                )
            leftVersion =
                if (leftSerialNumber != outCaseVersion) StarrySkyUtil().parseHexVersion(leftSerialNumber) else ""
            rightVersion =
                if (rightSerialNumber != outCaseVersion) StarrySkyUtil().parseHexVersion(rightSerialNumber) else ""

        }
        if (resp.toString().contains("左耳位置") && resp.toString().contains("右耳位置")) {
            outCase = resp
            getElectricity(resp.toString())
        }
    }
    override fun onItemChildClick(position: Int, view: View) {
    }

    override fun onItemChildLongClick(position: Int, view: View) {
    }
}
