/*
 * Runs an offline two-way spoken dialogue screen: the user taps the left or right button to speak
 * in one of two stored offline languages, and recorded audio arriving through EventBus is fed to a
 * speech-to-translation engine whose results are saved through the view model and shown in a
 * RecyclerView. startState switches between constant_2 (idle) and constant_0 or constant_1 (left
 * or right speaking). openTranslate flips it after the audio permission check; startTranslate
 * creates the STS and TTS engines, and stopTranslate plus the close methods end the turn and
 * release them. Engine callbacks come back through handler objects into onBaseResult, which routes
 * each result to text saving, TTS playback, error teardown or an activation check. Headset,
 * phone-call and broadcast events can stop translation or finish the screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityOfflineAsrBinding
import com.raltevo.translatordevice.databinding.LayoutSpeakBtnBinding
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.OfflineAsrAdapter
import com.raltevo.translatordevice.home.data.OfflineLanData
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.delegate.GetAndroidIdDelegate
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.DisEightyEvent
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.OffAutoEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.RefreshLanguageEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.listener.OfflineDialogueClickCallBack
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.home.viewmodel.OfflineAsrViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils

import common.velmevel.translate.Constant
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TzService
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.StsResult
import common.velmevel.translate.result.TtsResult

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import velmevel.offline.translate.GoogleOfflineText
import velmevel.offline.translate.GoogleStsOffline
import velmevel.offline.translate.OfflineSts
import velmevel.offline.translate.OfflineText
import velmevel.offline.translate.OfflineTts

/**
 * Activity and item-click callback for the dialogue list; each engine field is replaced only
 * inside lifecycleScope coroutines, so an engine is created or released after the current
 * main-thread work has finished.
 */
