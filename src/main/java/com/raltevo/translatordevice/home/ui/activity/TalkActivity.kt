/*
 * Runs a two-sided spoken conversation screen. Microphone audio arriving through
 * RecordServiceEvent is streamed to a speech translator (stsTranslate), and each result becomes a
 * RecordDetail that TalkViewModel saves and TalkAdapter shows, while synthesized audio from
 * AsrAudioEvent is played on the speaker or the headset. startState selects the direction (left
 * side from→to, right side to→from, or stopped), and the left and right buttons move between these
 * states through clickLeft and clickRight. startTranslate and stopTranslate start and stop, as a
 * pair, the translator, the TapeService recording service, a 5-second billing timer and a
 * 10-second idle watchdog. The many EventBus subscribers react to headset, call, language and
 * error events, mostly by stopping, restarting or finishing the screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.AudioManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAsrListenerBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.AsrAudioEvent
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.TranslateEvent
import com.raltevo.translatordevice.extension.setSafeOnClickListenerWithTip
import com.raltevo.translatordevice.home.adapter.TalkAdapter
import com.raltevo.translatordevice.home.data.AsrHelpBean
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.ToolEnum
import com.raltevo.translatordevice.home.event.ArrearsEvent
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.DisEightyEvent
import com.raltevo.translatordevice.home.event.ErrorType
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
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.listener.AsrListenerClickCallBack
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener
import com.raltevo.translatordevice.home.translate.listener.StsResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.home.viewmodel.TalkViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.ui.PayMenuActivity
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.receiver.MediaButtonReceiver2
import com.raltevo.translatordevice.service.TapeService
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
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.PlayVoiceUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.ViolationContentUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * Implements AsrListenerClickCallBack for list item taps, SafeCountDownTimer.Callback for the
 * session timer that only headType 1 starts, and BottomSheetFragment.BottomSheetListener for the
 * display settings sheet opened by bottomXpopu.
 */
