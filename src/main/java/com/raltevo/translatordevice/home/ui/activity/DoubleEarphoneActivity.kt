/*
 * Runs a two-sided spoken translation screen. Microphone audio arrives as RecordServiceEvent byte
 * arrays, is appended to a per-session PCM file and streamed to an ITranslate engine from
 * BGTTranslate. Each result becomes a RecordDetail saved through AutoDialogueViewModel, which
 * returns saved details through listRecordDetail to fill a top and a bottom list, and returns
 * synthesized speech through hanTtsResult, which is queued and routed to the speaker or Bluetooth
 * SCO. Billing uses a 5-second MyTimer that grows quotaTime against totalTime from the server
 * quota, and a 10-second CountDownTimer watches for long silence. Most control comes in through
 * EventBus subscribers registered in init and removed in onDestroy, and every start or stop runs
 * through startAudio and stopAudio.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.permissionx.guolindev.PermissionX
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CaptureNoResponseDialog
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.TranslateEvent
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.data.AutoHelpBean
import com.raltevo.translatordevice.home.data.AutoPositionBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.ToolEnum
import com.raltevo.translatordevice.home.event.ArrearsEvent
import com.raltevo.translatordevice.home.event.AutoEvent
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.ChargingEvent
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.EventMessage
import com.raltevo.translatordevice.home.event.FloatClickStartListenerEvent
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.LocalEvent
import com.raltevo.translatordevice.home.event.MediaButtonEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.ReconnectionEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TopAutoEvent
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener
import com.raltevo.translatordevice.home.translate.listener.StsResultListener
import com.raltevo.translatordevice.home.viewmodel.AutoDialogueAudioViewModel
import com.raltevo.translatordevice.home.viewmodel.AutoDialogueViewModel
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.receiver.MediaButtonReceiver2
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.Queue
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity also serves as the BottomSheetListener for the settings sheet shown by bottomXpopu,
 * and as the SensorEventListener whose accelerometer readings resize the two lists.
 */