class OfflineAsrActivity : BaseBindingActivity<ActivityOfflineAsrBinding>(),
    OfflineDialogueClickCallBack {
    /**
     * Built in init before any observer can show it, so nothing may touch it before init has run.
     */
    private lateinit var loadingPopup: LoadingPopupView

    /**
     * Created in init; it stays null until then, so every use goes through a safe call.
     */
    private var adapter: OfflineAsrAdapter? = null
    val viewModel: OfflineAsrViewModel by viewModels()
    /**
     * Set once by startRecord to the session's audio file and read by getFileDuring; while it is
     * null or empty, the duration is 0.
     */
    private var filePath: String? = null
    /**
     * Mirrors the last isRecord value sent to TapeService, so startRecordService sends an intent
     * only when the value changes.
     */
    private var isStartService = false
    /**
     * True between onPause and onResume; onHideTopMessageEvent stops translation only while this
     * is set.
     */
    private var isPause = false
    internal var isTipsContent = false
    /**
     * Once true, startRecord never opens another file or saves another record for this activity
     * instance, so every turn of the session shares one file.
     */
    private var hasSaveRecord = false
    /**
     * Debounce timestamp for the right button only; the left button uses lastClickTime.
     */
    private var lastClickRightTime: Long = 0
    /**
     * Passed into every BaseRequest and OfflineLanUtils call, so language choices and downloads
     * are read and stored under this dialogue mode.
     */
    private var tzService: TzService = TzService.DIALOGUE_OFFLINE
    /**
     * Device id passed to viewModel.isActivation whenever an engine reports a StateResult.
     */
    private val androId by GetAndroidIdDelegate()
    /**是否开始录制*/
    internal var isOpenTranslate: Boolean = false

    /**开始类型 点左 点右 停止*/
    internal var startState: Int = MMKVConstant.constant_2

    /**回话ID*/
    internal var sessionId: String = System.currentTimeMillis().toString()


    /**
     * Chooses the direction for the next turn: true makes STS translate from fromOfflineLanData to
     * toOfflineLanData and selects startState constant_0; false reverses both.
     */
    private var isClickLeft = false

    /**
     * Loaded by getShareData; the swap button and both speak buttons dereference the codes with
     * !!, so they throw if loading returned null.
     */
    internal var fromOfflineLanData: OfflineLanData? = null
    internal var toOfflineLanData: OfflineLanData? = null

    /**音频*/
    private var isClick = false
    /**
     * Fetched in init and used by the routing helpers; they do nothing while it is null.
     */
    private var mAudioManager: AudioManager? = null
    private lateinit var managerLinearLayout: LinearLayoutManager
    /**
     * Index of the last list item after each list update, e.g. 5 items give 4; OffAutoEvent
     * animates this row.
     */
    private var playPosition = 0

    /**从设置页返回后刷新蓝牙权限*/
    private var isRefreshPex = false

    /**文件流*/
    private var fileOutputStream: FileOutputStream? = null

    /**断句相关*/
    var tageText = StringBuilder()
    /**
     * Holds the finalized source text of the current turn, as tageText does for the target;
     * partial results are shown appended without being stored, and stopTranslate empties both.
     */
    var sourceText = StringBuilder()

    /**TTS初始化*/
    internal var ttsOffline: OfflineTts? = null

    /**
     * Either an OfflineSts or a GoogleStsOffline, created in initSts and fed raw audio by
     * onRecordServiceEvent.
     */
    private var stsOffline: ITranslate? = null

    /**
     * Directory of synthesized audio; in onItemChildClick, playback looks in it for a file named
     * offline_ plus the item id before synthesizing again.
     */
    var ttsPath = ""

    /**
     * Released by clearState, closeNMT and onDestroy; created only by initNMT.
     */
    private var nmtOffline: ITranslate? = null

    /**
     * Row whose playback the playSuccess observer animates; -1 means none, and updates are then
     * ignored.
     */
    internal var isClickPosition = -1

    private var startRecordTime: Long = -1
    private var audioFile: File? = null
    private var speakBtnBinding: LayoutSpeakBtnBinding? = null

    /**
     * Handles the return from OfflineDownloadActivity: only RESULT_OK with a boolean extra "data"
     * set to true reloads the languages and resets through clearState; a cancel or a missing extra
     * leaves the current state untouched.
     */
    private val selectLanResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data != null) {
                    val data = it.data
                    if (data != null) {
                        val resultData = data.getBooleanExtra("data", false)
                        if (resultData) clearState()
                    }
                }
            }
        }

    /**
     * The two base-class flags are set before inflation: the top layout is hidden and the language
     * bar is shown, which initListener relies on through languageBinding.
     */
    override fun createBinding(): ActivityOfflineAsrBinding {
        hasLayoutTop = false
        hasLayoutLanguage = true
        return ActivityOfflineAsrBinding.inflate(layoutInflater)
    }

    /**
     * Prepares storage, the audio manager, EventBus, the loading popup and the list in this order;
     * getShareData fills the language labels before the listeners and observers are attached.
     */
    override fun init() {
        viewModel.setFileZipPath(filesDir.absolutePath)
        ttsPath = filesDir.absolutePath + "/tts_auto_dialogue_path"
        // The view model is asked to delete the TTS directory, which is then recreated below if it
        // is absent.
        viewModel.deleteFile(ttsPath)
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The headset icon reflects only these Condition checks; the same five checks recur in the
        // click handler and the event handlers.
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()||Condition.isHaveTX06()||Condition.isHaveZ50()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
        }
        val file = File(ttsPath)
        if (!file.exists()) {
            file.mkdir()
        }

        //eventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Its initial title covers offline preparation; the isShowLoading observer replaces it
        // with loading_in before showing it.
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true) // 是否与目标水平居中对齐
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.准备离线环境),
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )

        managerLinearLayout = LinearLayoutManager(this)
        binding.mRecyclerView.layoutManager = managerLinearLayout
        binding.mRecyclerView.animation = null
        adapter = OfflineAsrAdapter(this)
        // Lets setDiffNewData in the list observer compute item-level changes instead of rebinding
        // the whole list.
        adapter?.setDiffCallback(DiffDemoCallback())
        binding.mRecyclerView.adapter = adapter
        Glide.with(this).load(R.drawable.icon_asr).into(binding.leftGif)
        Glide.with(this).load(R.drawable.icon_asr).into(binding.rightGif)
        getShareData()
        initListener()
        initObserver()
    }

    /**
     * Wires the language pickers, swap, headset, back, the two speak buttons and the settings
     * menu.
     */
    private fun initListener() {
        // The "1" and "0" arguments tell the download page which side is being picked; the result
        // comes back through selectLanResult.
        languageBinding.tvTo.setOnClickListener {
            selectLanResult.launch(
                OfflineDownloadActivity.bindIntent(
                    this,
                    tzService,
                    "1",
                    languageBinding.tvTo.text.toString()
                )
            )
        }
        languageBinding.tvFrom.setOnClickListener {
            selectLanResult.launch(
                OfflineDownloadActivity.bindIntent(
                    this,
                    tzService,
                    "0",
                    languageBinding.tvFrom.text.toString()
                )
            )
        }
        // Writes the current to-language into slot 0 and the from-language into slot 1, then
        // clearState reloads them through getShareData, so the labels swap and any running turn
        // stops.
        languageBinding.ivSwitch.setOnClickListener {
            OfflineLanUtils.saveOffline(
                tzService,
                0,
                toOfflineLanData!!
            )
            OfflineLanUtils.saveOffline(
                tzService,
                1,
                fromOfflineLanData!!
            )
            clearState()
        }

        binding.ivBack.setOnClickListener { finish() }
        // Without Bluetooth permission this asks for it; with permission it opens hardware
        // settings only when a supported headset is detected.
        binding.ivHeadsetTag.setOnClickListener {
            if (!PermissionUtils.checkBluetoothPex(this)) {
                initAddBluetooth()
                return@setOnClickListener
            }
            if (Condition.isHave22Pro() || Condition.isHave80s()|| Condition.isHave19()||Condition.isHaveTX06()||Condition.isHaveZ50()) {
                startActivity(Intent(this, HardWareSettingActivity::class.java))
            } else {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            }
        }


        // A true value shows the spinner and any other value, including null, dismisses it.
        viewModel.isShowLoading.observe(this) {
            if (it == true) {
                loadingPopup.setTitle(getString(R.string.loading_in))
                loadingPopup.show()
            } else {
                loadingPopup.smartDismiss()
            }
        }

        // Debounced for 2.5 s; the routing change is launched without waiting. A click while
        // translating goes straight to addPex, which stops the turn; otherwise checkResource runs
        // first and its isCheckResource result either continues into addPex or shows the download
        // prompt.
        binding.ivLeft.setOnClickListener {
            if (fastClickLeft()) {
                return@setOnClickListener
            }
            Log.d("离线对话btnLeft---->", isOpenTranslate.toString())
            lifecycleScope.launch { delayedExocytosisVoiceChange(this@OfflineAsrActivity) }
            isClickLeft = true
            //离线包权限
            if (isOpenTranslate) {
                addPex()
            } else {
                viewModel.checkResource(
                    fromOfflineLanData?.code!!,
                    toOfflineLanData?.code!!
                )
            }
        }

        // Mirrors the left button with its own debounce time and a different routing change, and
        // sets isClickLeft to false so the turn runs from the to-language to the from-language.
        binding.ivRight.setOnClickListener {
            if (fastClickRight()) {
                return@setOnClickListener
            }
            Log.d("离线对话btnRight---->", isOpenTranslate.toString())
            lifecycleScope.launch { delayedBluetoothVoiceChange(this@OfflineAsrActivity) }
            isClickLeft = false
            if (isOpenTranslate) {
                addPex()
            } else {
                viewModel.checkResource(
                    fromOfflineLanData?.code!!,
                    toOfflineLanData?.code!!
                )
            }
        }
        binding.tvFontSize.setOnClickListener {
            userSetting()
        }
    }

    /**
     * The menu has a single entry; picking it always shows the explanation dialog, even if the
     * user turned it off.
     */
    private fun userSetting() {
        val values: ArrayList<String> = ArrayList()
        values.add(getString(R.string.说明))
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(
            binding.tvFontSize,
            values
        ) { adapter, _, position ->
            val selected = adapter.getItem(position) as String
            if (selected == getString(R.string.说明)) {
                showTips(true)
            }
        }
    }

    /**
     * 说明：开启蓝牙权限
     */
    private fun initAddBluetooth() {
        val content = getString(R.string.附件设备权限)
        XPopup.Builder(this)
            .atView(binding.ivHeadsetTag)
            .watchView(binding.ivHeadsetTag)
            .asConfirm(
                getString(R.string.申请权限标题提示),
                content,
                getString(R.string.不允许),
                getString(R.string.去开启),
                {
                    if (!MMKVUtils.getBoolean("pexBluetooth", false)) {
                        MMKVUtils.putBoolean("pexBluetooth", true)
                        PermissionUtils.requestBluetoothPex(
                            this,
                            OfflineAsrBluetoothPermissionListener(this)
                        )
                    } else {
                        isRefreshPex = true
                        PermissionUtil.getInstance().jumpPermissionPage(this)
                    }
                },
                {},
                false,
            )
            .show()
    }

    /**
     * Connects the view model's resource check, record list, delete and playback results to the
     * UI.
     */
    private fun initObserver() {
        viewModel.isCheckResource.observe(this) {
            if (it == true) addPex()
            else showTipsDialog()
        }
        // Scrolls to the end both before and after the diff is applied; null or empty lists are
        // ignored and leave the adapter as it is.
        viewModel.listRecordDetail.observe(this) { data ->
            if (data != null && data.isNotEmpty()) {
                Log.d("离线对话数据+1--->", "1")
                adapter?.apply {
                    if (itemCount > 1) managerLinearLayout.scrollToPosition(itemCount - 1)
                    setDiffNewData(data as MutableList<RecordDetail>) {
                        if (itemCount > 1) {
                            Log.d(
                                "数据存在音频",
                                "setDiffNewData==" + getItem(itemCount - 1)?.audioData
                            )
                            managerLinearLayout.scrollToPosition(itemCount - 1)
                        }
                        playPosition = itemCount - 1
                        Log.d("现在的位置", playPosition.toString())
                    }
                }
            }
        }
        viewModel.deleteSuccess.observe(this) {
            ToastUtil.showLong(this, R.string.删除成功)
        }
        // Ignored while no row is tracked; a false value stops the animation and clears the
        // tracked row.
        viewModel.playSuccess.observe(this) {
            Log.d("离线对话--->", "isClickPosition===$isClickPosition")
            if (isClickPosition == -1) return@observe
            if (it == true) {
                adapter?.startAnim(isClickPosition)
                adapter?.notifyDataSetChanged()
                Log.d("离线对话--->", "开始播报")
            } else {
                Log.d("离线对话--->", "关闭播报")
                adapter?.stopAnim()
                adapter?.notifyDataSetChanged()
                isClickPosition = -1
            }
        }
    }

    /**
     * 说明：开启录音权限
     */
    private fun addPex() {
        viewModel.clearAudio()
        if (!PermissionUtils.checkSingAudio(this)) {
            var content = getString(R.string.新增录音权限)
            content = String.format(content, getString(R.string.离线对话))
            XPopup.Builder(this)
                .atView(binding.mRecyclerView)
                .watchView(binding.mRecyclerView)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    content,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        if (!MMKVUtils.getBoolean("pex_OfflineDialog", false)) {
                            MMKVUtils.putBoolean("pex_OfflineDialog", true)
                            openTranslate()
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    }, {}, false
                )
                .show()
        } else openTranslate()
    }


    /**
     * Toggles a turn after permission is granted: in constant_2 a left click gives constant_0 and
     * startTranslate; in constant_0 or constant_1 it closes STS, stops the UI, synthesizes the
     * session through TTS, returns to constant_2 and reloads the records. A denial only shows a
     * toast.
     */
    internal fun openTranslate() {
        PermissionUtils.requestSingAudio(this, object : PermissionListener {

            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    if (startState == MMKVConstant.constant_0 || startState == MMKVConstant.constant_1) {
                        // 停止语音识别
                        if (stsOffline != null) closeSts()
                        stopTranslate()
                        Log.d("离线翻译结果", "ttsOffline==" + (ttsOffline == null).toString())
                        ttsOffline?.apply {
                            isClickPosition = -1
                            viewModel.synthesisTts(
                                this, sessionId,
                            )
                        }
                        startState = MMKVConstant.constant_2
                        viewModel.getRecordDetail(sessionId)
                    } else if (startState == MMKVConstant.constant_2) {
                        startState =
                            if (isClickLeft) MMKVConstant.constant_0 else MMKVConstant.constant_1
                        startTranslate()
                    }
                } else ToastUtil.showLong(this@OfflineAsrActivity, R.string.拒绝权限统一提示)
            }
        })
    }

    /**
     * Resets only the UI, buffers and recording service; the engines stay alive, so callers close
     * STS or TTS themselves when they need to.
     */
    private fun stopTranslate() {
        isOpenTranslate = false
        startRecordService(false)
        tageText.setLength(0)
        sourceText.setLength(0)
        binding.tvShowResult.setText("")
        binding.tvShowResult.visibility = View.GONE
        binding.leftGif.visibility = View.GONE
        binding.rightGif.visibility = View.GONE
        binding.ivLeft.isEnabled = true
        binding.ivRight.isEnabled = true
        binding.tvLeft.visibility = View.VISIBLE
        binding.tvRight.visibility = View.VISIBLE
        binding.ivLeft.setImageResource(R.drawable.bg_oval_theme)
        binding.ivRight.setImageResource(R.drawable.bg_oval_red)
    }


    /**
     * Shows the animation on the active side and greys out and disables the opposite button, then
     * starts the service, the engines and the session recording in this order.
     */
    private fun startTranslate() {
        if (binding.tvTips.visibility == View.VISIBLE) binding.tvTips.visibility = View.GONE
        if (startState == MMKVConstant.constant_0) {
            binding.leftGif.visibility = View.VISIBLE
            binding.tvLeft.visibility = View.GONE
            binding.rightGif.visibility = View.GONE
            binding.tvRight.visibility = View.VISIBLE
            binding.ivLeft.isEnabled = true
            binding.ivRight.isEnabled = false
            binding.ivRight.setImageResource(R.drawable.bg_oval_gray)
        } else if (startState == MMKVConstant.constant_1) {
            binding.leftGif.visibility = View.GONE
            binding.tvRight.visibility = View.GONE
            binding.rightGif.visibility = View.VISIBLE
            binding.tvLeft.visibility = View.VISIBLE
            binding.ivLeft.isEnabled = false
            binding.ivLeft.setImageResource(R.drawable.bg_oval_gray)
            binding.ivRight.isEnabled = true
        }
        isOpenTranslate = true
        startRecordService(true)
        binding.tvShowResult.visibility = View.VISIBLE
        binding.tvShowResult.setText("")
        binding.tvShowResult.gravity = Gravity.LEFT
        isTipsContent = false

        initSts()
        initTts()
        startRecord()
    }


    /**
     * 初始化sts-noReplace-google
     */
    private fun initSts() {
        lifecycleScope.launch {
            val base = BaseRequest().apply {
                lanFrom = if (isClickLeft) fromOfflineLanData?.code else toOfflineLanData?.code
                lanTo = if (isClickLeft) toOfflineLanData?.code else fromOfflineLanData?.code
                this.tzService = this@OfflineAsrActivity.tzService
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            stsOffline =
                if (OfflineLanUtils.isLanguageVs(
                        false,
                        toOfflineLanData?.code,
                        fromOfflineLanData?.code
                    )
                ) OfflineSts() else GoogleStsOffline()

            Log.d(
                "OfflineTts",
                "AAA"
            )
            // 延迟 3 秒后初始化
            delay(3000)
            stsOffline?.initTranslate(base, OfflineAsrStsBaseResultHandler(this@OfflineAsrActivity))
        }
    }

    /**
     * 初始化tts
     */
    private fun initTts(isTtsNmt: Boolean = false) {
        lifecycleScope.launch {
            ttsOffline?.run {
                releaseTranslator()
                ttsOffline = null
            }
            val base = BaseRequest().apply {
                lanFrom =
                    if (isClickLeft && !isTtsNmt) fromOfflineLanData?.code else toOfflineLanData?.code
                lanTo =
                    if (isClickLeft && !isTtsNmt) toOfflineLanData?.code else fromOfflineLanData?.code
                this.tzService = this@OfflineAsrActivity.tzService
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            ttsOffline = OfflineTts()

            Log.d(
                "OfflineTts",
                "BBB"
            )

            Log.d("离线翻译结果", "ttsOffline==初始化")
            ttsOffline?.initTranslate(base, OfflineAsrTtsBaseResultHandler(this@OfflineAsrActivity))
        }
    }

    /**
     * 初始化nmt-noReplace-google
     */
    private fun initNMT() {
        lifecycleScope.launch {
            nmtOffline?.releaseTranslator()
            nmtOffline = null

            val base = BaseRequest().apply {
                lanFrom = toOfflineLanData?.code
                lanTo = fromOfflineLanData?.code

                this.tzService = this@OfflineAsrActivity.tzService
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            nmtOffline =
                if (OfflineLanUtils.isLanguageVs(false, fromOfflineLanData?.code, toOfflineLanData?.code)) {
                    OfflineText()
                } else {
                    GoogleOfflineText()
                }
            nmtOffline?.initTranslate(base, NmtBaseResultHandler(this@OfflineAsrActivity))
        }
    }


    /**
     * Reloads the stored languages, ends any turn and releases only the text engine; the STS and
     * TTS instances are left as they are.
     */
    private fun clearState() {
        getShareData()
        stopTranslate()
        closeNMT()
        startState = MMKVConstant.constant_2
    }

    /**
     * The release runs in a coroutine, so the field is nulled only after releaseTranslator
     * returns; the same holds for closeTts and closeNMT.
     */
    private fun closeSts() {
        lifecycleScope.launch {
            stsOffline?.releaseTranslator()
            stsOffline = null
        }
    }

    private fun closeTts() {
        lifecycleScope.launch {
            ttsOffline?.releaseTranslator()
            ttsOffline = null
        }
    }

    private fun closeNMT() {
        lifecycleScope.launch {
            nmtOffline?.releaseTranslator()
            nmtOffline = null
        }
    }

    /**回调结果统一处理*/
    internal fun onBaseResult(result: BaseResult) {
        when (result) {
            is StsResult -> {
                isClickPosition = -1
                // A partial result is shown as the stored text plus the fragment without changing
                // tageText; a final one is appended. Example: tageText "Hello", partial "wor"
                // shows "Hellowor", then final "world" leaves "Helloworld" stored. The first
                // non-null value of the target map is used.
                val partTranslateContent =
                    if (result.partial) (tageText.toString() + result.target?.firstNotNullOfOrNull { it.value })
                    else tageText.append(result.target?.firstNotNullOfOrNull { it.value })
                val partSourceContent =
                    if (result.partial) (sourceText.toString() + result.source)
                    else (sourceText.append(result.source))
                // Saving is moved onto the main dispatcher, whichever thread delivered the result.
                lifecycleScope.launch(
                    Dispatchers.Main
                ) {
                    saveRecognizedText(
                        this@OfflineAsrActivity,
                        partSourceContent,
                        partTranslateContent
                    )
                }
            }

            is TtsResult -> {
                //蓝牙耳机播报
                if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()||Condition.isHaveTX06()||Condition.isHaveZ50()) {
                    // Synthesized audio is handed to the view model only when one of the listed
                    // headsets is present and isPariBroadcast is true; the loading popup is
                    // dismissed either way.
                    if (Condition.isPariBroadcast()) viewModel.processTtsResult(ttsPath, result)
                }
                Log.d("离线对话--->", "ttsPath")
                lifecycleScope.launch(Dispatchers.Main) { loadingPopup.smartDismiss() }

            }

            is ErrorResult -> {
                processErrorResult(result)
            }

            is StateResult -> {
                processStateResult(result)
            }
        }
    }

    /**
     * Shows the over-500-characters tip; its listener is built by showDialogListener.
     */
    internal fun showDialog() {
        //字数超出提示弹窗
        val dialog = TextTipsDialog.newInstance(TipsType.OFFLINE_OVER_500)
        dialog.setClickTipsSureListener(showDialogListener(dialog))
        dialog.show(supportFragmentManager, "文字内容不能超过500字的提示")
    }


    /**
     * 错误结果处理
     */
    private fun processErrorResult(result: ErrorResult) {
        when (result.serviceId) {
            "google", "sts" -> {
                stopTranslate()
                closeSts()
                closeTts()
                loadingPopup.smartDismiss()
            }

            "nmt" -> {
                closeNMT()
                startState = MMKVConstant.constant_2
                showSpeakBtn()
                ToastUtil.showLong(this, R.string.未知异常)
            }

            "tts" -> {
                closeTts()
                ToastUtil.showLong(this, R.string.播报失败)
            }
        }
    }

    /**
     * 过期检测
     */
    private fun processStateResult(result: StateResult) {
        viewModel.isActivation(androId)
    }

    /**
     * Falls back to the english and chinese strings when nothing is stored for this mode; the from
     * label shows the 英语 string instead of the stored name when that name equals the english
     * string.
     */
    private fun getShareData() {
        fromOfflineLanData = OfflineLanUtils.getOfflineLanFrom(
            tzService,
            getString(R.string.english)
        )
        toOfflineLanData = OfflineLanUtils.getOfflineLanTo(
            tzService,
            getString(R.string.chinese)
        )
        languageBinding.tvFrom.text =
            if (fromOfflineLanData?.name == getString(R.string.english)) getString(R.string.英语)
            else fromOfflineLanData?.name
        languageBinding.tvTo.text = toOfflineLanData?.name


        SystemUtil.modifyTextShow(
            this,
            binding.tvLeft,
            binding.tvRight,
            fromOfflineLanData?.name, toOfflineLanData?.name
        )
    }

    /**
     * 开启关闭服务
     */
    private fun startRecordService(isRecord: Boolean) {
        if (isStartService == isRecord) return
        isStartService = isRecord
        startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
    }

    /**
     * 提示文件下载弹窗
     */
    private fun showTipsDialog() {
        val dialog = TextTipsDialog.newInstance(TipsType.DOWN_OFFLINE)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) OfflineDownloadActivity.startPage(
                    this@OfflineAsrActivity,
                    tzService
                )
            }
        })
        dialog.show(supportFragmentManager, "下载离线包提示")
    }

    /**
     * Non-empty audio reaches STS only while a turn is running, but is written to the session file
     * whenever the stream is open, including between turns; any exception is printed and the frame
     * is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            if (event.byteArray.isNotEmpty()) {
                if (isOpenTranslate)
                    stsOffline?.translateSts("", event.byteArray)
                fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only ERR_AUDIO is handled; it ends the turn, releases STS and TTS and stops playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopCaptureTranslateEvent(event: StopCaptureTranslateEvent) {
        if (event.errorType == ErrorType.ERR_AUDIO) {
            stopTranslate()
            closeSts()
            closeTts()
            viewModel.clearAudio()
        }
    }

    /**
     * Stops a running turn only while the screen is paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        if (isOpenTranslate && isPause) {
            stopTranslate()
            closeSts()
            closeTts()
            viewModel.clearAudio()
        }
    }

    /**
     * Asks before clearing every record; the base handler runs first.
     */
    override fun onTvRightClick() {
        super.onTvRightClick()
        val content = getString(R.string.清空所有的对话记录)
        showDelete(content, true)
    }

    /**
     * Shares the base fastClick debounce. position is read only when deleting a single item, in
     * which case the adapter row is removed and the view model deletes the same item.
     */
    private fun showDelete(content: String, isDeleteAll: Boolean, position: Int = 0) {
        if (fastClick()) return
        getTipsPPW(
            getString(R.string.温馨提示),
            content,
            getString(R.string.取消),
            getString(if (isDeleteAll) R.string.清空 else R.string.删除),
        ) {
            if (it.id == R.id.tv_sure) {
                if (isDeleteAll) {
                    viewModel.deleteAllData()
                    adapter?.setList(null)
                } else {
                    val item = adapter?.data?.get(position)
                    item?.let { adapter?.remove(it) }
                    item?.let { viewModel.deleteSingData(it) }
                }
            }
        }.showAsDropDown(binding.tvLeft)
    }

    /**
     * isRefreshPex is cleared only once Bluetooth permission is granted, so the check repeats on
     * every resume until then.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        if (isRefreshPex) {
            //初始化蓝牙麦克风
            if (PermissionUtils.checkBluetoothPex(this)) {
                isRefreshPex = false
                EventBus.getDefault().post(BluetoothPexEvent())
            }

        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * Stops the recording service and releases the engines before the base teardown, then posts
     * NotifyRecordEvent, unregisters from EventBus, stops playback and resets audio routing to
     * normal.
     */
    override fun onDestroy() {
        MMKVUtils.putBoolean("isAsr", false)
        stopService(Intent(this, TapeService::class.java))
        // lifecycleScope is already cancelled here, so the engines are released on their own scope.
        val sts = stsOffline
        val tts = ttsOffline
        val nmt = nmtOffline
        stsOffline = null
        ttsOffline = null
        nmtOffline = null
        CoroutineScope(Dispatchers.Main).launch {
            sts?.releaseTranslator()
            tts?.releaseTranslator()
            nmt?.releaseTranslator()
        }
        super.onDestroy()
        EventBus.getDefault().post(NotifyRecordEvent())
        EventBus.getDefault().unregister(this)
        viewModel.clearAudio()
        changBluetoothVoice()
    }


    /**
     * For img_player: empty text shows a failure toast; a running playback is stopped; otherwise a
     * cached offline_ plus id file in ttsPath is played directly, and only when none exists is TTS
     * synthesized through initTtsPlay with the row tracked in isClickPosition.
     */
    override fun onItemChildClick(position: Int, viewID: Int) {
        val item = adapter?.getItem(position)
        when (viewID) {
            R.id.img_enlarge -> ShowTextActivity.startActivity(this, item?.target)
            R.id.img_copy -> {
                SystemUtil.copy(item?.target)
                ToastUtil.showLong(this, R.string.已复制)
            }

            R.id.img_player -> {
                if (item?.target.isNullOrEmpty()) {
                    ToastUtil.showLong(this, R.string.播报失败)
                    return
                }
                if (MediaPlayerAudio.getIsPlay()) {
                    MediaPlayerAudio.stop()
                    adapter?.stopAnim()
                    adapter?.notifyDataSetChanged()
                    return
                }
                viewModel.clearAudio()
                val file = File(ttsPath)
                if (FileConvertUntil.isExistsDirectory(ttsPath) && file.listFiles() != null) {
                    val files = file.listFiles()
                    if (files != null) {
                        if (files.isNotEmpty()) {
                            // 检查目录下是否有以目标字符串为文件名开头的文件
                            val matchingFile = file.listFiles()
                                .firstOrNull { it.nameWithoutExtension == "offline_${item?.id}" }
                            Log.d("playAudio", "点击校验是否存在音频文件-->${matchingFile?.absolutePath}")
                            if (matchingFile != null) {
                                MediaPlayerAudio.playAudio(
                                    matchingFile.absolutePath,
                                    object : MediaPlayerAudio.PlayCallBack {
                                        override fun isPlayEnd(isPlaying: Boolean) {
                                            Log.d("playAudio", "存在音频文件-->isPlaying=${isPlaying}")
                                            isClick = true
                                            if (isPlaying) adapter?.startAnim(position) else adapter?.stopAnim()
                                        }
                                    },
                                    false
                                )
                                return
                            }
                        }
                    }
                }
                if (item != null) {
                    isClickPosition = position
                    Log.d("playAudio", "不存在音频文件-->开始初始化")
                    adapter?.startAnim(position)
                    initTtsPlay(item)
                }
            }
        }
    }


    /**
     * 离线tts播放初始化
     */
    private fun initTtsPlay(recordDetail: RecordDetail) {
        lifecycleScope.launch {
            ttsOffline?.releaseTranslator()
            ttsOffline = null

            val base = BaseRequest().apply {
                lanFrom =
                    if (recordDetail.sourceState == 0) recordDetail.fromLanSpeechCode else recordDetail.toLanSpeechCode
                lanTo =
                    if (recordDetail.sourceState == 0) recordDetail.toLanSpeechCode else recordDetail.fromLanSpeechCode
                this.tzService = this@OfflineAsrActivity.tzService
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            ttsOffline = OfflineTts()
            ttsOffline?.initTranslate(base, TtsPlayResultHandler(recordDetail, this@OfflineAsrActivity))
        }
    }


    /**
     * A long press on the copy icon copies the source and the target separated by a newline; a
     * long press on either text asks to delete that record.
     */
    override fun onItemChildLongClick(position: Int, viewID: Int) {
        when (viewID) {
            R.id.img_copy -> {
                val item = adapter?.getItem(position)
                SystemUtil.copy("${item?.source}\n${item?.target}")
            }

            R.id.source_text, R.id.target_text -> {
                val content = getString(R.string.删除历史记录)
                showDelete(content, false, position)
            }
        }
    }

    /**
     * When isExprint is false, the dialog appears only if the manager still allows it and
     * clickType 1 turns it off; when true, it always appears.
     */
    private fun showTips(isExprint: Boolean) {
        if (!isExprint) {
            if (PromptDialog.PromptDialogManager.shouldShowDialog(
                    TipsType.OFFLINE_CONVERSATION
                )
            ) {
                //离线对话- 提示
                val dialog = PromptDialog.newInstance(TipsType.OFFLINE_CONVERSATION)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                    override fun clickSure(clickType: Int) {
                        if (clickType == 1) PromptDialog.PromptDialogManager.setDialogState(
                            this@OfflineAsrActivity,
                            TipsType.OFFLINE_CONVERSATION,
                            false
                        )
                    }
                })
                dialog.setDialogParams(true)
                dialog.show(supportFragmentManager, "不再提示")
            }
        } else {
            val dialog = PromptDialog.newInstance(TipsType.OFFLINE_CONVERSATION, true)
            dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) PromptDialog.PromptDialogManager.setDialogState(
                        this@OfflineAsrActivity,
                        TipsType.Offline_Simultaneous_Interpreting,
                        false
                    )
                }
            })
            dialog.show(supportFragmentManager, "不再提示")
        }
    }


    /**
     * 音频录制保存
     */
    private fun startRecord() {
        if (fileOutputStream == null && !hasSaveRecord) {
            hasSaveRecord = true
            val file = File(filesDir.absolutePath, Constant.FILE_PATH)
            if (!file.exists()) file.mkdir()
            val fileName = sessionId + ".pcm"
            val targetFile = File(file.absolutePath, fileName)
            fileOutputStream = FileOutputStream(targetFile, true)
            filePath = targetFile.absolutePath
            startRecordTime = System.currentTimeMillis()
            Log.d("离线对话音频--->", targetFile.toString())
            viewModel.saveRecord(
                sessionId = sessionId,
                fromCode = fromOfflineLanData?.code,
                toCode = toOfflineLanData?.code,
                file = targetFile,
                tzService = tzService,
                title = binding.tvTitle.text.toString(),
            )
        }
    }

    /**
     * Returns 0 for a missing path, a missing or non-regular file, or a zero length; otherwise it
     * subtracts 44 and divides by 1, 16 and 2, e.g. 32,044 bytes gives 32,000 / 32 = 1,000. The
     * File object is cached on the first call.
     */
    internal fun getFileDuring(): Long {
        if (filePath?.isEmpty() != false) return 0

        if (audioFile == null) audioFile = File(filePath!!)
        audioFile?.let {
            if (!it.exists() || !it.isFile || it.length() <= 0) return 0
            return (it.length() - 44) / 1 / 16 / 2
        }
        return 0
    }

    /**
     * Updates the icon when a supported headset is present and closes the screen when none is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()||Condition.isHaveTX06()||Condition.isHaveZ50()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * This event and DisEightyEvent check only isHave80s and isHave19, a narrower set than the
     * other handlers use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: ItourEightyEvent) {
        if (Condition.isHave80s() || Condition.isHave19()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: DisEightyEvent) {
        if (Condition.isHave80s() || Condition.isHave19()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: Tex06Event) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()||Condition.isHaveTX06()||Condition.isHaveZ50()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * Any TWS disconnect closes the screen after a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: DisEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    /**
     * Returns SystemUtil's headset status; changExocytosisVoice treats any value above 0 as
     * connected.
     */
    private fun changeState(): Int {
        return SystemUtil.getHeadsetStatus(mAudioManager)
    }

    /**
     * Marks "isAsr" false and returns routing to normal mode with SCO and the speaker off.
     */
    internal fun changBluetoothVoice() {
        MMKVUtils.putBoolean("isAsr", false)
        mAudioManager?.apply {
            mode = AudioManager.MODE_NORMAL
            stopBluetoothSco()
            isBluetoothScoOn = false
            isSpeakerphoneOn = false
        }
    }

    /**
     * Marks "isAsr" true and routes output to the speaker, using communication mode only when
     * changeState reports a headset.
     */
    internal fun changExocytosisVoice() {
        MMKVUtils.putBoolean("isAsr", true)
        mAudioManager?.apply {
            if (changeState() > 0) {
                mode = AudioManager.MODE_IN_COMMUNICATION
            } else {
                mode = AudioManager.MODE_NORMAL
            }
            stopBluetoothSco()
            isBluetoothScoOn = false
            isSpeakerphoneOn = true
        }
    }


    /**
     * A connected call stops the turn but keeps the engines, then shows a dialog whose listener
     * decides how the screen is left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        if (event.isCallConnected) {
            stopTranslate()
            showCallFinish()
        }
    }

    private fun showCallFinish() {
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)
        dialog.setClickTipsSureListener(CallFinishTipsSureListener(dialog, this))
        dialog.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    /**
     * Ends the current turn and reloads the records; TTS is released only when the event is not
     * enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun broadcastEvent(event: BroadcastEvent) {
        closeSts()
        startState = MMKVConstant.constant_2
        stopTranslate()
        viewModel.getRecordDetail(sessionId)
        if (!event.isEnabled) {
            closeTts()
        }
    }


    /**
     * Rejected clicks do not move the timestamp: a click at 0 ms passes, one at 1,000 ms is
     * rejected, and one at 2,600 ms passes.
     */
    private fun fastClickLeft(): Boolean {
        if (System.currentTimeMillis() - lastClickTime < 2500) {
            ToastUtil.showShort(this@OfflineAsrActivity, R.string.请不要频繁点击)
            return true
        }
        lastClickTime = System.currentTimeMillis()
        return false
    }


    private fun fastClickRight(): Boolean {
        if (System.currentTimeMillis() - lastClickRightTime < 2500) {
            ToastUtil.showShort(this@OfflineAsrActivity, R.string.请不要频繁点击)
            return true
        }
        lastClickRightTime = System.currentTimeMillis()
        return false
    }

    /**
     * Animates the row in playPosition, the last row after the most recent list update, rather
     * than a clicked one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isPlayEvent(event: OffAutoEvent) {
        Log.d(
            "playAudio --->1",
            "isPlayEvent  开始播放"
        )
        if (event.isPlay) {
            lifecycleScope.launch(Dispatchers.Main) { adapter?.startAnim(playPosition) }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                adapter?.stopAnim()
            }
        }
    }

    /**
     * Reloads the stored languages and stops any running turn without releasing the engines.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguage(event: RefreshLanguageEvent) {
        getShareData()
        stopTranslate()
    }

    private fun showSpeakBtn() {
    }

    /**
     * startPage is the entry point; the screen needs no extras.
     */
    companion object {

        /**
         * 启动离线对话页
         * */
        fun startPage(context: Context) {
            context.startActivity(Intent(context, OfflineAsrActivity::class.java))
        }
    }


}
