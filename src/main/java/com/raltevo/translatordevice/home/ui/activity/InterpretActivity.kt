/*
 * Runs a live interpretation or transcription session for one translator service. init reads the
 * SUBTYPE extra into captureType and mLxService, getShareData loads the language pair, and the
 * open button passes network, VPN, permission, ping and merge checks before startTranslate builds
 * a BGTTranslate translator with STT, ITour STS and STS listeners. Audio arrives as EventBus
 * events and is fed to the translator and appended to a per-session .pcm file. Results go through
 * sendResultToServer to MQTT and the view model, whose LiveData refills the list. hasCaptured is
 * the shared on/off flag, and stopTranslate undoes what startTranslate started.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.PersistableBundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.mirevel.baiguotong.common_utils.pex.PermissionRepo
import com.mirevel.baiguotong.common_utils.pex.PermissionType
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.SettingsAdapter
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.customview.CaptureEditView
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CaptureNoResponseDialog
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.TranslateEvent
import com.raltevo.translatordevice.extension.setSafeOnClickListenerWithTip
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.data.P2PMsgBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.data.ToolEnum
import com.raltevo.translatordevice.home.event.AudioEvent
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.ChargingEvent
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.FinishCaptureEvent
import com.raltevo.translatordevice.home.event.FloatClickStartListenerEvent
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.LocalEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.ReconnectionEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TwsEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.helper.SelectableTextHelper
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
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.service.DoubleEarphoneService
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.socket.net.NetworkUtil
import com.raltevo.translatordevice.twslibrary.attr.PhoneAttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.BottomSheetFragment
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
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.SocketUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import common.velmevel.util.SPUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class InterpretActivity : Hilt_InterpretActivity<ActivityCaptureTranslateBinding>(),
    SafeCountDownTimer.Callback, BottomSheetFragment.BottomSheetListener {
    /**
     * Holds the screen-capture grant that startMediaProjection receives. startAudioCaptureService
     * passes it, together with resultCode, to DoubleEarphoneService as the "data" extra, so a
     * cross-app start must come after this is set.
     */
    private var intentCoded: Intent? = null
    private var resultCode = 0

    /**
     * Latch for startRecord. Once it is true, no new record or .pcm stream is created for the rest
     * of this activity, even across several stop and start cycles.
     */
    private var hasSaveRecord = false
    /**
     * Main on/off flag of a session. startTranslate and the STT and STS START states set it.
     * stopTranslate and a cancelled screen-capture request clear it. Nearly every event handler,
     * timer and button reads it to decide whether to act, so any new start or stop path must keep
     * it in step.
     */
    internal var hasCaptured = false
    /**
     * Set the first time questAudio routes a grant through the ping-speed check, so a later grant
     * in the same activity goes straight to openTranslate.
     */
    private var checkDefaultPingSpeed = false
    /**
     * True once a screen-capture grant has arrived. openCaptured then starts a cross-app session
     * directly instead of launching the capture intent again.
     */
    private var isAudioCaptureServiceResume = false

    /**
     * needTTS decides whether finished sentences are spoken. initView sets it from captureType,
     * the connected device and the broadcast preference, and broadcastEvent recomputes it. It
     * gates isSupportTts, initTTs, isAddTts and the TTS release in onDestroy and broadcastEvent.
     */
    @Suppress("PrivatePropertyName")
    private var needTTS = false
    /**
     * Only read by initMicro, where it decides whether needSubsidiary is recomputed from the
     * language pair at each start.
     */
    private var needEN = false
    /**
     * Passed to saveMicRecordDetail with each result that has no record id. initMicro sets it to
     * true only when neither language code starts with "en".
     */
    private var needSubsidiary = false

    /**
     * Earlier record chosen for merging. mergeRecord fills it when the view model allows a merge,
     * and showMergeTips clears it on cancel. startRecord then reuses its sessionId and
     * startRecordTime instead of saving a new record.
     */
    internal var currentMergeRecord: TeleconferenceRecord? = null
    /**
     * Adapter index that the comment, highlight, correction and photo actions work on. Toolbar
     * buttons and photo results set it to the newest item (itemCount - 1), and long presses set it
     * to the pressed row. The operate-view handlers check it against itemCount before indexing.
     */
    internal var longClickPosition = 0

    internal var currentPair: Pair<String, String?>? = null //当前是哪两种语言配合，是否语言已经变化了

    /**
     * TTS engine built in initTTs, kept apart from the recognition translator. It is released and
     * set to null on a TTS error, when broadcast is turned off and in onDestroy.
     */
    internal var flowTts: ITranslate? = null
    /**
     * Live recognition and translation engine. Audio handlers reach it only through ?. calls, so
     * frames are dropped while it is null. Every restart path stops it, closes it with
     * MMKVConstant.MANAGEMENT_BILLING and nulls it before startTranslate, so initMicro builds a
     * fresh instance with the current pair.
     */
    private var microSoftTranslation: ITranslate? = null

    internal var captureTranslateAdapter: CaptureTranslateAdapter? = null

    /**
     * Count of consecutive error codes "1" or "5" from the translator listeners. Any delivered
     * result resets it in sendResultToServer, and more than three in a row end the session.
     */
    private var failCount = 0

    private var subtype = ""

    /**
     * 是否离线
     */
    internal var local = false

    /**
     * Last isRecord value sent to a recording service. startRecordService and
     * startAudioCaptureService both compare against this one field and drop a request that matches
     * it, so neither service gets two starts or two stops in a row.
     */
    private var isStartService = false

    /**
     * 录音保存路径
     */
    private var audioFile: File? = null
    /**
     * Append-mode stream to <sessionId>.pcm, opened once by startRecord and written by
     * onRecordServiceEvent, onAudioEvent and getAudio. It stays null until the first start, so
     * audio that arrives earlier is not written to the file.
     */
    private var fileOutputStream: FileOutputStream? = null
    /**
     * Latch so that only the first TranslatorIdEvent sets translatorId.
     */
    private var isSet = false
    /**
     * Font scale from the "fontSize" preference, read at the start of init. getResources applies
     * it only above 0.5, so while it is still 0f the system scale is used.
     */
    private var fontSizeScale = 0f

    /**
     * Raw SUBTYPE value in the form "<captureType>_<subType>". It goes into the saved-state bundle
     * and comes back from it, so a recreated screen keeps the same mode.
     */
    private var subString = ""
    /**
     * Builds the screen-capture intent in openCaptured. It is assigned at the start of initView,
     * before any button can reach it.
     */
    private lateinit var manager: MediaProjectionManager

    internal val vm: CaptureTranslateViewModel by viewModels()

    /**
     * Comment and correction popup. commentDetailDialog rebuilds it on each call and shows it only
     * when it is not already showing.
     */
    internal var xPopup: BasePopupView? = null

    /**
     * 排序
     */
    internal var isDragRecyclerView = false

    /**
     * Selection popup for long-pressed source text. addSelectText dismisses and replaces an open
     * one, and the operate-view buttons read its selected text and its start and end offsets.
     */
    var selectableTextHelper: SelectableTextHelper? = null

    /**
     * Cleared on every resume. While it is true, onHideTopMessageEvent leaves a backgrounded
     * capture running instead of stopping it.
     */
    private var isClickShare = false

    /**
     * 每次动画子View的index
     */
    private var isAnimCount = 0

    /**
     * True while the slow-network banner is showing, or while it was put off by a notification
     * during a pause. onResume shows the banner again if it is still set.
     */
    private var isAnim = false

    /**
     * Set from TranslateEvent.isTranslate. The isQuota observer restarts the translator for a
     * value of 1 only when this also equals 1.
     */
    private var translatorType = 0

    /**
     * 获取文件的路径
     */
    private var filePath: String? = null

    /**
     * Key of the current session: the MQTT uid, an underscore and a time in milliseconds. It names
     * the .pcm file, tags every record detail and reloads the list. initView rebuilds it unless it
     * came from saved state, and startRecord replaces it with a merged record's id.
     */
    internal var sessionId = MQTTHelper.uid + "_" + System.currentTimeMillis()

    /**
     * groupId is the toId of each published MQTT message. topicNo forms the topic
     * "<topicNo>/temporaryGroup/sendMessage". Both are also passed to saveRecordDetail.
     */
    private var groupId = ""
    private var topicNo = ""
    /**
     * Progress end of the last delivered result. It becomes the next detail's progressStart.
     */
    private var previousEndTime: Long = 0

    /**
     * Billing budget in milliseconds. It is 59940000 on a charged start, or the ChargingEvent
     * minutes times 60000. startBillingProcess stops the session when less than 5000 of it is left
     * after quotaTime.
     */
    private var totalTime: Long = 0
    /**
     * Elapsed-time display timer that ticks every second; startCountDownTimer builds it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Inactivity timer that ticks every 10 seconds; startInspectDownTimer builds it.
     */
    private var invalidDownTimer: CountDownTimer? = null
    /**
     * Stays -1 until startRecord runs. sendResultToServer saves details only when it is positive,
     * and it also gives every detail of the session the same title.
     */
    private var startRecordTime: Long = -1
    /**
     * Clock behind the elapsed-time label, raised by 1000 on each tick. startCountDownTimer does
     * not reset it, so after a stop and restart the label goes on from its last value.
     */
    private var currentTime = DateUtil.getLongTime()
    /**
     * Latch set when the inactivity check fires. failMicrosConnect skips its restart while it is
     * set, and releaseInvalidDownTimer clears it.
     */
    private var invalidTimer = false
    /**
     * Starts true and is only ever set to false here, on each billing tick and on release. So
     * sendResultToServer can restart billing only until the first billing tick of the activity.
     */
    private var isValQuotaTime = true
    /**
     * Milliseconds billed so far. Each billing tick adds 5000, and releaseQuotaDownTimer sets it
     * back to zero.
     */
    private var quotaTime: Long = 0
    /**
     * Date pattern for the elapsed-time label. startCountDownTimer switches it to "HH:mm:ss" after
     * the first hour.
     */
    var format = "mm:ss"

    /**
     * Font-size bottom dialog. The first initFontSizeDialog call creates it, and later calls reuse
     * it.
     */
    private var dialog: CustomBottonDialog? = null
    /**
     * True when the intent type is "audio80" or "z50". Such sessions record through
     * DoubleEarphoneService with screen capture, need a screen-capture grant first and move the
     * task to the back after they start.
     */
    private var isCrossApp = false
    /**
     * First SUBTYPE segment. It selects the title, tips, TTS and recording defaults, how languages
     * are cached, the quota messages and many button behaviours. The values handled here are "1",
     * "31", "42", "62", "91", "94" and "95".
     */
    private var captureType: String = ""
    /**
     * Read from the "need_recorder" preference in initView. It gates file writes only in
     * onRecordServiceEvent; the other audio handlers write whenever a stream is open.
     */
    private var needRecord = true
    /**
     * Time of the last start or of the last saved result. The slow-network check in
     * startCountDownTimer waits until three seconds after it.
     */
    private var exitTranslateTime = System.currentTimeMillis()
    /**
     * Absolute path of the photo file on the pre-Android-10 camera path. It is set before the
     * camera launches and checked in takePictureResult.
     */
    private var takePicturePath = ""
    /**
     * From the LIVE_SETT_MODEL preference, default true. When the inactivity check fires in the
     * background, true stops the session and posts a notice, while false keeps the session and
     * runs inspectAfterDelay. Option constant_2 of the no-response dialog sets it to false and
     * saves that.
     */
    private var normalModel = true
    private var isAutoStart = false
    /**
     * The "type" intent extra, or the text "null" when it is missing. "audio" makes recording use
     * earphone music commands, and "audio80" or "z50" turn on cross-app mode.
     */
    private var type: String = ""
    internal var translatorId = ""
    /**
     * Checked and set in the TTS error callback of initTTs before the first-error prompt.
     */
    var isFirstPromptTips = false
    /**
     * Last dialog shown by showTextTips. While it is resumed it also blocks the slow-network
     * banner.
     */
    private var textTipsDialog: TextTipsDialog? = null
    /**
     * Countdown that reports to this activity through onTick and onFinish. Only capture type "1"
     * starts and cancels it, and its onFinish stops an active capture.
     */
    private var timer: SafeCountDownTimer? = null

    /**
     * Latch for mergeRecord. The merge check runs once per activity, and later toggles go straight
     * to openCaptured.
     */
    private var isMergerRecord = false

    /**
     * True between onPause and onResume. The timers and onHideTopMessageEvent use it to choose
     * between on-screen prompts and notifications or the floating window.
     */
    internal var isPause = false

    /**
     * Path of filesDir/cross_history, created in init and passed to both record-detail save calls.
     */
    var fileText = ""
    private var textFinal = ""
    /**
     * Set by onSaveInstance when restored state exists, so initView keeps sessionId and subString.
     * init clears it again once setup is done.
     */
    private var isSavaData = false
    /**
     * Latch so that losing overlay permission during a capture tears things down only once, in
     * onAudioEvent or getAudio. startTranslate clears it.
     */
    private var isStopFloat = false
    /**
     * True when the float button requested the session. openCaptured moves the task to the back
     * once and clears it.
     */
    private var isClickFloatView = false
    /**
     * Set when the floating window starts a session. onChargingEvent consumes it, so only a
     * ChargingEvent that follows a floating start sets the budget and starts billing.
     */
    private var isStartClickFloat = false
    /**
     * When it is set and Bluetooth permission is granted, onResume clears it and posts
     * BluetoothPexEvent.
     */
    private var isRefreshPex = false
    /**
     * Starting colour for both colour pickers. 0xFFFFFFFF.toInt() is -1, the ARGB value of opaque
     * white.
     */
    private var currentBackgroundColor: Long = 0xFFFFFFFF

    /**
     * Assigned in initView only when SUBTYPE is present. isLastItem, moveBottom, dataBottoming and
     * the record observer read positions from it.
     */
    lateinit var managerLinearLayout: LinearLayoutManager

    /**
     * Built from the settings list that the view model delivers to observer.
     */
    private var settingsAdapter: SettingsAdapter? = null

    /**
     * Registered in a property initializer, so registration happens while the activity is created,
     * as the Activity Result API requires. An OK result with data stores the grant, starts a
     * charged session and moves the task to the back. Any other result leaves capture off.
     */
    private val startMediaProjection = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

        if (it.resultCode == Activity.RESULT_OK) {
            if (it.data != null) {
                resultCode = it.resultCode
                intentCoded = it.data
                isAudioCaptureServiceResume = true
                startTranslate(true)
                moveTaskToBack(true)
            }
        } else {
            hasCaptured = false
        }

    }

    /**
     * 拍照回调
     */
    private val takePictureResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

        // The camera wrote the photo to takePicturePath. On OK with that file present, the path is
        // added to the newest record's photo list, longClickPosition is set to that record and the
        // record is saved through savaCommentAndCamera. With an empty list nothing happens.
        if (it.resultCode == Activity.RESULT_OK) {

            if (FileConvertUntil.isExistsFile(takePicturePath)) {
                captureTranslateAdapter?.apply {
                    if (data.isNotEmpty()) {
                        val recordDetail = getItem(itemCount - 1)
                        longClickPosition = itemCount - 1
                        // A null or empty photo list is replaced by a new ArrayList before the
                        // path is added, so the add always goes to a list created here or already
                        // filled.
                        if (recordDetail.photoPath == null || recordDetail.photoPath!!.isEmpty()) {
                            recordDetail.photoPath = ArrayList()
                        }
                        recordDetail.photoPath!!.add(takePicturePath)
                        vm.savaCommentAndCamera(recordDetail)
                    }
                }
            }


        }
    }

    /**
     * 权限的回调
     */
    internal val openCanDrawOverlays =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // On return from the overlay settings screen, audio permission is requested only if
            // overlay permission is now granted. Otherwise nothing happens and the user has to tap
            // again.
            if (isCanDraw())
                questAudio()
        }

    /**
     * 拍照回调
     */
    private val cameraPictureResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // OcrTranslateActivity returns the saved image path in the "filePath" extra. A
            // missing, empty or non-existent path is ignored, and an empty record list drops the
            // photo.
            val filePath = it.data?.getStringExtra("filePath")
            Log.d("拍照文件", "filePath==$filePath")
            if (!filePath.isNullOrEmpty()) {
                if (FileConvertUntil.isExistsFile(filePath)) {
                    captureTranslateAdapter?.apply {
                        if (data.isNotEmpty()) {
                            val recordDetail = getItem(itemCount - 1)
                            longClickPosition = itemCount - 1
                            if (recordDetail.photoPath == null || recordDetail.photoPath!!.isEmpty()) {
                                recordDetail.photoPath = ArrayList()
                            }
                            recordDetail.photoPath!!.add(filePath)
                            vm.savaCommentAndCamera(recordDetail)
                            return@registerForActivityResult
                        }
                    }
                    return@registerForActivityResult
                }
            }
        }
    }

    /**
     * Base-class hook that receives the restored bundle. It reads back the three values that
     * onSaveInstanceState writes and sets isSavaData, so initView keeps this session instead of
     * starting a new one.
     */
    override fun onSaveInstance(savedInstanceState: Bundle?) {
        super.onSaveInstance(savedInstanceState)
        savedInstanceState?.apply {
            // getString returns null for a missing key, and toString turns that into the text
            // "null", which initView then treats as a non-empty SUBTYPE.
            subString = this.getString("SUBTYPE").toString()
            totalTime = this.getLong("totalTime")
            sessionId = this.getString("sessionId").toString()
            isSavaData = true
        }
    }

    /**
     * Writes totalTime, sessionId and SUBTYPE under the keys that onSaveInstance reads, so a
     * recreated screen goes on with the same session and budget.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putLong("totalTime", totalTime)
            putString("sessionId", sessionId)
            putString("SUBTYPE", subString)
        }
    }

    /**
     * Sets the base layout flags before inflating: no top layout, but the language bar is shown.
     * languageBinding supplies that bar's views throughout this activity.
     */
    override fun createBinding(): ActivityCaptureTranslateBinding {
        hasLayoutTop = false
        hasLayoutLanguage = true
        return ActivityCaptureTranslateBinding.inflate(layoutInflater)
    }

    /**
     * Setup order matters. initView turns SUBTYPE into captureType and mLxService and creates the
     * adapter. getShareData needs both to load the language pair. initTTsServiceID needs needTTS
     * and the pair. observer and listener attach to the view model and the adapter. isSavaData is
     * cleared last.
     */
    override fun init() {
        fontSizeScale = sharePre.getFloat("fontSize", 0F)
        // The check keeps a second registration from making EventBus throw for a subscriber that
        // is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        type = intent.getStringExtra("type").toString()
        // Resets the view model's pairing result for this screen before any observer is attached.
        vm.successPairResult.value = false
        normalModel = MMKVUtils.getBoolean(MMKVConstant.LIVE_SETT_MODEL, true)
        if (type == "audio80" || type == "z50") {
            isCrossApp = true
        }
        // The timer reports back through onTick and onFinish, which this activity implements as
        // SafeCountDownTimer.Callback.
        timer = SafeCountDownTimer(this)
        vm.getLanList()
        // 保持亮屏，并可在锁屏上显示
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        // Removes the TTS audio directory left by an earlier session. initTTs creates it again
        // when speech is needed.
        vm.deleteFile(this.filesDir.absolutePath + "/tts_audio_path")
        // Meeting history files for this screen live under filesDir/cross_history. The directory
        // is created once here and passed to the record-detail saves.
        fileText = filesDir.absolutePath + "/cross_history"
        if (!FileConvertUntil.isExistsDirectory(fileText)) {
            FileConvertUntil.createFileDirectory(fileText)
        }
        // The headset icon reflects the devices connected when the screen opens. headConnect
        // updates it later.
        if (Condition.isHave22Pro() || Condition.isHaveZ50() || Condition.isHaveMchat() || Condition.isBlueConnect22Pro()) {
            binding.ivHard.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHard.setImageResource(R.drawable.icon_heat_disconnect)
        }
        isAutoStart = intent.getBooleanExtra("isAutoStart", false)
        initView()
        getShareData()

        initTTsServiceID()
        observer()
        listener()
        isSavaData = false
        SPUtil.put("isCap", true)
    }


    /**
     * Second SUBTYPE segment. initView splits it out and only logs it.
     */
    private var subType = ""

    /**
     * With an empty SUBTYPE the screen only finishes. Otherwise it parses the type, sets TTS and
     * recording defaults, finds the LxService, then sets the tips line and bottom controls for
     * each type and builds the list with its adapter.
     */
    private fun initView() {
        manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // When data was already saved, sessionId and subString keep their earlier values instead
        // of being rebuilt from a new timestamp and the intent.
        if (!isSavaData) {
            sessionId = MQTTHelper.uid + "_" + System.currentTimeMillis()
            // toString() on a missing extra yields the text "null", which is not empty, so an
            // absent extra falls into the no-underscore branch rather than the else at the end.
            subString = getIntent().getStringExtra("SUBTYPE").toString()
        }

        if (subString.isNotEmpty()) {
            // SUBTYPE is expected as "<captureType>_<subType>", for example "62_xxx" gives
            // captureType "62" and subType "xxx". A string with no underscore gives a split size
            // of 1 and ends the screen with an unknown-error toast.
            if (subString.split("_").size > 1) {
                subType = subString.split("_")[1]
                captureType = subString.split("_")[0]
                binding.tvTitle.text = titleName()
                Log.d("是否开启语音播报--->", Condition.isPariBroadcast().toString());
                //这几种类型不播报
                needTTS = when (captureType) {
                    "94",
                    "62",
                    "42",
                        -> {
                        false
                    }

                    else -> {
                        //播报取决于设备能力以及响应键值
                        (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave80s() || Condition.isHave19()) && Condition.isPariBroadcast()
                    }
                }

                // Recording defaults to on when the preference has never been written.
                needRecord = sharePre.getBoolean("need_recorder", true)

                if (captureType == "94"||captureType=="62"||captureType=="42") {
                    binding.ivHard.visibility = View.GONE
                }
                // The first segment must parse as an Int; a non-numeric prefix throws
                // NumberFormatException here instead of reaching the toast below.
                mLxService = LxService.getById(subString.split("_")[0].toInt())
                if (mLxService == null) {
                    ToastUtil.showShort(this, "连接翻译官失败")
                    finish()
                    return
                }
            } else {
                ToastUtil.showLong(this, R.string.未知异常)
                // finish() does not return, so execution continues to the mLxService check below.
                // That check still ends the method if the service was never set.
                finish()
            }
            if (mLxService == null) {
                ToastUtil.showShort(this, "连接翻译官失败")
                finish()
                return
            }

            // Only the listed types get a tips line. "91" uses plain text and the others get an
            // icon tip from initTvTip. The bottom controls are hidden for "1" and "31" always, and
            // for "62", "42" and "94" only when Condition.isHaveMchat() holds.
            when (captureType) {
                "1" -> { //基础同声传译
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.基础同声传译说明))
                    binding.layerBottom.visibility = View.INVISIBLE
                }

                "31" -> { //高精同声传译
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.高精同声传译说明))
                    binding.layerBottom.visibility = View.INVISIBLE
                }

                "62" -> {//基础会议转写
                    binding.tvAsrFrom.visibility = View.VISIBLE
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.基础会议转写说明))
                    if (Condition.isHaveMchat()) {
                        binding.layerBottom.visibility = View.INVISIBLE
                    }
                    languageBinding.layerLanguage.background = null
                }

                "42" -> {//高精会议转写
                    binding.tvAsrFrom.visibility = View.VISIBLE
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.高精会议转写说明))
                    if (Condition.isHaveMchat()) {
                        binding.layerBottom.visibility = View.INVISIBLE
                    }
                    languageBinding.layerLanguage.background = null
                }

                "94" -> {//高精影音同传
                    binding.tvTips.visibility = View.VISIBLE
                    if (Condition.isHaveMchat()) {
                        binding.layerBottom.visibility = View.INVISIBLE
                    }
                    initTvTip(getString(R.string.高精影音同传说明))
                }

                "91" -> {//现场同传
                    binding.tvTips.visibility = View.VISIBLE
                    binding.tvTips.text = getString(R.string.现场同传不再提示内容)
                }
            }

            // The layout manager is kept in a field because isLastItem, moveBottom and
            // dataBottoming read positions from it.
            managerLinearLayout = LinearLayoutManager(this)
            binding.rcv.layoutManager = managerLinearLayout
            // With the animator and view animation cleared, frequent diff updates of the streaming
            // text redraw in place without item animations.
            binding.rcv.itemAnimator = null
            binding.rcv.animation = null

            // Reached only after the null checks above have passed, so mLxService is set here.
            captureTranslateAdapter = CaptureTranslateAdapter(null, mLxService.name)
            // DiffDemoCallback lets setDiffNewData in the observers work out changes row by row
            // when the view model sends a new list.
            captureTranslateAdapter?.setDiffCallback(DiffDemoCallback())
            binding.rcv.adapter = captureTranslateAdapter
            Log.d("subString0------>", subString)
            subType?.let {
                Log.d("subType------>", it)
            }

        } else {
            ToastUtil.showShort(this, "连接翻译官失败")
            finish()
        }
    }

    /**获取缓存语言*/
    private fun getShareData() {
        // Each branch reads a FROM and a TO language from LanCacheUtils, falls back to a default
        // when one is missing and saves the result back. After this method both fromLanData and
        // toLanData are set and cached for mLxService.
        if (captureType == "62") {
            // Meeting transcription (62) caches per app language and service, for example
            // "zh-CN_62FROM". Other types use the service id alone, for example "62FROM".
            fromLanData =
                LanCacheUtils.getInstance().getItemByTag("${AppUtil.languageType}_${mLxService.id()}FROM")
            if (fromLanData == null) {
                fromLanData =
                    LanCacheUtils.getInstance().getDefaultAutoDialogueFrom(getString(R.string.英语美国))
            }
            // Saving straight after the read keeps the tag filled, so later opens take the cached
            // branch.
            LanCacheUtils.getInstance().saveItemByTag(
                fromLanData, "${AppUtil.languageType}_${mLxService.id()}FROM"
            )
            toLanData =
                LanCacheUtils.getInstance().getItemByTag("${AppUtil.languageType}_${mLxService.id()}TO")
            if (toLanData == null) {
                toLanData =
                    LanCacheUtils.getInstance().getDefaultAutoDialogueFrom(getString(R.string.英语美国))
            }
            LanCacheUtils.getInstance().saveItemByTag(
                toLanData, "${AppUtil.languageType}_${mLxService.id()}TO"
            )
            // Only the source language is shown for this type.
            binding.tvAsrFrom.text = fromLanData.name
            Log.d("国家语言--->", GsonTools().toJson(fromLanData).toString())
        } else {
            //针对标准同传的特殊处理
            when (captureType) {
                "1" -> {
                    // For type "1", a non-"zh-CN" app language reads the cached pair crosswise:
                    // the FROM slot is filled from the "TO" tag and the TO slot from the "FROM"
                    // tag. The defaults are swapped the same way, Chinese as source and English as
                    // target. The saves below then write them back under the straight tags, so the
                    // stored pair flips on each such open.
                    if (AppUtil.languageType != "zh-CN") {//中文语言特殊处理
                        fromLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}TO")
                        toLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}FROM")
                        if (fromLanData == null) {
                            // The default is round-tripped through JSON so the cache holds its own
                            // LanguageData instance, not the object that getDefaultLanguageTo
                            // returned.
                            fromLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageTo(
                                        "speech",
                                        getString(R.string.chinese)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                        if (toLanData == null) {
                            toLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageFrom(
                                        "speech",
                                        getString(R.string.英语)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                    } else {
                        fromLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}FROM")
                        toLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}TO")
                        if (fromLanData == null) {
                            fromLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageFrom(
                                        "speech",
                                        getString(R.string.英语)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                        if (toLanData == null) {
                            toLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageTo(
                                        "speech",
                                        getString(R.string.chinese)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                    }
                }

                else -> {
                    // Every type except "1" and "62" reads the plain tags <id>FROM and <id>TO.
                    // Missing entries default to English as source and Chinese as target.
                    fromLanData = LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}FROM")
                    toLanData = LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}TO")
                    if (fromLanData == null) {
                        fromLanData = GsonTools().fromJson(
                            GsonTools().toJson(
                                LanCacheUtils.getInstance().getDefaultLanguageFrom(
                                    "speech",
                                    getString(R.string.英语)
                                )
                            ), LanguageData::class.java
                        )
                    }
                    if (toLanData == null) {
                        toLanData = GsonTools().fromJson(
                            GsonTools().toJson(
                                LanCacheUtils.getInstance().getDefaultLanguageTo(
                                    "speech",
                                    getString(R.string.chinese)
                                )
                            ), LanguageData::class.java
                        )
                    }
                }
            }
            // These saves run for every non-62 type, so the defaults chosen above become the
            // cached pair.
            LanCacheUtils.getInstance().saveItemByTag(fromLanData, "${mLxService.id()}FROM")
            LanCacheUtils.getInstance().saveItemByTag(toLanData, "${mLxService.id()}TO")
            // Type 42 shows only the source language in the ASR label. The other types fill both
            // sides of the language bar.
            if (captureType == "42") {
                binding.tvAsrFrom.text = fromLanData.name
            } else {
                languageBinding.tvFrom.text = fromLanData.name
                languageBinding.tvTo.text = toLanData.name
            }
        }

    }




    /**
     * Attaches every LiveData observer with this activity as owner, so updates stop when the
     * screen is destroyed, and then asks for the settings list. The list observers diff the new
     * data and follow the newest row only while the user is neither dragging nor editing.
     */
    private fun observer() {
        // Answer to the check started in isSupportTts. true builds the TTS engine, and false only
        // tells the user that the language cannot be spoken.
        getVm().isSupportTts.observe(this) {
            if (it == true) {
                initTTs()
            } else {
                ToastUtil.showLong(this, R.string.该语言不支持语音播报)
            }
        }

        // Updates one row in place instead of resubmitting the whole list. The record write runs
        // on Dispatchers.IO to keep it off the main thread.
        getVm().upDataRecordDetail.observe(this) { detail ->
            detail?.let {
                captureTranslateAdapter?.let { cta ->
                    val index = cta.getItemPosition(it)
                    captureTranslateAdapter?.run {
                        notifyItemChanged(index)
                        // Auto-scroll is suppressed while the user drags or edits, so the view
                        // does not jump away from them.
                        if (!isDragRecyclerView && !isEditing) {
                            moveBottom()
                        }
                        lifecycleScope.launch(Dispatchers.IO) {
                            UpdateRecordDetailCoroutine(it).run()
                        }
                    }
                }
            }
        }

        // Used after TTS is switched by hand. A non-empty list replaces the rows and always
        // scrolls to the newest one, without checking the drag or edit flags.
        getVm().bottomRecordDetail.observe(this) {
            // Empty or null lists are dropped, so the adapter keeps its current rows instead of
            // being cleared.
            if (it.isNullOrEmpty()) return@observe
            Log.d("手动切换tts-->", "成功tts")
            captureTranslateAdapter?.setDiffNewData(it.toMutableList()) {
                moveBottom()
            }
        }

        getVm().settBean.observe(this) {
            if (it.isNullOrEmpty()){
                return@observe
            }
            // The adapter is only stored here. Nothing changes until the settings list arrives
            // non-empty.
            settingsAdapter = SettingsAdapter(it)

        }


        // Main record stream of the session. After diffing, the list follows the newest item
        // unless the user is dragging or editing.
        getVm().listRecordDetail.observe(this) {
            if (it.isNullOrEmpty()) return@observe
            captureTranslateAdapter?.let { cta ->
                cta.setDiffNewData(it.toMutableList()) {
                    if (!isDragRecyclerView && !isEditing) {
                        managerLinearLayout.scrollToPosition(cta.itemCount - 1)
                        moveBottom()
                    }
                    // While editing, the edit fields are refilled from the newest record. The
                    // itemCount check guards the index from being -1.
                    if (isEditing && cta.itemCount > 0) {
                        val recordDetail = cta.data[cta.itemCount - 1]
                        binding.translateSource.setText(recordDetail.source)
                        binding.translateTag.setText(recordDetail.target)
                    }
                }
            }
        }

        // true continues with openTranslate and false shows the node-server tip. questAudio asks
        // for this check through checkDefaultPingSpeed.
        getVm().isNodeApply.observe(this) {
            if (it == true) {
                openTranslate()
            } else {
                showTextTips(TipsType.NODE_SERVER_TIPS)
            }
        }

        // Issued after the settings observer is attached, so the result reaches settBean's
        // observer.
        getVm().getSettings(this, captureType)


        // Leaves edit mode and redraws only the row that was long-pressed.
        getVm().upDataSuccess.observe(this) {
            isEditing = false
            captureTranslateAdapter?.run {
                notifyItemChanged(longClickPosition)
            }
        }


        // A value of 1 replaces the running translator only when translatorType is 1. 3 stops it
        // only for the listed capture types and when Condition.isHaveMchat() holds. -1 stops it
        // only once capture has started. Any other value is ignored.
        getVm().isQuota.observe(this) {
            Log.d("资源分配--->", "it===$it;;;translatorType===$translatorType")
            if (it == 1 && translatorType == 1) {
                // The old translator is stopped, closed and nulled before startTranslate(false),
                // so two instances never run at once.
                microSoftTranslation?.stop()
                microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
                startTranslate(false)
            } else if (it == 3) {
                when {
                    captureType == "1" || captureType == "62" -> {
                        if (Condition.isHaveMchat()) {
                            stopTranslate()
                            showTipsText(TipsType.PACKAGE_EXPIRATION)
                        }
                    }

                    (captureType == "31" || captureType == "42" || captureType == "94") -> {
                        if (Condition.isHaveMchat()) {
                            stopTranslate()
                            showTipsText(TipsType.BALANCE_TIPS)
                        }
                    }
                }

            } else if (it == -1) {
                // Only reports a poor network if capture was active, so the toast never shows
                // before translating starts.
                if (hasCaptured) {
                    stopTranslate()
                    ToastUtil.showLong(this, getString(R.string.网络信号较差))
                }

            }
        }


    }


    private fun initTTsServiceID() {
        // The TTS support check runs only when needTTS is set.
        if (needTTS) {
            isSupportTts()
        }
    }



    /**
     * True when the last visible position reaches the final index. For example, with 10 items and
     * position 9 visible, 9 >= 9.
     */
    private fun isLastItem(): Boolean {
        val lastVisibleItemPosition = managerLinearLayout.findLastVisibleItemPosition()
        return lastVisibleItemPosition >= managerLinearLayout.itemCount - 1
    }

    /**
     * Clears the drag flag so later updates auto-scroll again. With one item or none there is
     * nothing to scroll. Exceptions are only printed.
     */
    private fun moveBottom() {
        Log.d("同传置底--->","AAA")
        try {
            isDragRecyclerView = false
            captureTranslateAdapter?.run {
                if (itemCount > 1) {
                    binding.ivBottomTag.visibility = View.GONE
                    // Scrolling is posted to the main dispatcher so it happens after any pending
                    // layout.
                    lifecycleScope.launch(Dispatchers.Main) {
                        managerLinearLayout.scrollToPosition(itemCount - 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }





    /**
     * Jumps to the newest item, then reloads the records of the current sessionId.
     */
    private fun dataBottoming() {
        binding.ivBottomTag.visibility = View.GONE
        isDragRecyclerView = false
        captureTranslateAdapter?.run {
            managerLinearLayout.scrollToPosition(itemCount - 1)
        }
        getVm().getRecordDetail(sessionId)
    }






    /**
     * Wires all the controls of the screen. Most toolbar actions work on the newest record, while
     * item clicks use the clicked position. The edit, save and clear handlers must keep the
     * toolbar visibility and the isEditing and isDragRecyclerView flags in step with each other.
     */
    private fun listener() {
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any state other than dragging clears the flag only when the last item is visible, so
            // stopping part-way up the list keeps the jump button.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging marks the list as being browsed by hand and shows the jump-to-bottom
                // button.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragRecyclerView = true
                    binding.ivBottomTag.visibility = View.VISIBLE
                } else if (isLastItem()) {
                    isDragRecyclerView = false
                    binding.ivBottomTag.visibility = View.GONE
                }

            }
        })

        // upDataLan swaps and caches the pair before the restart check below.
        languageBinding.ivSwitch.setSafeOnClickListenerWithTip {
            upDataLan()
            // Only capture types "1" and "31" restart a live translation after the languages are
            // swapped; other types just update the language pair.
            if (captureType != "1" && captureType != "31") {
                return@setSafeOnClickListenerWithTip
            }
            // With nothing captured yet there is no session to restart. Otherwise the old session
            // is stopped, closed and dropped before a new one starts, so the new one uses the
            // swapped pair.
            if (hasCaptured) {
                microSoftTranslation?.stop()
                microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
                startTranslate(false)
            }
        }
        // Tapping the translation line asks modifyFinal to retry a translation that is missing.
        // Tapping the label icon opens the comment dialog for that row.
        captureTranslateAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val detail = captureTranslateAdapter?.getItem(position)
            if (view.id == R.id.tv_translation) {
                if (detail != null) {
                    // A retry is offered only for an item that has source text but no translation,
                    // where a target of "{}" also counts as empty.
                    if (!detail.source.isNullOrEmpty() && (detail.target.isNullOrEmpty() || detail.target == "{}")) {
                        vm.modifyFinal(detail)
                    }
                }
            } else {
                if (view.id == R.id.ivLabel) {
                    if (detail != null) {
                        longClickPosition = position
                        commentDetailDialog(detail)
                    }

                }
            }
        }
        // Long-pressing the source text opens the selection popup. isAllTranslation becomes true
        // when any saved comment starts at 0 and spans the whole source, and it is passed as
        // isSelectHighlight.
        captureTranslateAdapter?.setOnItemChildLongClickListener { adapter, view, position ->
            if (view.id == R.id.tv_source) {
                if (!captureTranslateAdapter?.data.isNullOrEmpty()) {
                    longClickPosition = position
                    val detail = captureTranslateAdapter?.getItem(position)
                    val sourceLength = detail?.source?.length
                    //判断是否是全文评论
                    var isAllTranslation = false
                    if (detail != null) {
                        detail.comments?.forEach { s ->
                            val start = s.split(",")[0].toInt()
                            val length = s.split(",")[1].toInt()

                            // When sourceLength is null, it never equals length, so the comment is
                            // never treated as covering the whole text.
                            if (start == 0 && sourceLength == length) {
                                isAllTranslation = true
                            }

                        }

                        // Items still marked partial are not offered for text selection.
                        if (!detail.partial) {
                            addSelectText(view as TextView, detail, isAllTranslation)
                        }
                    }
                }
            }
            // Returning false leaves the long click unconsumed, so the TextView's own long-click
            // handling still runs.
            false
        }

        // Both buttons run the same pre-checks. true marks a start from the open button, and false
        // a start from the floating-window button.
        binding.ivOpenTranslate.setOnClickListener { checkVpnResult(true) }

        binding.ivFloatTag.setOnClickListener { checkVpnResult(false) }

        binding.ivBottomTag.setOnClickListener {
            dataBottoming()
        }

        // Photos attach to the newest record, so the button needs at least one record. Without
        // camera permission, a confirm popup explains why before anything is asked.
        binding.ivCamera.setOnClickListener {
            if (captureTranslateAdapter?.data.isNullOrEmpty()) {
                ToastUtil.showLong(this, R.string.还没有同传记录)
            } else {
                if (!PermissionUtils.checkSingCamera(this)) {
                    val tips = String.format(
                        getString(R.string.相机权限),
                        getString(R.string.拍照)
                    )
                    XPopup.Builder(this)
                        .atView(binding.tvTitle)
                        .watchView(binding.tvTitle)
                        .asConfirm(
                            getString(R.string.申请权限标题提示),
                            tips,
                            getString(R.string.不允许),
                            getString(R.string.去开启), {
                                //首次调用时申请权限，否则跳转到权限设置页
                                if (!MMKVUtils.getBoolean("pexCamera", false)) {
                                    MMKVUtils.putBoolean("pexCamera", true)
                                    PermissionUtils.requestSingCamera(
                                        this,
                                        CameraPermissionListener(this)
                                    )
                                } else {
                                    PermissionUtil.getInstance().jumpPermissionPage(this)
                                }
                            }, {}, false
                        )
                        .show()
                } else {
                    addCameraPex()
                }

            }
        }

        binding.ivComment.setOnClickListener {
            if (captureTranslateAdapter != null && !captureTranslateAdapter?.data.isNullOrEmpty()) {
                // The comment button always acts on the newest record, at index itemCount - 1. It
                // also records that index so later handling knows which item was chosen.
                val detail = captureTranslateAdapter!!.data[captureTranslateAdapter!!.itemCount - 1]
                longClickPosition = captureTranslateAdapter!!.itemCount - 1
                commentDetailDialog(detail)
            } else {
                ToastUtil.showLong(this@InterpretActivity, R.string.还没有同传记录)
            }
        }
        binding.ivLabel.setOnClickListener {
            if (captureTranslateAdapter != null && !captureTranslateAdapter?.data.isNullOrEmpty()) {
                val detail = captureTranslateAdapter!!.data[captureTranslateAdapter!!.itemCount - 1]
                if (!detail.source.isNullOrEmpty()) {
                    longClickPosition = captureTranslateAdapter!!.itemCount - 1
                    // Highlighting from the label button always covers the whole source, from
                    // offset 0 to its full length.
                    vm.saveHighLight(detail!!, 0, detail.source!!.length)
                }
            } else {
                ToastUtil.showLong(this@InterpretActivity, R.string.还没有同传记录)
            }
        }

        binding.ivEdit.setOnClickListener {
            if (captureTranslateAdapter != null && !captureTranslateAdapter?.data.isNullOrEmpty()) {
                // A second tap while editing does not open the editor again. It shows a wait
                // message and clears the editing flag.
                if (isEditing) {
                    ToastUtil.showLong(this@InterpretActivity, R.string.请稍等)
                    isEditing = false
                    return@setOnClickListener
                }
                isEditing = true
                // Setting the browsing flag while the drawing layer is open mirrors the state used
                // for manual scrolling.
                isDragRecyclerView = true
                binding.ivLabel.visibility = View.GONE
                binding.ivComment.visibility = View.GONE
                binding.ivCamera.visibility = View.GONE
                binding.ivFloatTag.visibility = View.GONE
                // The drawing area replaces the toolbar. The edit fields start empty, and the
                // listRecordDetail observer fills them from the newest record while isEditing
                // holds.
                binding.constraintEdit.visibility = View.VISIBLE
                // The edit layer is shown only after something has been captured in this screen.
                if (hasCaptured) {
                    binding.layerEdit.visibility = View.VISIBLE
                }
                binding.translateTag.text = ""
                binding.translateSource.text = ""
                // The translation line is hidden for the "ASR" and "ASR_TRANSLATION" services, and
                // shown for all others.
                binding.translateTag.visibility =
                    if (mLxService.name == "ASR" || mLxService.name == "ASR_TRANSLATION") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            } else {
                ToastUtil.showLong(this@InterpretActivity, getString(R.string.还没有同传记录))
            }
        }

        // Undoes the last stroke of the drawing view.
        binding.ivRevoke.setOnClickListener {
            binding.captureEdit.undo()
        }

        binding.ivSave.setOnClickListener {
            // An empty drawing closes the editor and restores the toolbar without saving anything.
            // A non-empty one is also shown in imgShow and saved.
            if (binding.captureEdit.isSignatureEmpty()) {//判断签名是否为空
                binding.constraintEdit.visibility = View.GONE
                binding.imgShow.visibility = View.GONE
                binding.captureEdit.clearSignature()
                binding.ivBottomTag.visibility = View.VISIBLE
                binding.layerEdit.visibility = View.GONE
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivComment.visibility = View.VISIBLE
                binding.ivCamera.visibility = View.VISIBLE
                binding.ivFloatTag.visibility = View.VISIBLE
            } else {
                binding.constraintEdit.visibility = View.GONE
                binding.layerEdit.visibility = View.GONE
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivComment.visibility = View.VISIBLE
                binding.ivCamera.visibility = View.VISIBLE
                binding.imgShow.visibility = View.VISIBLE
                binding.ivFloatTag.visibility = View.VISIBLE
                binding.imgShow.apply {
                    // Glide loads the drawn bitmap into the preview before CaptureScreenCoroutine
                    // runs.
                    Glide.with(this@InterpretActivity)
                        .load(binding.captureEdit.signatureBitmap)
                        .into(this)
                }
                // Saving runs in a coroutine tied to the activity's lifecycle, so it is cancelled
                // if the screen is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    CaptureScreenCoroutine(this@InterpretActivity).run()
                }
            }
        }
        // Called by the drawing view when its clear action is used. It closes the editor much like
        // saving an empty drawing, and also scrolls to the newest row.
        binding.captureEdit.setClearEditListener(object : CaptureEditView.ClearEditListener {
            override fun clear() {
                binding.constraintEdit.visibility = View.GONE
                binding.layerEdit.visibility = View.GONE
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivComment.visibility = View.VISIBLE
                binding.ivCamera.visibility = View.VISIBLE
                binding.ivFloatTag.visibility = View.VISIBLE
                // Clearing the drawing also resets the selected position to 0 and scrolls back to
                // the newest entry.
                longClickPosition = 0
                binding.captureEdit.clearSignature()
                binding.ivBottomTag.visibility = View.VISIBLE
                // The editing flag is cleared here so the edit button and the source-language
                // picker work again.
                isEditing = false
                moveBottom()

            }
        })

        binding.ivFont.setOnClickListener {
            // Types "1" and "31" get the bottom popup for font settings; every other type goes to
            // the user settings.
            if (captureType == "1" || captureType == "31") {
                bottomXpopu()
            } else {
                userSetting()
            }
        }

        binding.ivHard.setOnClickListener {
            // Hardware settings open only when one of the supported devices is connected;
            // otherwise a toast reports that no earphones are connected.
            if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHaveZ50() || Condition.isHaveMchat()) {
                startActivity(Intent(this, HardWareSettingActivity::class.java))
            } else {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            }
        }
        // Each radio button sets the drawing colour from a colour resource. Other ids change
        // nothing.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioRed -> binding.captureEdit.editColor(R.color.red_color)
                R.id.radioBlack -> binding.captureEdit.editColor(R.color.black_color)
                R.id.radioOrange -> binding.captureEdit.editColor(R.color.text_orange)
            }
        }
        binding.tvAsrFrom.setOnClickListener {
            // The source language cannot be changed while the drawing editor is open.
            if (isEditing){
                return@setOnClickListener
            }
            changeLanguageFrom()
        }
        binding.ivBack.setOnClickListener {
            // A confirmation prompt appears on back only for type "31" after something has been
            // captured; in every other case the screen closes at once.
            if (hasCaptured && captureType=="31"){
                showTextTips(TipsType.DO_YOU_WANT_TO_EXIT,-1)
            }else{
                finish()
            }

        }
    }







    /**
     * One popup serves two modes. With isComment true it edits a comment and restores a matching
     * draft. With false it edits a correction, filled in advance with errorContent or the record's
     * translated text. Save writes through the view model and dismisses; empty input dismisses
     * with a toast.
     */
    private fun commentDetailDialog(
        title: RecordDetail,
        isComment: Boolean = true,//评论输入框内容
        errorContent: String = ""
    ) {
        // A new BottomEditXPopup is made on each call. Its save listener is attached after show
        // and captures title, isComment and errorContent from this call.
        val popupView = BottomEditXPopup(this)
        xPopup =
            XPopup.Builder(this).watchView(binding.ivComment)
                .atView(binding.ivComment)
                .autoFocusEditText(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .setPopupCallback(object : XPopupCallback {
                    // Runs before the popup appears, so the hint and starting text are in place
                    // when it shows.
                    override fun beforeShow(popupView: BasePopupView?) {
                        popupView?.let { popup ->
                            if (isComment) {
                                // A saved draft comment is restored only when its title is
                                // non-empty and matches this record's title, so drafts never leak
                                // between records.
                                KVManage.getCommentContent(popup.context).takeIf {
                                    !it.title.isNullOrEmpty() && it.title == title.title
                                }
                                    ?.let {
                                        Log.d("读取输入框内容--->", "${it.content}")
                                        popup.findViewById<EditText>(R.id.tv_input).setText(it.content)
                                    }
                                popup.findViewById<EditText>(R.id.tv_input).hint = "添加评论"
                            }else{
                                popup.findViewById<EditText>(R.id.tv_input).hint = "编辑纠错内容"
                                // In correction mode an empty errorContent falls back to the
                                // record's translated text as the starting content.
                                errorContent.takeIf { it.isNotEmpty() }?.let {
                                    popup.findViewById<EditText>(R.id.tv_input).setText(it)
                                }?:run {
                                    popup.findViewById<EditText>(R.id.tv_input).setText(title.showTranslatedTexts)
                                }
                            }
                        }
                    }

                    override fun onShow(popupView: BasePopupView?) {

                    }

                    override fun onDismiss(popupView: BasePopupView?) {

                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {

                    }

                    // Returning false leaves back-press handling to the popup library's default.
                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        return false
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

                    }

                    override fun onDrag(popupView: BasePopupView?, value: Float, percent: Float, upOrLeft: Boolean) {

                    }

                }).asCustom(popupView)

        // The popup is shown only if it is not already showing, so repeated taps do not stack it.
        if (xPopup?.isShow == false)
            xPopup?.show()
        popupView.setClickSaveCommentListener(object : BottomEditXPopup.ClickSaveCommentListener {
            override fun save(content: String) {
                // Empty input closes the popup and shows a toast matching the mode instead of
                // saving.
                if (content.isNullOrEmpty()){
                    popupView.dismiss()
                    ToastUtil.showLong(this@InterpretActivity, if (isComment) R.string.评论内容不能为空 else R.string.纠错内容不能为空)

                    return
                }

                with(content) {
                    if (isComment) {
                        title.commentContent = this
                        getVm().savaCommentAndCamera(title)
                    } else {
                        // A correction passes the original selected text along with the edited
                        // content so the view model can tell what was replaced.
                        getVm().saveErrorCorrection(title, errorContent, this)
                    }
                }
                popupView.dismiss()
            }

        })

    }


    /**
     * 长按选择文字
     * @param tv TextView
     * @param item RecordDetail
     */

    private fun addSelectText(
        tv: TextView,
        item: RecordDetail,
        isSelectHighlight: Boolean
    ) {
        // An open selection popup is dismissed and dropped so only one helper and one operate view
        // exist at a time.
        if (selectableTextHelper?.isShow == true) {
            selectableTextHelper?.dismiss()
            selectableTextHelper = null
        }

        // Inflated without a parent. The helper hosts it as the operate menu that holds the
        // comment, copy, highlight and correction buttons.
        val view = LayoutInflater.from(this).inflate(R.layout.view_select_text_operate, null)
        selectableTextHelper =
            SelectableTextHelper(view, R.drawable.select_text_view_arrow)
        // Shows the selection on the long-pressed TextView, starting at 0, and passes in the
        // record's stored comments.
        selectableTextHelper?.showSelectView(tv, 0, item.comments)

        // Handlers are attached after the helper exists, because they read its selection.
        addOperateViewListener(view)


    }

    /**
     * All four actions use longClickPosition, which the long press set before addSelectText, and
     * they close the selection popup when they act.
     */
    private fun addOperateViewListener(view: View) {

        view.findViewById<TextView>(R.id.itComment).setOnClickListener {
            captureTranslateAdapter?.let { current ->
                if (current.itemCount - 1 >= longClickPosition) {
                    commentDetailDialog(
                        current.data[longClickPosition]
                    )
                    selectableTextHelper?.dismiss()
                }
            }
        }
        //复制文本内容
        view.findViewById<TextView>(R.id.itCopy).setOnClickListener {
            // Hands the selected text to SystemUtil.copy, then confirms with a toast and closes
            // the popup.
            SystemUtil.copy(selectableTextHelper?.selectedText)
            ToastUtil.showLong(this, R.string.已复制)
            selectableTextHelper?.dismiss()

        }

        //添加高亮
        val findViewById = view.findViewById<TextView>(R.id.itHighlight)
        findViewById.setOnClickListener {

            captureTranslateAdapter?.let {
                // The position is checked against the item count because the list may have shrunk
                // since the long press.
                if (it.itemCount - 1 >= longClickPosition) {
                    val current = it.data[longClickPosition]
                    // Start and end come from the current selection; the non-null assertions throw
                    // if no selection info exists when the button is tapped.
                    val start = selectableTextHelper?.info?.mStart!!
                    val end = selectableTextHelper?.info?.mEnd!!

                    // The button label decides the action: when it reads the cancel-highlight
                    // string the range is removed, otherwise it is saved.
                    if (findViewById.text.toString() == getString(R.string.取消高亮)) {
                        selectableTextHelper?.dismiss()
                        getVm().cancelHighLight(current, start, end)

                    } else {
                        selectableTextHelper?.dismiss()
                        getVm().saveHighLight(current, start, end)
                    }

                }

            }


        }
        //  添加纠错
        view.findViewById<TextView>(R.id.itCorrect).setOnClickListener {
            captureTranslateAdapter?.let { current ->
                if (current.itemCount - 1 >= longClickPosition) {
                    val curTitle = current.data[longClickPosition]
                    val selectedText = selectableTextHelper?.selectedText
                    selectableTextHelper?.dismiss()

                    // The selected text becomes the correction dialog's initial content; the
                    // assertion throws if the helper has no selection.
                    commentDetailDialog(curTitle, false, selectedText!!)
                }

            }

        }

    }

    /**
     * Creates filesDir/capture_camera as the photo directory, then picks the capture path by
     * Android version. Both paths end in a result callback that attaches the photo to the newest
     * record.
     */
    fun addCameraPex() {
        val file = FileConvertUntil.createFileDirectory(filesDir.absolutePath + "/capture_camera")
        // On Android 10 and later capture goes through the OCR screen; older versions hand a
        // FileProvider URI to the system camera and keep the absolute path for reading the photo
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraPictureResult.launch(OcrTranslateActivity.bindIntent(this))
        } else {
            val childFile = FileConvertUntil.createImage(this, file.absolutePath)!!
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            val photoURI = FileProvider.getUriForFile(
                this,
                "com.raltevo.translatordevice.provider",
                childFile
            )
            // The path is stored before launch because the camera writes to the URI and returns no
            // file location.
            takePicturePath = childFile.absolutePath
            takePictureResult.launch(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            )
        }
    }





    /**
     * Gate before any start. It checks, in order, the network, the VPN warning, then overlay and
     * audio permissions. Each step that cannot continue returns early, and the VPN tip calls this
     * method again when it is dismissed.
     */
    private fun checkVpnResult(isClickOpen: Boolean) {
        // Offline is checked first so neither the VPN tip nor any permission prompt appears
        // without a network.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showLong(this, R.string.网络断开)
            return
        }
        // The tip's dismiss callback re-enters this check with the same flag, so the flow resumes
        // after the user acknowledges the VPN warning.
        if (KVManage.isVpnTips(this, MMKVConstant.SIMULTANEOUS_VPN)) {
            showVpnTips(isClickOpen)
            return
        }

        if (isClickOpen) {
            Log.d("开始翻译--->", "isClickOpen")
            isClickFloatView = false
            // Overlay permission is required up front only for capture type "94"; other types
            // started from the open button go straight to the audio request.
            if (!PermissionUtil.getInstance()
                    .isCanDrawOverlays(this) && captureType == "94"
            ) {
                showTextTips(TipsType.PRE_CAN_DRAW_OVERLAYS)
                return
            }
            questAudio()

        } else {
            isClickFloatView = true
            if (!isCanDraw()) {
                showTextTips(TipsType.PRE_CAN_DRAW_OVERLAYS)
            } else {
                // A second tap on the floating view after capture has started sends the task to
                // the back instead of asking for audio permission again.
                if (!hasCaptured) {
                    questAudio()
                } else {
                    moveTaskToBack(true)
                }
            }
        }
    }

    /**
     * The tip is anchored below the open button, whichever button started the check.
     */
    private fun showVpnTips(isClickOpen: Boolean) {
        getTipsPPW(getString(R.string.温馨提示), getString(R.string.检测vpn提示内容), getString(R.string.我知道了)) {
            checkVpnResult(isClickOpen)
        }.showAsDropDown(binding.ivOpenTranslate)
    }

    /**
     * 交换源语言和目标语言
     */
    private fun upDataLan() {
        // fastClick drops quick repeat taps, so the pair is not swapped twice.
        if (fastClick()) return
        //原始 交换
        val lanData = fromLanData
        fromLanData = toLanData
        toLanData = lanData
        // Languages are saved under two tag forms, one prefixed with the app language type and one
        // with only the service id, so readers of either key see the swapped pair.
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, "${AppUtil.languageType}_${mLxService.id()}FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, "${AppUtil.languageType}_${mLxService.id()}TO")
        languageBinding.tvFrom.text = fromLanData.name
        languageBinding.tvTo.text = toLanData.name
        //缓存语言 切换
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id().toString() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id().toString() + "TO")
        setLanguageText()


        // The live translator only needs the swapped codes once a capture has started; before
        // that, the new pair is picked up from the saved tags when translation opens.
        if (hasCaptured) {
            microSoftTranslation?.exChangLan(fromLanData.code, toLanData.code)
        }
        // Checks TTS again, because the target language changed.
        isSupportTts()

    }


    /**
     * Unknown capture types give an empty title.
     */
    private fun titleName(): String {
        return when (captureType) {
            "1", "31" -> getString(R.string.同声传译)
            "42", "62" -> getString(R.string.会议转写)
            "91" -> getString(R.string.现场同传)
            "94" -> getString(R.string.影音同传)
            "95" -> getString(R.string.系统通话翻译)
            else -> ""
        }
    }

    /**
     * The prompt title includes the current screen title. Once audio is granted the flow continues
     * either through the one-time ping-speed check or straight to openTranslate. A denial only
     * shows a toast.
     */
    fun questAudio() {
        // On Android 13 and later the prompt text also covers notification permission, matching
        // the showNotify flag below.
        val audioTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) String.format(
            getString(R.string.录音和通知权限), binding.tvTitle.text.toString()
        )
        else String.format(getString(R.string.新增录音权限), binding.tvTitle.text.toString())

                PermissionRepo.requestPex(
                    this,
                    PermissionType.SING_AUDIO,
                    audioTitle,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    isAddNoticePex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU//android 13 通知权限需要提示用户
                ) { granted ->
                    if (granted) {
                        // The ping-speed check runs only once, before the first capture, and only
                        // for capture types other than "91", "94", "62", "42" and "31"; every
                        // other granted path opens translation directly, so the flag keeps a
                        // second grant from re-running the check.
                        if (checkDefaultPingSpeed== false && !hasCaptured  && captureType !="91"
                            && captureType !="94" && captureType !="62" && captureType !="42" && captureType !="31"
                        ) {
                            checkDefaultPingSpeed=true
                            getVm().checkDefaultPingSpeed()
                        }else{
                            openTranslate()

                        }
                    } else
                        ToastUtil.showLong(this, R.string.拒绝权限统一提示)
                }
    }

    /**
     * Called from questAudio and from the isNodeApply observer. It stops on a quick repeat tap or
     * a missing network, then hands over to mergeRecord.
     */
    fun openTranslate(
    ){
        if (fastClick()) return
        // Config.availableNetwork is the app-wide flag, separate from the NetworkUtils check done
        // earlier in checkVpnResult.
        if (!Config.availableNetwork) {
            ToastUtil.showShort(this, R.string.网络异常)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only Huawei IPD devices on Android 11 or later without all-files access are sent to
            // the settings screen; the toast is shown first and the 550 ms delay gives it time to
            // appear before the settings activity covers it.
            if (SystemUtil.isHuaweiIpd() && !Environment.isExternalStorageManager()) {
                ToastUtil.showShort(this, R.string.文件管理权限)
                lifecycleScope.launch {
                    delay(550)
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    startActivity(intent)
                }
                return
            }
        }
        // Reached only after the fast-click, network and storage-access checks pass.
        mergeRecord()
    }












    /**
     * The first call checks on the IO dispatcher whether this session can be merged and then
     * returns to Main for any UI work. After isMergerRecord is set, later calls skip the check and
     * go straight to openCaptured, which toggles translation on or off.
     */
    private fun mergeRecord() {
        if (!isMergerRecord) {
            Log.d("开始翻译", "!mergeRecord")
            isMergerRecord = true
            lifecycleScope.launch(Dispatchers.IO) {
                // isCanMerge gets the service name twice and the current sessionId. A true result
                // loads the last record of this service as the merge candidate.
                if (vm.isCanMerge(mLxService.name, mLxService.name, sessionId)) {
                    currentMergeRecord =
                        vm.getLastTeleconferenceRecord(mLxService.name, mLxService.name)
                    withContext(Dispatchers.Main) {
                        showMergeTips()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        openCaptured()
                    }
                }
            }
        } else {
            Log.d("开始翻译", "mergeRecord")
            openCaptured()
        }
    }

    /**
     * 合并记录
     */
    fun showMergeTips() {
        // The prompt names the earlier record by its subheadTitle. Confirming keeps
        // currentMergeRecord, so startRecord appends to it. Cancelling clears it, so a new record
        // is saved. Both paths continue to openCaptured.
        val text = String.format(
            getString(R.string.当前记录),
            currentMergeRecord?.subheadTitle
        )
        XPopup.Builder(this@InterpretActivity)
            .atView(binding.tvTitle)
            .watchView(binding.tvTitle)
            .asConfirm(
                getString(R.string.温馨提示),
                text,
                getString(R.string.取消),
                getString(R.string.合并),
                {
                    lifecycleScope.launch {
                        openCaptured()
                    }
                },
                {
                    currentMergeRecord = null
                    openCaptured()
                },
                false, R.layout.xpp_dialog
            ).show()
    }

    fun openCaptured() {
        Log.d("开始翻译", "hasCaptured---$hasCaptured")
        // hasCaptured is the on/off state. When it is false, translation starts, and when it is
        // true, translation stops and the server is torn down.
        if (!hasCaptured) {
            // Cross-app capture needs the screen-capture permission before audio can be recorded.
            // The result comes back through startMediaProjection, and no translation starts on
            // this path.
            if (isCrossApp && !isAudioCaptureServiceResume) {
                //跨应用时先申请录屏权限
                val captureIntent: Intent = manager.createScreenCaptureIntent()
                startMediaProjection.launch(captureIntent)
            } else {
                Log.d("开始翻译", "！hasCaptured 00")
                startTranslate(true)
                // After cross-app capture starts, the activity moves to the background so the
                // other app stays in front.
                if (isCrossApp) {
                    moveTaskToBack(true)
                } else if (isClickFloatView) {
                    Log.d("开始翻译", "isClickFloatView")
                    // The flag is cleared so that only this one start, triggered by the float
                    // view, sends the task to the back.
                    isClickFloatView = false
                    moveTaskToBack(true)
                }
            }
        } else {
            Log.d("翻译过程", "stopTranslate 00")
            stopTranslate()
            destroyServer()
        }
    }

    /**
     * The default false is used for restarts after language changes or errors. It restores the UI,
     * record, elapsed timer and translator without touching billing or audio sources. Only true
     * resets failCount and the budget and starts billing, inspection and the recording path.
     */
    fun startTranslate(isCharging: Boolean = false) {
        isAnim = false
        hasCaptured = true
        if (binding.tvTips.visibility == View.VISIBLE)
            binding.tvTips.visibility = View.GONE
        isStopFloat = false
        // Restarts the three-second grace period before slow-network checks.
        exitTranslateTime = System.currentTimeMillis()
        Log.d("翻译过程", "开始 startTranslate isCharging==$isCharging;;${mLxService.id()}")
        // Publishes the active service id app-wide; onDestroy sets it back to 0.
        Config.serviceId = mLxService.id()
        binding.speakViewCir.startSpeak()
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        // startRecord must run before any result arrives, since sendResultToServer saves nothing
        // until startRecordTime is set.
        startRecord()
        startCountDownTimer()
        // initMicro builds a translator only when microSoftTranslation is null. Otherwise it
        // re-inits the existing one with the current pair.
        initMicro()
        // Billing, the inspection timer and the audio source all start only for a charged start.
        // An uncharged call only restores UI, recording and translator state.
        if (isCharging) {
            failCount = 0
            // 59940000 ms is 999 minutes, which is the countdown given to a charged session.
            totalTime = 59940000L
            startBillingProcess()
            startInspectDownTimer()

            // The triple-quoted literal is the plain string "1". Only that type uses the
            // SafeCountDownTimer.
            if (captureType == """1""") {
                timer?.start()
            }
            Log.d("开始翻译--->", "$type")
            // The audio source depends on the mode. In-app "audio" uses earphone music commands,
            // other in-app types use the record service, and cross-app uses the capture service.
            if (!isCrossApp) {
                if (type == "audio") {
                    start()
                } else {
                    startRecordService(isRecord = true)
                }
            } else startAudioCaptureService(true)
        }
    }

    /**
     * 发送指令：关注音乐状态并开始录音乐
     */
    private fun start() {
        // The music-state registration is sent before the toggle that starts music recording.
        // stopTranslate sends these in reverse order, toggle first and then unregister.
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.REGISTER_MUSIC_START.value,
                "关注音乐状态\n(${
                    String.format(
                        "%x",
                        SendCommand.REGISTER_MUSIC_START.value
                    )
                })",
                byteArrayOf()
            )
        )
        // Both commands carry empty payloads. The label shows the command value in hex, so a value
        // of 26 would read "1a".
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.TOGGLE_RECORD_MUSIC.value,
                "开始录音乐\n(${
                    String.format(
                        "%x",
                        SendCommand.TOGGLE_RECORD_MUSIC.value
                    )
                })",
                byteArrayOf()
            )
        )
    }


    private fun startAudioCaptureService(isRecord: Boolean) {
        Log.d("跨应用音频", "startAudioCaptureService isRecord==$isRecord")
        // The service is only started when the requested state differs from the last one sent.
        // Repeated start or stop requests are dropped, so the service never receives two starts in
        // a row.
        if (isStartService == isRecord) return
        isStartService = isRecord
        // The grant stored by startMediaProjection travels in the intent. A stop sends the same
        // extras with isRecord false.
        val intent = Intent(this, DoubleEarphoneService::class.java)
            .putExtra("isRecord", isRecord)
            .putExtra("resultCode", resultCode)
            .putExtra("data", intentCoded)
        // From Android O onward a service started from this path must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * With isStopWave false the UI, timers and services keep running. Only the translator is
     * stopped and closed, and the instance is kept rather than set to null.
     */
    private fun stopTranslate(isStopWave: Boolean = true) {
        try {
            // hasCaptured is cleared first, so audio events that arrive during teardown no longer
            // reach the translator.
            hasCaptured = false
            if (isStopWave) {
                binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
                binding.speakViewCir.stopSpeak()
                if (captureType == """1""") {
                    timer?.cancel()
                }
                // TOGGLE_RECORD_MUSIC is the same command used to start, so sending it again stops
                // the music recording.
                if (type == "audio") {
                    EventBus.getDefault().post(
                        SendCommandBean(
                            SendCommand.TOGGLE_RECORD_MUSIC.value,
                            "停止录音乐\n(${
                                String.format(
                                    "%x",
                                    SendCommand.TOGGLE_RECORD_MUSIC.value
                                )
                            })"
                        )
                    )
                    EventBus.getDefault().post(
                        SendCommandBean(
                            SendCommand.REGISTER_MUSIC_START.value,
                            "不再关注音乐状态\n(${
                                String.format(
                                    "%x",
                                    SendCommand.REGISTER_MUSIC_START.value
                                )
                            })"
                        )
                    )
                }
            }
            Log.d("长时间不翻译", "stopTranslate CCC")
            microSoftTranslation?.run {
                this.stop()
                close(MMKVConstant.MANAGEMENT_BILLING)
                if (isStopWave) {
                    microSoftTranslation = null
                }
            }
            if (isStopWave){
                // Billing and the inactivity check stop only on a full stop. A retry stop with
                // false keeps both running.
                releaseQuotaDownTimer()
                releaseInvalidDownTimer()
                if (!isCrossApp) {
                    startRecordService(isRecord = false)
                } else {
                    startAudioCaptureService(false)
                }
            }
            Log.d("长时间不翻译", "stopTranslate BBB")
            // The last record is updated and sent to TTS only when the two language codes differ
            // and also map to different indexCode values.
            if (fromLanData.code != toLanData?.code && indexCode(fromLanData.code) != indexCode(
                    toLanData!!.code
                )
            ) {
                // The callback gets the updated text and record id and passes them to
                // ttsTranslate.
                vm.upDataLastRecord(sessionId) { text, id ->
                    ttsTranslate(
                        text,
                        0,
                        id
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The count-down timer is released on every path, including when an exception is
            // thrown above.
            releaseCountDownTimer()
        }
    }


    /**
     * Runs at most once per activity because hasSaveRecord is never reset here. Later start/stop
     * cycles keep writing to the same stream instead of creating new records.
     */
    private fun startRecord() {
        if (fileOutputStream == null && !hasSaveRecord) {
            hasSaveRecord = true
            // All session audio lives under filesDir/capture_translate, one file per sessionId.
            val file = File(filesDir.absolutePath, "capture_translate")
            if (!file.exists()) {
                file.mkdir()
            }
            // A merged session reuses the earlier record's sessionId, so it opens the same .pcm
            // file. It also keeps that record's startRecordTime.
            if (currentMergeRecord != null)
                sessionId = currentMergeRecord!!.sessionId!!
            val file2 = File(file.absolutePath, "$sessionId.pcm")
            // The stream opens in append mode, so merged audio is added after the existing bytes
            // instead of replacing them.
            fileOutputStream =
                FileOutputStream(file2, true)
            filePath = file2.absolutePath
            Log.d("文件路径", "file==${file.absolutePath};;file2==${file2.absolutePath};;filePath==${filePath}")
            if (currentMergeRecord != null) {
                startRecordTime = currentMergeRecord!!.startRecordTime
                vm.mergerTeleconferenceRecord(currentMergeRecord!!)
            } else {
                startRecordTime = System.currentTimeMillis()
                // The title argument falls back to titleName for any type, or type and device
                // pair, not listed in the when.
                vm.saveRecord(
                    fromLanData.code,
                    toLanData?.code ?: "",
                    sessionId,
                    mLxService.name,
                    mLxService.name,
                    filePath!!,
                    startRecordTime,
                    when {
                        captureType == "1" -> {
                            getString(R.string.同声传译基础)
                        }

                        captureType == "31" -> {
                            getString(R.string.同声传译高精)
                        }

                        Condition.isHaveMchat() && captureType == "62" -> {
                            getString(R.string.会议转写基础)
                        }


                        Condition.isHaveMchat() && captureType == "42" -> {
                            getString(R.string.会议转写高精)
                        }

                        else -> {
                            titleName()
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns 0 when there is no path, no file or an empty file, and also on any exception.
     * Otherwise it subtracts a 44-byte header and divides by 16 and then by 2, so 32 bytes make
     * one unit. For example, a 32044-byte file gives (32044 - 44) / 16 / 2 = 1000.
     */
    private fun getFileDuring() = try {
        if (filePath.isNullOrEmpty()) {
            0L
        } else {
            // The File object is created once from filePath and then reused. filePath is only set
            // in startRecord, which runs once.
            if (audioFile == null) {
                audioFile = File(filePath!!)
            }
            if (audioFile != null && audioFile!!.exists() && audioFile!!.isFile && audioFile!!.length() > 0L) {
                (audioFile!!.length() - 44) / 16 / 2
            } else 0L
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }






    private fun startRecordService(isRecord: Boolean) {
        Log.d("开始翻译", "---同传启动的server subtype ==" + captureType)
        // Nothing happens when the service is already in the requested state, or when type is
        // "audio"; the flag is set before the service starts so a repeated call with the same
        // value is ignored.
        if (isStartService == isRecord || type == "audio") return
        isStartService = isRecord
        // Only capture type "1" uses the DouBao path
        if (captureType == "1"  && KVManage.isDouBaoOneLanguage(fromLanData.code)){
            startService(
                Intent(this, TapeService::class.java)
                    .putExtra("isRecord", isRecord)
                    .putExtra("isDouBao",true))
        }else{
            startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
        }

        
    }

    private fun isSupportTts() {
        // Returns quietly when there is no target language yet or speech is off.
        val toData = toLanData ?: return
        if (!needTTS)return
        // The TTS locale prefers speechCode, then code, then textCode. It must contain "-" (for
        // example "en-US"); otherwise a toast says speech playback is unsupported and the check is
        // skipped.
        val lanTTS = when {
            !toData.speechCode.isNullOrEmpty() -> toData.speechCode
            !toData.code.isNullOrEmpty() -> toData.code
            else -> toData.textCode
        }

        if (lanTTS.isNullOrEmpty() ||!lanTTS.contains("-")){
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showLong(this@InterpretActivity, R.string.该语言不支持语音播报)
            }
            return
        }
        // The answer arrives through the isSupportTts LiveData, whose observer builds the engine
        // on true.
        getVm().isSupportTts(lanTTS)
    }



    private fun initMicro(){
        // The subsidiary flag is set only when needEN is on and neither side is English. For
        // example, "fr" to "de" sets it and "en" to "de" clears it. When needEN is off, the
        // earlier value stays.
        if (needEN) {
            needSubsidiary = !fromLanData.code.startsWith("en") && !toLanData.code.startsWith("en")
        }
        // Listeners are attached only when the translator is first created. Reinitialising with
        // other languages reuses the same listeners.
        if (microSoftTranslation == null) {
            // BGTTranslate.getTranslate supplies the engine. The three listeners below cover the
            // three result shapes it can report.
            microSoftTranslation = BGTTranslate.getTranslate()
            Log.d("开始翻译--->", "microSoftTranslation---"+microSoftTranslation)
            // setResultListener is called three times with different listener types, one each for
            // STT, ITour STS and STS results.
            microSoftTranslation?.setResultListener(object : SttResultListener(){
                override fun onResult(data: SttResult) {
                    super.onResult(data)
                    // A type of 1 marks a final sentence, and any other value is passed on as
                    // partial.
                    val source = data.source
                    val type = data.type
                    Log.d("开始log-->", "SttResult onResult "+Gson().toJson(data))

                    if (!TextUtils.isEmpty(source)) {
                        sendResultToServer(source, data.target,type == 1)
                    }
                }

                // On START the engine is told to connect, and the other states are ignored.
                override fun onState(state: ResultState) {
                    super.onState(state)
                    Log.d("开始log-->", "Stt onState=="+state.ordinal)
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "Stt-->开始连接  START");
                            // hasCaptured is set only once the engine reports START. Errors before
                            // that are ignored by the STT and STS listeners.
                            hasCaptured = true
                            microSoftTranslation?.connect()
                        }

                        else -> {}
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    // Only error codes "1" and "5" are counted. The fourth consecutive one
                    // (failCount > 3) stops translation for good, and earlier ones stop it with
                    // false and go through the retry path.
                    if (errorCode == "1" || errorCode == "5") {
                        // Example: with failCount at 3, a fourth error makes it 4, which is above
                        // 3 and ends the session. The first three errors each cause a retry stop
                        // instead.
                        if (hasCaptured) {
                            failCount++
                        } else {
                            return
                        }
                        if (failCount > 3) {
                            //弹窗提示用户，这时微软已经无法识别了
                            stopTranslate(true)
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microFatalError(1)
                                }
                            }
                        } else {
                            Log.d("翻译过程", "stopTranslate 11" )
                            // A retry stop with false keeps the instance, so the coroutine below
                            // finds it and calls microRetryError(1).
                            stopTranslate(false)
                            lifecycleScope.launch {
                                if (microSoftTranslation == null) {
                                    // When the translator is gone after a retry stop, the streak
                                    // is reset so the next session starts counting from zero.
                                    if (hasCaptured) {
                                        failCount = 0
                                        val errorType = 3
                                        showToastFailed(this@InterpretActivity,errorType)
                                    }
                                } else {
                                    microRetryError(1)
                                }
                            }
                        }
                    }

                }

            })


            microSoftTranslation?.setResultListener(object : ITourStsResultListener(){
                // isFinal is true when the partial field is "1", and an empty partial field drops
                // the result. The result's id sends it down the saveRecordDetail path.
                override fun onResult(data: ITourStsResult?) {
                    super.onResult(data)
                    data?.let {
                        //同传
                        if (captureType != "62") {
                            Log.d("翻译过程","partial=="+it.partial+";;"+it.id+";;"+it.targetText)
                            if (it.partial.isNotEmpty()) {
                                Log.d("现场同传", "it.targetText ==== "+it.targetText)
                                sendResultToServer(it.source, it.targetText, it.partial == "1", it.id)
                            }
                        } else {
                            // Capture type "62" additionally requires source text
                            if (it.source.isNotEmpty() && it.partial.isNotEmpty()) {
                                sendResultToServer(it.source, it.targetText, it.partial == "1", it.id)
                            }
                        }
                    }

                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)

                    // Unlike the other two listeners, this one counts errors even before capture
                    // has started.
                    if (errorCode == "1" || errorCode == "5") {
                        failCount++
                        if (failCount > 3) {
                            //弹窗提示用户，这时微软已经无法识别了
                            stopTranslate(true)
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microFatalError(2)
                                }
                            }
                        } else {
                            stopTranslate(false)
                            lifecycleScope.launch {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microRetryError(2)
                                }
                            }
                        }
                    }
                }
            })


            microSoftTranslation?.setResultListener(object : StsResultListener(){
                // A type of 1 again marks a final result.
                override fun onResult(result: StsResult) {
                    super.onResult(result)
                    val source = result.source
                    val type = result.type
                    Log.d("开始log-->", "渲染 StsResult "+Gson().toJson(result))
                    if (!TextUtils.isEmpty(source)) {
                        Log.d("现场同传既豆包一句话","setResultListener",)
                            // The STS target is serialised as JSON text, so the stored translation
                            // is a JSON string rather than plain text.
                            sendResultToServer(source, JSON.toJSONString(result.target),type == 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "-->开始连接  START");
                            hasCaptured = true
                            microSoftTranslation?.connect()
                        }

                        else -> {}
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            failCount++
                        } else {
                            return
                        }
                        if (failCount > 3) {
                            //弹窗提示用户，这时微软已经无法识别了
                            stopTranslate(true)
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microFatalError(3)
                                }
                            }
                        } else {
                            stopTranslate(false)
                            lifecycleScope.launch {
                                if (microSoftTranslation == null) {
                                    if (hasCaptured) {
                                        failCount = 0
                                        val errorType = 3
                                        showToastFailed(this@InterpretActivity,errorType)
                                    }
                                } else {
                                    microRetryError(3)
                                }
                            }
                        }
                    }



                }
            })
        }
        val speechCode = fromLanData.speechCode
        val code = if (speechCode.isNullOrEmpty()) fromLanData.code else fromLanData.speechCode
        // The automatic parameter set is used when the source language is supported by DouBao or
        // the capture type is "1", which is broader than the DouBao rule for starting the service.
        // Other cases use speechCode when it is present, and code otherwise.
        if (KVManage.isDouBaoOneLanguage(fromLanData.code) || captureType == "1"){
            // The automatic parameters get both language codes twice, then both text codes, the
            // service and the SIMULTANEOUS tool name.
            microSoftTranslation?.init(
                buildParamsAuto(
                    fromLanData.code, toLanData.code, fromLanData.code,
                    toLanData.code, fromLanData.textCode,toLanData.textCode,mLxService,ToolEnum.SIMULTANEOUS.name))
        }else{
            microSoftTranslation?.init(
                buildParams(
                    code,
                    toLanData?.code ?: "",
                    mLxService,
                    subtype))
        }

    }




    /**
     * Publishes the result to the group (only when [recordID] is 0) and saves it as a record detail.
     */
    private fun sendResultToServer(
        source: String?,
        target: String?,
        isFinal: Boolean,
        recordID: Long = 0L
    ): Unit {
        // Any delivered result clears the error streak, so the fatal branch in the listeners needs
        // more than three errors with no result in between.
        failCount = 0
        // A nonzero recordID means the result came from the ITourStsResult path, which is saved
        // through saveRecordDetail and never published here; only the other two listeners
        // (recordID left at 0) publish to the group.
        if (recordID == 0L) {
            // The message carries the source as content and the translation as translation. Empty
            // or null texts become empty strings.
            val msgBean = P2PMsgBean()
            msgBean.fromId = MQTTHelper.uid
            msgBean.toId = groupId
            // The message id is the send time in milliseconds, so two results published in the
            // same millisecond share an id.
            msgBean.id = System.currentTimeMillis().toString()
            msgBean.msgType = "5"
            msgBean.contentType = "1"
            msgBean.contentFormat = ""
            msgBean.content = if (source.isNullOrEmpty()) "" else source
            // Status "2" marks a final sentence and "1" a partial one.
            msgBean.status = if (isFinal) "2" else "1"
            msgBean.translation = if (target.isNullOrEmpty()) "" else target
            MQTTHelper.getInstance()
                .pubP2PMsg(Gson().toJson(msgBean), "${topicNo}/temporaryGroup/sendMessage", 1, null)
        }

        // Billing runs only on final results, after capture has started and while quota timing is
        // on with some total time left; partial results never bill.
        if (isValQuotaTime && hasCaptured && isFinal && totalTime > 0L)
            startBillingProcess()
        Log.d("保存的语言-->", "fromLanData.code -->"+fromLanData.code+";;;"+"toLanData.code --->"+toLanData.code+";;;"+indexCode(fromLanData.code)+";;;"+indexCode(toLanData.code))
        // fromLan, toLan and sessionId tie the detail to the current pair and session, and partial
        // is the inverse of isFinal.
        val recordDetail = RecordDetail().apply {
            this.fromLan = fromLanData.code
            this.toLan = toLanData?.code ?: ""
            this.sessionId = this@InterpretActivity.sessionId
            this.partial = !isFinal
            this.source = source
            // When both sides resolve to the same language, either by code or by indexCode, the
            // target is dropped so the record holds no duplicate of the source.
            this.target = if (fromLanData.code == toLanData.code || indexCode(fromLanData.code) == indexCode(toLanData.code)) {
                ""
            } else {
                target
            }
            // Example: with a previous end of 1000 and a 64044-byte file, progressStart is 1000
            // and progressEnd is (64044 - 44) / 16 / 2 = 2000. progressReception is the wall-clock
            // time.
            this.progressStart = previousEndTime
            this.progressReception = System.currentTimeMillis()
            this.progressEnd = getFileDuring()
        }
        Log.d("资源", "source = "+recordDetail.source+";;;;target = "+recordDetail.target)
        // Nothing is saved until startRecordTime is set, but previousEndTime still advances below,
        // so results that arrive earlier leave a gap before the first saved detail.
        if (startRecordTime > 0L) {
            val title = DateUtil.getTimeStr(startRecordTime, "yyyyMMdd_HH_mm_ss")
            exitTranslateTime = System.currentTimeMillis()
            // A saved result also hides the slow-network banner.
            if (binding.constraintTips.visibility == View.VISIBLE)binding.constraintTips.visibility = View.GONE
            if (recordID != 0L) {
                recordDetail.recordID = recordID
                // The callback hands text and id to ttsTranslate, which speaks only when isAddTts
                // holds.
                getVm().saveRecordDetail(recordDetail,title, captureType, isAddTts(), toLanData, fileText, groupId, topicNo) { text, id ->
                    ttsTranslate(text, 0, id)
                }
            } else {
                getVm().saveMicRecordDetail(recordDetail, title,needSubsidiary, false, captureType,isAddTts(),fileText) { text, id ->
                    ttsTranslate(text, 0, id)
                }
            }
        }
        // The next result's progressStart is this result's progressEnd, so consecutive details
        // cover the recording without gaps; keep this as the last step so it holds even when
        // nothing is saved.
        previousEndTime = recordDetail.progressEnd
    }












    /**
     * TTS播放,是否需要开启
     */
    private fun isAddTts(): Boolean {
        // 是否开启自动播报,若没有,则不启动自动播报
        return needTTS && (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave80s() || Condition.isHave19())
                && Condition.isPariBroadcast()
    }


    /**
     * Extends the base swap. After a successful base swap during a capture it restarts the
     * translator with the new pair and checks TTS again. It returns false whatever the base call
     * returned.
     */
    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()){
            Log.d("同声传译互换语言--->", hasCaptured.toString())
            // 若正在翻译,先停掉,然后开启新的链接
            if (hasCaptured){
                isKeen()
                isSupportTts()
            }
        }
        return false
    }

    /**
     * Language pickers post this event. "FROM" can carry both sides, while "TO" carries only the
     * target. Other types change no language but still refresh the labels and can restart a
     * running session.
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.type == "FROM") {
            fromLanData = event.data
            // A null target keeps the previous toLanData.
            if (event.toData != null) {
                toLanData = event.toData!!
            }
        } else if (event.type == "TO") {
            toLanData = event.data
            // Only a target change can affect TTS support, so it is rechecked here.
            isSupportTts()
        }
        if (captureType == "62") {
            // The cache key is languageType + "_" + service id + tag. For example, "zh" and id 3
            // give "zh_3FROM" and "zh_3TO".
            LanCacheUtils.getInstance().saveItemByTag(fromLanData, AppUtil.languageType + "_" + mLxService.id() + "FROM")
            LanCacheUtils.getInstance().saveItemByTag(toLanData, AppUtil.languageType + "_" + mLxService.id() + "TO")
            binding.tvAsrFrom.text  = fromLanData.name
        } else if (captureType == "42") {
            binding.tvAsrFrom.text  = fromLanData.name
        } else {
            setLanguageText()
        }
        // Nothing is restarted unless a translation is running. The new languages then apply on
        // the next start.
        if (hasCaptured) {
            if (captureType == "1" || captureType == "31") {
                // 语言发生变化了,更新最后一条记录并重新播报
                if (fromLanData.code != toLanData.code && indexCode(fromLanData.code) != indexCode(toLanData.code)) {
                    // The last record is updated and spoken again only when the languages differ
                    // both by code and by indexCode. The callback passes the record's text and id
                    // to TTS.
                    vm.upDataLastRecord(sessionId) { text, id ->
                        ttsTranslate(text, 0, id)
                    }
                }
                // The instance is stopped, closed and cleared before restarting. While it is null,
                // incoming audio frames are skipped by the safe calls.
                microSoftTranslation?.stop()
                microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
                startTranslate(false)
            } else {
                isKeen()
            }
        }
    }

    /**
     * 关闭当前翻译并以新的语言重新开启
     */
    private fun isKeen() {
        // The speech code falls back to the plain code when it is null or empty.
        var speechCode = if (fromLanData.speechCode.isNullOrEmpty()) fromLanData.code else fromLanData.speechCode
        // The last record is closed off only for a real language change, not when both sides map
        // to the same index.
        if (fromLanData.code != toLanData.code&& indexCode(fromLanData.code) != indexCode(toLanData.code)) {
            // 语言发生变化了,给最后一条做结束
            vm.upDataLastRecord(sessionId)
        }
        Log.d("切换语言-->"," stsTranslate speechCode=="+speechCode+";;"+ toLanData.code+";;"+(microSoftTranslation == null))
        // Unlike the restart in onLanguageEvent, this path speaks nothing. upDataLastRecord is
        // called without a callback.
        microSoftTranslation?.stop()
        microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
        microSoftTranslation = null
        startTranslate(false)

    }

    /**
     * 接收录制的声音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        // Delivered on the main thread from the recording service. Errors are caught, so one bad
        // buffer does not end the screen.
        try {
            // Empty buffers are ignored. Data goes to the translator only while capturing, and to
            // the file only when needRecord is set.
            if (event.byteArray.isNotEmpty()) {
                if (hasCaptured) {
                    microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                    binding.speakViewCir.startSpeak()
                }
                if (needRecord)
                    fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 接收音频数据
     */
    @Subscribe
    fun onAudioEvent(event: AudioEvent) {
        // No thread mode is given, so EventBus delivers this on the posting thread, its default.
        Log.d("开始翻译--->","成功收音")
        try {
            // Frames are used only while capturing. Here they are written to the file whenever a
            // stream is open, regardless of needRecord.
            if (event.byteArray.isNotEmpty()&& hasCaptured) {
                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                binding.speakViewCir.startSpeak()
                fileOutputStream?.write(event.byteArray)

            }
            /**
             * 无法显示悬浮窗时,停止翻译
             */
            if (!isCanDraw()&&hasCaptured&&!isStopFloat) {
                isStopFloat = true
                Log.d("翻译过程", "stopTranslate 44")
                stopTranslate()
                destroyServer()
            }
        } catch (e: Exception) {
            Log.e("音频数据", "onAudioEvent e==" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 处理悬浮窗服务发来的消息
     */
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        // Messages from the floating-window service are matched on their exact text, and unknown
        // texts are ignored. Pause and close stop capture and the floating service. Continue only
        // removes the floating service. A recording failure also stops TapeService.
        when (event.msg) {
            "关闭",  "切换到同传界面,暂停翻译"->{
                Log.d("翻译过程", "stopTranslate 56")
                stopTranslate()
                stopService(Intent(this@InterpretActivity, SuspensionService::class.java))
                dataBottoming()
            }
            "切换到同传界面,继续翻译"->{
            destroyServer()
            dataBottoming()
            }
            "录音初始化失败"->{
                Log.d("翻译过程", "stopTranslate 录音初始化失败")
                stopTranslate()
                destroyServer()
                stopService(Intent(this@InterpretActivity, TapeService::class.java))
                dataBottoming()
            }
            "余额不足"->{
                // The delay gives the toast time to appear before the screen closes.
                // lifecycleScope cancels it if the activity is already destroyed.
                lifecycleScope.launch {
                    ToastUtil.showShort(this@InterpretActivity, "余额不足")
                    delay(850)
                    finish()
                }
            }
            "未知错误"->{
                // Same pattern as the balance case, with a longer toast.
                lifecycleScope.launch {
                    ToastUtil.showLong(this@InterpretActivity, R.string.未知错误)
                    delay(850)
                    finish()
                }
            }
        }
    }

    //处理监听，接收event事件
    @Subscribe
    fun stopTranslateFromFloat(event: StopCaptureTranslateEvent) {
        // Only the first matching case runs, so a network failure during capture takes priority
        // over the error type.
        when {
            // 已经检测是网络问题
            event.errorType == ErrorType.ERR_RECONNECT_MULTIPLE || (hasCaptured && !Config.availableNetwork) -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    failNetWork()
                }
            }
            event.errorType == ErrorType.ERR_AUDIO -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    failNetWork()
                    ToastUtil.showShort(this@InterpretActivity, R.string.数据获取失败)
                }
            }
            // 服务异常,该资源不可以用了
            event.errorType == ErrorType.ERR_RESOURCES -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The failed resource is cleared first, so no further audio reaches it while
                    // stopping.
                    microSoftTranslation = null
                    stopTranslate(true)
                    ToastUtil.showLong(this@InterpretActivity, R.string.服务异常)
                }
            }
            //  一般是失败后,换源
            event.errorType == ErrorType.ERR_FAIL -> {
                // On a plain failure the old instance is dropped and a new translation is started
                // in its own coroutine.
                lifecycleScope.launch(Dispatchers.Main) {
                    stopTranslate(false)
                    microSoftTranslation = null
                    lifecycleScope.launch {
                        startTranslate(false)
                    }
                }
            }
        }
    }

    @Subscribe
    fun startFloatServer(event: FloatClickStartListenerEvent) {
        Log.d("悬浮窗","event=="+event.isStopState)
        // 关闭或开启翻译
        when {
            // A stop request always wins. Start happens only when not already capturing, so a
            // repeated start click does nothing.
            event.isStopState -> {
                Log.d("翻译过程", "stopTranslate 66")
                stopTranslate()
            }
            !hasCaptured -> {
                // A start requested from the floating window is a charged start, so billing and
                // the audio service start too.
                isStartClickFloat = true
                Log.d("悬浮窗","AAA")
                //判断能否真正开始获取数据
                startTranslate(true)
            }
        }
    }



    @Subscribe
    fun failMicrosConnect(event: ReconnectionEvent) {
        // Restarts only while capturing and not already stopped for inactivity; the 1200 ms delay
        // lets the stop settle, and the restart is skipped if capture resumed meanwhile.
        if (hasCaptured && !invalidTimer) {
            Log.d("翻译过程", "stopTranslate  因为翻译过程 listener 为null的情况，重启一下")
            // Passing false keeps the surrounding state for the restart; the no-arg stop is used
            // elsewhere when translation ends for good.
            stopTranslate(false)
            lifecycleScope.launch {
                delay(1200)
                if (!hasCaptured) {
                    // startTranslate() with no argument is an uncharged restart.
                    startTranslate()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargingEvent(event: ChargingEvent) {
        try {
            if (isStartClickFloat && hasCaptured) {
                // Example: 10 minutes gives totalTime 600000. With quotaTime 0, the 600000 left is
                // above 59000, so billing starts.
                isStartClickFloat = false
                // The event carries minutes; a null value throws here and is swallowed by the
                // catch, leaving billing unstarted.
                totalTime = (event.totalTime!!) * 60 * 1000
                Log.d("时间长", "onChargingEvent totalTime==" + totalTime)
                // Billing starts only if more than 59 s of balance remain; an event with totalTime
                // 1 minute gives 60000, enough only while quotaTime is below 1000.
                if ((totalTime) - quotaTime > 59000) {
                    startBillingProcess()
                } else {
                    ToastUtil.showShort(this, "余额不足")
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        Log.d("悬浮窗--->", "HideTopMessageEvent运行")
        if (hasCaptured) {
            if (isPause) {
                // In background with overlay permission the float window takes over, except for
                // capture type "1"; otherwise translation stops unless the user left to share.
                if (isCanDraw() && captureType != "1") {
                    startFloatWindowService()
                } else if (!isClickShare) {
                    stopTranslate()
                }
            }
        } else if (isPause) {
            // Not capturing and backgrounded: billing is released so no quota runs off-screen.
            releaseQuotaDownTimer()
        }
    }


    override fun finish() {
        // Lets listeners tear down capture-related state whenever this screen closes, whatever
        // path calls finish().
        EventBus.getDefault().post(FinishCaptureEvent())
        super.finish()
    }


    /**
     * 每秒刷新已用时长，并检测网络速率，网速过慢时提示切换节点
     */
    private fun startCountDownTimer() {
        // Any earlier timer is cancelled first, so only one elapsed-time timer runs.
        releaseCountDownTimer()
        countDownTimer = object : CountDownTimer(
            System.currentTimeMillis(), 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Counts elapsed time up by one tick; the timer's total is the current epoch
                // millis, so in practice it never finishes and only stops through
                // releaseCountDownTimer().
                currentTime = currentTime!! + 1000
                // Switches to an hour field once the elapsed value passes the DateUtil base plus
                // 59 minutes, so 59:59 becomes 01:00:00 on the next tick.
                format = if (currentTime!! > DateUtil.getLongTime() + (59 * 60 * 1000)) "HH:mm:ss" else "mm:ss"
                Log.d("打点计费--->", "startCountDownTimer===$currentTime")
                binding!!.elapsedTime.text = DateUtil.getTimeStr(currentTime, format)
                val networkSpeed = NetworkUtil.updateNetwork()
                Log.d("检测网络速率", (System.currentTimeMillis() - exitTranslateTime).toString() + ";;" + "networkNumber==" + networkSpeed + ";;" + hasCaptured + ";;" + "isAnim==" + isAnim + ";;" + "isAnimCount==" + isAnimCount)
                // Slow-network checks are skipped for three seconds after exitTranslateTime and
                // for the listed capture types, which never get the node-switch tip.
                if (networkSpeed < 8.0 && (System.currentTimeMillis() - exitTranslateTime) > 3000 && hasCaptured && captureType != "91" && captureType != "94" && captureType != "62" && captureType != "42" && captureType != "31") {
                    // The tip is shown only after more than five consecutive slow ticks; any fast
                    // tick resets the count, so short dips never trigger it.
                    if (isAnimCount > 5 && !isAnim) {
                        if (!isPause) {
                            networkTipsAnim(binding!!.constraintTips)
                        } else {
                            // While paused the banner can't be seen, so a notification is posted
                            // instead and isAnim stays true so onResume can show the banner.
                            isAnim = true
                            addNotification(getString(R.string.切换节点), getString(R.string.切换节点回到页面))
                        }
                    } else {
                        isAnimCount++
                    }
                } else {
                    isAnim = false
                    isAnimCount = 0
                }

            }

            override fun onFinish() {}
        }.start()
    }

    /**
     * Full stop first. Then, in the background or in cross-app mode, the floating window is
     * started again if the network is back, and FloatServiceTimeEvent(-1) is posted.
     */
    private fun failNetWork() {
        Log.d("翻译过程", "stopTranslate 77")
        stopTranslate()
        if (isPause || isCrossApp) {
            Log.d("悬浮窗-->", "FloatWindow--failNetWork()")
            if (Config.availableNetwork) { // 检查是否具备可用网络
                startFloatWindowService()
            }

            EventBus.getDefault().post(FloatServiceTimeEvent(-1))
        }
    }

    /**
     * Shows the banner only after more than five slow ticks. onResume forces the count to 6 to
     * pass this check.
     */
    private fun networkTipsAnim(constraintTips: Layer) {
        if (isAnimCount > 5) {
            // Does nothing if the banner is already up or the tips dialog is showing, so isAnim is
            // only set when the banner actually appears.
            if (constraintTips.visibility == View.VISIBLE) return
            if (textTipsDialog != null && textTipsDialog!!.isResumed) {
                return
            }
            isAnim = true
            constraintTips.visibility = View.VISIBLE
            binding!!.ivClose.setOnClickListener {
                // Closing is ignored while editing; closing resets the counter so the tip needs
                // six more slow ticks to return.
                if (isEditing) return@setOnClickListener
                constraintTips.visibility = View.GONE
                isAnim = false
                isAnimCount = 0
            }
        }
    }


    /**
     * 每5秒计时一次，整分钟时扣费，剩余时长不足5秒时停止翻译
     */
    private fun startBillingProcess() {
        // releaseQuotaDownTimer zeroes quotaTime and stops any running MyTimer, so each call
        // starts from a new first minute. Example with totalTime 59940000: perMinute runs at
        // quotaTime 0, 60000, 120000 and so on, and the session stops on the tick that makes
        // quotaTime 59940000.
        releaseQuotaDownTimer()
        MyTimer.startTimer(this, 5000) {
            isValQuotaTime = false
            // Charges once per whole minute of quotaTime: the first tick at 0 ms, then at 60000,
            // 120000 and so on, i.e. every 12th five-second tick.
            if (quotaTime % 60000 == 0L || quotaTime == 0L) {
                // perMinute reports one billed minute to the translator at each whole minute of
                // quotaTime.
                microSoftTranslation?.perMinute()

                lifecycleScope.launch {
                    billingProcessDelay()
                }

            }
            // quotaTime grows after the minute check, so the first tick charges at 0 and the
            // thirteenth at 60000.
            quotaTime += 5000
            Log.d("TranslateAPI", "开始计时 剩下时间==${(totalTime - quotaTime)}::${totalTime};;${quotaTime};;isPause==$isPause")

            // Stops when less than one tick is left: with totalTime 600000, the tick that makes
            // quotaTime 596000 leaves 4000 and ends translation.
            if ((totalTime - quotaTime) < 5000) {
                stopTranslate()
            }
        }
    }

    private fun startInspectDownTimer() {
        releaseInvalidDownTimer()
        Log.d("长时间不翻译", "开始校验10分钟")
        invalidDownTimer = object : CountDownTimer(System.currentTimeMillis(), 10000) {
            override fun onTick(millisUntilFinished: Long) {
                // Reads the time stored under MMKVConstant.SAVE_ASR, which releaseInvalidDownTimer
                // resets to now. Example: a last time 180000 ms ago fires the check, while 170000
                // ms waits for a later tick.
                val asrTime =
                    MMKVUtils.getParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean::class.java)
                // Fires when no ASR result has been saved for three minutes; the network tip being
                // visible suppresses it so the two prompts don't overlap.
                if (hasCaptured && asrTime != null && binding!!.constraintTips.visibility != View.VISIBLE && System.currentTimeMillis() - asrTime.time >= 1000 * 60 * 3) {
                    // invalidTimer latches so the 10 s ticks act once per inactivity period;
                    // releaseInvalidDownTimer() clears it.
                    if (invalidTimer) return
                    invalidTimer = true
                    if (!isPause) {
                        showNoResponseDialog()
                    } else {
                        Log.d("长时间不翻译", "BBB")
                        if (normalModel) {
                            stopTranslate()
                            EventBus.getDefault().post(FloatServiceTimeEvent(-4))
                            addNotification(
                                getString(R.string.暂停翻译), getString(R.string.识别无响应)
                            )
                        } else {
                            stopTranslate(false)
                            lifecycleScope.launch {
                                inspectAfterDelay()
                            }
                        }
                    }
                }
            }

            override fun onFinish() {}
        }.start()
    }

    /**
     * The title is also the channel id, so each kind of message gets its own channel and the
     * notice id picks between the two fixed ids.
     */
    private fun addNotification(title: String, contentText: String) {
        createNotificationChannelA(title)
        val builder = NotificationCompat.Builder(this, title)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(this)
        // Without POST_NOTIFICATIONS the notice is silently dropped.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Fixed ids per message kind, so a repeated notice replaces the previous one instead of
        // stacking.
        notificationManager.notify(
            if (TextUtils.equals(title, getString(R.string.切换节点))) 16666 else 16667,
            builder.build()
        )
    }

    /**
     * Channels exist only from Android O. Below that, NotificationCompat ignores the builder's
     * channel id.
     */
    private fun createNotificationChannelA(title: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = resources.getString(R.string.appName)
            val descriptionText = title
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The title doubles as channel id, matching the builder above; creating an existing
            // channel again is harmless.
            val channel = NotificationChannel(title, name, importance).apply {
                description = descriptionText
            }

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Also resets the slow-tick streak, so a restarted session needs a new run of slow ticks
     * before the banner shows.
     */
    private fun releaseCountDownTimer() {
        isAnimCount = 0
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun releaseQuotaDownTimer() {
        isValQuotaTime = false
        // Releasing billing also zeroes quotaTime, so a later start charges a new first minute at
        // once.
        quotaTime = 0L
        MyTimer.stopTimer()
    }

    private fun releaseInvalidDownTimer() {
        invalidTimer = false
        invalidDownTimer?.cancel()
        invalidDownTimer = null
        // Resets the last-ASR timestamp to now so a fresh inspection timer doesn't immediately see
        // the old idle time.
        MMKVUtils.putParcelable(
            MMKVConstant.SAVE_ASR, AsrTimeBean(System.currentTimeMillis(), true)
        )
    }


    /**
     * Coming back to the screen removes the floating window and jumps to the newest record. A
     * network banner put off while paused returns after 800 ms.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        isClickShare = false
        dataBottoming()
        destroyServer()
        // Re-shows a tip deferred while paused; the count is forced past the threshold since
        // networkTipsAnim rechecks it.
        if (isAnim) lifecycleScope.launch {
            delay(800)
            isAnimCount = 6
            networkTipsAnim(binding!!.constraintTips)
        }
        // Only after a permission request was sent out from here and Bluetooth permission is now
        // granted is the change broadcast, once.
        if (isRefreshPex && PermissionUtils.checkBluetoothPex(this@InterpretActivity)) {
            isRefreshPex = false
            EventBus.getDefault().post(BluetoothPexEvent())
        }
    }





    private fun isCanDraw(): Boolean {
        return PermissionUtil.getInstance().isCanDrawOverlays(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (isEditing) return true
            // Back is swallowed while editing. After a capture in type "31", the user must confirm
            // exit through a tips dialog; every other case finishes directly. Returning true keeps
            // the default back handling from also running.
            if (hasCaptured && captureType == "31")
                showTextTips(TipsType.DO_YOU_WANT_TO_EXIT)
            else
                finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Data is flushed through dataBottoming whenever the system saves persistent state.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        dataBottoming()
    }
    /**
     * The floating window service is only started when overlay permission is granted. Network
     * availability defaults to Config.availableNetwork at the moment of the call.
     */
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        if (isCanDraw()) {
            val edrService = Intent(this, SuspensionService::class.java)
            edrService.putExtra("sessionId", sessionId)
            edrService.putExtra("mLxService", mLxService.name)
            edrService.putExtra("isConnectNet", isConnectNet)
            startService(edrService)
        }
    }

    /**
     * Read by the timers and onHideTopMessageEvent to tell the foreground from the background.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * This teardown also stops the tape, double-earphone and floating window services, so none of
     * them outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(NotifyRecordEvent())
        // serviceId is reset to 0 here so nothing else treats a service as still active after the
        // screen is gone.
        Config.serviceId = 0
        releaseTranslation()
        stopService(Intent(this, TapeService::class.java))
        stopService(Intent(this, DoubleEarphoneService::class.java))
        stopService(Intent(this, SuspensionService::class.java))
        binding.speakViewCir.stopSpeak()
        // Stops billing through MyTimer directly, so quotaTime is left as it is.
        MyTimer.stopTimer()
        releaseInvalidDownTimer()
        PlayAudioUtil.destroy()
        releaseCountDownTimer()

        // The TTS engine and media player are only released when playback was enabled. Errors are
        // printed rather than thrown so the rest of teardown still runs.
        if (needTTS) {
            try {
                flowTts?.release()
                flowTts = null
                MediaPlayerAudio.releaseMediaPlayer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        timer?.cancel()

        // For the "audio" type the earphone is told to stop recording music and to stop reporting
        // music state. Both commands are posted as SendCommandBean events carrying the hex value
        // of the command in their label.
        if (type == "audio") {
            EventBus.getDefault().post(
                SendCommandBean(
                    SendCommand.TOGGLE_RECORD_MUSIC.value, "停止录音乐\n(${
                        Integer
                            .toHexString(SendCommand.TOGGLE_RECORD_MUSIC.value)
                    })"
                )
            )
            EventBus.getDefault().post(
                SendCommandBean(
                    SendCommand.REGISTER_MUSIC_START.value, "不再关注音乐状态\n(${
                        Integer
                            .toHexString(SendCommand.REGISTER_MUSIC_START.value)
                    })"
                )
            )
        }
        // The isRegistered check avoids the exception EventBus throws when unregistering a
        // subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Only removes the floating window; the translation state is untouched.
     */
    private fun destroyServer() {
        stopService(Intent(this, SuspensionService::class.java))
    }

    /**
     * The translator is stopped before being closed, and the billing constant is passed on close.
     */
    private fun releaseTranslation() {
        microSoftTranslation?.let {
            it.stop()
            it.close(MMKVConstant.MANAGEMENT_BILLING)
        }
    }

    /**
     * These choices come from the no-response dialog. Constant_0 ends translation and the floating
     * window. Constant_3 does the same and then shows the long-inactivity tip. Constant_1 and
     * Constant_2 keep a floating window when cross-app mode is on, and stop translation without
     * the default behaviour of stopTranslate.
     */
    private fun showNoResponseDialog() {
        //用户超过10秒未响应
        val dialog = CaptureNoResponseDialog()
        // false is passed to setDialogParams here, whereas the prompt dialogs below pass true.
        dialog.setDialogParams(false)
        dialog.setVibratorClickListener(object :CaptureNoResponseDialog.VibratorClickListener{
            override fun clickType(type: Int) {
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
                            NoResponseClickTypeCoroutine1(this@InterpretActivity).run()
                        }
                    }

                    MMKVConstant.constant_2-> {
                        // Choosing option 2 also persists the switch out of normal mode, so the
                        // change survives a restart.
                        normalModel = false
                        MMKVUtils.putBoolean(MMKVConstant.LIVE_SETT_MODEL, normalModel)
                        if (isCrossApp) {
                            startFloatWindowService()
                        }
                        stopTranslate(false)
                        lifecycleScope.launch {
                            NoResponseClickTypeCoroutine2(this@InterpretActivity).run()
                        }
                    }

                    MMKVConstant.constant_3 -> {
                        stopTranslate()
                        destroyServer()
                        showTextTips(TipsType.LONG_TIME_NO_TRANSLATION)
                    }
                }
            }
        })
        // The tag only names the dialog fragment in the fragment manager.
        dialog.show(supportFragmentManager, "10s倒计时+震动提示")
    }

    /**
     * Delivered on the main thread because it updates the speaking animation view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAudio(event: TwsEvent) {
        // Earphone audio comes with the device sample rate in PhoneAttrBean. Only the 8000 Hz
        // branch also checks overlay permission.
        Log.d("getAudio", event.audioData.joinToString())
        // At an 8000 Hz device rate the audio is passed through SocketUtil.resampleMultiply2
        // before translation, while the file stream still receives the raw, unresampled bytes.
        // Other rates go to the translator unchanged.
        if (PhoneAttrBean.sampleRate == 8000L) {
            microSoftTranslation?.sound2SoundTranslate(SocketUtil.resampleMultiply2(event.audioData), false)
            fileOutputStream?.write(event.audioData)
            binding.speakViewCir.startSpeak()
            // Once a capture has run and overlay permission is gone, translation and the floating
            // window service are stopped. isStopFloat latches so this teardown happens only on the
            // first such audio event, not on every later packet.
            if (!isCanDraw() && hasCaptured && !isStopFloat) {
                isStopFloat = true
                stopTranslate()
                destroyServer()
            }
        } else {
            microSoftTranslation?.sound2SoundTranslate(event.audioData, false)
            binding.speakViewCir.startSpeak()
            fileOutputStream?.write(event.audioData)
        }
    }

    /**
     * 显示文本提示弹窗
     */
    private fun showTextTips(tipsType: TipsType, invalidIndex: Int = -1) {
        // A second tips dialog is not stacked while one is already resumed and visible.
        if (textTipsDialog?.isResumed == true
            && textTipsDialog?.isVisible == true) return

        // An invalidIndex of -1 means no index, so the plain factory is used. Any other value is
        // passed to newInstanceTips.
        textTipsDialog = if (invalidIndex == -1) {
            TextTipsDialog.newInstance(tipsType)
        } else {
            TextTipsDialog.newInstanceTips(tipsType, invalidIndex)
        }
        // TextTipsSureListener gets the tips type and this activity, so its sure action can depend
        // on which tip was shown.
        textTipsDialog?.setClickTipsSureListener(TextTipsSureListener(tipsType, this))
        textTipsDialog?.show(supportFragmentManager, "弹窗显示")
    }


    /**
     * Called by the isSupportTts observer and by broadcastEvent. It builds or reuses flowTts for
     * the target voice. With needTTS off it does nothing beyond the language checks.
     */
    internal fun initTTs() {
        // No playback is set up when source and target are the same language, either by code or by
        // the index that indexCode maps them to.
        if (fromLanData.code == toLanData.code) return
        if (indexCode(fromLanData.code) == indexCode(toLanData.code)) return
        Log.d("开启播报--->", "needTTS === $needTTS")
        if (needTTS) {
            // The cache directory under filesDir is created on demand before the engine starts.
            val audioPath = File(filesDir.absolutePath, "tts_audio_path")
            if (!audioPath.exists()) {
                audioPath.mkdir()
            }

            // The voice code falls back from speechCode to code to textCode. The first non-empty
            // one wins, and if all are empty no TTS engine is created.
            val speechCode = when {
                !TextUtils.isEmpty(toLanData.speechCode) -> toLanData.speechCode
                !TextUtils.isEmpty(toLanData.code) -> toLanData.code
                else -> toLanData.textCode
            }
            if (speechCode.isNullOrEmpty()) return
            // An existing engine is reused and only its listener is replaced, so repeated calls do
            // not stack engines.
            if (flowTts == null)
                flowTts = BGTTranslate.getTranslate()
            flowTts?.setResultListener(object : TtsResultListener() {
                override fun onError(text: String) {
                    super.onError(text)
                    Log.d("playAudio", "tts合成失败了---存在语音--- $text")
                    if (isFirstPromptTips) {
                        isFirstPromptTips = true
                        lifecycleScope.launch(Dispatchers.Main) {
                            initTtsFirstPrompt()
                        }
                    }
                    Log.d("tts合成内容", "合成成功--->${text}\n开启下一个")
                }

                override fun onResult(ttsResult: TtsResult?) {
                    super.onResult(ttsResult)
                    Log.d("tts合成内容", "合成成功--->${ttsResult?.text}\n开启下一个")
                    when (ttsResult?.ttsCode) {
                        // Audio results are handled on the IO dispatcher, because resendTtsAudio
                        // may touch files or the network.
                        TranslateCode.TTS_AUDIO -> lifecycleScope.launch(Dispatchers.IO) {
                            resendTtsAudio(ttsResult)
                        }

                        // On a TTS error the engine is released and cleared so the next initTTs
                        // builds a new one. The reset itself runs on Main because it may touch the
                        // UI.
                        TranslateCode.TTS_ERR -> {
                            flowTts?.release()
                            flowTts = null
                            lifecycleScope.launch(Dispatchers.Main) {
                                onTtsErrorReset()
                            }
                        }

                        else -> {}
                    }
                }
            })
            // The TTS engine is initialised with no source text and only the target voice code.
            val params = buildParams("", speechCode, LxService.TTS)
            flowTts?.init(params)
        }

    }

    /**
     * Each service shows its first-use prompt only while the prompt manager allows it. Tapping
     * with value 1 records "do not show again" for that tip type.
     */
    private fun showPromptText(lxService: LxService) {
        when (lxService) {
            LxService.LIVE_SIMULTANEOUS_INTERPRETING -> {//现场同传
                if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.ONLINE_SIMULTANEOUS_INTERPRETING)) {
                    val dialog = PromptDialog.newInstance(TipsType.ONLINE_SIMULTANEOUS_INTERPRETING)
                    dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(clickType: Int) {
                            if (clickType == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@InterpretActivity,
                                    TipsType.ONLINE_SIMULTANEOUS_INTERPRETING,
                                    false
                                )
                            }
                        }
                    })
                    // The first-use prompts pass true to setDialogParams, unlike the explanation
                    // dialogs in showExprintText.
                    dialog.setDialogParams(true)
                    dialog.show(supportFragmentManager, "现场同传不再提示")
                }
            }

            LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING -> {//影音同传
                if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.CROSS_APPLICATION)) {//跨应用
                    val dialog = PromptDialog.newInstance(TipsType.CROSS_APPLICATION)
                    dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(clickType: Int) {
                            if (clickType == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@InterpretActivity,
                                    TipsType.CROSS_APPLICATION,
                                    false
                                )
                            }
                        }
                    })
                    dialog.setDialogParams(true)
                    dialog.show(supportFragmentManager, "影音同传不再提示")
                }
            }

            LxService.ASR_TRANSLATION -> {//会议转写
                if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.CONFERENCE_TRANSCRIPTION)) {
                    val dialog = PromptDialog.newInstance(TipsType.CONFERENCE_TRANSCRIPTION)
                    dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(clickType: Int) {
                            if (clickType == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@InterpretActivity,
                                    TipsType.CONFERENCE_TRANSCRIPTION,
                                    false
                                )
                            }
                        }
                    })
                    dialog.setDialogParams(true)
                    dialog.show(supportFragmentManager, "会议转写不再提示")
                }
            }

            else -> {}
        }
    }














    /**
     * Shows the explanation for the service on every call, without asking PromptDialogManager
     * first. true is passed as the second newInstance argument.
     */
    private fun showExprintText(lxService: LxService) {
        when (lxService) {
            LxService.LIVE_SIMULTANEOUS_INTERPRETING -> {
                val dialog = PromptDialog.newInstance(TipsType.ONLINE_SIMULTANEOUS_INTERPRETING, true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener{
                    override fun clickSure(clickType: Int) {
                        // Click type 1 means "don't show again", so that dialog type is turned off
                        // for this activity.
                        if (clickType == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(this@InterpretActivity, TipsType.ONLINE_SIMULTANEOUS_INTERPRETING, false);
                        }
                    }

                })
                dialog.show(supportFragmentManager, "现场同传说明")
            }

            LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING -> {
                val dialog = PromptDialog.newInstance(TipsType.CROSS_APPLICATION, true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener{
                    override fun clickSure(clickType: Int) {
                        if (clickType == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(this@InterpretActivity, TipsType.CROSS_APPLICATION, false);
                        }
                    }

                })
                dialog.show(supportFragmentManager, "影音同传说明")
            }

            LxService.ASR_TRANSLATION -> {
                val dialog = PromptDialog.newInstance(TipsType.CONFERENCE_TRANSCRIPTION, true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener{
                    override fun clickSure(clickType: Int) {
                        if (clickType == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(this@InterpretActivity, TipsType.CONFERENCE_TRANSCRIPTION, false);
                        }
                    }

                })
                dialog.show(supportFragmentManager, "会议转写不再提示")
            }

            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        // On a connect event, the page stays only for a 22Pro or Mchat headset; any other device
        // closes it.
        if (Condition.isHave22Pro()||Condition.isHaveMchat()){
            binding.ivHard.setImageResource(R.drawable.icon_headset_connect)

        }else{
            binding.ivHard.setImageResource(R.drawable.icon_heat_disconnect)
            finish()

        }
    }

    /**
     * Example: for service ASR the key is "ASR_" followed by the MMKVConstant.FONT_SIZE value.
     */
    private fun initFontSizeDialog() {
        // The key is scoped per service, so each service keeps its own font size; default position
        // is 1.
        val fontSize = MMKVUtils.getInt("${mLxService.name}_${MMKVConstant.FONT_SIZE}", 1)
        val binding = DialogBottomBinding.inflate(layoutInflater)
        val fontSizeView = binding.fsvFontSize
        fontSizeView.setDefaultPosition(fontSize)
        fontSizeView.setChangeCallbackListener {
            MMKVUtils.putInt("${mLxService.name}_${MMKVConstant.FONT_SIZE}", it)
            captureTranslateAdapter?.apply {
                changSize("${mLxService.name}_${MMKVConstant.FONT_SIZE}")
                this.notifyDataSetChanged()
                // Scrolls to the bottom only when the list has at least two items.
                if (this.itemCount - 1 > 0) {
                    isDragRecyclerView = false
                    dataBottoming()
                }
                //通知悬浮窗改变字体大小
                EventBus.getDefault().post(FloatServiceTimeEvent(-3L))
            }
        }
        // The dialog is built once with the first inflated view. Later calls inflate a fresh
        // binding that is never shown, and the first view keeps its original listener.
        if (dialog == null) {
            dialog = CustomBottonDialog(this, binding.root, R.style.ActionSheetDialogStyle)
        }
        dialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        // stopTranslate runs only if capture has started, so an early disconnect does not stop a
        // session that never began.
        if (hasCaptured) {
            stopTranslate()
        }
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent){
        // Only a disconnect state of the Mchat event closes the page; connect events are ignored.
        if (!event.isConnected){
            if (hasCaptured) {
                stopTranslate()
            }
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    /**
     * Every ItourEightyEvent is handled as a disconnect, without checking any state in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: ItourEightyEvent) {
        if (hasCaptured) {
            stopTranslate()
        }
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        // Translation stops only when a call becomes connected; other call states are ignored.
        if (event.isCallConnected) {
            stopTranslate()
            showCallFinish()
        }
    }

    /**
     * The dialog's sure action is handled by CallFinishListener, which gets the dialog and this
     * activity.
     */
    private fun showCallFinish() {
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)

        dialog.setClickTipsSureListener(CallFinishListener(dialog, this))

        dialog.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateId(event: TranslatorIdEvent) {
        // Only the first TranslatorIdEvent is kept; later ids are ignored for the rest of this
        // activity's life.
        if (!isSet) {
            isSet = true
            translatorId = event.translatorId
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun broadcastEvent(event: BroadcastEvent) {
        if (event.isEnabled) {
            Log.d("开启播报--->", "event.isEnabled=== ${event.isEnabled}")
            MMKVUtils.putBoolean(MMKVConstant.PAIR_BROADCAST,true)

            // TTS is enabled only when the capture type is not "94", one of the supported headsets
            // is present, and pair broadcast is on.
            needTTS = captureType != "94" && (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave80s() || Condition.isHave19()) && Condition.isPariBroadcast();
            // initTTs still returns early when both sides are the same language.
            initTTs()

        } else {

            // Release runs only if TTS was enabled, so disabling broadcast without prior
            // enablement does nothing.
            if (needTTS) {
                try {
                    flowTts?.release()

                    // Cleared so later ttsTranslate calls find no engine and skip speaking.
                    flowTts = null

                    MediaPlayerAudio.releaseMediaPlayer()
                    MediaPlayerAudio.delete()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateType(event: TranslateEvent) {
        Log.d("资源分配--->","translatorType===${event.isTranslate}")
        translatorType = event.isTranslate;
    }

    //按设置的字体缩放比例返回资源
    override fun getResources(): Resources {
        // The framework and initTvTip both call this. From init onward, the user's font scale
        // replaces the system one on every lookup.
        val res = super.getResources()
        val configuration: Configuration = res.configuration
        // Values at or below 0.5 (including the initial 0f) leave the system font scale untouched;
        // only a larger setting overrides it.
        if (fontSizeScale > 0.5f) {
            configuration.fontScale = fontSizeScale
        }
        // Writing the configuration back on every call applies the scale to all resources this
        // activity looks up, not just the returned object.
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }

    /**
     * Builds the settings menu next to the font button: font size always, and font colour for the
     * meeting transcription types.
     */
    private fun userSetting() {
        val list = ArrayList<String>()
        list.add(getString(R.string.字体大小))
        // The font colour option is offered only for capture types "42" and "62".
        if (captureType == "42" || captureType == "62") {
            list.add(getString(R.string.字体颜色))
        }
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.ivFont, list) { adapter, view, position ->
            val item = adapter.getItem(position) as String
            if (item == getString(R.string.字体大小)) {
                initFontSizeDialog()
            } else if (item == getString(R.string.说明)) {
                showExprintText(mLxService)
            } else if (item == getString(R.string.字体颜色)) {
                textColor()
            }
        }
    }

    //语言字符串解析
    private fun indexCode(code: String): String {
        // Takes the part before the first hyphen, so "en-US" gives "en". A code with no hyphen
        // makes indexOf return -1 and substring throws.
        return code.substring(0, code.indexOf("-"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localEvent(event: LocalEvent){
        Log.d("现场同传--->",event.local.toString())
        local = event.local

    }

    /**
     * Two kinds of Bluetooth device at once are not allowed, so the screen closes after the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent){
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }

    /**
     * Speaks a saved record. Blank text is skipped. Only when isAddTts holds is the voice code
     * resolved and the four-argument ttsTranslate run on the IO dispatcher with the record id.
     */
    private fun ttsTranslate(
        sourceText: String?,
        flowTransID: Int,
        translateId: String?
    ) {
        //判断文本有效性
        if (sourceText.isNullOrBlank()) {
            return
        }

        if (isAddTts()) {
            // Prefers the speech code, then the general code, then the text code, taking the first
            // non-empty one.
            var qapiCode =
                if (!TextUtils.isEmpty(toLanData.speechCode)) toLanData.speechCode else if (!TextUtils.isEmpty(
                        toLanData.code
                    )
                ) toLanData.code else toLanData.textCode

            lifecycleScope.launch(Dispatchers.IO) {
                // Copied to a local before the call so a concurrent release setting the field to
                // null cannot change the reference mid-use.
                val flowTransLated = flowTts
                // translateId is asserted non-null here; a null id throws inside the IO coroutine.
                ttsTranslate(qapiCode, translateId!!, sourceText, flowTransID)

            }

        }
    }

    /**
     * SafeCountDownTimer callback; each tick only logs the seconds left.
     */
    override fun onTick(millisUntilFinished: Long) {
        Log.d("TIMER", "剩余时间：${millisUntilFinished / 1000} 秒")
    }

    /**
     * When the countdown ends, an active capture is stopped.
     */
    override fun onFinish() {
        if (hasCaptured) {
            stopTranslate()
        }
    }

    /**
     * Bottom sheet explain action; no action is taken here.
     */
    override fun onExplain() {
    }

    /**
     * Colour and font picks in the bottom sheet open the same dialogs as the settings menu.
     */
    override fun onTvColorClick() {
        textColor()
    }

    override fun onTvFontClick() {
        initFontSizeDialog()
    }

    /**
     * Redraws every row of the list.
     */
    override fun onTvStartText() {
       captureTranslateAdapter?.notifyDataSetChanged()
    }

    override fun onSourceClick() {
        // The picker starts from currentBackgroundColor truncated to Int. The chosen colour is
        // saved under the source-text key, then the list is redrawn to apply it.
        ColorPickerDialogBuilder
            .with(this).initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { }
            .setPositiveButton(getString(R.string.确认)) { dialog, selectedColor, allColors ->
                MMKVUtils.putInt(MMKVConstant.SOURCE_TEXT_COLOR, selectedColor)
                captureTranslateAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(getString(R.string.取消)) { dialog, which -> dialog.dismiss() }
            .build()
            .show()
    }

    /**
     * Opens the settings sheet used by types "1" and "31". The sheet reports choices back through
     * the BottomSheetListener methods above.
     */
    private fun bottomXpopu(){
        val bottomSheetFragment: BottomSheetFragment = BottomSheetFragment(2)
        bottomSheetFragment.setBottomSheetListener(this)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    private fun textColor() {
        // Same picker as onSourceClick, but the colour is saved under TEXT_COLOR.
        ColorPickerDialogBuilder
            .with(this).initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { }
            .setPositiveButton(getString(R.string.确认)) { dialog, selectedColor, allColors ->
                MMKVUtils.putInt(MMKVConstant.TEXT_COLOR, selectedColor)
                captureTranslateAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(getString(R.string.取消)) { dialog, which -> dialog.dismiss() }
            .build()
            .show()
    }

    //显示充值弹窗
    private fun showTipsText(tipsType: TipsType) {
        // Used by the isQuota observer for the expiry and balance tips. TipsTextSureListener
        // handles the sure action for the given type.
        val dialog = TextTipsDialog.newInstance(tipsType)
        dialog.setDialogParams(true)

        dialog.setClickTipsSureListener(TipsTextSureListener(tipsType,this))

        dialog.show(supportFragmentManager, "购买点数")
    }


    private fun initTvTip(tip:String){
        // The index is taken from the original text but used in the replaced one. This matches
        // only because "{icon1}" before the first marker is unchanged and the single-character
        // replacement starts at the same offset.
        val index = tip.indexOf("{icon1}")
        // U+FFFC is the object replacement character, giving the ImageSpan exactly one character
        // to draw over.
        val tipsData = tip.replace("{icon1}", "\uFFFC") // 使用占位符

        // Example: "Tap {icon1} to start" has the marker at 4. The replaced text holds U+FFFC at
        // 4, and the icon span covers index 4 to 5.
        val spannable = SpannableString(tipsData)
        val drawable =  ResourcesCompat.getDrawable(resources, R.drawable.icon_starttranslaot, theme)
        drawable?.apply {
            // 16dp converted to pixels for the current density, e.g. 32px at density 2.0.
            val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setBounds(0, 0, size, size) // 设置图标的大小
            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
            // If the tip has no "{icon1}", index is -1 and setSpan throws on the negative start.
            spannable.setSpan(imageSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            binding.tvTips.text = spannable
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        Log.d("同传页收到-->","${event.sn};;${Condition.isHaveMchat()}")
        // Closes the page when the bound serial matches either stored 22Pro earbud.
        if(Condition.isHave22Pro()&&(event.sn==MMKVUtils.getString("leftSn")||event.sn==MMKVUtils.getString("rightSn"))){
            finish()
        }else if(Condition.isConnectMchat()&&event.sn=="11"){
            finish()
        }
    }

    /**
     * Used throughout in place of vm; both refer to the same view model instance.
     */
    private fun getVm(): CaptureTranslateViewModel = vm

    /**
     * Maps the failed listener to its error toast: 1 for STT, 2 for ITour STS, anything else for
     * STS.
     */
    private suspend fun microFatalError(index: Int) {
        when (index) {
            1 -> microErrorToast()
            2 -> microSecondErrorToast()
            else -> microThirdErrorToast()
        }
    }

    /**
     * Same mapping as microFatalError, for the retry handling after a non-fatal error.
     */
    private suspend fun microRetryError(index: Int) {
        when (index) {
            1 -> microErrorRetry1200()
            2 -> microSecondErrorRetry2500()
            else -> microThirdErrorRetry1200()
        }
    }

    /**
     * errorType appears only in the log; every caller gets the same service-error toast.
     */
    private fun showToastFailed(context: Context, errorType: Int) {
        Log.d("翻译过程", "showToastFailed errorType==$errorType")
        ToastUtil.showLong(context, R.string.服务异常)
    }

    /**
     * A null result does nothing; otherwise playback goes through playTtsAfterDelay.
     */
    private suspend fun resendTtsAudio(ttsResult: TtsResult?) {
        ttsResult?.let { playTtsAfterDelay(it) }
    }

    private suspend fun onTtsErrorReset() {
        ttsFailedToast()
    }

    private suspend fun initTtsFirstPrompt() {
        ttsErrorToast()
    }
}