@AndroidEntryPoint
class DoubleEarphoneActivity : Hilt_DoubleEarphoneActivity<ActivityAutoDialogueBinding>(),
    BottomSheetFragment.BottomSheetListener, SensorEventListener {
    companion object {
        /**
         * 跳转入口
         */
        fun startPage(context: Context, type: String, autoTypeHear: Boolean) {
            // Only type and autoTypeHear are put on the intent. init also reads a "title" extra,
            // so a launch through this helper leaves title empty and the heading then depends only
            // on the type check in init.
            val intent = Intent(context, DoubleEarphoneActivity::class.java)
                .putExtra("type", type)
                .putExtra("autoTypeHear", autoTypeHear)
            context.startActivity(intent)
        }
    }

    private var autoType: String? = null
    /**
     * Read from the intent in init and defaults to false; init sets isOutPlay to its negation, so
     * a hearing launch starts with output playback off.
     */
    private var autoTypeHear = false
    private var dialog: CustomBottonDialog? = null
    /**
     * Loaded from sharePre in init; getResources applies it only when above 0.5, so the default 0
     * keeps the system font scale.
     */
    private var fontSizeScale = 0f
    /**
     * Set once by startRecord so the session PCM file and its saved record entry are created at
     * most once per activity, even across the reconnect restarts that call startAudio again.
     */
    private var hasSaveRecord = false
    /**
     * Set by either sendResultToServer when a final result will be spoken and
     * SystemUtil.getHeadsetStatus returns less than 1. While it is true, the StsResultListener
     * drops results and onRecordServiceEvent stops feeding audio on the non-TX06 path. startAudio
     * and stopAudio both reset it to false.
     */
    internal var isComposingBroadcast = false
    /**
     * Set when a FloatClickStartListenerEvent starts translation. onChargingEvent consumes it once
     * to start the quota timer, and onStop stops capture while it is still set.
     */
    private var isStartClickFloat = false
    /**
     * Stops initAudio from running more than once and decides whether the divider line is visible
     * in updateLinePositionAndHeights. initAudio and startAudio set it, and nothing in this class
     * resets it.
     */
    private var isTranslationActive = false
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Created lazily by initMicro. stopAudio(true), the ERR_RESOURCES and ERR_FAIL paths and
     * onDestroy set it to null, while stopAudio(false) keeps the same object so the next
     * startAudio(false) re-inits it in place.
     */
    private var microSoftTranslation: ITranslate? = null
    private var stsData: StsResult? = null
    /**
     * Set from TranslateEvent. An isQuota value of 1 rebuilds the engine only while this is 1.
     */
    private var translatorType = 0
    /**
     * Held as a Long; toInt() gives -1, which is opaque white, and both colour pickers open on
     * that colour.
     */
    private var currentBackgroundColor = 0xFFFFFFFF
    /**
     * Placeholder target text used by the item click checks. Both sendResultToServer overloads
     * compare against the same literal so that a placeholder target never sets
     * isComposingBroadcast.
     */
    private val translateFinal = "..."
    /**
     * Built once per activity from MQTTHelper.uid and the creation time; uid 42 at time 1000 gives
     * "42_1000". It names the PCM file and keys every saved RecordDetail, the record query in
     * initObserver, the export and the refreshTime call.
     */
    private var sessionId = "${MQTTHelper.uid}_${System.currentTimeMillis()}"
    internal var translatorId = ""
    /**
     * Cache of synthesized clips, each with its text, direction and audio after the first 640
     * bytes are dropped. The item click handlers look clips up here by item id and direction
     * before asking for new synthesis, and clearData empties it.
     */
    private var autoHelpBean: MutableList<AutoHelpBean> = mutableListOf()
    private var currentLxService = LxService.BILINGUAL
    internal var title = ""
    /**
     * Both positions start at -1 so the first automatic clip in each direction gets index 0; only
     * clips played without a tap advance them.
     */
    private var topPosition = -1
    private var bottomPosition = -1
    /**
     * Starts as the creation time. In the StsResultListener, sendResultToServer reads it before
     * setRecordID runs, so a final result is saved under the current value and only later results
     * use the new data.id.
     */
    private var recordID: String? = System.currentTimeMillis().toString()

    /**
     * Assigned in initBilingUal, which init always calls. onDestroy unregisters through it and
     * would throw if init had not run.
     */
    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null
    /**
     * screenHeight and lineHeight together set the upper limit for either list's height in
     * updateLinePosition.
     */
    private var screenHeight = 0
    private var lineHeight = 0
    /**
     * Set true when a list item's play button is tapped. While true, onRecordServiceEvent still
     * writes microphone bytes to the file but sends none to the engine.
     */
    internal var isOutVoice = false
    /**
     * Counts errors "1" and "5" from the ITour listener and ERR_RESOURCES events. Once it passes
     * 3, the next of these stops fully instead of reconnecting. A charged startAudio resets it,
     * and so does the ITour error path after a full stop.
     */
    private var failCount = 0
    /**
     *第三方授权开始识别
     */
    private var isStartService = false

    /**
     * 是否已经过了使用时间
     */
    private var isValQuotaTime = false
    /**
     * The silence watcher from startBillingProcess. invalidTimer makes its no-response action fire
     * at most once until releaseBillingProcess clears it.
     */
    private var invalidDownTimer: CountDownTimer? = null
    private var invalidTimer = false
    //授权使用的时常量
    private var quotaTime = 0L

    //网络请求授权成功/失败返回的时间
    private var totalTime = 0L
    private var isSet = false
    /**
     * Compared literally against "iTour 22 Pro" and "iTour  TX06"; the TX06 literal has two
     * spaces, so the intent extra has to match it exactly.
     */
    internal var type = ""
    /**
     * Opened in append mode by startRecord; onRecordServiceEvent writes every non-empty chunk to
     * it, whether or not that chunk goes to the engine.
     */
    private var fileOutputStream: FileOutputStream? = null

    /**
     * The progressEnd of the previous saved detail, used as the next progressStart, so consecutive
     * details cover back-to-back spans of the recording.
     */
    private var previousEndTime: Long = 0
    private var startRecordTime: Long = -1

    internal var isPlayback = false
    var fileText = ""
    private var filePath :String ?=null

    /**
     * Created once from the first non-empty filePath; getFileDuring then reads its length again on
     * every call.
     */
    private var audioFile :File ?= null
    protected override fun createBinding(): ActivityAutoDialogueBinding? {
        hasLayoutLanguage = false
        hasLayoutTop = false
        return ActivityAutoDialogueBinding.inflate(layoutInflater)
    }

    override fun onViewClicked(v: View) {
        super.onViewClicked(v)


    }
    /**
     * Order matters here. type and title must be read before initBilingUal chooses mLxService,
     * getShareData needs that service to find the language cache tags, and initListener must
     * follow initRecycleView because it attaches handlers to the adapters created there.
     */
    protected override fun init() {
        // A missing type extra becomes the literal text "null" through toString(), not an empty
        // string; a missing title becomes an empty string.
        type = intent.getStringExtra("type").toString()
        autoTypeHear = intent?.getBooleanExtra("autoTypeHear",false) ?: false
        // The float stored under "fontSize"; any value of 0.5 or less leaves the font scale
        // unchanged in getResources.
        fontSizeScale = sharePre.getFloat("fontSize", 0f)
        title = intent.getStringExtra("title") ?: ""

        // When autoTypeHear is true, output playback starts switched off; onClickRight flips this
        // flag later.
        isOutPlay = !autoTypeHear
        // 初始化EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // A non-empty title always wins. Without one, only the 22 Pro type gets a resource
        // heading, and every other type keeps the heading from the layout.
        if (title.isEmpty()){
            if (type=="iTour 22 Pro"){
                binding.tvTitle.setText(R.string.双耳机对话)
            }
        }else{
            binding.tvTitle.setText(title)
        }
        // With false every branch of showTitleDescribe is empty, so this call shows nothing; the
        // help dialog appears only through the settings menu or onExplain.
        showTitleDescribe(false)
        // Export directory under the app's private files; it is created here if absent, so export
        // can write without checking.
        fileText = filesDir.absolutePath + "/double_history"
        if (!FileConvertUntil.isExistsDirectory(fileText)) FileConvertUntil.createFileDirectory(fileText)
        // Keeps the screen on and lets the window show over the lock screen and wake the display
        // while a session runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // Built once and reused. getResultDataFile shows it before exporting, and the export
        // observer dismisses it.
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.正在导出), R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )
        // Must be set before onResume, because voiceBluetooth and voiceSpeaker only act when
        // mAudioManager is non-null.
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        addBluetoothReceiver()
        viewModel.deleteFile(filesDir.absolutePath+"/tts_auto_dialogue_path")
        initBilingUal()
        initRecycleView()
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
        // The headset icon shows as connected when any of 22 Pro, 80s or Mchat is present;
        // onResume later replaces it based on BLE state.
        if (!Condition.isHave22Pro()&&!Condition.isHave80s()&&!Condition.isHaveMchat()){
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
        }else{
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
        initTvTip()
        if (Condition.isHaveMchat()){
            binding.vLine.visibility = View.INVISIBLE
        }
        getShareData()
        initListener()
        initObserver()
        // For the 22 Pro type, the gear opens a two-item popup menu. For every other type it opens
        // the BottomSheetFragment, whose choices come back through onBottomSheetClick and the
        // onTv* overrides.
        binding.ivSetting.setOnClickListener {
            if (type=="iTour 22 Pro"){
                userSetting()
            }else{
                bottomXpopu()
            }
        }

        // Prepares streaming TTS with an empty text in the source language's TTS code, after
        // getShareData has set fromLanData.
        viewModel.initFlowTts(fromLanData, buildLocalTtsParams("", viewModel.ttsCode(fromLanData)))

    }

    /**
     * Only the 22 Pro type with the 双耳机对话 title gets HEADSET_ASR; every other combination uses
     * BILINGUAL. viewModel.mLxServer is set to HEADSET_ASR in every case.
     */
    private  fun initBilingUal(){
        Log.d("哪个功能-->","type:" + type+";;title:" + title)
        if (type == "iTour 22 Pro") {
            if (title==getString(R.string.双耳机对话)){
                mLxService = LxService.HEADSET_ASR
                currentLxService = LxService.HEADSET_ASR
            }else{
                mLxService = LxService.BILINGUAL
                currentLxService = LxService.BILINGUAL
            }
        } else {
            mLxService = LxService.BILINGUAL
            currentLxService = LxService.BILINGUAL
        }
        viewModel.mLxServer = LxService.HEADSET_ASR
        binding.rcv.visibility = View.GONE
        binding.ivSpeaker.visibility = View.VISIBLE
        binding.ivSpeaker.isSelected = MMKVUtils.getBoolean(MMKVConstant.SPEAKER_MODEL,false)
        binding.layer.visibility = View.VISIBLE
        binding.ivHeadsetTag.visibility = View.GONE
        binding.tvToTranslateSource.visibility = View.GONE
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        screenHeight = resources.displayMetrics.heightPixels//获取屏幕高度
        // Tablets reserve a taller divider band; this height is subtracted from the screen height
        // when capping list growth in updateLinePosition.
        lineHeight = if (SystemUtil.isPad(this)){
            resources.getDimensionPixelSize(R.dimen.dp_140)//定义双线高度
        }else{
            resources.getDimensionPixelSize(R.dimen.dp_120)//定义双线高度
        }
        // Registers at UI rate, so onSensorChanged resizes the lists continuously until onDestroy
        // unregisters.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)


    }
    /**
     * The top list is laid out reversed while the bottom list is not. listRecordDetail and the
     * font dialog both scroll to itemCount - 1 in each list after updating.
     */
    private fun initRecycleView() {
        managerTopLayoutManager = LinearLayoutManager(this)
        // 从底部开始填充
        managerTopLayoutManager?.reverseLayout = true
        binding.rcvTop.layoutManager = managerTopLayoutManager
        binding.rcvTop.animation = null
        autoDialogueTopAdapter = DoubleTopphoneAdapter()
        autoDialogueTopAdapter.setDiffCallback(DiffDemoCallback())
        binding.rcvTop.adapter = autoDialogueTopAdapter
        managerBottomLayoutManager = LinearLayoutManager(this)
        binding.rcvBottom.layoutManager = managerBottomLayoutManager
        binding.rcvBottom.animation = null
        autoDialogueBottomAdapter = DoubleEarphoneAdapter()
        autoDialogueBottomAdapter.setDiffCallback(DiffDemoCallback())
        binding.rcvBottom.adapter = autoDialogueBottomAdapter
    }

    /**
     * Read only by isLastItem, which runs from the scroll listener on binding.rcv; initBilingUal
     * hides that list.
     */
    private lateinit var managerLinearLayout: LinearLayoutManager
    private var managerTopLayoutManager : LinearLayoutManager? =null ;
    private var managerBottomLayoutManager : LinearLayoutManager? =null ;
    private var isRefreshPex = false
    internal lateinit var autoDialogueTopAdapter: DoubleTopphoneAdapter
    internal lateinit var autoDialogueBottomAdapter: DoubleEarphoneAdapter

    /**
     * FIFO of automatically synthesized clips with their list position and direction. The
     * hanTtsResult observer offers clips, and each playAudio2 call polls at most one.
     */
    val audioQueue: Queue<AutoPositionBean> = LinkedList()
    /**
     * Holds the adapter position and direction of the last tapped play button. The direction, 0 or
     * 1, is the key used with autoHelpBean and passed to endPlayAudio and translateTts.
     */
    internal var clickPosition = Pair(-1, -1)

    internal val viewModel by viewModels<AutoDialogueViewModel>()
    internal val autoDialogueAudioViewModel by viewModels<AutoDialogueAudioViewModel>()

    /**
     * Exports this conversation as a text file into the history folder.
     */
    private fun getResultDataFile() {
        viewModel.exportFileResult.removeObservers(this)
        viewModel.exportFileResult.observe(this) { file ->
            loadingPopup?.dismiss()
            if (file != null) ToastUtil.showLong(this, file.absolutePath)
        }
        loadingPopup?.show()
        viewModel.export(binding.tvTitle.text.toString(), MMKVConstant.constant_0, sessionId, fileText)
    }

    /**
     * Deletes the stored conversation and empties both lists.
     */
    private fun clearData() {
        viewModel.delete(true)
        autoDialogueTopAdapter.setList(null)
        autoDialogueBottomAdapter.setList(null)
        autoHelpBean.clear()
        binding.tvContent.text = getString(R.string.暂无历史记录)
    }

    /**
     * The whole quota of this session in milliseconds, as last answered by the server.
     */
    private fun getTotalTime(): Long {
        return totalTime
    }

    /**
     * Position 0 exports and position 1 deletes; any other position, including null, does nothing.
     * Deletion is offered only when tvContent holds text other than the empty-history string, and
     * then only after the confirm dialog.
     */
    override fun onBottomSheetClick(position: Int?) {
        when (position) {
            0 -> {
                getResultDataFile()
            }
            1 -> {
                if ((binding.tvContent.text.toString() == getString(R.string.暂无历史记录)) || binding.tvContent.text.toString().isEmpty()) {
                    ToastUtil.show(getString(R.string.无刪除内容))
                } else {
                    val dialog = XPopup.Builder(mContext)
                        .isCenterHorizontal(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asConfirm(getString(R.string.提示), getString(R.string.是否删除对话记录), getString(R.string.取消), getString(R.string.确定_),
                            { clearData() }, null, false
                        )
                    dialog.show()
                }
            }
        }
    }


    private var isSpeaker=false
    /**
     * Resets isPause and chooses audio routing each time the screen returns. Without
     * Condition.isHaveSpeaker, a BLE link goes to Bluetooth SCO. With it, speaker routing is used
     * when isSpeaker is set or BLE is connected. Otherwise the disconnected icon shows, and
     * toSettingUp runs only if no item was tapped and no earphone BLE link exists. initAudio does
     * its work only on the first of these calls.
     */
    override fun onResume() {
        super.onResume()
        isPause=false
        if (!Condition.isHaveSpeaker()){
            if (Condition.isConnectBLE()) {
                binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
                isSpeaker=false
                binding.ivSpeaker.isSelected = false
                voiceBluetooth()
                initAudio()
            }else{
                binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
                if(!isClick){
                    if (!Condition.isConnectEarphoneBle()){
                        toSettingUp()
                    }
                }

            }
        }else{
            if (isSpeaker) {
                binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
                 voiceSpeaker()
                initAudio()
            } else {
                if (Condition.isConnectBLE()) {
                    binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
                    isSpeaker=false
                    binding.ivSpeaker.isSelected = false
                    voiceSpeaker()
                    initAudio()
                }else{
                    binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
                    if(!isClick){
                        if (!Condition.isConnectEarphoneBle()){
                            toSettingUp()
                        }
                    }
                }
            }
        }
    }



    /**
     * A session started from the floating window is stopped when the activity leaves the screen;
     * other sessions keep running in the background.
     */
    override fun onStop() {
        super.onStop()
        if(isStartClickFloat){
            stopCapture(this)
        }

    }

    /**
     * Flips isOutPlay before checking for an engine, so the flag changes even when no engine
     * exists yet. Switching off ends a running broadcast and stops both TTS paths. Switching on
     * restarts streaming TTS over BLE, or otherwise speaks the last entry of audioListFinal with
     * local TTS.
     */
    override fun onClickRight() {
        if (isOutPlay) {
            isOutPlay = false
            if (microSoftTranslation == null) {
                return
            }
            binding.ivHeadsetStatusTwo.isSelected = false
            binding.loadingView.hide()
            if (currentOutPlay) {
                currentOutPlay = false
                audioFlinger?.stopControllerAsync()
                microSoftTranslation?.stopXFlowTts()
                microSoftTranslation?.stopTts()
                return
            }

        } else {
            isOutPlay = true
            if (microSoftTranslation == null) {
                return
            }
            binding.ivHeadsetStatusTwo.isSelected = true
            if (Condition.isConnectBLE()) {
               microSoftTranslation?.startXFlowTts()
            } else {
                val bean = audioListFinal.takeLast(1)
                if (bean.isNotEmpty()) microSoftTranslation?.localTts(bean[0].text, false)
            }
        }

    }

    internal var currentOutPlay = false
    private var isDragRecyclerView=false

    private fun setListSelect(){
        if (currentLxService == LxService.BILINGUAL && mLxService == LxService.BILINGUAL){
            when (bottomPosition) {
                0 -> {
                    binding.ivHeadsetStatusTwo.isSelected = false
                }
                1 -> {
                    binding.ivHeadsetStatusTwo.isSelected = true
                }
            }
        }else{
            binding.ivHeadsetStatusTwo.isSelected = true
        }

        binding.ivHeadsetStatus.isSelected = currentOutPlay
    }
    internal var isStartAudio=false
    /**
     * Runs its body only once per activity. It posts "reStart" only when isStartAudio was already
     * true, for example after the engine reported START. The refreshTime call runs on IO, and only
     * when the view model's isStartService is set and flowViewModelList is non-empty. Setting
     * isStartAudio at the end makes later quota replies start or check the timer.
     */
    protected fun initAudio() {
        if (isTranslationActive) return
        isTranslationActive=true
        viewModel.startRecordingCoroutine(this@DoubleEarphoneActivity)
        if (isStartAudio){
            EventBus.getDefault().post(EventMessage("reStart"))
        }
        lifecycleScope.launch(Dispatchers.Main) {
            if (viewModel.isStartService&&(viewModel.flowViewModelList.isNotEmpty())){
                autoDialogueAudioViewModel.translatorType=(2).toString()
                autoDialogueAudioViewModel.recordId = sessionId
                autoDialogueAudioViewModel.fromLanId = fromLanData.id
                autoDialogueAudioViewModel.toLanId = toLanData.id
                autoDialogueAudioViewModel.targetToLangType = toLanData.languageType
                autoDialogueAudioViewModel.serviceType = currentLxService.toString()
                autoDialogueAudioViewModel.fromLancode = fromLanData.code
                autoDialogueAudioViewModel.toLancode = toLanData.code
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.flowViewModelList[0].refreshTime(autoDialogueAudioViewModel)
                }
                getTotalTime()
            }
        }
        isStartAudio=true;

    }

    /**
     * Stores "isAsr" and switches to normal mode, then turns SCO on and the speakerphone off in a
     * main-scope coroutine, so the change lands after this call returns.
     */
    private fun voiceBluetooth() {
        MMKVUtils.putBoolean("isAsr",true)
        val manager = mAudioManager
        if (manager != null) {
                manager.mode = AudioManager.MODE_NORMAL
                // 切换到蓝牙耳机通话
                lifecycleScope.launch {
                    manager.startBluetoothSco()
                    manager.isBluetoothScoOn = true
                    manager.isSpeakerphoneOn = false
                }
        }
    }

    /**
     * The mirror of voiceBluetooth: communication mode, with SCO stopped and the speakerphone on,
     * also applied in a coroutine.
     */
    private fun voiceSpeaker() {
        MMKVUtils.putBoolean("isAsr",true)
        mAudioManager?.let {
            it.mode = AudioManager.MODE_IN_COMMUNICATION
            // 切换到扬声器外放
            lifecycleScope.launch {
                it.stopBluetoothSco()
                it.isBluetoothScoOn = false
                it.isSpeakerphoneOn = true
            }
        }
    }

    /**
     * Finishes the screen when no service was chosen. Language pairs are cached under tags built
     * from the service id; id 12 reads "12FROM" and "12TO", while id 75 reuses "61FROM" and
     * "61TO". Missing entries fall back to defaults chosen by the english and chinese strings and
     * are saved back under the same tags.
     */
    private fun getShareData() {
        val lxService = mLxService ?: run {
            finish()
            return
        }
        fromLanData = LanCacheUtils.getInstance()
            .getItemByTag(if (lxService.id() == 75) "61FROM" else "${lxService.id()}FROM")
        toLanData = LanCacheUtils.getInstance()
            .getItemByTag(if (lxService.id() == 75) "61TO" else "${lxService.id()}TO")
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultAutoDialogueFrom(getString(R.string.english))
        }
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultAutoDialogueTo(getString(R.string.chinese))
        }
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, if (lxService.id() != 75) lxService.id()
            .toString() + "FROM" else "61FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, if (lxService.id() != 75) lxService.id()
            .toString() + "TO" else "61TO")
        setLanguageTextContent()
    }

    private fun setLanguageTextContent() {
        binding.tvFrom.text = fromLanData.name
        binding.tvTo.text = toLanData.name
    }
    private var isOutPlay = false
    private var loadingPopup: LoadingPopupView? = null
    private var mAudioManager: AudioManager? = null
    internal var isClick=false
    internal var local=false
    private var isPause=false





    /**
     * 初始化观察者
     */
    private fun initObserver() {
        viewModel.apply {
            mServiceContextId.observe(this@DoubleEarphoneActivity) {
                if (!it.isNullOrEmpty()) {
                    serviceContextId = it
                }
            }
            // A null or empty list leaves both adapters as they are. Otherwise sourceState 1 goes
            // to the top list and 0 to the bottom list, and any other value is dropped.
            listRecordDetail.observe(this@DoubleEarphoneActivity) { detailList ->
                if (!detailList.isNullOrEmpty()) {
                    val listTop = mutableListOf<RecordDetail>()
                    val listBottom = mutableListOf<RecordDetail>()
                    detailList.forEach { bean ->
                        when (bean.sourceState) {
                            1 -> listTop.add(bean)
                            0 -> listBottom.add(bean)
                        }
                    }
                    Log.d("内容展示--->", GsonTools().toJson(listBottom).toString())
                    autoDialogueTopAdapter?.let {
                        it.setList(listTop)
                        managerTopLayoutManager?.scrollToPosition(it.itemCount - 1)
                    }

                    autoDialogueBottomAdapter?.let {
                        it.setList(listBottom)
                        managerBottomLayoutManager?.scrollToPosition(it.itemCount - 1)
                    }
                }
            }
            // The quota arrives in minutes; 10 becomes 600000 ms. Less than 1 minute closes the
            // screen. While running, more than 59000 ms must remain beyond quotaTime; with a quota
            // of 1 and quotaTime 5000, 55000 ms remain and the screen closes instead of restarting
            // the timer.
            quota.observe(this@DoubleEarphoneActivity) {
                totalTime = it * 60 * 1000
                if (it < 1) {
                    ToastUtil.showShort(this@DoubleEarphoneActivity, "余额不足")
                    finish()
                    return@observe
                }
                Log.d("TranslateAPI", "it==$it")
                if (isStartAudio) {
                    Log.d("悬浮窗", "开始计费 hasCaptured")
                    if (totalTime - quotaTime > 59000) {
                        startQuotaDownTimer()
                    } else {
                        ToastUtil.showShort(this@DoubleEarphoneActivity, "余额不足")
                        finish()
                    }
                }
            }
            getRecordDetail(sessionId)
            // Value 1 with translatorType 1 rebuilds the engine and reconnects without restarting
            // billing. Value 3 ends the session with the balance dialog, and only with an Mchat
            // device; other values are ignored.
            isQuota.observe(this@DoubleEarphoneActivity) {
                Log.d("资源分配--->", "it===$it;;;translatorType===$translatorType")
                when (it) {
                    1 -> {
                        if (translatorType == 1) {
                            microSoftTranslation?.stop()
                            microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                            microSoftTranslation = null
                            startAudio(false)
                        }
                    }

                    3 -> {
                        if (Condition.isHaveMchat()) {
                            showTipsText(TipsType.BALANCE_TIPS)
                            stopAudio()
                        }
                    }
                }
            }

            // Only TTS_END results longer than 640 bytes are used. A 1000-byte result keeps its
            // last 360 bytes, and shorter ones are neither cached nor played. Direction 0 advances
            // bottomPosition and direction 1 advances topPosition. Playback after a tap goes
            // straight to endPlayAudio without a position.
            hanTtsResult.observe(this@DoubleEarphoneActivity) {
                Log.d("双语播报-->", "data?.ttsCode:${it?.ttsCode}")
                if (it != null && it.ttsCode == TranslateCode.TTS_END) {
                    Log.d("当前音频", "合成成功开始播报音频大小 === ${it.target.size};;;dir === ${it.dir};;;$type")
                    if (it.target.size > 640) {
                        // Skip the first 640 bytes of the synthesized audio
                        val data = it.target.copyOfRange(640, it.target.size)
                        autoHelpBean.add(AutoHelpBean(it.text, it.dir, data))

                        if (it.dir.toInt() == 0) {
                            if (isClick) {
                                endPlayAudio(data, 0, false)
                            } else {
                                bottomPosition += 1
                                // Automatic direction-0 clips are queued and played only when
                                // Condition.isPariBroadcast holds; otherwise the position still
                                // advances but nothing plays.
                                if (Condition.isPariBroadcast()) {
                                    audioQueue.offer(AutoPositionBean(bottomPosition, 0, data))
                                    endPlayAudio(data, 0, false, bottomPosition)
                                }
                            }
                        } else if (it.dir.toInt() == 1) {
                            if (isClick) {
                                endPlayAudio(data, 1, false)
                            } else {
                                topPosition += 1
                                // For the TX06 type, automatic direction-1 clips play only while
                                // the speaker toggle is selected; other types always queue them.
                                if (type == "iTour  TX06") {
                                    if (binding.ivSpeaker.isSelected) {
                                        audioQueue.offer(AutoPositionBean(topPosition, 1, data))
                                        endPlayAudio(data, 1, false, topPosition)
                                    }
                                } else {
                                    audioQueue.offer(AutoPositionBean(topPosition, 1, data))
                                    endPlayAudio(data, 1, false, topPosition)
                                }
                            }
                        }
                    }
                }
            }
        }
    }




    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The toggle state is persisted under SPEAKER_MODEL and read again by initBilingUal.
        // Selecting it also clears isSpeaker, which affects the routing choice in onResume.
        binding.ivSpeaker.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                isSpeaker = false
            }
            MMKVUtils.putBoolean(MMKVConstant.SPEAKER_MODEL, it.isSelected)
        }
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragRecyclerView = true
                        binding.ivBottomTag.visibility = View.VISIBLE
                    }

                    else -> {
                        if (isLastItem()) {
                            isDragRecyclerView = false
                            binding.ivBottomTag.visibility = View.GONE
                        } else {
                            isDragRecyclerView = true
                            binding.ivBottomTag.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        // The translate button checks the network first and then debounces with fastClick;
        // questAudio then starts or stops depending on isStartAudio.
        binding.ivOpenTranslate.setOnClickListener {
            if (!Config.availableNetwork) {
                ToastUtil.showShort(this, R.string.网络异常)
                return@setOnClickListener
            }
            if (fastClick()) return@setOnClickListener
            Log.d("翻译过程", "----initListener---")
            questAudio()
        }
        binding.tvFrom.setOnClickListener {
            changeLanguageFrom()
        }
        binding.tvTo.setOnClickListener {
            changeLanguageTo()
        }
        autoDialogueTopAdapter?.setOnItemChildClickListener { _, view, position ->
            if (fastClick()) return@setOnItemChildClickListener
            val item = autoDialogueTopAdapter?.getItem(position)!!
            // A final item whose target is non-empty and not the placeholder is refused with a
            // toast, and so is any tap while a broadcast is playing.
            if (item.isFinal && !item.target.isNullOrEmpty() && item.target != translateFinal) {
                ToastUtil.showLong(this, R.string.正在翻译中不可点击播报)
                return@setOnItemChildClickListener
            }
            if (currentOutPlay) {
                ToastUtil.showLong(this, getString(R.string.正在播报译文))
                return@setOnItemChildClickListener
            }
            // On the top list the From button is direction 0 and the To button is direction 1. A
            // tap on any other child view leaves clickPosition at its previous value.
            if (view.id == R.id.ivPlayVideoFrom) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 0)
                isStartAnimation(true, 1)
            } else if (view.id == R.id.ivPlayVideoTo) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 1)
                isStartAnimation(true, 1, true)
            }
            // Stops current playback before replaying. A cached clip for the same item id and
            // direction is played directly; otherwise the item's text is synthesized in the
            // matching speech code, and PlaybackFailedCallback handles failures.
            PlayAudioUtil.destroy()
            val bean = autoHelpBean.find { (it.id == item.id.toString() && it.dir == clickPosition!!.second.toString()) }
            if (bean?.byteArray?.isNotEmpty() == true) {
                endPlayAudio(bean.byteArray!!, clickPosition!!.second, true)
            } else {
                val lan = if (clickPosition?.second == 0) item.fromLanSpeechCode else item.toLanSpeechCode
                Log.d("流式tts", "lan==" + lan)
                viewModel.translateTts(
                    if (clickPosition?.second == 0) item.source else item.target, lan, clickPosition!!.second.toString(), item.id.toString(), PlaybackFailedCallback(this@DoubleEarphoneActivity)
                )
            }
        }
        // 底部列表的原文/译文方向与顶部相反
        autoDialogueBottomAdapter?.setOnItemChildClickListener { _, view, position ->
            if (fastClick()) return@setOnItemChildClickListener
            val item = autoDialogueBottomAdapter?.getItem(position)!!
            if (item.isFinal && !item.target.isNullOrEmpty() && item.target != translateFinal) {
                ToastUtil.showLong(this, R.string.正在翻译中不可点击播报)
                return@setOnItemChildClickListener
            }
            if (currentOutPlay) {
                ToastUtil.showLong(this, getString(R.string.正在播报译文))
                return@setOnItemChildClickListener
            }
            // On the bottom list the directions are swapped: From is 1 and To is 0. Tapping From
            // on bottom item 3 gives (3, 1) and speaks item.source with fromLanSpeechCode, just as
            // From does on top.
            if (view.id == R.id.ivPlayVideoFrom) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 1)
                isStartAnimation(true, 2)
            } else if (view.id == R.id.ivPlayVideoTo) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 0)
                isStartAnimation(true, 2, true)
            }
            PlayAudioUtil.destroy()
            val bean = autoHelpBean.find { (it.id == item.id.toString() && it.dir == clickPosition!!.second.toString()) }
            if (bean?.byteArray?.isNotEmpty() == true) {
                endPlayAudio(bean.byteArray!!, clickPosition!!.second, true)
            } else {
                val lan = if (clickPosition?.second == 0) item.toLanSpeechCode else item.fromLanSpeechCode
                Log.d("流式tts", "lan==" + lan)
                viewModel.translateTts(
                    if (clickPosition?.second == 0) item.target else item.source, lan, clickPosition!!.second.toString(), item.id.toString(), PlaybackFailedRetryCallback(this@DoubleEarphoneActivity)
                )
            }
        }
        // Opens the hardware settings only when a 22 Pro, 80s or Mchat device is present.
        binding.ivHeadsetTag.setOnClickListener {
            if (!Condition.isHave22Pro() && !Condition.isHave80s() && !Condition.isHaveMchat()) {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            } else {
                startActivity(Intent(this@DoubleEarphoneActivity, HardWareSettingActivity::class.java))
            }
        }
    }

    /**
     * Does nothing when isStartAn is false. type is passed on to StartAnimationTask: 1 from the
     * top list's handler, 2 from the bottom list's. Any throwable from scheduling is printed and
     * swallowed.
     */
    fun isStartAnimation(isStartAn: Boolean, type: Int = 0, isTop: Boolean = false) {
        try {
            if (isStartAn) {
                lifecycleScope.launch(Dispatchers.Main) {
                    StartAnimationTask(type, this@DoubleEarphoneActivity, isTop).execute()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun userSetting() {
        val titles = arrayListOf<String>()
        titles.add(getString(R.string.字体))
        titles.add(getString(R.string.说明))
        // Menu items are matched by their displayed text, so the when branches must use the same
        // strings as the titles list.
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.ivSetting, titles) { rcv, _, position ->
            val item = rcv.getItem(position) as String
            when (item) {
                getString(R.string.字体) -> initFontSizeDialog()
                getString(R.string.说明) -> showTitleDescribe(true)
            }
        }
    }

    /**
     * The font size key is always built from HEADSET_ASR, whatever the current service, and
     * defaults to 1. Each change is saved, both adapters reload the size, and each list scrolls to
     * its last item when it has at least two items.
     */
    private fun initFontSizeDialog() {
        val listener = LxService.HEADSET_ASR.name + "_" + MMKVConstant.FONT_SIZE
        val fontSize = MMKVUtils.getInt(listener, 1)
        val binding = DialogBottomBinding.inflate(layoutInflater)
        binding.fsvFontSize.setDefaultPosition(fontSize)
        binding.fsvFontSize.setChangeCallbackListener { position ->
            MMKVUtils.putInt(listener, position)
            autoDialogueTopAdapter?.let { adapter ->
                adapter.changSize(listener)
                adapter.notifyDataSetChanged()
                if (adapter.itemCount - 1 > 0) managerTopLayoutManager?.scrollToPosition(adapter.itemCount - 1)
            }

            autoDialogueBottomAdapter?.let { adapter ->
                adapter.changSize(listener)
                adapter.notifyDataSetChanged()
                if (adapter.itemCount - 1 > 0) managerBottomLayoutManager?.scrollToPosition(adapter.itemCount - 1)
            }
        }
        if (dialog == null) {
            dialog = CustomBottonDialog(this, binding.root, R.style.ActionSheetDialogStyle)
        }
        dialog?.show()
    }

    /**
     * True only when one of the 22 Pro, Mchat, Z50 or TX06 devices is present and
     * Condition.isPariBroadcast holds. Both sendResultToServer overloads pass this value to the
     * save call.
     */
    private fun isAddTts(): Boolean {
        return (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHaveZ50() || Condition.isHaveTX06()) && Condition.isPariBroadcast()
    }



  

    /**
     * Also clears isDragRecyclerView. Each list scrolls only when it holds more than one item, and
     * exceptions are printed and ignored.
     */
    private fun moveBottom() {
        try {
            isDragRecyclerView = false
            autoDialogueTopAdapter?.let {
                if (it.itemCount > 1) {
                    managerTopLayoutManager?.scrollToPosition(it.itemCount - 1)
                }
            }
            autoDialogueBottomAdapter?.let {
                if (it.itemCount > 1) {
                    managerBottomLayoutManager?.scrollToPosition(it.itemCount - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun isLastItem(): Boolean {
        // 获取最后一个可见的项的位置
        val lastVisibleItemPosition = managerLinearLayout.findLastVisibleItemPosition()

        // 如果最后一个可见的项是最后一项，说明已经到达了最后
        return lastVisibleItemPosition >= managerLinearLayout.itemCount - 1
    }


    fun getRecordID(): String? {
        return recordID
    }

    fun setRecordID(recordID: String?) {
        this.recordID = recordID
    }

    /**
     * Builds the engine and its listeners only once, but calls init with the current language pair
     * on every call. This is how a language change takes effect on the next startAudio(false).
     */
    private fun initMicro() {
        if (microSoftTranslation == null) {
            microSoftTranslation = BGTTranslate.getTranslate()
            microSoftTranslation?.apply {
                setResultListener(object : StsResultListener() {
                    // Drops results while a broadcast is being composed and when the source is
                    // empty. It takes the first non-null target value, treats type 1 as final and
                    // saves only when the speech code is non-blank. The current record id is read
                    // before a final result replaces it.
                    override fun onResult(data: StsResult) {
                        super.onResult(data)
                        if (isComposingBroadcast) return

                        val source = data.source
                        stsData = data
                        if (!TextUtils.isEmpty(source)) {
                            val target = data.target.values.firstOrNull { it != null }
                            val waveType = (data.type == 1)
                            val code = data.toLanSpeechCode
                            if (!code.isNullOrBlank()) {
                                sendResultToServer(source, target, code, waveType, getRecordID().toString())
                            }
                            if (waveType) {
                                setRecordID(data.id)
                            }
                        }
                    }

                    override fun onState(state: ResultState) {
                        super.onState(state)
                        Log.d("开始log-->", "Stt onState==" + state.ordinal)
                        // Only START is handled. It marks the session as running and opens the
                        // engine connection.
                        when (state) {
                            ResultState.START -> {
                                Log.d("TranslateAPI", "Stt-->开始连接  START")
                                isStartAudio = true
                                microSoftTranslation?.connect()
                            }

                            else -> {

                            }
                        }
                    }

                    // Errors "1" and "5" from this listener reconnect while keeping the timers and
                    // service; this path has no retry limit.
                    override fun onError(errorCode: String?) {
                        super.onError(errorCode)
                        Log.e("翻译过程", "$errorCode")
                        if (errorCode == "1" || errorCode == "5") {
                            if (isStartAudio) {
                                stopAudio(false)
                                // Reconnect without restarting billing
                                lifecycleScope.launch { startAudio(false) }
                            }
                        }
                    }
                })

                // Only results with a non-empty partial field are saved, and a partial value of
                // "1" marks a final result. The engine language is first normalized by
                // getStandardLanguageCode.
                setResultListener(object : ITourStsResultListener() {
                    override fun onResult(data: ITourStsResult?) {
                        super.onResult(data)
                        data?.let {
                            if (it.partial.isNotEmpty()) {
                                sendResultToServer(
                                    it.source,
                                    it.targetText,
                                    getStandardLanguageCode(it.lan),
                                    it.partial == "1",
                                    it.id
                                )
                            }
                        }
                    }

                    // Errors "1" and "5" are counted. Each of the first three reconnects with
                    // startAudio(false); after that the session stops fully and the counter is
                    // reset on the main thread.
                    override fun onError(error: String?) {
                        super.onError(error)
                        Log.d("双耳机模式--->", "errorCode:$error")
                        if (error == "1" || error == "5") {
                            failCount++
                            if (failCount > 3) {
                                stopAudio(true)
                                lifecycleScope.launch(Dispatchers.Main) {
                                    failCount = 0
                                }
                                return
                            }

                            stopAudio(false)
                            lifecycleScope.launch {
                                startAudio(false)
                            }
                        }
                    }
                })
            }
        }

        Log.d(
            "playAudio",
            "initMicro初始化语言---" + fromLanData.code + ";;" + toLanData.code + ";;" + fromLanData.textCode + ";;" + toLanData.textCode
        )
        // The same from and to codes are passed twice, together with the text codes, the current
        // service and SIMULTANEOUS as the tool.
        microSoftTranslation?.init(
            buildParamsAuto(
                fromLanData.code, toLanData.code,
                fromLanData.code, toLanData.code,
                fromLanData.textCode, toLanData.textCode,
                currentLxService,
                ToolEnum.SIMULTANEOUS.name
            )
        )
    }


    /**
     * 统一语言编码格式
     * @param lan 原始语言代码
     * @return 标准化后的语言代码
     */
    fun getStandardLanguageCode(lan: String): String {
        return when (lan) {
            "en" -> "en-US"
            "ja" -> "ja-JP"
            "zh" -> "zh-CN"
            "ko" -> "ko-KR"
            "th" -> "th-TH"
            else -> lan
        }
    }


    /**
     * isValQuotaTime is true only after releaseQuotaDownTimer and before the next tick, so a final
     * result after the timer was released starts it again.
     */
    private fun sendResultToServer(
        source: String?,
        target: String?,
        toLanSpeechCode: String,
        isFinal: Boolean,
        id: String,
    ) {

        if (isValQuotaTime && isStartAudio && isFinal) {
            startQuotaDownTimer()
        }

        val detailData = RecordDetail()

        detailData.fromLan = fromLanData.name
        detailData.toLan = toLanData.name
        detailData.sessionId = sessionId
        detailData.partial = !isFinal
        detailData.source = source
        detailData.target = target
        detailData.id = id.toLong()
        if (type == "iTour 22 Pro") {
            detailData.lxService = LxService.HEADSET_ASR.name
        } else {
            detailData.lxService = LxService.BILINGUAL.name
        }
        detailData.progressStart = previousEndTime
        detailData.progressEnd = getFileDuring()
        detailData.progressReception = System.currentTimeMillis()
        // Direction comes from whether the target language code contains the result's speech code.
        // With from "en-US" and to "zh-CN", a "zh-CN" result stores from en-US, to zh-CN and
        // sourceState 0 for the bottom list. An "en-US" result swaps the codes and, when none of
        // the target's code, speechCode or textCode contain it, gets sourceState 1 for the top
        // list.
        detailData.fromLanSpeechCode =
            if (toLanData.code.contains(toLanSpeechCode)) fromLanData.code else toLanData.code
        detailData.toLanSpeechCode =
            if (toLanData.code.contains(toLanSpeechCode)) toLanData.code else fromLanData.code
        detailData.sourceState =
            if (toLanData.code.contains(toLanSpeechCode) || toLanData.speechCode.contains(
                    toLanSpeechCode
                ) || toLanData.textCode.contains(toLanSpeechCode)
            ) {
                0
            } else {
                1
            }


        // Details are saved only while a session runs, but previousEndTime advances regardless, so
        // the next detail's span starts where this one ended. The save callback passes the saved
        // direction, text and id to targetResult for synthesis.
        if (isStartAudio) {
            if (isAddTts() && isFinal && detailData.target != "..." && SystemUtil.getHeadsetStatus(
                    mAudioManager
                ) < 1
            ) {
                isComposingBroadcast = true
            }
            viewModel.saveRecordDetail(detailData, isAddTts()) { dir, text, id ->
                Log.d("双语同传--->", "saveRecordDetail === $dir")
                targetResult(dir, text, id)
            }
        }
        previousEndTime = detailData.progressEnd
    }

    /**
     * Empty text is skipped. Direction "0" is spoken in toLanData and every other direction in
     * fromLanData; the result comes back through hanTtsResult.
     */
    private fun targetResult(
        dir: String?,
        text: String?,
        id: String?,
        isStopAudio: Boolean = false,
    ) {
        if (text.isNullOrEmpty() || isStopAudio) {
            return
        }
        viewModel.translateTts(text, if (dir == "0") toLanData else fromLanData, dir.toString(), id.toString())
    }

    /**
     * The button toggles: with permission, a running session stops, otherwise the pair is checked
     * first. Pairs with identical codes or identical prefixes are rejected; "en-US" and "en-GB"
     * both give "en". Each code must contain a "-", because indexCode uses its index as the end of
     * the substring.
     */
    private fun questAudio() {
        // 请求录音权限
        PermissionX.init(this).permissions(
            Manifest.permission.RECORD_AUDIO
        ).request { allGranted, _, _ ->
            if (allGranted) {
                if (!isStartAudio) {

                    if (TextUtils.equals(fromLanData.code, toLanData.code)) {
                        ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                        return@request
                    }
                    val fromCode= indexCode(fromLanData.code)
                    val toCode = indexCode(toLanData.code)
                    if (TextUtils.equals(fromCode, toCode)) {
                        ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                        return@request
                    }
                    startAudio()
                } else {
                    stopAudio()
                }
            } else {
                ToastUtil.showLong(
                    this,
                    R.string.录音权限不可用
                )
            }
        }
    }


    /**
     * Safe to call again for reconnects, because startRecord runs only once. The divider is
     * positioned inside nested posts so both lists have been laid out first. Only a charged start
     * (isCharging true) resets failCount, starts the quota and silence timers and starts
     * TapeService.
     */
    fun startAudio(isCharging: Boolean = true) {

        startRecord()
        isTranslationActive = true
        binding.rcvTop.post {
            binding.rcvBottom.post {
                val layoutParams = binding.vLine.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = R.id.rcvTop
                layoutParams.bottomToTop = R.id.rcvBottom
                binding.vLine.layoutParams = layoutParams
                binding.vLine.visibility = View.VISIBLE
                binding.vLine.apply {
                    requestLayout()
                    invalidate()
                }
            }
        }

        isStartAudio = true
        if (binding.tvTips.visibility == View.VISIBLE) {
            binding.tvTips.visibility = View.GONE
        }
        // Cleared here so a reconnect after a broadcast starts feeding microphone audio again.
        isComposingBroadcast = false

        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        binding.speakViewCir.startSpeak()
        initMicro()
        if (isCharging) {
            failCount = 0
            startQuotaDownTimer()
            startBillingProcess()
            startRecordService(true)
        }
    }





    /**
     * stopAudio(false) pauses only the engine and keeps the object, timers, service and button
     * state, so a following startAudio(false) resumes in place. stopAudio(true) also drops the
     * engine, stops both timers, resets the controls and stops recording through TapeService.
     */
    fun stopAudio(isStopWave: Boolean = true) {
        isStartAudio = false
        isComposingBroadcast = false
        microSoftTranslation?.let {
            it.stop()
            it.close(MMKVConstant.MANAGEMENT_BILLING)
            if (isStopWave) microSoftTranslation = null
        }
        if (isStopWave) {
            releaseQuotaDownTimer()
            invalidDownTimer?.cancel()
            invalidDownTimer = null
            binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
            binding.speakViewCir.stopSpeak()
            startRecordService(false)
        }
    }

    /**
     * 构建录音数据文件
     */
    private fun startRecord() {
        if (fileOutputStream != null || hasSaveRecord) return
        hasSaveRecord = true
        val dirFile = File(this@DoubleEarphoneActivity.filesDir.absolutePath, "listener_path")
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        val file = File(dirFile.absolutePath, "$sessionId.pcm")
        fileOutputStream = FileOutputStream(file, true)
        startRecordTime = System.currentTimeMillis()
        filePath = file.absolutePath
        viewModel.saveRecord(
            fromLanData.code,
            toLanData?.code ?: "",
            sessionId,
            System.currentTimeMillis(),
            if (Condition.isHaveMchat()) getString(R.string.外放模式高精) else binding.tvTitle.text.toString(),
            autoType,
            file.absolutePath,
            type
        )
    }


    /**
     * Derives a position from the file size: a 32044-byte file gives (32044 - 44) / 16 / 2 = 1000.
     * A missing or empty file, or no path yet, gives 0.
     */
    private fun getFileDuring(): Long {
        if (!filePath.isNullOrEmpty()) {
            if (audioFile == null) {
                audioFile = File(filePath!!)
            }
            audioFile?.let {
                if (FileConvertUntil.isExistsFile(it) && it.length() > 0) {
                    return (it.length() - 44) / 16 / 2
                }
            }
        }
        return 0L
    }

    /**
     * Sends an intent only when the requested state differs from the last one sent, so repeated
     * calls with the same value do nothing. isStartService also gates whether onRecordServiceEvent
     * feeds the engine.
     */
    private fun startRecordService(isRecord: Boolean) {
        if (isStartService == isRecord) return
        isStartService = isRecord
        startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
    }

    //开始计时
    private fun startQuotaDownTimer() {
        releaseQuotaDownTimer()
        MyTimer.startTimer(this, 5000L) {
            isValQuotaTime = false
            if (quotaTime % 60000 == 0L || quotaTime == 0L) {
                lifecycleScope.launch {
                    refreshQuotaAfterDelay()
                }
            }
            quotaTime += 5000
            Log.d(
                "TranslateAPI", "开始计时 " +
                        "剩下时间==${totalTime - quotaTime};;isPause==$isPause"
            )
        }
    }

    //停止计时
    private fun releaseQuotaDownTimer() {
        isValQuotaTime = true
        quotaTime = 0
        MyTimer.stopTimer()
    }

    /**
     * 语言切换事件
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        event.data?.let {
            if (isStartAudio) startRecordService(true)
            if (event.type == "FROM") {
                fromLanData = it
            } else if (event.type == "TO") {
                toLanData = it
            }
            Log.d(
                "双耳机对话--->",
                "event.type:${event.type};;fromLanData:${GsonTools().toJson(fromLanData)};;toLanData:${GsonTools().toJson(toLanData)}"
            )
            setLanguageTextContent()
            Log.d("双耳机对话 --->", "isStartAudio   == $isStartAudio")
            if (isStartAudio) {
                if (fromLanData.code != toLanData.code && indexCode(fromLanData.code) != indexCode(
                        toLanData.code
                    ) //判断开头语言种类是否相同
                ) {
                    startAudio(false)
                } else {
                    ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                    stopAudio()
                }
            }
        }
    }



    /**
     * 录音后数据接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            if (event.byteArray.isNotEmpty()) {
                binding.speakViewCir.startSpeak()
                fileOutputStream?.write(event.byteArray)
                if (!isClick) {
                    if (type=="iTour  TX06") {
                        if (title == getString(R.string.外放模式) && isStartService && !isOutVoice) {
                            if (!isPlayback){
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            }
                        } else if (title == getString(R.string.双耳机模式) && isStartService && !isOutVoice && !isComposingBroadcast) {
                            if (!binding.ivSpeaker.isSelected) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            } else if (!currentOutPlay) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            }
                        }
                    }else{
                        if (isStartService && !isOutVoice && !isComposingBroadcast) {
                            if (!binding.ivSpeaker.isSelected) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            } else if (!currentOutPlay) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            }
                        }
                    }
                }
            } else {
                stopAudio(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * 处理翻译连接失败
     */
    @Subscribe
    fun failMicrosConnect(event: ReconnectionEvent) {
        if (isStartAudio) {
            Log.d("翻译过程", "stopTranslate  因为翻译过程 listener 为null的情况，重启一下")
            stopAudio(false)
            lifecycleScope.launch {
                delay(1200)
                if (!isStartAudio) { //开始翻译自动链接
                    startAudio(false)
                }
            }
        }
    }

    /**
     * 功能说明: 挂断电话
     */
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        when (event.msg) {
            "关闭", "切换到同传界面,暂停翻译" -> {
                stopAudio()
                stopService(Intent(this, SuspensionService::class.java))
                moveBottom()
            }

            "录音初始化失败" -> {
                Log.d("翻译过程", "stopTranslate 录音初始化失败")
                stopAudio()
                destroyServer()
                stopService(Intent(this, TapeService::class.java))
                moveBottom()
            }

            "切换到同传界面,继续翻译" -> {
                destroyServer()
                moveBottom()
            }

            "余额不足" -> {
                lifecycleScope.launch {
                    ToastUtil.showShort(this@DoubleEarphoneActivity, "余额不足")
                    delay(850)
                    finish()
                }
            }

            "未知错误" -> {
                lifecycleScope.launch {
                    ToastUtil.showLong(this@DoubleEarphoneActivity, R.string.未知错误)
                    delay(850)
                    finish()
                }
            }
        }
    }

    private fun destroyServer() {
        stopService(Intent(this, SuspensionService::class.java))
    }



    /**
     * Audio and multiple-reconnect errors end the session with a toast. ERR_RESOURCES is counted:
     * each of the first three rebuilds a fresh engine through startAudio(false), and later ones
     * stop fully. ERR_FAIL always rebuilds and is not counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTranslateFromFloat(event: StopCaptureTranslateEvent) {
        Log.d("双耳机模式-->", "" + event.errorType)
        when {
            event.errorType == ErrorType.ERR_AUDIO || event.errorType == ErrorType.ERR_RECONNECT_MULTIPLE -> {
                lifecycleScope.launch(Dispatchers.Main){
                    failNetWork()
                    ToastUtil.showShort(this@DoubleEarphoneActivity, R.string.数据获取失败)
                }
            }
            event.errorType == ErrorType.ERR_RESOURCES -> {
                lifecycleScope.launch(Dispatchers.Main){
                    failCount++
                    if (failCount > 3) {
                        stopAudio(true)
                    } else {
                        stopAudio(false)
                        microSoftTranslation = null
                        lifecycleScope.launch {
                            startAudio(false)
                        }
                    }
                }
            }
            event.errorType == ErrorType.ERR_FAIL -> {
                lifecycleScope.launch(Dispatchers.Main){
                    stopAudio(false)
                    microSoftTranslation = null
                    lifecycleScope.launch {
                        startAudio(false)
                    }
                }
            }
        }
    }

    /**
     * A start request is ignored while a session runs. When it does start, it bills like the
     * button and marks isStartClickFloat for onChargingEvent.
     */
    @Subscribe
    fun startFloatServer(event: FloatClickStartListenerEvent) {
        Log.d("悬浮窗", "event==" + event.isStopState)
        if (event.isStopState) {
            Log.d("翻译过程", "stopTranslate 66")
            stopAudio()
        }else{
            if (!isStartAudio) {
                isStartClickFloat = true
                Log.d("悬浮窗", "AAA")
                startAudio(true)
            }
        }
    }

    /**
     * Acts once per floating-window start. The minutes in event.totalTime become milliseconds, and
     * more than 59000 ms beyond quotaTime must remain; a null totalTime throws and is caught here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargingEvent(event: ChargingEvent) {
        try {
            if(isStartAudio && isStartClickFloat){
                isStartClickFloat = false
                totalTime = event.totalTime!! * 60 * 1000
                Log.d("时间长", "onChargingEvent totalTime==$totalTime")
                if ((totalTime - quotaTime) > 59 * 1000) {
                    startQuotaDownTimer()
                } else {
                    ToastUtil.showShort(this, "余额不足")
                    finish()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun failNetWork(){
        stopAudio()
    }


    /**
     * Ignored while paused. Otherwise the session ends fully after an 850 ms delay.
     */
    @Subscribe
    fun onArrearsEvent(event: ArrearsEvent) {
        lifecycleScope.launch {
            if (isPause) return@launch
            delay(850)
            withContext(Dispatchers.Main) {
                stopAudio(true)
            }
        }
    }

    /**
     * Play and pause keys count only while the screen is in the foreground. A local asset is
     * played first, and the session is toggled when the player reports that playback has ended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaButtonEvent(event: MediaButtonEvent?) {
        if ((event?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                    event?.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) && !isPause) {
            val back = object : MediaPlayerAudio.PlayCallBack {
                override fun isPlayEnd(isPlaying: Boolean) {
                    if (!isPlaying) {
                        Log.d("蓝牙设备", "---- 控制当前的播报---")
                        if (isStartAudio) {
                            stopAudio(true)
                        } else {
                            startAudio(true)
                        }
                    }

                }
            }
            MediaPlayerAudio.playLocalFile(back, assets)
        }
    }

    private fun isCanDraw(): Boolean {
        return PermissionUtil.getInstance().isCanDrawOverlays(this)
    }

    /**
     * While paused, a running session stops fully; an idle one only releases the quota timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        if(isStartAudio && isPause){
            stopAudio()
        }else if(isPause){
            releaseQuotaDownTimer()
        }
    }

    /**
     * 启动前台服务
     */
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        if (isCanDraw()) {
            val intent = Intent(this, SuspensionService::class.java)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("mLxService", currentLxService.name)
            intent.putExtra("isConnectNet", isConnectNet)
            intent.putExtra("isType","Auto")
            startForegroundService(intent)
        }
    }

    /**
     * 监听蓝牙耳机事件
     */
    private fun addBluetoothReceiver() {
        val mediaButtonReceiver = ComponentName(packageName, MediaButtonReceiver2::class.java.name)
        //设定的 新注册组件是否可用
        packageManager.setComponentEnabledSetting(
            mediaButtonReceiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        val mediaSessionCompat = MediaSessionCompat(this, "mbr", mediaButtonReceiver, null)
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSessionCompat.setCallback(object : MediaSessionCompat.Callback() {
            override fun onMediaButtonEvent(mediaButtonIntent: Intent?): Boolean {
                val mediaButtonR = MediaButtonReceiver2()
                mediaButtonR.onReceive(this@DoubleEarphoneActivity, mediaButtonIntent)
                return true
            }
        }, Handler(Looper.myLooper()!!)
        )
        if (!mediaSessionCompat.isActive) {
            mediaSessionCompat.isActive = true
        }
        mediaSession = mediaSessionCompat
    }


    /**
     * isPause changes how the silence watcher, arrears and media-button handlers react.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
    }






    /**
     * The session, timers, engine, players, media session, sensor and audio routing are released
     * before super.onDestroy. EventBus is unregistered before NotifyRecordEvent is posted, so this
     * activity does not receive its own event.
     */
    override fun onDestroy() {
        stopAudio()
        MyTimer.stopTimer()
        binding.speakViewCir.stopSpeak()
        if (microSoftTranslation != null) {
            microSoftTranslation!!.stop()
            microSoftTranslation!!.close(MMKVConstant.MANAGEMENT_BILLING)
        }
        microSoftTranslation = null
        try {
            MediaPlayerAudio.releaseMediaPlayer()
            PlayAudioUtil.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaSession?.apply {
            setCallback(null)
            release()
        }
        sensorManager.unregisterListener(this)
        mAudioManager?.let {
            it.stopBluetoothSco()
            it.isSpeakerphoneOn = false
            it.mode = AudioManager.MODE_NORMAL
        }
        super.onDestroy()
        stopService(Intent(this, SuspensionService::class.java))
        stopService(Intent(this, TapeService::class.java))
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(NotifyRecordEvent())
    }


    /**
     * Only the first TranslatorIdEvent is kept, and later ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateId(event: TranslatorIdEvent) {
        if (!isSet) {
            isSet = true
            translatorId = event.translatorId
        }
    }


    /**
     * Both this method and the TwsConnectEvent overload of disConnect receive the same event. The
     * screen closes for the 22 Pro type when a 22 Pro is present, or whenever neither a 22 Pro nor
     * an 80s is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        if (type == "iTour 22 Pro" && Condition.isHave22Pro()) finish()
        if (!Condition.isHave22Pro() && !Condition.isHave80s()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateType(event: TranslateEvent) {
        Log.d("资源分配--->", "translatorType===" + event.isTranslate)
        translatorType = event.isTranslate
    }

    /**
     * Changes the configuration on every call. Only a stored scale above 0.5 replaces fontScale,
     * and the configuration is written back in either case.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * releaseBillingProcess stores the current time under SAVE_ASR before the timer starts, so the
     * 3-minute silence check counts from here and the non-null assertion has a value. The timer's
     * length is the current epoch time in milliseconds, so it keeps ticking every 10 s for the
     * whole session.
     */
    private fun startBillingProcess() {
        releaseBillingProcess()
        Log.d("长时间不翻译", "开始校验10分钟")
        invalidDownTimer = object : CountDownTimer(System.currentTimeMillis(), 10 * 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                var isPastTime = false
                //3分钟
                val saveAsr = MMKVUtils.getParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean::class.java)
                if (isStartAudio) {
                    isPastTime = System.currentTimeMillis() - saveAsr!!.time >= 3 * 60 * 1000L
                }
                //条件当前开始翻译 并且有数据返回的时间大于3分钟
                if (isPastTime && !invalidTimer) {
                    invalidTimer = true
                    if (!isPause) {
                        showNoResponseDialog()
                    } else {
                        stopAudio(false)
                        this@DoubleEarphoneActivity.lifecycleScope.launch {
                            DelayedStartAudioTask(this@DoubleEarphoneActivity).execute()
                        }
                    }
                }
            }

            override fun onFinish() {

            }
        }.start()
    }

    private fun releaseBillingProcess() {
        invalidTimer = false
        invalidDownTimer?.cancel()
        invalidDownTimer = null
        MMKVUtils.putParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean(System.currentTimeMillis(), true))
    }



    /**
     * 显示无响应弹框
     */
    private fun showNoResponseDialog() {
        val captureNoResponseDialog = CaptureNoResponseDialog()
        captureNoResponseDialog.setDialogParams(false)
        captureNoResponseDialog.setVibratorClickListener(object :
                CaptureNoResponseDialog.VibratorClickListener {
            override fun clickType(type: Int) {
                when (type) {
                    MMKVConstant.constant_0 -> {
                        //结束
                        stopAudio()
                        destroyServer()
                    }
                    MMKVConstant.constant_1 -> {
                        stopAudio(false)
                        this@DoubleEarphoneActivity.lifecycleScope.launch {
                            NoResponseStartAudio1(this@DoubleEarphoneActivity)()
                        }
                    }
                    MMKVConstant.constant_2 -> {
                        MMKVUtils.putBoolean(MMKVConstant.LIVE_SETT_MODEL, false)
                        stopAudio(false)
                        this@DoubleEarphoneActivity.lifecycleScope.launch {
                            NoResponseStartAudio2(this@DoubleEarphoneActivity)()
                        }
                    }
                    MMKVConstant.constant_3 -> {
                        stopAudio()
                        destroyServer()
                        showTextTips()
                    }
                }
            }
        })
        captureNoResponseDialog.show(supportFragmentManager, "10s倒计时+震动提示")
    }

    /**
     * Only a confirmation of type 2 ends the session.
     */
    private fun showTextTips() {
        val tipsDialog = TextTipsDialog.newInstance(TipsType.LONG_TIME_NO_TRANSLATION)
        tipsDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(type: Int) {
                if (type==2){
                    stopAudio(true)
                }
            }
        })
        tipsDialog.show(supportFragmentManager, "sss")
    }

    /**
     * A connected phone call opens a dialog whose confirm button closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        if (event.isCallConnected) showCallFinish()
    }

    //显示接电话结束弹框
    private fun showCallFinish() {
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(type: Int) {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    /**
     * Keeps the language part before the first "-"; "zh-CN" gives "zh".
     */
    private fun indexCode(code: String): String {
        return code.substring(0, code.indexOf("-"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isPlayEvent(event: AutoEvent) {
        Log.d("playAudioMedia--->", "AutoEvent === " + event.position)
        Log.d("playAudioMedia--->", "是否打开扬声器 === " + binding.ivSpeaker.isSelected + ";;" + type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isTopPlayEvent(event: TopAutoEvent) {
        Log.d("playAudioMedia--->", "TopAutoEvent === " + event.position)
    }

    /**
     * Twin-earphone and 80s disconnects always close the screen. The overloads below close it only
     * for the device types they check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: ItourEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Tex06Event) {
        if (type == "iTour  TX06" && !event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    /**
     * A Z50s disconnect closes the screen for the TX06 and 22 Pro types; connect events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Z50sEvent) {
        if (type == "iTour  TX06" && !event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        } else if (type == "iTour 22 Pro" && !event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsConnectEvent) {
        if (type == "iTour  TX06") {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    private fun bottomXpopu() {
        val bottomSheetFragment = BottomSheetFragment()
        bottomSheetFragment.setBottomSheetListener(this)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    /**
     * The colour chosen with the confirm button is stored under TEXT_COLOR, and both adapters
     * rebind so they use it. Changes made while the wheel moves are not applied.
     */
    override fun onTvColorClick() {
        ColorPickerDialogBuilder
            .with(this)
            .initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { selectedColor: Int -> }
            .setPositiveButton(
                    getString(R.string.确认)
            ) { _: DialogInterface, i: Int, _: Array<Int?>? ->
                MMKVUtils.putInt(MMKVConstant.TEXT_COLOR, i)
                autoDialogueTopAdapter?.notifyDataSetChanged()
                autoDialogueBottomAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(
                    getString(R.string.取消)
            ) { di: DialogInterface, i: Int -> di.dismiss() }
            .build()
            .show()
    }

    override fun onTvFontClick() {
        initFontSizeDialog()
    }

    override fun onTvStartText() {
        autoDialogueTopAdapter?.notifyDataSetChanged()
        autoDialogueBottomAdapter?.notifyDataSetChanged()
    }

    override fun onExplain() {
        showTitleDescribe(true)
    }

    /**
     * Same flow as onTvColorClick, but the colour is stored under SOURCE_TEXT_COLOR.
     */
    override fun onSourceClick(){
        ColorPickerDialogBuilder
            .with(this)
            .initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { selectedColor ->
            }
            .setPositiveButton(getString(R.string.确认)) { colorDialogImpl, selectedColor, allColors ->
                MMKVUtils.putInt(MMKVConstant.SOURCE_TEXT_COLOR, selectedColor)
                autoDialogueTopAdapter?.notifyDataSetChanged()
                autoDialogueBottomAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(getString(R.string.取消)) { dialog, which ->
                dialog.dismiss()
            }
            .build().show()

    }
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        updateLinePosition(event.values[0], event.values[1])
    }

    /**
     * With both axes below 1 the current heights are applied again. A tilt mostly along y moves
     * the divider by 8 px per unit, so y = -5 grows the top list by 40 px and shrinks the bottom
     * list by 40 px. Each list stays at least 400 px and at most screenHeight - lineHeight - 400.
     * A tilt mostly along x is ignored.
     */
    private fun updateLinePosition(xAxis: Float, yAxis: Float) {
        if (abs(xAxis) < 1 && abs(yAxis) < 1) {
            updateLinePositionAndHeights(binding.rcvTop.layoutParams.height, binding.rcvBottom.layoutParams.height)
        } else {
            if (abs(yAxis) > abs(xAxis)) {
                if (yAxis < 0) {
                    updateLinePositionAndHeights(
                        (min(screenHeight - lineHeight - 400, binding.rcvTop.layoutParams.height + abs(yAxis * 8).toInt())),
                        (max(400, binding.rcvBottom.layoutParams.height - abs(yAxis * 8).toInt()))
                    )
                } else {
                    updateLinePositionAndHeights(
                        (max(400, binding.rcvTop.layoutParams.height - abs(yAxis * 8).toInt())),
                        (min(screenHeight - lineHeight - 400, binding.rcvBottom.layoutParams.height + abs(yAxis * 8).toInt()))
                    )
                }
            }
        }
    }

    /**
     * Constraints are set again on each call so the divider stays between the two lists. It is
     * only visible once a translation has started.
     */
    private fun updateLinePositionAndHeights(topHeight: Int, bottomHeight: Int) {
        // 更新线的位置
        val params = binding.vLine.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = R.id.rcvTop
        params.bottomToTop = R.id.rcvBottom
        binding.vLine.layoutParams = params

        // 根据 isTranslationActive 设置线的可见性
        binding.vLine.visibility = if (isTranslationActive) View.VISIBLE else View.INVISIBLE

        binding.vLine.invalidate()

        // 更新高度
        updateHeights(topHeight, bottomHeight)
    }

    /**
     * Heights are written to the existing layout params, and the re-layout is posted rather than
     * run in the sensor callback.
     */
    private fun updateHeights(topHeight: Int, bottomHeight: Int) {
        // 更新上下列表高度
        binding.rcvTop.layoutParams.height = topHeight
        binding.rcvBottom.layoutParams.height = bottomHeight

        binding.rcvTop.post {binding.rcvTop.requestLayout()}
        binding.rcvBottom.post {
            binding.rcvBottom.requestLayout()
        }
    }

    // 发送结果到服务器
    private fun sendResultToServer(
        source: String,
        target: String,
        toLanSpeechCode: String,
        isFinal: Boolean ,
        recordID: Long = 0,
    ) {
        if (isValQuotaTime && isStartAudio&&isFinal) startQuotaDownTimer()
        val recordDetail = RecordDetail().apply {
            fromLan = fromLanData.name
            toLan = toLanData.name
            sessionId = this@DoubleEarphoneActivity.sessionId
            partial = !isFinal
            this.source = source
            this.target = target
            lxService =
                if (type == "iTour 22 Pro") LxService.HEADSET_ASR.name else LxService.BILINGUAL.name
            progressStart = previousEndTime
            progressEnd =  getFileDuring()
            progressReception = System.currentTimeMillis()
            fromLanSpeechCode =
                if (toLanData.code.contains(toLanSpeechCode)) toLanData.code else fromLanData.code
            this.toLanSpeechCode = if (toLanData.code.contains(toLanSpeechCode))
                if (!source.isNullOrEmpty()) fromLanData.code else toLanData.code else toLanData.code
            sourceState = if (toLanData.code.contains(toLanSpeechCode)) 1 else 0
        }
        if (isStartAudio){
            if (isAddTts()&& isFinal&&recordDetail.target != "..." && SystemUtil.getHeadsetStatus(mAudioManager)<1) {
                isComposingBroadcast = true
            }
            // A non-zero recordID is saved with saveRecordDetail3 together with both language
            // codes. Zero goes to saveRecordDetail2, and only while no broadcast is playing.
            if (recordID != 0L) {
                recordDetail.recordID = recordID // 填充 recordDetail.recordId
                if (recordDetail.source != null && recordDetail.target != null )viewModel.saveRecordDetail3(recordDetail,isAddTts(),fromLanData.code,toLanData.code)
            } else {
                Log.d("双耳机对话 ---》","2")
                if (recordDetail.source != null && recordDetail.target != null &&!currentOutPlay )viewModel.saveRecordDetail2(recordDetail,isAddTts())
            }
        }
        previousEndTime = recordDetail.progressEnd
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localEvent(event: LocalEvent) {
        local = event.local
    }
    /**
     * Disabling broadcast releases the media player and deletes its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionEvent(event: BroadcastEvent) {
        if (!event.isEnabled) {
            MediaPlayerAudio.releaseMediaPlayer()
            MediaPlayerAudio.delete()
        }
    }

    /**
     * Choosing option 1 stores that this tip type should no longer be shown automatically; any
     * other choice changes nothing.
     */
    private fun showExprintText(type: TipsType, explain: Boolean = false) {
        val tipsDialog = PromptDialog.newInstance(type,explain)
        tipsDialog.setClickTipsSureListener(object :PromptDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    PromptDialog.PromptDialogManager.setDialogState(this@DoubleEarphoneActivity, type, false)
                } else {
                    return
                }
            }
        })
        tipsDialog.setDialogParams(true)
        tipsDialog.show(supportFragmentManager, "说明")
    }
    /**
     * Each of the three tip types is shown only while shouldShowDialog allows it, and choosing
     * option 1 turns it off. Other types are ignored.
     */
    private fun showPromptText(type:TipsType){
        Log.d("双耳机对话showPromptText--->",PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.DUAL_EARPHONE_CONVERSATION).toString())
        when(type){
            TipsType.DUAL_EARPHONE_CONVERSATION -> {
                 if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.DUAL_EARPHONE_CONVERSATION)){
                     val tipsDialog = PromptDialog.newInstance(TipsType.DUAL_EARPHONE_CONVERSATION)
                     tipsDialog.setClickTipsSureListener(object :PromptDialog.ClickTipsSureListener {
                         override fun clickSure(clickType: Int) {
                             if (clickType == 1) {
                                 PromptDialog.PromptDialogManager.setDialogState(this@DoubleEarphoneActivity, TipsType.DUAL_EARPHONE_CONVERSATION, false)
                             } else {
                                 return
                             }
                         }
                     })
                     tipsDialog.setDialogParams(true)
                     tipsDialog.show(supportFragmentManager, "双耳机对话不再提示")
                 }
            }
            TipsType.DUAL_HEADPHONE_MODE -> {
                 if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.DUAL_HEADPHONE_MODE)){
                     val tipsDialog = PromptDialog.newInstance(TipsType.DUAL_HEADPHONE_MODE)
                     tipsDialog.setClickTipsSureListener(object :PromptDialog.ClickTipsSureListener {
                         override fun clickSure(clickType: Int) {
                             if (clickType == 1) {
                                 PromptDialog.PromptDialogManager.setDialogState(this@DoubleEarphoneActivity, TipsType.DUAL_HEADPHONE_MODE, false)
                             } else {
                                 return
                             }
                         }
                     })
                     tipsDialog.setDialogParams(true)
                     tipsDialog.show(supportFragmentManager, "双耳机模式不再提示")
                 }
            }
            TipsType.BILINGUAL_SIMULTANEOUS_INTERPRETING -> {
                 if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.BILINGUAL_SIMULTANEOUS_INTERPRETING)){
                     val tipsDialog = PromptDialog.newInstance(TipsType.BILINGUAL_SIMULTANEOUS_INTERPRETING)
                     tipsDialog.setClickTipsSureListener(object :PromptDialog.ClickTipsSureListener {
                         override fun clickSure(clickType: Int) {
                             if (clickType == 1) {
                                 PromptDialog.PromptDialogManager.setDialogState(this@DoubleEarphoneActivity, TipsType.BILINGUAL_SIMULTANEOUS_INTERPRETING, false)
                             } else {
                                 return
                             }
                         }
                     })
                     tipsDialog.setDialogParams(true)
                     tipsDialog.show(supportFragmentManager, "外放模式不再提示")
                 }
            }

            else -> {}
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent) {
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }
    /**
     * Without explain nothing is shown. With it, the dialog is chosen by title, and any title
     * other than the two dual-earphone ones gets the bilingual help.
     */
    private fun showTitleDescribe(explain: Boolean = false) {
        if (!explain){
            when (title) {
                getString(R.string.双耳机模式) -> {}
                getString(R.string.双耳机对话) -> {}
                else -> {}
            }
        }else{
            when (title) {
                getString(R.string.双耳机模式) -> {showExprintText(TipsType.DUAL_HEADPHONE_MODE,explain)}
                getString(R.string.双耳机对话) -> {showExprintText(TipsType.DUAL_EARPHONE_CONVERSATION,explain)}
                else -> {showExprintText(TipsType.BILINGUAL_SIMULTANEOUS_INTERPRETING,explain)}
            }
        }
    }
    /**
     * Runs the task on IO. Tap playback passes position -1, and automatic playback passes the list
     * index taken from topPosition or bottomPosition.
     */
    private fun endPlayAudio(audioByteArray: ByteArray, dir: Int, isBlock: Boolean = false,position:Int = -1){
        lifecycleScope.launch(Dispatchers.IO) {
            EndPlayAudioTask(isBlock,this@DoubleEarphoneActivity,audioByteArray,dir,position = position).execute()
        }
    }


    // 将音频数据按照指定大小进行拆分，形成Flow
    fun splitAudioDataIntoChunks(audioData: ByteArray, chunkSize: Int): Flow<ByteArray> = flow {
        splitAudioDataIntoChunksBlock(audioData, chunkSize)
    }







    /**
     * Chooses routing for the direction, then waits 1800 ms before queueing the clip so the
     * routing change from voice can settle.
     */
    suspend fun playAudio(audioByteArray: ByteArray, from: Int,position : Int) {
        voice(from)
            delay(1800L)
        PlayAudioUtil.playByQueen(audioByteArray,
            from,
            DoubleEarphonePlayAudioVoiceListener(this),position)
    }

    /**
     * Plays at most one queued clip per call, and none while a broadcast is marked as playing.
     * Non-TX06 types change routing and wait 1800 ms first; the TX06 type keeps the current
     * routing and passes true as the last argument.
     */
    suspend fun playAudio2() {
        Log.d("播报位置-->", "currentOutPlay == $currentOutPlay")
        if(currentOutPlay){
            return
        }
        val dir1 = audioQueue.poll() // 取出队列中的第一个元素
        dir1 ?: return // 如果队列为空，则直接返回
        val playAudio = dir1.dir
        val position = dir1.position
        Log.d("播报位置下标-->", "dir1 == $playAudio;;position == $position")
        if(type != "iTour  TX06"){
            // 在播放每段语音之前，先选择声音输出方式
            voice(playAudio)
            delay(1800L)
        }
        PlayAudioUtil.playByQueenSpeak(dir1.byteArray, playAudio, PlayAudio2VoiceListener(this),position, type == "iTour  TX06")
    }




    /**
     * Direction 0 uses Bluetooth for the TX06 type; for other types it uses the speaker when
     * selected and Bluetooth otherwise. Any other direction uses the speaker when selected;
     * otherwise the TX06 type keeps the current routing while other types switch to Bluetooth.
     */
    private fun voice(from: Int){   // from 指示是本地录音还是翻译设备
        Log.d("双耳机对话-->","type == "+type + " ;;; dir == "+from+ " ;;;"+binding.ivSpeaker.isSelected)
        if (from == 0) { // 本地录音
            if (type == "iTour  TX06") {
                voiceBluetooth() // iTour  TX06继续使用耳机播放
            } else {
                if (binding.ivSpeaker.isSelected) {  // 判断selected状态
                    voiceSpeaker() // 使用音箱播放
                } else {
                    voiceBluetooth() // 否则使用耳机播放
                }
            }
        } else { // 播放翻译设备的录音
            if (type == "iTour  TX06") {
                if (binding.ivSpeaker.isSelected) {
                    voiceSpeaker() // 使用音箱播放
                }
            } else {
                if (binding.ivSpeaker.isSelected) {
                    voiceSpeaker() // 使用音箱播放
                }else{
                    voiceBluetooth()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent){
        if (!event.isConnected) {
            ToastUtil.showLong(this,getString(R.string.尚未连接耳机))
            finish()
        }
    }


    private fun initTvTip() {
        val tvTips = binding.tvTips
        tvTips.visibility = View.VISIBLE
        val originalText: String =  getString(R.string.高精外放模式说明)
        val iconMap =
            mapOf("{icon1}" to R.drawable.icon_stop_speak, "{icon2}" to R.drawable.icon_speake,"{icon3}" to R.drawable.icon_starttranslaot)

        val iconIndices = ArrayList<Pair<Int, Int>>()
        val replacedText = StringBuilder()
        var offset = 0

        var tempText = originalText
        while (true) {
            val nextIcon = iconMap.keys.mapNotNull { key ->
                val index = tempText.indexOf(key)
                if (index >= 0) key to index else null
            }.minByOrNull { it.second } ?: break

            val (icon, index) = nextIcon
            replacedText.append(tempText.substring(0, index))
            replacedText.append('\uFFFC')
            iconIndices.add(Pair(offset + index, iconMap[icon]!!))
            tempText = tempText.substring(index + icon.length)
            offset += index + 1
        }
        replacedText.append(tempText)

        val spannableString = SpannableString(replacedText.toString())

        iconIndices.forEach { (position, resId) ->
            val drawable = ResourcesCompat.getDrawable(resources, resId, theme)
            drawable?.let {
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    resources.displayMetrics
                ).toInt()  // 设置图标的大小为15dp
                it.setBounds(0, 0, size, size)
                val imageSpan = ImageSpan(it, DynamicDrawableSpan.ALIGN_BOTTOM)
                spannableString.setSpan(
                    imageSpan,
                    position,
                    position + 1,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        // The spannable text is shown only with an Mchat device; other devices get one of the two
        // plain strings, chosen by title.
        if(Condition.isHaveMchat()){
            tvTips.text = spannableString
        } else  if(title == getString(R.string.双耳机对话)){
            tvTips.text =  getString(R.string.双耳机对话不再提示)
        } else{
            tvTips.text =  getString(R.string.双语同传不再提示)
        }
    }

    /**
     * Button 0 closes the screen and button 1 opens the point purchase screen; the dialog does not
     * end the session itself.
     */
    private fun showTipsText(type: TipsType) {
        val dialog = TextTipsDialog.newInstance(type)
        dialog.setDialogParams(true)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(pos: Int) {
                when (pos) {
                    0 -> {
                        finish()
                    }
                    1 -> {
                        startActivity(
                            Intent(this@DoubleEarphoneActivity, PointBalanceActivity::class.java)
                        )
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "购买点数")

    }

    // 设备断开连接时
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event : TwsBoundEvent) {
        if(Condition.isHave22Pro() && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))){
            finish()
        }else if(Condition.isConnectMchat() && event.sn == "11"){
            finish()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}


    /**
     * The fully qualified name calls the package-level splitAudioDataIntoChunks; an unqualified
     * call here would resolve to this activity's own member of that name, which calls this block
     * again.
     */
    private suspend fun FlowCollector<ByteArray>.splitAudioDataIntoChunksBlock(audioData: ByteArray, chunkSize: Int) {
        emitAll(com.raltevo.translatordevice.home.ui.activity.splitAudioDataIntoChunks(audioData, chunkSize))
    }
}