class TalkActivity : BaseBindingActivity<ActivityAsrListenerBinding>(), AsrListenerClickCallBack,
    SafeCountDownTimer.Callback,
    BottomSheetFragment.BottomSheetListener {
    /**
     * Guards getTranslateId so that only the first TranslatorIdEvent sets translatorId; later
     * events are ignored.
     */
    private var isSet: Boolean = false
    /**
     * Built once per screen from MQTTHelper.uid and the creation time, e.g. uid "u1" at time 123
     * gives "u1_123". It names the PCM file in startRecord and tags the record, each detail row
     * and each upDataLastRecord call.
     */
    private var sessionId: String = MQTTHelper.uid + "_" + System.currentTimeMillis()
    private var filePath: String? = null
    private var audioFile: File? = null
    private var fileOutputStream: FileOutputStream? = null
    /**
     * Conversation direction. constant_0 means the left side is listening (from→to), constant_1
     * the right side (to→from), and constant_2 stopped. startTranslate, initSts, processSTS and
     * the billing tick all read it.
     */
    private var startState: Int = MMKVConstant.constant_0
    /**
     * Stays -1 until startRecord opens the PCM file. processSTS saves details only when this is
     * positive, so results that arrive before recording starts are not stored.
     */
    private var startRecordTime = -1L
    private lateinit var managerLinearLayout: LinearLayoutManager
    private var mAudioManager: AudioManager? = null
    private var isLeft: Boolean = false
    private var isDir: Boolean = false
    private var loadingPopup: LoadingPopupView? = null
    private var invalidDownTimer: CountDownTimer? = null
    private var hasSaveRecord: Boolean = false
    private var isPause = false
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Read from sharePre "fontSize". getResources applies it only when it is above 0.5, so the
     * default 0 keeps the system font scale.
     */
    private var fontSizeScale = 0F
    /**
     * Billing budget in milliseconds. startTranslate sets it to 999 minutes, and the quota
     * observer replaces it with the real quota; startBillingProcess compares it with quotaTime.
     */
    private var totalTime = 0L
    private var quotaTime: Long = 0L
    /**
     * Set just before the system permission page is opened from initAddDevices; onResume clears it
     * once Bluetooth permission is found granted.
     */
    private var isRefreshPex = false
    private var isRight: Boolean = false
    private var headType = 0//1 是外放模式
    /**
     * Last value from TranslateEvent; the isQuota observer restarts the translator on value 1 only
     * when this is 1.
     */
    private var translatorType = 0
    private var dialog: CustomBottonDialog? = null
    var local = false
    val viewModel by viewModels<TalkViewModel>()
    var talkAdapter: TalkAdapter? = null
    /**
     * True between startTranslate and stopTranslate. It gates audio forwarding, billing,
     * translator error recovery and the restarts that follow language changes.
     */
    internal var isOpenTranslate = false

    //当前翻译语言柄
    private var stsTranslate: ITranslate? = null
    /**
     * True until the first granted audio permission request, which auto-starts translation through
     * initNaturalResources. After that, permission results act as left or right button clicks.
     */
    private var isAutoOpen = true
    /**
     * -1 means no list item asked for playback; otherwise it is the adapter row that gets the play
     * animation in plaOnTheLeft or plaOnTheRight.
     */
    var isClickPlayVoicePosition: Int = -1
    var translatorId = ""
    /**
     * Remembers which button was used last, so language results, language events and
     * BroadcastEvent restart on that side.
     */
    private var isClickMediaLeft: Boolean = true
    private var timer: SafeCountDownTimer? = null
    private var invalidTimer = false
    /**
     * Defaults to 3. switchBasic and onArrearsEvent act only on the values 0, 1 and 4; for 3 they
     * do nothing.
     */
    private var modelType = 3
    private var textTranslate: ITranslate? = null

    private var black: Long = 0xFF000000
    /**
     * Initial color for both color pickers; toInt() turns 0xFFFFFFFF into -1, which as an ARGB int
     * is opaque white.
     */
    private var currentBackgroundColor: Long = 0xFFFFFFFF
    /**
     * While true, onRecordServiceEvent neither sends microphone chunks to the translator nor
     * writes them to the PCM file. It is set during right-side playback and on TTS start, and
     * cleared on TTS errors, left playback, button clicks and language taps.
     */
    var isStopRecording: Boolean = false
    /**
     * Last recording state sent to TapeService, so startRecordService skips a repeated start or
     * stop.
     */
    private var isStartService: Boolean = false

    /**
     * Set when a tapped list item asks for new TTS. playEvent then plays dir "0" audio even
     * without pair broadcast and does not advance mPosition.
     */
    var isOneClick = false
    /**
     * Runs when the language picker returns. Translation restarts only on RESULT_OK with a true
     * "data" extra and outside headType 1: the left side restarts without billing
     * (startTranslate(false)), the right side with billing.
     */
    private val selectLanResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                Log.d("回调成功--->", "回调成功")
                val data: Intent? = result.data
                if (data != null) {
                    val data: Boolean = data.getBooleanExtra("data", false)
                    if (data && headType != 1) {
                        if (isClickMediaLeft) {
                            startState = MMKVConstant.constant_0
                            startTranslate(false)
                        } else {
                            startState = MMKVConstant.constant_1
                            startTranslate()
                        }
                    }
                }

            }
        }

    /**
     * Records which button stopped the session, 0 for left and 1 for right. When resuming from
     * constant_2 with the opposite button, PlayVoiceUtil is stopped first.
     */
    private var ringOrLeftStop = 0
    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /**
     * progressEnd of the previous detail, used as the next detail's progressStart; processSTS
     * updates it only when the result passes the content check.
     */
    private var previousEndTime: Long = 0

    /**
     * Synthesized audio per record, filled from viewModel.asrHelp and from playEvent.
     * playSingOutVoice replays from it before asking for new TTS.
     */
    private var asrHelpBeanList: MutableList<AsrHelpBean> = ArrayList()
    /**
     * True once the translator is ready for the current direction: set when initSts builds a new
     * translator or when onState reports exChangSuccess, and cleared by every button click. Audio
     * is forwarded, and StsResult results are processed, only while it is true.
     */
    private var isChangLan: Boolean = false
    private var lastClickRightTime: Long = 0L
    var fileText = ""
    /**
     * Queue position given to PlayAudioUtil.playByQueen. It starts at -1 and playEvent increments
     * it for each streamed clip that no tap asked for, so the first such clip gets 0.
     */
    private var mPosition: Int = -1

    /**
     * The two flags are set before inflation so that the base activity shows its language bar and
     * hides its top bar for this screen.
     */
    override fun createBinding(): ActivityAsrListenerBinding {
        hasLayoutLanguage = true
        hasLayoutTop = false
        return ActivityAsrListenerBinding.inflate(layoutInflater)
    }


    /**
     * Order matters here. mLxService is chosen before initView because TalkAdapter takes its name,
     * and getTalkData loads the language pair before the last check, which auto-starts only when
     * the two codes differ and headType is not 1.
     */
    override fun init() {

        // Guarded so that calling init again does not make EventBus throw for a second
        // registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Directory that viewModel.saveRecordDetail receives as fileText; it is created below if
        // it does not exist.
        fileText = filesDir.getAbsolutePath() + "/cross_history"
        // Extra key is "heda_type"; any value other than 1 gives the face-to-face setup.
        headType = intent.getIntExtra("heda_type", 0)
        if (headType == 1) {
            binding.tvTips.visibility = View.VISIBLE
            initTvTip()
        } else {
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.text = getString(R.string.倾听模式不再提示内容)
        }
        // Keeps the screen on and lets the conversation show over the lock screen while it runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

        loadingPopup =
            XPopup.Builder(mContext)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading(
                    " ... ",
                    R.layout.xpopup_center_impl_loading,
                    LoadingPopupView.Style.Spinner
                )
        if (!FileConvertUntil.isExistsDirectory(fileText)) {
            FileConvertUntil.createFileDirectory(fileText)
        }

        // The headset icon shows connected when any one of these Condition checks reports a
        // device; headConnect repeats the same test on later events.
        if (Condition.isHave22Pro()
            || Condition.isHaveMchat() || Condition.isHave80s() || Condition.isHave19()
            || Condition.isHaveTX06() || Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
        }

        // Created for every mode but started and cancelled only when headType is 1 (see
        // startTranslate, stopTranslate and onFinish).
        timer= SafeCountDownTimer(this)
        if (headType == 1) {
            mLxService = LxService.DIALOGUE
            binding.tvTitle.text = getString(R.string.外放模式)
            binding.ivHeadsetTag.visibility = View.INVISIBLE
            binding.ivSpeaker.visibility = View.VISIBLE
            binding.ivSpeaker.isSelected = MMKVUtils.getBoolean(MMKVConstant.BASE_SPEAKER, true)
        } else {
            binding.ivHeadsetTag.visibility = View.VISIBLE
            mLxService = LxService.FACE_TO_FACE_DIALOGUE
        }
        // Published globally for the duration of the screen; onDestroy resets it to 0.
        Config.serviceId = mLxService.id()
        initView()
        getTalkData()
        initObserver()
        initListener()
        if (fromLanData?.code != toLanData?.code && headType != 1
        ) {
            addPermission()
        }
    }

    /**
     * Also creates the media session through addBluetoothReceiver. Rows are replaced through
     * setDiffNewData, and with change animations off and a larger view cache, rows updated in
     * place are redrawn without the change animation.
     */
    private fun initView() {
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        addBluetoothReceiver()
        managerLinearLayout = LinearLayoutManager(this)
        binding.rcv.layoutManager = managerLinearLayout
        binding.rcv.animation = null
        talkAdapter = TalkAdapter(this, mLxService.name)
        talkAdapter?.setDiffCallback(DiffDemoCallback())
        binding.rcv.adapter = talkAdapter
        (binding.rcv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rcv.setItemViewCacheSize(20)
        binding.rcv.setHasFixedSize(true)

        fontSizeScale =
            sharePre.getFloat("fontSize", 0f)
        // In headType 1 the font button opens the bottom settings sheet; otherwise it opens the
        // two-item popup menu from setting().
        binding.ivFont.setOnClickListener {
            if (headType == 1) {
                bottomXpopu()
            } else {
                setting()
            }
        }
    }

    /**
     * 获取面对面对话数据
     */
    private fun getTalkData() {
        // Languages are cached per service under keys made of the id plus "FROM" or "TO", e.g.
        // service id 5 gives "5FROM". When nothing is cached, the "speech" defaults are used, and
        // onResume writes the pair back under the same keys.
        fromLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "FROM")
        toLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "TO")
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom("speech")
        }
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
        }
        setLanguageText()
        binding.tvLeft.text = fromLanData?.name
        binding.tvRight.text = toLanData?.name
    }

    private fun initObserver() {
        // Quota arrives in minutes and becomes milliseconds, e.g. 30 → 1,800,000. Billing is
        // restarted from zero only while translating and not stopped.
        viewModel.quota.observe(this) {
            if (isOpenTranslate && startState != MMKVConstant.constant_2) {
                totalTime = it * 60 * 1000
                quotaTime = 0
                startBillingProcess()
            }
        }
        // Scrolls before the diff and again in the commit callback, once the new list is applied,
        // so the newest row ends up visible.
        viewModel.listRecordDetail.observe(this) { list ->
            if (list != null && list.isNotEmpty()) {
                talkAdapter?.let {
                    if (it.itemCount > 1) {
                        managerLinearLayout.scrollToPosition(it.itemCount - 1)
                    }
                    it.setDiffNewData(list.toMutableList()) {
                        if (it.itemCount > 1) {
                            managerLinearLayout.scrollToPosition(it.itemCount - 1)
                        }
                    }
                }
            }
        }
        binding.rcv.addOnScrollListener(RecyclerScrollListener())
        // Replaces the whole cache each time the view model publishes; entries that playEvent
        // added since then are dropped unless the new list contains them.
        viewModel.asrHelp.observe(this) {
            asrHelpBeanList.clear()
            asrHelpBeanList.addAll(it)
        }
        // Value 1 with translatorType 1 rebuilds the translator and restarts without billing.
        // Value 3 in headType 1 stops translation and shows the package expiration dialog.
        viewModel.isQuota.observe(this) {
            if (it == 1 && translatorType == 1) {
                closeSts()
                startTranslate(false)
                return@observe
            }
            if (it == 3 && headType == 1) {
                if (isOpenTranslate) {
                    stopTranslate()
                }
                showTipsText(TipsType.PACKAGE_EXPIRATION)
            }
        }
        viewModel.hanTtsResult.observe(this) { ttsData ->
            when (ttsData?.ttsCode) {
                TranslateCode.TTS_STARTED -> {
                    // Mutes microphone forwarding while synthesized audio for either side (dir "1"
                    // or "0") is being played.
                    isStopRecording = ttsData.dir == "1" || ttsData.dir == "0"

                }

                TranslateCode.TTS_END -> {
                    Log.d("当前音频", "合成成功开始播报；；" + ttsData.target.size)
                }

                // On a TTS failure, forwarding resumes, playback is torn down and no row stays
                // marked as playing.
                TranslateCode.TTS_ERR -> {
                    isStopRecording = false
                    PlayAudioUtil.destroy()
                    isClickPlayVoicePosition = -1

                }

                else -> {}
            }
        }


    }

    /**
     * First automatic start. In headType 1 the side comes from the clicked button; otherwise
     * startState keeps its initial constant_0. The text translator is built here as well.
     */
    private fun initNaturalResources(isClickLeft: Boolean = true) {
        isAutoOpen = false
        if (headType == 1) {
            if (!isClickLeft) {
                startState = MMKVConstant.constant_1
            } else {
                startState = MMKVConstant.constant_0
            }
        }
        startTranslate()
        initTextTranslation()
    }

    /**
     * 售卖提示
     * TipsType  试用提示  购买提示 续费提示
     */
    private fun showTipsText(tipsType: TipsType) {
        // Click type 0 closes the screen and 1 opens PayMenuActivity; the dialog is shown under
        // the tag "购买点数".
        TextTipsDialog.newInstance(tipsType).apply {
            setDialogParams(true)
            setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    when (clickType) {
                        0 -> {
                            finish()
                        }

                        1 -> {
                            startActivity(Intent(this@TalkActivity, PayMenuActivity::class.java))

                        }

                    }
                }

            })
        }
            .show(supportFragmentManager, "购买点数")
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Speaker choice is saved to BASE_SPEAKER and read again in init. In headType 1, playEvent
        // plays right-side audio only while this is selected.
        binding.ivSpeaker.setSafeOnClickListenerWithTip {
            it.isSelected = !it.isSelected
            MMKVUtils.putBoolean(MMKVConstant.BASE_SPEAKER, it.isSelected)
        }
        // Without Bluetooth permission it first runs the permission flow. Without a connected
        // headset it only shows a toast; otherwise it sets isSetting and opens
        // HardWareSettingActivity.
        binding.ivHeadsetTag.setOnClickListener {
            if (!PermissionUtils.checkBluetoothPex(this)) {
                initAddDevices()
                return@setOnClickListener
            }
            if (!(Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave80s()
                        || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50())
            ) {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
                return@setOnClickListener
            } else {
                isSetting = true
                startActivity(
                    Intent(
                        this,
                        HardWareSettingActivity::class.java
                    )
                )
            }
        }
        // Rejects a pair with the same code or the same base language, e.g. "en-US" and "en-GB"
        // both reduce to "en". Both codes are forced with !!, so a missing language throws here.
        binding.ivLeft.setSafeOnClickListenerWithTip {
            if (fromLanData?.code == toLanData?.code) {
                ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                return@setSafeOnClickListenerWithTip
            }
            val indexCode = indexCode(fromLanData?.code!!)
            if (indexCode == indexCode(toLanData?.code!!)) {
                ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                return@setSafeOnClickListenerWithTip
            }
            addPermission(true)
        }
        binding.ivRight.setSafeOnClickListenerWithTip {
            if (fromLanData?.code == toLanData?.code) {
                ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                return@setSafeOnClickListenerWithTip
            }
            val indexCode = indexCode(fromLanData?.code!!)
            if (indexCode == indexCode(toLanData?.code!!)) {
                ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                return@setSafeOnClickListenerWithTip
            }
            addPermission(false)
        }
        // Ignored while editing or on a fast repeat. If playback is muting the microphone, the
        // mute is cleared and switchFromLanguage runs before the picker opens.
        languageBinding.tvFrom.setSafeOnClickListenerWithTip {
            if (isEditing) return@setSafeOnClickListenerWithTip
            if (fastClick()) return@setSafeOnClickListenerWithTip
            if (isStopRecording) {
                isStopRecording = false
                lifecycleScope.launch(Dispatchers.Main) {
                    switchFromLanguage(this@TalkActivity)
                }
            }
            // The picker result comes back through selectLanResult; the chosen language itself
            // arrives as a LanguageTypeEvent.
            selectLanResult.launch(
                LanguageSelectionActivity.bindIntent(
                    this, "FROM", mLxService.id()
                )
            )
        }
        languageBinding.tvTo.setSafeOnClickListenerWithTip {
            if (isEditing) return@setSafeOnClickListenerWithTip
            if (fastClick()) return@setSafeOnClickListenerWithTip
            if (isStopRecording) {
                isStopRecording = false
                lifecycleScope.launch(Dispatchers.Main) {
                    switchToLanguage(this@TalkActivity)
                }
            }
            selectLanResult.launch(
                LanguageSelectionActivity.bindIntent(
                    this, "TO", mLxService.id()
                )
            )
        }
    }

    /**
     * Returns the part before the first '-', e.g. "zh-CN" gives "zh". A code with no '-' makes
     * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    private fun indexCode(code: String) = code.substring(0, code.indexOf("-", 0))

    /**
     * The first confirm requests Bluetooth permission and records "pexBluetooth". Each later
     * confirm opens the system permission page and sets isRefreshPex so that onResume can clear
     * it.
     */
    private fun initAddDevices() {
        val string = getString(R.string.附件设备权限)

        XPopup.Builder(this)
            .atView(binding.ivHeadsetTag)
            .watchView(binding.ivHeadsetTag)
            .asConfirm(
                getString(R.string.申请权限标题提示),
                string,
                getString(R.string.不允许),
                getString(R.string.去开启),
                {
                    if (!MMKVUtils.getBoolean("pexBluetooth", false)) {
                        MMKVUtils.putBoolean("pexBluetooth", true)
                        PermissionUtils.requestBluetoothPex(this,
                            object : PermissionListener {
                                override fun permissionResult(isSuccess: Boolean) {
                                }
                            })
                    } else {
                        isRefreshPex = true
                        PermissionUtil.getInstance().jumpPermissionPage(this)
                    }
                }, {
                }, false
            ).show()
    }


    /**
     * Tapping play first stops any current audio and the row animation, then records the row so
     * the animation can start on it. Enlarge shows the translation full screen, and copy copies
     * only the translation.
     */
    override fun onItemChildClick(position: Int, view: View) {
        val bean = talkAdapter?.data?.get(position)
        if (bean != null) {
            when (view.id) {
                R.id.img_player -> {
                    PlayAudioUtil.destroy()
                    talkAdapter?.stopCartoon()
                    isClickPlayVoicePosition = position
                    playSingOutVoice(bean)
                }

                R.id.img_enlarge -> {
                    ShowTextActivity.startActivity(this, bean.target)
                }

                R.id.img_copy -> {
                    SystemUtil.copy(bean.target)
                    ToastUtil.showLong(this, R.string.已复制)
                }
            }
        }
    }

    /**
     * A long press on copy joins source and translation with a newline; with a null bean both
     * parts are written as the text "null".
     */
    override fun onItemChildLongClick(position: Int, view: View) {
        val bean = talkAdapter?.data?.get(position)
        when (view.id) {
            R.id.img_copy -> {
                SystemUtil.copy(
                    bean?.source + "\n" + bean?.target
                )
                ToastUtil.showLong(this, R.string.已复制)
            }
        }
    }
    /**
     * 申请权限
     */
    private fun addPermission(isClickLeft: Boolean = true) {
        // Without audio permission, a rationale dialog opens. Its first confirm records
        // "pex_AsrListener" and requests the permission through startTranslation, later confirms
        // open the system settings page, and declining stops translation.
        if (!PermissionUtils.checkSingAudio(this)) {
            val string = getString(R.string.新增录音权限)
            XPopup.Builder(this)
                .atView(binding.rcv)
                .watchView(binding.rcv)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    String.format(string, getString(R.string.面对面对话)),
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        if (!MMKVUtils.getBoolean(
                                "pex_AsrListener",
                                false
                            )
                        ) {
                            MMKVUtils.putBoolean("pex_AsrListener", true)
                            startTranslation(isClickLeft)
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    },
                    {
                        stopTranslate()
                    },
                    false,
                    R.layout.xpp_dialog
                ).show()
        } else {
            // Permission already granted: requestSingAudio is still called so that the result
            // callback runs the same start or click path.
            startTranslation(isClickLeft)
        }
    }

    /**
     * 申请录音权限
     */
    private fun startTranslation(isClickLeft: Boolean = true) {
        // On success the first call auto-starts (initNaturalResources plus the streaming TTS
        // set-up for the target language); later calls act as a left or right click. On failure
        // the auto start is disabled and a toast explains why.
        PermissionUtils.requestSingAudio(this, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    if (isAutoOpen) {
                        initNaturalResources(isClickLeft)
                        viewModel.initFlowTts(
                            toLanData, buildLocalTtsParams(
                                "", viewModel.ttsCode(
                                    toLanData
                                )
                            )
                        )
                    } else {
                        if (isClickLeft) {
                            // The left side cannot start while right-side translation audio is
                            // being played, because isStopRecording is still true.
                            if (isStopRecording) {
                                ToastUtil.showLong(
                                    this@TalkActivity,
                                    getString(R.string.正在播报译文)
                                )
                                return
                            }
                            clickLeft()
                        } else {
                            clickRight()
                        }
                    }
                } else {
                    isAutoOpen = false
                    ToastUtil.showLong(
                        this@TalkActivity,
                        R.string.needs_audio_permission
                    );
                }
            }
        })
    }

    /**
     * Left button state machine. From constant_0 it stops fully and goes to constant_2. From
     * constant_1 it stops without resetting the views, switches to constant_0 and restarts without
     * billing. From constant_2 it switches to constant_0 and restarts with billing.
     */
    private fun clickLeft() {
        isClickMediaLeft = true
        isStopRecording = false
        isChangLan = false
        if (startState == MMKVConstant.constant_0) {
            ringOrLeftStop = 0
            closeSts()
            stopTranslate()
            startState = MMKVConstant.constant_2
            Log.d("倾听--->", "左1")
            binding.tvLeft.visibility = VISIBLE;
            binding.tvRight.visibility = VISIBLE;
            return

        } else if (startState == MMKVConstant.constant_1) {
            Log.d("倾听--->", "左2")
            PlayVoiceUtil.getInstance().stop()
            if (headType == 1) {
                closeSts()
            }
            stopTranslate(false)
            isLeft = false
            startState = MMKVConstant.constant_0
            startTranslate(false)
        } else if (startState == MMKVConstant.constant_2) {
            if (ringOrLeftStop == 1) {
                PlayVoiceUtil.getInstance().stop()
            }
            startState = MMKVConstant.constant_0
            startTranslate()
            Log.d("倾听--->", "左3")
        }
    }

    /**
     * Right button state machine. From constant_0 it switches to constant_1 and starts with
     * billing. From constant_1 it stops the right side. From constant_2 it switches to constant_1
     * and starts. isStart true makes a press in constant_1 do nothing.
     */
    private fun clickRight(isStart: Boolean = false) {
        isChangLan = false
        isClickMediaLeft = false
        isStopRecording = false
        if (startState == MMKVConstant.constant_0) {
            PlayVoiceUtil.getInstance().stop()
            startState = MMKVConstant.constant_1
            if (headType == 1) {
                closeSts()
                stopTranslate(false)
            } else {
                // Outside headType 1, the translator is not closed when switching sides; the
                // current record segment is closed with the PCM length so far.
                viewModel.upDataLastRecord(startState, sessionId, getFileDuring())
            }
            startTranslate()
            Log.d("倾听--->", "右1")
            isRight = false
            isDir = true
            return
        } else if (startState == MMKVConstant.constant_1) {
            if (!isStart) {
                ringOrLeftStop = 1
                stopTranslate(false)
                if (headType != 1) {
                    // clickLeft runs while startState is still constant_1, so it switches to
                    // constant_0 and restarts the left side without billing instead of stopping.
                    clickLeft()
                } else {
                    closeSts()
                    stopTranslate()
                    // In headType 1 a second right press stops everything and leaves the session
                    // in constant_2.
                    startState = MMKVConstant.constant_2
                }
                isLeft = false
                Log.d("倾听--->", "右2")
            }
        } else if (startState == MMKVConstant.constant_2) {
            if (ringOrLeftStop == 0) {
                PlayVoiceUtil.getInstance().stop()
            }
            startState = MMKVConstant.constant_1
            startTranslate()
            Log.d("倾听--->", "右3")
        }
    }


    /**
     * 蓝牙播放
     */
    private fun voiceBluetooth() {
        // Sets "isAsr", which onDestroy resets to false. MODE_NORMAL is set before the Bluetooth
        // routing coroutine runs.
        MMKVUtils.putBoolean("isAsr", true)
        mAudioManager?.let {
            it.mode = AudioManager.MODE_NORMAL
            lifecycleScope.launch {
                bluetoothAudioRoute(it)
            }
        }

    }

    private fun voiceSpeaker() {
        // Sets MODE_IN_COMMUNICATION before switching to the loudspeaker route in a coroutine; the
        // log reads the state before that coroutine has necessarily run.
        MMKVUtils.putBoolean("isAsr", true)
        mAudioManager?.let {
            it.mode = AudioManager.MODE_IN_COMMUNICATION
            lifecycleScope.launch {
                speakerAudioRoute(it)
            }
            Log.d(
                "翻译播报后 voiceSpeaker",
                it.isSpeakerphoneOn.toString() + ";;;" + it.isBluetoothScoOn
            )
        }
    }


    /**
     * Stops and closes the translator with MANAGEMENT_BILLING and drops the reference, so the next
     * initSts builds and initialises a new one.
     */
    private fun closeSts() {
        stsTranslate?.stop()
        stsTranslate?.close(MMKVConstant.MANAGEMENT_BILLING)
        stsTranslate = null
    }

    /**
     * With no translator, it builds one, registers both result listener types and initialises it
     * for the current direction. With an existing translator it only swaps the language pair
     * through exChangLan, and isChangLan stays false until exChangSuccess arrives.
     */
    private fun initSts() {
        Log.d("倾听initSts--->", stsTranslate.toString())
        if (stsTranslate == null) {
            isChangLan = true
            stsTranslate = BGTTranslate.getTranslate()
            Log.d("倾听initSts2--->", stsTranslate.toString())
            stsTranslate?.setResultListener(object : StsResultListener() {
                override fun onResult(data: StsResult?) {
                    super.onResult(data)
                    // Results that arrive after a button click but before the new direction is
                    // confirmed are dropped.
                    if (!isChangLan) {
                        return
                    }
                    data?.let {
                        Log.d(
                            "对话模式-->",
                            it.id.toString() + ";;;" + it.type + ";;;" + it.source + " ;;; " + it.target
                        )
                        // The target is passed on as a JSON string, and type 1 marks a final
                        // result; the direction recorded is startState at the moment the result
                        // arrives.
                        processSTS(
                            it.source,
                            JSON.toJSONString(it.target),
                            it.type == 1,
                            startState,
                            it.audioData
                        )
                    }

                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    Log.d("倾听", "onError")
                    // Only error codes "1" and "5" while translating trigger recovery: the
                    // translator is dropped and the session stopped with its views kept, then
                    // stsErrorRecovery1 runs.
                    if ((errorCode == "1" || errorCode == "5") && isOpenTranslate) {
                        closeSts()
                        stopTranslate(false)
                        lifecycleScope.launch {
                            stsErrorRecovery1(this@TalkActivity)
                        }
                    }

                }

                override fun onState(state: ResultState?) {
                    super.onState(state)
                    Log.d("倾听", "onState")
                    if (state == ResultState.exChangSuccess) {
                        isChangLan = true
                    }
                }

            })
            // ITourStsResult results go to processSTS with type 1 and the result's id; partial "1"
            // counts as final. This listener does not check isChangLan.
            stsTranslate?.setResultListener(object : ITourStsResultListener() {
                override fun onResult(data: ITourStsResult?) {
                    super.onResult(data)
                    data?.let {
                        processSTS(
                            data.source, data.targetText, data.partial == "1",
                            startState, null,1,data.id
                        )
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)

                    if ((errorCode == "1" || errorCode == "5") && isOpenTranslate) {
                        closeSts()
                        stopTranslate(false)
                        lifecycleScope.launch {
                            stsErrorRecovery2(this@TalkActivity)
                        }
                    }
                }

                override fun onState(state: ResultState?) {
                    super.onState(state)
                    if (state == ResultState.exChangSuccess) {
                        isChangLan = true
                    }
                }

            })
            // constant_0 translates from→to and any other state to→from. headType 1 uses
            // buildParamsAuto with both speech and text codes in SIMULTANEOUS mode; other modes
            // use buildParams with modelType.
            if (startState == MMKVConstant.constant_0) {
                if (headType == 1) {
                    stsTranslate?.init(
                        buildParamsAuto(
                            fromLanData?.code,
                            toLanData?.code,
                            fromLanData?.code,
                            toLanData?.code,
                            fromLanData?.textCode,
                            toLanData?.textCode, mLxService, ToolEnum.SIMULTANEOUS.name
                        )
                    )
                } else {
                    stsTranslate?.init(
                        buildParams(
                            fromLanData?.code,
                            toLanData?.code, mLxService, 0, modelType
                        )
                    )
                }
            } else {
                if (headType == 1) {
                    stsTranslate?.init(
                        buildParamsAuto(
                            toLanData?.code,
                            fromLanData?.code,
                            toLanData?.code,
                            fromLanData?.code,
                            toLanData?.textCode,
                            fromLanData?.textCode, mLxService, ToolEnum.SIMULTANEOUS.name
                        )
                    )
                } else {
                    stsTranslate?.init(
                        buildParams(
                            toLanData?.code,
                            fromLanData?.code, mLxService, 0, modelType
                        )
                    )
                }
            }


        } else {
            // Same direction rule as above, applied to the existing translator.
            if (startState == MMKVConstant.constant_0) {
                stsTranslate?.exChangLan(
                    fromLanData?.code,
                    toLanData?.code
                )
            } else {
                stsTranslate?.exChangLan(
                    toLanData?.code,
                    fromLanData?.code
                )
            }
        }
    }

    /**
     * Reuses one translator, replaces its listener and reinitialises it on each call, always for
     * to→from text codes under LxService.TEXT. Results are saved with sourceState 1 only when both
     * texts are non-empty.
     */
    private fun initTextTranslation() {
        if (textTranslate == null) {
            textTranslate = BGTTranslate.getTranslate()
        }
        textTranslate?.setResultListener(object : TextResultListener() {
            override fun onResult(data: TextResult?) {
                super.onResult(data)
                data?.let {
                    Log.d("文本翻译", GsonTools().toJson(it).toString())
                    if (it.source.isNotEmpty() && it.target.isNotEmpty()) {
                        val mRecordDetail = RecordDetail()
                        mRecordDetail.fromLan = fromLanData?.speechCode
                        mRecordDetail.toLan = toLanData?.speechCode
                        mRecordDetail.sessionId = sessionId
                        mRecordDetail.partial = false
                        mRecordDetail.source = data.source
                        mRecordDetail.target = data.target
                        mRecordDetail.sourceState = 1
                        mRecordDetail.progressEnd = System.currentTimeMillis()
                        // isViolation must return true for both texts for the row to be saved;
                        // otherwise only the violation toast is shown.
                        if (ViolationContentUtil.isViolation(data.source)  && ViolationContentUtil.isViolation(data.target)   ){
                            viewModel.saveRecordText(mRecordDetail)
                        } else {
                            ToastUtil.showLong(this@TalkActivity, R.string.内容存在违规)
                        }
                    }
                }
            }

            override fun onError(errorCode: String?) {
                super.onError(errorCode)
                // Recovery is handed to textErrorRecovery on the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    textErrorRecovery(this@TalkActivity)
                }
            }
        })
        Log.d(
            "切换语言--->",
            "toLanData.textCode===" + toLanData?.textCode + ";;;fromLanData.textCode===" + fromLanData?.textCode
        )
        textTranslate?.init(buildParams(toLanData?.textCode, fromLanData?.textCode, LxService.TEXT))
    }


    /**
     * 播报相当的语音
     */
    private fun playSingOutVoice(bean: RecordDetail) {
        // Cached audio is used when present: sourceState 1 plays on the right, anything else on
        // the left. Otherwise TTS is requested, in toLanData for sourceState 0 and fromLanData
        // otherwise, with isOneClick set so playEvent plays the result.
        PlayAudioUtil.destroy()
        val help = asrHelpBeanList.find { it.id == bean.id.toString() }
        val audioByteArray = help?.byteArray
        if (help != null && audioByteArray != null && audioByteArray.isNotEmpty()) {
            if (bean.sourceState == 1) {
                plaOnTheRight(help.byteArray!!, true)
            } else {
                Log.d("倾听-->", "--存在音频直接播报")
                plaOnTheLeft(help.byteArray!!, true)
            }
        } else {
            isOneClick = true
            bean.target?.let {
                viewModel.translateTts(
                    it, if (bean.sourceState == 0) toLanData else fromLanData, bean.sourceState.toString(),bean.id.toString()
                )
            }
        }
    }

    /**
     * 播放左边的语音
     */
    private fun plaOnTheLeft(
        audioByteArray: ByteArray,
        isClickPlayVoice: Boolean = false,
        id: Int = 0,
    ) {
        Log.d(
            "倾听playLeftAudio--->",
            "播报左边   isClickPlayVoice ===" + isClickPlayVoice + " ;;; isClickPlayVoicePosition"
        )
        // With any listed headset connected, audio goes to Bluetooth only when isPariBroadcast is
        // true; every other case uses the loudspeaker.
        if (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave80s()
            || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()
        ) {
            if (Condition.isPariBroadcast()) {
                voiceBluetooth()
            } else {
                voiceSpeaker()
            }
        } else {
            voiceSpeaker()
        }
        // Left-side playback does not mute the microphone, unlike plaOnTheRight.
        isStopRecording = false
        // The row animation runs only for a tapped row, never for streamed playback.
        if (isClickPlayVoice && isClickPlayVoicePosition != -1) {
            lifecycleScope.launch(Dispatchers.Main) {
                Log.d("播报-->", "isClickPlayVoicePosition = $isClickPlayVoicePosition")
                talkAdapter?.addPlayCartoon(isClickPlayVoicePosition)
            }
        }
        endPlayAudio(audioByteArray, 0)
    }

    private fun plaOnTheRight(
        audioByteArray: ByteArray,
        isClickPlayVoice: Boolean = false,
        id: Int = 0,
    ) {
        Log.d("倾听--->", "playRightAudio播报右边")
        // Mutes microphone forwarding for right-side playback so the device does not translate its
        // own output.
        isStopRecording = true
        if (isClickPlayVoice && isClickPlayVoicePosition != -1) {
            lifecycleScope.launch(Dispatchers.Main) {
                talkAdapter?.addPlayCartoon(isClickPlayVoicePosition)
            }
        }
        // With no bytes there is nothing to play, so the mute is lifted and playRightAudioTask
        // takes over.
        if (audioByteArray.isEmpty()) {
            isStopRecording = false
            lifecycleScope.launch(Dispatchers.Main) {
                playRightAudioTask(isClickPlayVoice, this@TalkActivity)
            }
            return;
        }
        voiceSpeaker()
        endPlayAudio(audioByteArray, 1)
    }

    /**
     * isCharging starts the idle watchdog, billing and the TapeService recording; isChanging keeps
     * the headType 1 session timer from starting again during a language switch. Only constant_0
     * and constant_1 show a side and initialise the translator; constant_2 does neither.
     */
    internal fun startTranslate(isCharging: Boolean = true, isChanging: Boolean = false) {
        isOpenTranslate = true
        if (binding.tvTips.visibility == View.VISIBLE) {
            binding.tvTips.visibility = View.GONE
        }
        // Runs on every start, but startRecord opens the file only the first time per screen.
        startRecord()
        if (headType == 1 && !isChanging) {
            timer?.start()
        }
        Log.d("倾听startState--->", startState.toString())
        if (startState == MMKVConstant.constant_0) {
            binding.leftGif.visibility = VISIBLE
            binding.tvLeft.visibility = GONE
            binding.rightGif.visibility = GONE
            binding.tvRight.visibility = VISIBLE
            initSts()
        } else if (startState == MMKVConstant.constant_1) {
            binding.leftGif.visibility = GONE
            binding.tvLeft.visibility = VISIBLE
            binding.rightGif.visibility = VISIBLE
            binding.tvRight.visibility = GONE
            initSts()
        }
        if (isCharging) {
            startInvalidDownTimer()
            // Placeholder budget of 999 minutes (59,940,000 / 60,000); the quota observer replaces
            // it when the quota arrives.
            totalTime = 59940000L
            startBillingProcess()
            //状态栏悬浮窗
            startRecordService(true)
        }
    }

    /**
     * isStopWave false keeps the views, timers and recording service running, for quick restarts;
     * isStopTime true keeps the headType 1 session timer running across a language switch.
     */
    private fun stopTranslate(isStopWave: Boolean = true, isStopTime: Boolean = false) {
        Log.d("面对面对话------>", "停止 === $isStopWave；；；isStopTime == $isStopTime")
        isOpenTranslate = false
        if (headType == 1 && !isStopTime) {
            timer?.cancel()
        }
        if (isStopWave) {
            binding.leftGif.visibility = GONE
            binding.rightGif.visibility = GONE
            binding.tvLeft.visibility = VISIBLE
            binding.tvRight.visibility = VISIBLE
            binding.tvLeft.text = fromLanData?.name
            binding.tvRight.text = toLanData?.name
            //长时间不翻译停止计时
            releaseInvalidDownTimer()
            //计费停止计时
            releaseQuotaDownTimer()
            //状态栏悬浮窗
            startRecordService(false)
        }
        // Each stop closes the current record segment with the PCM duration so far.
        viewModel.upDataLastRecord(startState, sessionId, getFileDuring())

    }

    /**
     * 开始录
     */
    private fun startRecord() {
        // Runs once per screen. The PCM file is opened in append mode under listener_path, named
        // after sessionId, and the record is saved with the headType 1 title or the current screen
        // title.
        if (fileOutputStream == null && !hasSaveRecord) {
            hasSaveRecord = true
            val pathFile =
                File(filesDir.absolutePath, "listener_path")
            if (!pathFile.exists()) {
                pathFile.mkdir()
            }
            val file = File(pathFile.absolutePath, sessionId + ".pcm")
            fileOutputStream = FileOutputStream(file, true)
            filePath = file.absolutePath
            startRecordTime = System.currentTimeMillis()
            viewModel.saveRecord(
                fromLanData?.code,
                toLanData?.code,
                sessionId,
                LxService.FACE_TO_FACE_DIALOGUE.name,
                mLxService.name,
                filePath!!,
                startRecordTime,
                if (headType == 1) {
                    getString(R.string.外放模式基础)
                } else {
                    binding.tvTitle.text.toString()
                }
            )
        }
    }

    /**
     * Builds one detail per translator result. progressStart is the previous end and progressEnd
     * the current PCM duration, so consecutive results cover adjacent spans. type 1 results also
     * carry recordID.
     */
    private fun processSTS(
        source: String?, target: String?, isFinal: Boolean,
        sourceState: Int, audioByteArray: ByteArray?,type:Int=0,recordID:Long=0
    ) {
        val mRecordDetail = RecordDetail()
        mRecordDetail.fromLan = fromLanData?.speechCode
        mRecordDetail.toLan = toLanData?.speechCode
        mRecordDetail.sessionId = sessionId
        mRecordDetail.partial = !isFinal
        mRecordDetail.source = source
        mRecordDetail.target = target
        mRecordDetail.sourceState = sourceState
        mRecordDetail.progressStart = previousEndTime
        mRecordDetail.progressReception = System.currentTimeMillis()
        mRecordDetail.progressEnd = getFileDuring()
        mRecordDetail.audioData = audioByteArray

        // Nothing is saved before startRecord has run; previousEndTime still advances.
        if (startRecordTime > 0) {
            val timeStr = DateUtil.getTimeStr(startRecordTime, "yyyyMMdd_HH_mm_ss")
            // Both texts must pass isViolation; otherwise a toast is shown and previousEndTime is
            // left unchanged.
            if(!ViolationContentUtil.isViolation(mRecordDetail.target) ||  !ViolationContentUtil.isViolation(mRecordDetail.source) ){
                ToastUtil.showLong(this, R.string.内容存在违规)
                return
            }
            if (type==0){
                if (mRecordDetail.target!=null && mRecordDetail.source!=null) {
                    viewModel.saveRecordDetail(mRecordDetail, timeStr, fileText)
                }
            } else {
                mRecordDetail.recordID = recordID
                if (mRecordDetail.target!=null && mRecordDetail.source!=null) {
                    viewModel.saveRecordDetail(mRecordDetail, timeStr, fileText,null,)
                }
            }

        }

        previousEndTime = mRecordDetail.progressEnd
    }

    /**
     * Derives a duration from the PCM file size. The File is created once and then reused.
     * Example: a 32,044-byte file gives (32044 - 44) / 16 / 2 = 1000. An empty path, a missing
     * file or an empty file gives 0.
     */
    private fun getFileDuring(): Long {
        if (filePath.isNullOrEmpty()) {
            return 0
        }
        if (audioFile == null) {
            audioFile = File(filePath!!)
        }
        val file = audioFile!!
        if (FileConvertUntil.isExistsFile(file) && file.length() > 0) {
            return (file.length() - 44) / 16 / 2
        }
        return 0
    }

    //切换语言
    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()) {
            binding.tvLeft.text = fromLanData?.name
            binding.tvRight.text = toLanData?.name
            if (isOpenTranslate) {
                if (headType == 1) {
                    closeSts()
                    stopTranslate(false, true)
                    lifecycleScope.launch {
                        delay(1000)
                        startTranslate(isChanging = true)

                    }
                } else {
                    startTranslate(false)
                }
            }
            initTextTranslation()
        }
        return false
    }

    /**
     * Only events for this service with data are handled. "FROM" may also carry a new target
     * language. While translating, an invalid pair stops everything and a valid pair restarts (in
     * headType 1 after 1000 ms); while stopped outside headType 1, a valid pair starts the last
     * used side.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.choice != mLxService.id() || event.data == null) return
        if (event.type == "FROM") {
            fromLanData = event.data!!
            if (event.toData != null) {
                toLanData = event.toData
            }
        } else if (event.type == "TO") {
            toLanData = event.data!!
        }
        setLanguageText()
        binding.tvLeft.text = fromLanData?.name
        binding.tvRight.text = toLanData?.name
        initTextTranslation()
        if (isOpenTranslate) {
            if (fromLanData?.code == toLanData?.code) {
                ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                closeSts()
                stopTranslate(true)
                return

            }
            val indexCode = indexCode(fromLanData?.code!!)
            if (indexCode == indexCode(toLanData?.code!!)) {
                ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                closeSts()
                stopTranslate(true)
                return
            }
            if (headType == 1) {
                closeSts()
                stopTranslate(false, true)
                lifecycleScope.launch {
                    delay(1000)
                    startTranslate(true, isChanging = true)
                }

            } else {
                startTranslate()
            }
        } else if (headType != 1 && fromLanData?.code != toLanData?.code
            && indexCode(fromLanData?.code!!) != indexCode(toLanData?.code!!)
        ) {
            if (isClickMediaLeft) {
                startState = MMKVConstant.constant_0
                startTranslate(false)
            } else {
                startState = MMKVConstant.constant_1
                startTranslate()
            }
        }
    }

    /**
     * Each chunk is forwarded and appended to the PCM file only while translating, unmuted and
     * with the direction confirmed. Exceptions from either call are printed and the chunk is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            if (headType == 1) {
                if (event.byteArray.isNotEmpty() && isOpenTranslate && !isStopRecording && isChangLan) {
                    //自动
                    stsTranslate?.sound2SoundTranslate(event.byteArray, false)
                    fileOutputStream?.write(event.byteArray)
                } else {
                    // In headType 1 the translator still gets a 160-byte block of zeros on every
                    // event it does not forward, so its input never pauses.
                    stsTranslate?.sound2SoundTranslate(ByteArray(160) { index -> 0 }, false)
                }
            } else {
                if (event.byteArray.isNotEmpty() && isOpenTranslate && !isStopRecording && isChangLan) {
                    //面对面
                    stsTranslate?.sound2SoundTranslate(event.byteArray, false)
                    fileOutputStream?.write(event.byteArray)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        //状态栏悬浮窗 隐藏时 停掉所有的
        if (isOpenTranslate && isPause) {
            PlayVoiceUtil.getInstance().stop()
            startState = MMKVConstant.constant_2
            closeSts()
            stopTranslate()
        }
    }

    private fun startRecordService(isRecord: Boolean) {
        // Skips a repeated start or stop. In headType 1, "isDouBao" is added when KVManage reports
        // a single-language match for the current side's code: the from code in state 0, the to
        // code in state 1.
        if (isStartService == isRecord) return
        isStartService = isRecord
        if (headType == 1) {
            val isDouBao = (startState == 0 && KVManage.isDouBaoOneLanguage(fromLanData.code)) ||
                    (startState == 1 && KVManage.isDouBaoOneLanguage(toLanData.code))
            if (isDouBao) {
                startService(
                    Intent(this, TapeService::class.java).putExtra("isRecord", isRecord)
                        .putExtra("isDouBao", true)
                )
            } else {
                startService(
                    Intent(this, TapeService::class.java)
                        .putExtra("isRecord", isRecord)
                )
            }
        } else {
            startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
        }

    }

    /**
     * millisInFuture is the current epoch time, so the countdown never ends during a session and
     * only its 10-second ticks matter. A tick stops translation when the time saved under SAVE_ASR
     * is at least 10 minutes (600,000 ms) old while the screen is visible.
     */
    private fun startInvalidDownTimer() {
        releaseInvalidDownTimer()
        invalidDownTimer =
            object : CountDownTimer(System.currentTimeMillis(), 10000) {
                override fun onTick(millisUntilFinished: Long) {
                    val parcelable = MMKVUtils.getParcelable(
                        MMKVConstant.SAVE_ASR,
                        AsrTimeBean::class.java
                    )
                    if (isOpenTranslate && !isPause && parcelable != null && System.currentTimeMillis() - parcelable.time >= 10 * 60 * 1000) {
                        invalidTimer = true
                        closeSts()
                        stopTranslate()
                        Log.d("长时间不翻译", "AAAA")
                        showTextTips()
                    }
                }

                override fun onFinish() {

                }
            }
        invalidDownTimer?.start()
    }

    /**
     * MyTimer ticks every 5 s while not stopped. billingRecord runs whenever quotaTime is a
     * multiple of 60,000 before the increment: ticks 1, 13, 25 and so on. switchBasic runs once
     * less than 5 s of totalTime is left.
     */
    private fun startBillingProcess() {
        releaseQuotaDownTimer()
        MyTimer.startTimer(this, 5000L) {
            if (startState != MMKVConstant.constant_2) {
                if (quotaTime % 60000L == 0L || quotaTime == 0L) {
                    lifecycleScope.launch {
                        billingRecord(this@TalkActivity)
                    }
                }
                quotaTime += 5000L
                Log.d(
                    "模型选择",
                    "开始计时 剩下时间==" + (totalTime - quotaTime) + ";;isPause==" + isPause
                )
                if ((totalTime - quotaTime) < 5000L) {
                    switchBasic()
                }
            }
        }


    }

    /**
     * modelType 0 leaves the screen. 1 or 4 falls back to 3 and rebuilds the translator,
     * restarting if translating. 3 and any other value do nothing.
     */
    private fun switchBasic() {
        when (modelType) {
            0 -> {
                ToastUtil.showShort(mContext, "余额不足")
                finish()
            }

            1, 4 -> {
                modelType = 3
                closeSts()
                if (isOpenTranslate) {
                    startTranslate()
                } else {
                    stopTranslate()
                }
            }

        }
    }

    private fun showTextTips() {
        // Confirming (click type 1) restarts translation with billing in the current startState.
        TextTipsDialog.newInstance(TipsType.LONG_TIME_NO_TRANSLATION).apply {
            setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    when (clickType) {
                        1 -> {
                            startTranslate()
                        }
                    }
                }
            })
        }.show(supportFragmentManager, "弹窗显示")
    }

    private fun releaseQuotaDownTimer() {
        // Resets the counted time so the next startBillingProcess starts from zero.
        quotaTime = 0
        MyTimer.stopTimer()
    }

    private fun releaseInvalidDownTimer() {
        // Saving the current time under SAVE_ASR restarts the 10-minute idle window for the next
        // watchdog.
        invalidTimer = false
        invalidDownTimer?.cancel()
        invalidDownTimer = null
        MMKVUtils.putParcelable(
            MMKVConstant.SAVE_ASR,
            AsrTimeBean(System.currentTimeMillis(), true)
        )
    }


    //刷新当前页面
    override fun onResume() {
        // Clears isPause, reloads the wave animations, requests audio focus with an empty listener
        // and saves the current language pair for this service.
        super.onResume()
        isPause = false
        //left gif
        Glide.with(this).load(R.drawable.icon_asr)
            .into(binding.leftGif)
        //right gif
        Glide.with(this).load(R.drawable.icon_asr)
            .into(binding.rightGif)
        if (isRefreshPex && PermissionUtils.checkBluetoothPex(this)) {
            isRefreshPex = false
        }
        mAudioManager?.requestAudioFocus(
            {},
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        )
        //记录language
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id().toString() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id().toString() + "TO")
    }

    // 创建MediaButtonReceiver2实例作为BroadcastReceiver
    private fun addBluetoothReceiver() {
        // Enables MediaButtonReceiver2 and opens a media session that handles media buttons. Each
        // button event is passed to a new MediaButtonReceiver2 and reported as handled. The
        // callback Handler uses the calling thread's looper, here the main thread through init.
        val componentName = ComponentName(
            packageName,
            MediaButtonReceiver2::class.java.name
        )
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        mediaSession = MediaSessionCompat(this, "mbr", componentName, null).apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
                    MediaButtonReceiver2().onReceive(this@TalkActivity, mediaButtonEvent)
                    return true
                }
            }, Handler(Looper.myLooper()!!))
            if (!isActive) {
                isActive = true
            }
        }

    }

    /**
     * 欠费
     */
    @Subscribe
    fun onArrearsEvent(event: ArrearsEvent) {
        // The subscriber has no thread mode, so it runs on the posting thread; launching in
        // lifecycleScope moves the toast and finish onto the main thread. Only modelType 0 closes
        // the screen.
        lifecycleScope.launch {
            if (modelType == 0) {
                ToastUtil.showLong(this@TalkActivity, "余额不足")
                finish()
            } else {
                Log.d("模型选择", "---ArrearsEvent---" + modelType)
            }

        }
    }

    @Subscribe
    fun failMicrosConnect(event: ReconnectionEvent) {
        // After a reconnection event, it stops without tearing down, waits 1500 ms, drops the
        // translator and restarts without billing, unless something else restarted in the
        // meantime.
        if (isOpenTranslate) {
            stopTranslate(false)
            lifecycleScope.launch {
                delay(1500)
                closeSts()
                if (!isOpenTranslate) {
                    startTranslate(false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTranslateFromFloat(event: StopCaptureTranslateEvent) {
        // ERR_AUDIO stops quietly and ERR_STOP stops with a failure toast; ERR_RESOURCES also
        // drops the translator and runs floatStopRecovery. All of them keep the views and timers.
        when (event.errorType) {
            ErrorType.ERR_AUDIO -> {
                stopTranslate(false)
            }

            ErrorType.ERR_STOP -> {
                stopTranslate(false)
                ToastUtil.showLong(this, R.string.翻译失败)
            }

            ErrorType.ERR_RECONNECT_MULTIPLE -> {}

            ErrorType.ERR_RESOURCES -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    closeSts()
                    stopTranslate(false)
                    floatStopRecovery(this@TalkActivity)
                }
            }

            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * Releases the media session, players, timers and the translator, puts the audio mode back to
     * normal through voiceBluetooth, posts NotifyRecordEvent and unregisters from EventBus, then
     * resets Config.serviceId.
     */
    override fun onDestroy() {
        MMKVUtils.putBoolean("isAsr", false)
        stopService(Intent(this, TapeService::class.java))
        mediaSession?.let {
            it.setCallback(null)
            it.release()
        }
        PlayVoiceUtil.getInstance().destoryPlay()
        isLeft = false
        timer?.cancel()
        voiceBluetooth()
        super.onDestroy()
        MyTimer.stopTimer()
        PlayAudioUtil.destroy()
        releaseInvalidDownTimer()
        EventBus.getDefault().post(
            NotifyRecordEvent()
        )
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        clearAll()
        releaseInvalidDownTimer()
        Config.serviceId = 0
    }

    private fun clearAll() {
        // Stops voice playback and drops the translator; used from onDestroy.
        PlayVoiceUtil.getInstance().stop()
        closeSts()
    }

    //显示对话提示
    private fun showTips() {

        // Shows the face-to-face prompt only when PromptDialogManager allows it; click type 1
        // turns further prompts off.
        if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.FACE_TO_FACE_DIALOGUE)) {
            PromptDialog.newInstance(TipsType.FACE_TO_FACE_DIALOGUE)
                .apply {
                    setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(clickType: Int) {
                            if (clickType == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@TalkActivity,
                                    TipsType.FACE_TO_FACE_DIALOGUE, false
                                )
                            }
                        }
                    })
                    setDialogParams(true)
                }
                .show(supportFragmentManager, "不再提示")
        }

    }


    private fun failNetWork() {
        Log.d("翻译过程", "stopTranslate 77")
        stopTranslate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        // Leaves the screen as soon as no listed headset remains connected; otherwise it refreshes
        // the icon.
        if (!Condition.isHave22Pro() && !Condition.isHaveMchat() && !Condition.isHave80s()
            && !Condition.isHave19() && !Condition.isHaveTX06() && !Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: ItourEightyEvent) {
        if (!Condition.isHave22Pro() && !Condition.isHaveMchat() && !Condition.isHave80s()
            && !Condition.isHave19() && !Condition.isHaveTX06() && !Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: DisEightyEvent) {
        // Unlike the other headConnect checks, this one omits isHaveZ50. EventBus also delivers
        // DisEightyEvent to disConnect, which finishes regardless.
        if (!Condition.isHave22Pro() && !Condition.isHaveMchat() && !Condition.isHave80s()
            && !Condition.isHave19() && !Condition.isHaveTX06()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: Tex06Event) {
        if (!Condition.isHave22Pro() && !Condition.isHaveMchat() && !Condition.isHave80s()
            && !Condition.isHave19() && !Condition.isHaveTX06() && !Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Z50sEvent) {
        // Only a disconnect (connect false) closes the screen.
        if (event.connect) return
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        // A connected phone call shows the call-finish dialog, whose listener is
        // CallFinishTipsListener.
        if (event.isCallConnected) {
            showCallFinish()
        }
    }

    private fun showCallFinish() {
        TextTipsDialog.newInstance(TipsType.CALL_FINISH).apply {
            setClickTipsSureListener(
                CallFinishTipsListener(this, this@TalkActivity)
            )
        }
            .show(supportFragmentManager, "检测系统通话退出当前页")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateId(event: TranslatorIdEvent) {
        if (!isSet) {
            isSet = true
            translatorId = event.translatorId
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateType(event: TranslateEvent) {
        Log.d("资源分配--->", "translatorType===" + event.isTranslate)
        translatorType = event.isTranslate
    }


    /**
     * Applied on every call: the stored font scale replaces the configuration's scale only when
     * above 0.5, and the resources are updated with it.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = res.configuration
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale
        }
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }

    /**
     * 设置界面设置字体大小
     */
    private fun initBodySizeDialog() {
        // Font size position is stored per service under its name plus FONT_SIZE, default 1. Each
        // change updates the adapter, redraws all rows and posts FloatServiceTimeEvent(-3).
        val fontSize: Int = MMKVUtils.getInt(
            mLxService.name + "_" + MMKVConstant.FONT_SIZE,
            1
        )
        val binding = DialogBottomBinding.inflate(layoutInflater)
        binding.fsvFontSize.setDefaultPosition(fontSize)
        binding.fsvFontSize.setChangeCallbackListener { position ->
            MMKVUtils.putInt(
                mLxService.name + "_" + MMKVConstant.FONT_SIZE,
                position
            )
            talkAdapter?.let {
                it.changSize(
                    mLxService.name + "_" + MMKVConstant.FONT_SIZE
                )
                it.notifyDataSetChanged()
                if (it.itemCount - 1 > 0) {
                    resources
                }
                EventBus.getDefault().post(FloatServiceTimeEvent(-3))
            }

        }
        // The dialog is created once and reused on later calls.
        if (dialog == null) {
            dialog =
                CustomBottonDialog(this, binding.root, R.style.ActionSheetDialogStyle)
        }
        dialog?.show()
    }

    private fun showExprintText(lxService: LxService) {
        // Only FACE_TO_FACE_DIALOGUE shows an explanation; click type 1 stops further automatic
        // prompts.
        when (lxService) {
            LxService.FACE_TO_FACE_DIALOGUE -> {
                PromptDialog.newInstance(TipsType.FACE_TO_FACE_DIALOGUE, true).apply {
                    setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(clickType: Int) {
                            if (clickType == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@TalkActivity,
                                    TipsType.FACE_TO_FACE_DIALOGUE, false
                                )
                            }
                        }
                    })
                }
                    .show(supportFragmentManager, "面对面对话说明")
            }

            else -> {}
        }

    }

    private fun setting() {
        val dataList: MutableList<String> = ArrayList()
        dataList.add(
            getString(R.string.字体)
        )
        dataList.add(
            getString(R.string.说明)
        )

        // Items are matched by their label text, so the two strings must stay distinct.
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(
            binding.ivFont,
            dataList
        ) { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val s = adapter.getItem(position) as String
            if (s == getString(R.string.字体)) {
                initBodySizeDialog()
            } else if (s == getString(R.string.说明)) {
                showExprintText(mLxService)
            }
        }

    }


    private fun fastClickLeft(): Boolean {
        // Rejects a press within 2500 ms of the previous one, using lastClickTime from the base
        // activity; fastClickRight keeps its own timestamp.
        if (System.currentTimeMillis() - lastClickTime < 2500) {
            ToastUtil.showShort(this, R.string.请不要频繁点击)
            return true;
        }
        lastClickTime = System.currentTimeMillis()
        return false;
    }

    private fun fastClickRight(): Boolean {
        if (System.currentTimeMillis() - lastClickRightTime < 2500) {
            ToastUtil.showShort(this, R.string.请不要频繁点击)
            return true;
        }
        lastClickRightTime = System.currentTimeMillis()
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: ItourEightyEvent) {
        // Stops translation if running, then always closes the screen with the no-headset toast.
        if (isOpenTranslate) {
            stopTranslate()
        }
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localEvent(event: LocalEvent) {
        local = event.local
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionEvent(event: BroadcastEvent) {
        // Outside headType 1, restarts on the last used side: left without billing, right with
        // billing. A disabled broadcast also tears down voice playback.
        if (headType != 1) {
            if (isClickMediaLeft) {
                startState = MMKVConstant.constant_0
                startTranslate(false)
            } else {
                startState = MMKVConstant.constant_1
                startTranslate()
            }
            if (!event.isEnabled) {
                PlayVoiceUtil.getInstance().destoryPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent) {
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent) {
        if (event.isConnected) return
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    /**
     * 修改播放的地方
     */
    private fun endPlayAudio(audioByteArray: ByteArray, dir: Int, isBlock: Boolean = false) {
        // Playback runs in an IO coroutine through playAudioOnIo; dir 0 is the left side and 1 the
        // right.
        lifecycleScope.launch(Dispatchers.IO) {
            playAudioOnIo(isBlock,this@TalkActivity,audioByteArray,dir)
        }


    }

    /**
     * Emits copies of consecutive slices, e.g. 1000 bytes with chunkSize 320 gives 320, 320, 320
     * and 40. An empty array emits nothing; chunkSize must be positive or offset never advances.
     */
    fun splitAudioDataIntoChunks(audioData: ByteArray, chunkSize: Int): Flow<ByteArray> = flow {
        var offset = 0
        while (offset < audioData.size) {
            val remainingSize = audioData.size - offset
            val currentChunkSize = min(chunkSize, remainingSize)
            val chunk = ByteArray(currentChunkSize)
            System.arraycopy(audioData, offset, chunk, 0, currentChunkSize)
            emit(chunk)
            offset += currentChunkSize
        }
    }

    /**
     * Returns at once. The launched coroutine waits 800 ms and then queues the clip at mPosition
     * with a TalkPlayAudioVoiceListener.
     */
    suspend fun playAudio(audioByteArray: ByteArray, dir: Int) {
        lifecycleScope.launch {
            delay(800)
            Log.d("播报位置-->", "$mPosition")
            PlayAudioUtil.playByQueen(audioByteArray, dir, TalkPlayAudioVoiceListener(this@TalkActivity), mPosition)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Session timer tick; only logs the remaining whole seconds.
        Log.d(
            "TIMER",
            "剩余时间：${millisUntilFinished / 1000} 秒"
        )
    }

    override fun onFinish() {
        // When the headType 1 session timer runs out, translation stops and, 1000 ms later, the
        // state becomes constant_2, so the next button press starts fresh.
        if (isOpenTranslate) {
            stopTranslate()
            closeSts()
            lifecycleScope.launch {
                delay(1000)
                startState = MMKVConstant.constant_2
            }
        }
    }

    /**
     * Both placeholders become U+FFFC and are replaced by 15 dp icons. index2 comes from the
     * original text, so it moves back by 6, the length of "{icon1}" minus one, e.g. 30 → 24. Both
     * placeholders must exist, with {icon1} first.
     */
    private fun initTvTip() {
        val string = getString(R.string.基础外放模式说明)
        val index1 = string.indexOf("{icon1}")
        val index2 = string.indexOf("{icon2}")

        val newSource = string.replace("{icon1}", "\uFFFC").replace("{icon2}", "\uFFFC")
        val spannableString = SpannableString(newSource)

        val startdrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.icon_stop_speak, theme
        )
        if (startdrawable != null) {
            val width1: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics
            ).toInt()
            startdrawable.setBounds(
                0, 0, width1,
                width1
            )
            val imageSpan = ImageSpan(startdrawable, ImageSpan.ALIGN_BOTTOM)
            spannableString.setSpan(imageSpan, index1, index1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val startdrawable2 = ResourcesCompat.getDrawable(
            resources,
            R.drawable.icon_speake, theme
        )

        if (startdrawable2 != null) {
            val width2: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics
            ).toInt()
            startdrawable2.setBounds(0, 0, width2, width2)
            val imageSpan2 = ImageSpan(startdrawable2, ImageSpan.ALIGN_BOTTOM)
            spannableString.setSpan(
                imageSpan2,
                index2 - 6,
                index2 - 5,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvTips.text = spannableString
        }
    }


    override fun onTvColorClick() {
        // The chosen color is stored as TEXT_COLOR and all rows are redrawn; selecting without
        // confirming stores nothing.
        ColorPickerDialogBuilder
            .with(this)
            .initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { selectedColor ->
                // 选中颜色的回调
            }
            .setPositiveButton(getString(R.string.确认)) { dialog, selectedColor, allColors ->
                // 确认按钮的回调
                MMKVUtils.putInt(MMKVConstant.TEXT_COLOR, selectedColor)
                talkAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(getString(R.string.取消)) { dialog, which ->
                // 取消按钮的回调
                dialog.dismiss()
            }
            .build()
            .show()
    }

    override fun onTvFontClick() {
        initBodySizeDialog()
    }

    override fun onTvStartText() {
        talkAdapter?.notifyDataSetChanged()
    }

    override fun onExplain() {
        TODO("Not yet implemented")
    }

    override fun onSourceClick() {
        // Same picker as onTvColorClick, but the color is stored as SOURCE_TEXT_COLOR.
        ColorPickerDialogBuilder
            .with(this)
            .initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { selectedColor ->
                // 选中颜色的回调
            }
            .setPositiveButton(getString(R.string.确认)) { dialog, selectedColor, allColors ->
                // 确认按钮的回调
                MMKVUtils.putInt(MMKVConstant.SOURCE_TEXT_COLOR, selectedColor)
                talkAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(getString(R.string.取消)) { dialog, which ->
                // 取消按钮的回调
                dialog.dismiss()
            }
            .build()
            .show()
    }

    private fun bottomXpopu() {
        val bottomSheet = BottomSheetFragment(1)
        bottomSheet.setBottomSheetListener(this)
        bottomSheet.show(supportFragmentManager, bottomSheet.getTag())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playEvent(data: AsrAudioEvent) {
        Log.d("当前音频", "合成成功开始播报" + ";;;" + data.data.target.size + ";;;;" + data.data.dir)

        if (data.data.target.size > 640) {
            // 处理流播报
            if (!isOneClick) {
                mPosition++
            }
            val bytes: ByteArray
            if (data.data.dir == "1") {
                // Right-side audio gets 12,800 zero bytes (64 × 200) before and after the clip.
                bytes = byteArrayOf() + ByteArray(64 * 200)+ data.data.target.copyOfRange(640, data.data.target.size)+ByteArray(64 * 200)
            } else {
                bytes = data.data.target.copyOfRange(640, data.data.target.size)
            }
            val asrHelpBean = AsrHelpBean(data.data.text, bytes)
            // The clip is added to the cache only if no entry with the same id is already there.
            val matchingElement = asrHelpBeanList.find { it.id == asrHelpBean.id }
            if (matchingElement == null) {
                asrHelpBeanList.add(asrHelpBean)
            }
            if (data.data.dir == "1") {
                // 发送消息目标语言播报
                if (headType == 1) {
                    if (binding.ivSpeaker.isSelected) {
                        //目标语言一直播报
                        plaOnTheRight(bytes)
                    }
                } else {
                    plaOnTheRight(bytes)
                }
            } else if (data.data.dir == "0") {
                //speak播报 接收源语言
                if (!isOneClick && Condition.isPariBroadcast()) {
                    plaOnTheLeft(bytes)
                } else {
                    if (isOneClick) {
                        plaOnTheLeft(bytes)
                    }
                }
            }
        } else {
            Log.d("当前音频", "---无效的---BB")
            isStopRecording = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        // Leaves the screen when the bound serial matches the stored "leftSn" or "rightSn" while
        // isHave22Pro is true, or when isConnectMchat is true and the serial is "11".
        if (Condition.isHave22Pro() && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))
        ) {
            finish()
        } else if (Condition.isConnectMchat() && event.sn == "11") {
            finish()
        }

    }
}
