/*
 * Runs offline speech translation on one screen in two modes: continuous interpretation, and a
 * two-sided dialogue where `startState` says which side is speaking. A start tap first checks
 * permissions, then asks `viewMode` to check language resources; its `LiveData` answer drives
 * either the engine start or the package-download prompt. While translation runs, `TapeService`
 * posts raw audio through EventBus, which is appended to a per-session PCM file and, for one
 * language pair, fed to `offlineYdSts`. Results reaching `onBaseResult` are saved through the view
 * models, whose record list refreshes the active adapter, and speech audio is played from queues
 * one clip at a time. `isOpenTranslate`, `isAsr`, `startState` and `sessionId` are shared by
 * nearly every handler, and a 5-second billing timer closes the page once the stored plan end time
 * has passed.
 */
package com.raltevo.translatordevice.vosk.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityOfflineBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.extension.setSafeOnClickListenerWithTip
import com.raltevo.translatordevice.home.adapter.OfflineAsrAdapter
import com.raltevo.translatordevice.home.adapter.OfflineTranscribeAdapter
import com.raltevo.translatordevice.home.data.AsrDetail
import com.raltevo.translatordevice.home.data.OfflineLanData
import com.raltevo.translatordevice.home.delegate.GetAndroidIdDelegate
import com.raltevo.translatordevice.home.dialog.OfflineDownDialog
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.DisEightyEvent
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.OfflineDeleteEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.listener.OfflineDialogueClickCallBack
import com.raltevo.translatordevice.home.ui.activity.HardWareSettingActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.ui.activity.ShowTextActivity
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.home.viewmodel.OfflineAsrViewModel
import com.raltevo.translatordevice.home.viewmodel.OfflineDownViewModels
import com.raltevo.translatordevice.home.viewmodel.OfflineViewModels
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.listener.PlayVoiceListener
import com.raltevo.translatordevice.service.OfflineTranslateService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.PlayVoiceUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import common.velmevel.translate.Constant
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.TzService
import common.velmevel.translate.result.AsrResult
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.StsResult
import common.velmevel.translate.result.TtsResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import velmevel.offline.translate.OfflineSts
import velmevel.offline.translate.OfflineTts
import velmevel.offline.translate.OfflineVoskSts

/**
 * The activity is handed to `OfflineAsrAdapter` in `initRecycler`, and `onItemChildClick` resolves
 * each click position against that adapter's items.
 */
class OfflineActivity : BaseBindingActivity<ActivityOfflineBinding>(), OfflineDialogueClickCallBack {

    /**
     * Fixed to `LIVE_OFFLINE`. It is the key for saved languages, font size, saved records, the
     * language picker and the floating service.
     */
    private var tzService: TzService = TzService.LIVE_OFFLINE

    //设备ID
    private val androId: String by GetAndroidIdDelegate()

    //离线翻译
    val viewMode: OfflineViewModels by viewModels()

    //离线包
    val viewModel: OfflineDownViewModels by viewModels()

    /**
     * Transcript adapter for interpretation mode, built by `initRecycler(false)`. It keeps its
     * last instance after switching to dialogue mode, because `initRecycler` only replaces the
     * adapter of the selected mode.
     */
    private var adapter: OfflineTranscribeAdapter? = null

    //会话id
    var sessionId: String = System.currentTimeMillis().toString()

    //是否是左边点击
    var isClickLeft: Boolean = false

    //录音
    private var fileOutputStream: FileOutputStream? = null

    var asrFileOutputStream: FileOutputStream? = null

    //录音文件
    private var filePath: String? = null

    /**
     * Built lazily from `filePath` by `getFileDuring` the first time a duration is needed, and
     * reused on later calls.
     */
    private var audioFile: File? = null

    //录音开始时间
    private var startRecordTime: Long = -1L

    //套餐到期时间
    private var endTime: Long = 0L

    //是否开启录音
    private var hasSaveRecord: Boolean = false

    //是否正在翻译
    var isOpenTranslate: Boolean = false

    //离线播报
    private var offlineTts: OfflineTts? = null

    //是否重新授权蓝牙连接权限
    private var isRefreshPex: Boolean = false

    //来源语言
    var fromOfflineLanData: OfflineLanData? = null

    //转换语言
    var toOfflineLanData: OfflineLanData? = null

    /**
     * `lateinit`, so `init` builds it before `initObserver` attaches the `isShowLoading` observer
     * that shows and dismisses it.
     */
    private lateinit var loadingPopup: LoadingPopupView

    /**
     * Set by `changBluetoothVoice` during `init`. `changeState` passes it to `SystemUtil` to read
     * the headset status.
     */
    private var mAudioManager: AudioManager? = null

    /**
     * Replaced on every `initRecycler` call. `isLastItem`, `moveBottom` and the other scroll
     * helpers always read the current instance.
     */
    private lateinit var managerLinearLayout: LinearLayoutManager

    //当前播报位置
    private var position: Int = 0

    //支持互换的语言
    val supportedCodes = setOf(
        "zh-CN", "en", "ja", "ko", "ar", "ca", "cs", "de", "es", "fa", "fr",
        "hi", "it", "nl", "pl", "pt", "ru", "te", "tr", "uk", "vi"
    )

    //悬浮窗--> 跳转授权页面
    private val openCanDrawOverlays =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs on return from the overlay settings screen and acts only if the overlay
            // permission is now granted; otherwise nothing happens.
            if (isCanDraw()) {
                // When translation is idle, the audio permission is checked before starting. When
                // translation is already running, the task is moved to the background and
                // recording carries on.
                if (!isOpenTranslate) {
                    if (!PermissionUtils.checkSingAudio(this)) {
                        val tip = String.format(
                            getString(R.string.新增录音权限),
                            getString(R.string.离线同传)
                        )
                        XPopup.Builder(this)
                            .atView(binding.rcv)
                            .watchView(binding.rcv)
                            .asConfirm(
                                getString(R.string.申请权限标题提示),
                                tip,
                                getString(R.string.不允许),
                                getString(R.string.去开启),
                                {
                                    // The saved flag marks that the in-app prompt has been used
                                    // once. The first confirm only sets it, and any later confirm
                                    // opens the system permission page instead.
                                    if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                        MMKVUtils.putBoolean(
                                            "pex_OfflineTranslate",
                                            true
                                        )
                                        isCanDraw()
                                    } else {
                                        PermissionUtil.getInstance().jumpPermissionPage(this)
                                    }
                                },
                                {}, false
                            )
                            .show()
                    } else {
                        openTranslate()
                    }
                } else {
                    moveTaskToBack(true)
                }
            }
        }

    //选择语言回调
    private val selectLanResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an `OK` result with an `Intent` is handled; a cancelled picker leaves languages
            // and translation untouched.
            if (it.resultCode == RESULT_OK && it.data != null) {
                val data = it.data ?: return@registerForActivityResult
                // A missing `data` extra reads as `false`. Only `true` reloads the saved language
                // pair and stops a running translation, so the engines are never left set up for
                // the old pair.
                val isRecord = data.getBooleanExtra("data", false)
                if (isRecord) {
                    getShareData()

                    if (isOpenTranslate) {
                        stopTranslate()
                    }
                }
            }
        }

    //播报
    private var play = PlayVoiceUtil.getInstance()

    /**
     * Sets the base-class layout flags before inflating, so they are in place when the binding is
     * returned to the base class.
     */
    override fun createBinding(): ActivityOfflineBinding {
        hasLayoutLanguage = true
        hasLayoutTop = false
        return ActivityOfflineBinding.inflate(layoutInflater)
    }

    val asrViewModel: OfflineAsrViewModel by viewModels()
    private var isPlay: Boolean = false

    /**
     * The order matters. Paths and the recycler must exist before `getShareData` fills the
     * language fields, and those fields must be filled before `initObserver` and `initListener`
     * can react to them.
     */
    override fun init() {
        tzService = TzService.LIVE_OFFLINE

        binding.ivHeadsetTag.visibility = View.GONE
        languageBinding.layerLanguage.visibility = View.VISIBLE

        // The headset icon shows connected when any one of these five `Condition` checks holds.
        // The click handler and the connect-event handlers repeat the same check.
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()
            || Condition.isHaveTX06() || Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // `onDestroy` unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // If no end time was ever stored, the default of 0 makes the first billing check find the
        // plan expired and close the page.
        endTime = MMKVUtils.getLong(MMKVConstant.END_TIME, 0L)
        binding.swith.isSelected = false

        // The loading popup cannot be dismissed by a touch outside it, but the back key does
        // dismiss it.
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.准备离线环境),
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )

        initTvTip()

        // Both view models take `filesDir` as their base path, so resource checks and dialogue
        // files live under the same app-private directory.
        viewMode.fileZipPath = filesDir.absolutePath
        asrViewModel.setFileZipPath(filesDir.absolutePath)

        // Dialogue audio is named `offline_<id>`. The folder is cleared and then recreated on each
        // launch, so a file left from an earlier run cannot match a new item with the same id.
        ttsPath = filesDir.absolutePath + "/tts_auto_dialogue_path"
        asrViewModel.deleteFile(ttsPath)
        File(ttsPath).run {
            if (!this.exists()) {
                this.mkdir()
            }
        }

        // Starts in interpretation mode, matching `swith`, which was just set to unselected.
        initRecycler(false)

        Glide.with(this).load(R.drawable.icon_asr).into(binding.leftGif)
        Glide.with(this).load(R.drawable.icon_asr).into(binding.rightGif)
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)

        //切换蓝牙模式
        changBluetoothVoice()

        // Loads the saved language pair before the observers and listeners that read
        // `fromOfflineLanData` and `toOfflineLanData` are attached.
        getShareData()
        initObserver()
        initListener()
        // Starts last, so the expiry check runs only after the page is fully set up.
        startBillingProcess()
    }

    /**
     * `true` between `onPause` and `onResume`. `onHideTopMessageEvent` only starts the floating
     * window while this is set.
     */
    var isPause = false
    /**
     * The record state last sent to `TapeService`. `startRecordService` compares against it so
     * that repeated requests send no duplicate intents.
     */
    private var isStartService = false

    /**
     * Clearing `isPlay` lets `playAudio` start the next queued clip after the page returns. The
     * floating service is stopped because the page is visible again.
     */
    override fun onResume() {
        super.onResume()

        isPause = false
        isPlay = false

        //停止悬浮窗
        stopService(Intent(this, OfflineTranslateService::class.java))

        // `isRefreshPex` is only set when the user was sent to settings for Bluetooth access. It
        // is cleared once the permission is granted, so the event is posted just once.
        if (isRefreshPex && PermissionUtils.checkBluetoothPex(this)) {
            isRefreshPex = false
            EventBus.getDefault().post(BluetoothPexEvent())
        }

        // Refreshes the list of downloaded packages on every resume, because packages may have
        // been added or deleted on another screen.
        viewMode.getListDownResource()
    }

    override fun onPause() {
        super.onPause()

        isPause = true
        isPlay = false
    }

    //获取分享数据
    private fun getShareData() {
        // Reads the saved pair for `tzService`, falling back to the English and Chinese string
        // resources as the defaults for source and target.
        fromOfflineLanData =
            OfflineLanUtils.getOfflineLanFrom(tzService, getString(R.string.english))
        toOfflineLanData =
            OfflineLanUtils.getOfflineLanTo(tzService, getString(R.string.chinese))
        with(languageBinding) {
            // When the saved source name equals the `english` string, the other English label
            // resource is shown instead; every other name is shown as stored.
            tvFrom.text =
                if (fromOfflineLanData?.name == getString(R.string.english)) getString(R.string.英语) else fromOfflineLanData?.name
            tvTo.text = toOfflineLanData?.name
        }

        Log.d(
            "初始化语言-->",
            "${fromOfflineLanData?.code};;;${toOfflineLanData?.code}"
        )
        SystemUtil.modifyTextShow(
            this@OfflineActivity, binding.tvLeft, binding.tvRight,
            fromOfflineLanData?.name, toOfflineLanData?.name
        )
    }

    /**
     * `true` only when the speaker's language is `zh-CN` and the output is `en`. In dialogue mode,
     * `startState` 1 swaps the pair: with source `en` and target `zh-CN`, right-side speech
     * counts. Both language fields use `!!`, so this throws if either is `null`.
     */
    private fun isYouDao(): Boolean {
        if (isAsr) {
            if (startState == 0 && fromOfflineLanData!!.code == "zh-CN" && toOfflineLanData!!.code == "en") {
                return true
            }
            if (startState == 1 && toOfflineLanData!!.code == "zh-CN" && fromOfflineLanData!!.code == "en") {
                return true
            }
        } else {
            if (fromOfflineLanData!!.code == "zh-CN" && toOfflineLanData!!.code == "en") {
                return true
            }
        }

        return false
    }

    //初始化观察者
    private fun initObserver() {
        // `true` means the resources are present. `false` hands off to `checkOffline`, whose
        // `isDownPex` answer is handled by the observer further below.
        viewMode.isCheckResource.observe(this) {
            if (it == true) {
                // A source code outside `supportedCodes` makes a `true` result do nothing.
                // Otherwise `checkSupportedLan` runs on the IO dispatcher.
                if (supportedCodes.contains(fromOfflineLanData?.code)) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        checkSupportedLan(this@OfflineActivity)
                    }
                }
            } else {
                viewModel.checkOffline(androId)
            }
        }

        viewMode.isShowLoading.observe(this) {
            if (it == true) {
                loadingPopup.show()
            } else {
                loadingPopup.smartDismiss()
            }
        }

        // An empty or `null` list is ignored, so the screen keeps its last rows rather than being
        // cleared.
        viewMode.listRecordDetail.observe(this) {
            if (it.isNullOrEmpty().not()) {
                if (isAsr) {
                    asrAdapter?.run {
                        // Updates are dropped while the user is dragging. `dataBottoming` asks for
                        // the list again through `getRecordDetail` to catch up.
                        if (isDragRecyclerView.not()) {
                            managerLinearLayout.scrollToPosition(itemCount - 1)
                            this@run.setDiffNewData(it) {
                                moveBottom()
                                // The last row index is stored for `playAudio`, which passes it to
                                // the player.
                                this@OfflineActivity.position = this@run.itemCount - 1
                            }
                        }
                    }
                } else {
                    adapter?.run {
                        if (isDragRecyclerView.not()) {
                            managerLinearLayout.scrollToPosition(itemCount - 1)
                            this@run.setDiffNewData(it) {
                                moveBottom()
                            }
                        }
                    }
                }
            }
        }

        // `false` only shows a toast. `true` opens the download dialog for the current language
        // pair.
        viewModel.isDownPex.observe(this) {
            if (it.not()) {
                ToastUtil.showLong(this, R.string.当前没有下载离线包的权限)
            } else {
                showOfflineDown()
            }
        }
    }

    /**
     * Clears the drag flag first, so later list updates scroll again. The scroll happens only with
     * more than one row; a single row is already at the bottom.
     */
    private fun moveBottom() {
        try {
            isDragRecyclerView = false
            if (isAsr) {
                asrAdapter?.run {
                    if (this.itemCount > 1) {
                        managerLinearLayout.scrollToPosition(this.itemCount - 1)
                        binding.ivBottomTag.visibility = View.GONE
                    }
                }
            } else {
                adapter?.let {
                    if (it.itemCount > 1) {
                        managerLinearLayout.scrollToPosition(it.itemCount - 1)
                        binding.ivBottomTag.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the jump-to-bottom icon, scrolls the interpretation list, and re-requests the session
     * records. The observer then delivers them to whichever adapter is active.
     */
    private fun dataBottoming() {
        binding.ivBottomTag.visibility = View.GONE
        isDragRecyclerView = false
        adapter?.run {
            managerLinearLayout.scrollToPosition(this@run.itemCount - 1)
        }
        viewMode.getRecordDetail(sessionId)
    }

    //是否正在拖动列表
    private var isDragRecyclerView = false

    /**
     * Dialogue-mode adapter, built by `initRecycler(true)`. `onItemChildClick` reads its items.
     */
    var asrAdapter: OfflineAsrAdapter? = null

    //是否是底部
    private fun isLastItem(): Boolean {
        // Uses the last partly visible row. With an empty list, both sides are -1 (no position
        // versus 0 - 1), so an empty list counts as the bottom.
        val completelyVisiblePosition = managerLinearLayout.findLastVisibleItemPosition()
        return completelyVisiblePosition >= managerLinearLayout.itemCount - 1
    }

    //初始化监听
    private fun initListener() {
        // Dragging pauses automatic scrolling. Any other scroll state resumes it only once the
        // last row is visible again.
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("SwitchIntDef")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragRecyclerView = true
                        binding.ivBottomTag.visibility = View.GONE
                    }

                    else -> {
                        if (isLastItem()) {
                            isDragRecyclerView = false
                            binding.ivBottomTag.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // The icon lets the user jump back to the newest row and resume automatic updates.
        binding.ivBottomTag.setOnClickListener {
            dataBottoming()
        }

        //返回
        binding.ivBack.setOnClickListener {
            // Translation is stopped before `finish`, so the engines and the recording service are
            // told to stop while the page still exists.
            stopTranslate()
            finish()
        }

        //开始翻译
        binding.ivOpenTranslate.setSafeOnClickListenerWithTip {
            // Both the main button and the two side buttons go through `allStartTranslator`, which
            // starts an idle translation or stops a running one.
            allStartTranslator()
        }

        // `isClickLeft` records which side button was pressed, for code that reads it later.
        binding.ivLeft.setSafeOnClickListenerWithTip {
            isClickLeft = true
            allStartTranslator()
        }
        binding.ivRight.setSafeOnClickListenerWithTip {
            isClickLeft = false
            allStartTranslator()
        }

        //目标语言
        languageBinding.tvTo.setSafeOnClickListenerWithTip {
            // Any running translation is stopped and `startState` is reset to idle before the
            // picker opens. The picker's result is then handled by `selectLanResult`.
            stopTranslate()
            startState = MMKVConstant.constant_2
            // The picker gets `"1"` for the target side and `"0"` for the source side, together
            // with the label currently shown.
            selectLanResult.launch(
                OfflineDownloadActivity.bindIntent(
                    this@OfflineActivity,
                    tzService, "1", languageBinding.tvTo.text.toString(), isOpenTranslate
                )
            )
        }

        //源语言
        languageBinding.tvFrom.setSafeOnClickListenerWithTip {
            stopTranslate()
            startState = MMKVConstant.constant_2
            selectLanResult.launch(
                OfflineDownloadActivity.bindIntent(
                    this@OfflineActivity,
                    tzService, "0", languageBinding.tvFrom.text.toString(), isOpenTranslate
                )
            )
        }

        //转换语言
        languageBinding.ivSwitch.setSafeOnClickListenerWithTip {
            // Swapping is allowed only when the current target code is in `supportedCodes`,
            // because it becomes the new source.
            if (supportedCodes.contains(toOfflineLanData?.code)) {
                // Slot 0 is written with the old target and slot 1 with the old source.
                // `getShareData` then reloads them, and the running translation is stopped. Both
                // fields use `!!`.
                OfflineLanUtils.saveOffline(tzService, 0, toOfflineLanData!!)
                OfflineLanUtils.saveOffline(tzService, 1, fromOfflineLanData!!)
                getShareData()
                stopTranslate()
            } else {
                ToastUtil.showLong(this, R.string.不支持切换)
            }
        }

        //耳机设置
        binding.ivHeadsetTag.setOnClickListener {
            // Without the Bluetooth permission, the permission prompt is shown. With it, settings
            // open only when one of the five headset checks holds.
            if (!PermissionUtils.checkBluetoothPex(this)) {
                initAddBluetooth()
            } else {
                if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()
                    || Condition.isHaveTX06() || Condition.isHaveZ50()
                ) {
                    isSetting = true
                    startActivity(Intent(this, HardWareSettingActivity::class.java))
                } else {
                    ToastUtil.showLong(this, R.string.尚未连接耳机)
                }
            }
        }

        // The mode cannot change while translation runs, because the recording file and the
        // adapter both belong to the current mode.
        binding.swith.setSafeOnClickListenerWithTip {
            if (isOpenTranslate) {
                ToastUtil.showLong(this, R.string.翻译中不支持切换)
            } else {
                // Selected means dialogue mode: the side buttons replace the main button and the
                // circular speaking view. Unselected restores interpretation mode.
                binding.swith.isSelected = binding.swith.isSelected.not()
                if (binding.swith.isSelected) {
                    binding.tvTitle.text = getString(R.string.对话模式)
                    isAsr = true
                    binding.ivStartImg.visibility = View.GONE
                    binding.ivOpenTranslate.visibility = View.GONE
                    binding.speakViewCir.visibility = View.INVISIBLE
                    binding.asrLayer.visibility = View.VISIBLE
                    binding.leftGif.visibility = View.GONE
                    binding.rightGif.visibility = View.GONE
                } else {
                    binding.tvTitle.text = getString(R.string.同传模式)
                    isAsr = false
                    binding.ivStartImg.visibility = View.VISIBLE
                    binding.ivOpenTranslate.visibility = View.VISIBLE
                    binding.speakViewCir.visibility = View.VISIBLE
                    binding.asrLayer.visibility = View.GONE

                }

                // A new `sessionId` and a reset `hasSaveRecord` make the next start create a fresh
                // PCM file and record. The old stream is closed, and a failure to close is
                // ignored.
                sessionId = System.currentTimeMillis().toString()
                runCatching { fileOutputStream?.close() }
                fileOutputStream = null
                hasSaveRecord = false
                initRecycler(isAsr)
                getShareData()
            }
        }
    }

    //弹出悬浮窗权限
    private fun showTextTips() {
        // Choice 1 opens the system overlay screen; its result returns to `openCanDrawOverlays`.
        val masterTextTips = TextTipsDialog.newInstance(TipsType.PRE_CAN_DRAW_OVERLAYS)
        masterTextTips.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    openCanDrawOverlays.launch(
                        PermissionUtil.getInstance().jumpCanDraw(this@OfflineActivity)
                    )
                    ToastUtil.showLong(
                        this@OfflineActivity,
                        this@OfflineActivity.getString(R.string.setting_float_window_permission_text)
                    )
                }
            }
        })
        masterTextTips.show(supportFragmentManager, "悬浮窗提示")
    }

    //蓝牙权限
    private fun initAddBluetooth() {
        // On the first confirm, the runtime permission is requested. Later confirms set
        // `isRefreshPex` and open the settings page, and `onResume` posts `BluetoothPexEvent` once
        // access is granted.
        val tip = getString(R.string.附件设备权限)
        XPopup.Builder(this)
            .atView(binding.ivHeadsetTag)
            .watchView(binding.ivHeadsetTag)
            .asConfirm(
                getString(R.string.申请权限标题提示), tip,
                getString(R.string.不允许), getString(R.string.去开启),
                {
                    if (!MMKVUtils.getBoolean("pexBluetooth", false)) {
                        MMKVUtils.putBoolean("pexBluetooth", true)
                        PermissionUtils.requestBluetoothPex(
                            this,
                            OfflineActivityAddBluetoothPermissionListener(this)
                        )
                    } else {
                        isRefreshPex = true
                        PermissionUtil.getInstance().jumpPermissionPage(this)
                    }
                },
                { }, false
            )
            .show()
    }

    /**
     * Created on the first `initFontSizeDialog` call and reused after that.
     */
    private var dialog: CustomBottonDialog? = null

    //打开设置界面
    private fun initFontSizeDialog() {
        //字体大小
        val fontSize = MMKVUtils.getInt(tzService.name + "_" + MMKVConstant.FONT_SIZE, 1)

        //设置字体大小
        val dialogBinding = DialogBottomBinding.inflate(layoutInflater)
        // The font size is stored under `tzService` name + `_` + `FONT_SIZE`, with 1 as the
        // default. The adapter reads the same key in `changSize`.
        dialogBinding.fsvFontSize.setDefaultPosition(fontSize)
        dialogBinding.fsvFontSize.setChangeCallbackListener {
            Log.d("设置字体大小--->", "position===$it")
            MMKVUtils.putInt(tzService.name + "_" + MMKVConstant.FONT_SIZE, it)
            adapter?.run {
                this@run.changSize(tzService.name + "_" + MMKVConstant.FONT_SIZE)
                this@run.notifyDataSetChanged()
                // Scrolls to the end only when there are at least two rows, and clears the drag
                // flag so new rows keep following.
                if (this@run.itemCount - 1 > 0) {
                    isDragRecyclerView = false
                    managerLinearLayout.scrollToPosition(this@run.itemCount - 1)
                }
                // Also tells the floating window, through EventBus, that the display settings
                // changed.
                EventBus.getDefault().post(FloatServiceTimeEvent(-3))
            }
        }

        if (dialog == null) {
            dialog = CustomBottonDialog(this, dialogBinding.root, R.style.ActionSheetDialogStyle)
        }

        dialog?.show()
    }

    //开启翻译
    private fun openTranslate() {
        // Works as a toggle once the audio permission is granted. When idle it starts the resource
        // check, whose observer continues the start. When running it stops, and in dialogue mode
        // also resets `startState` to idle.
        PermissionUtils.requestSingAudio(this, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    if (isOpenTranslate.not()) {
                        Log.d("离线校验--->", "校验一次")
                        viewMode.checkResource(
                            false,
                            fromOfflineLanData?.code,
                            toOfflineLanData?.code
                        )
                    } else {
                        stopTranslate()
                        if (isAsr) {
                            startState = MMKVConstant.constant_2
                        }
                    }
                } else {
                    ToastUtil.showLong(this@OfflineActivity, R.string.拒绝权限统一提示)
                }
            }
        })
    }

    //开启录音
    fun startTranslate() {
        // State 0 means the left speaker is talking: the left animation plays and the right button
        // is disabled. State 1 mirrors this for the right side. Any other state leaves both sides
        // unchanged.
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

        if (binding.tvTips.visibility == View.VISIBLE) {
            binding.tvTips.visibility = View.GONE
        }

        // Set before the engines start, so the event handlers treat audio arriving from now on as
        // part of a running translation.
        isOpenTranslate = true
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        binding.speakViewCir.startSpeak()

        // The session file and record are created before the engines and the recording service
        // start, so the first audio bytes have somewhere to go.
        startRecord()

        Log.d(
            "是否是有道的-->",
            "start == $startState ;;; isAsr == $isAsr ;;; fromOfflineLanData == ${fromOfflineLanData?.code} ;;; toOfflineLanData == ${toOfflineLanData?.code}"
        )

        initTranslate()

        // Sends the start intent only if the service was not already recording.
        startRecordService(true)
    }

    //停止翻译
    fun stopTranslate(isStop: Boolean = false) {
        // Pending `offlineYdSts` set-up is cancelled first, so it cannot finish after the stop.
        // The rest of the stop runs in `stopTranslateBody` inside `lifecycleScope`.
        Log.d("停止第一次-->", "1")
        ydInitJob?.cancel()
        ydInitJob = null
        lifecycleScope.launch {
            stopTranslateBody(this@OfflineActivity, isStop)
        }
    }

    /**
     * `startTranslate` compares this with `MMKVConstant.constant_0` and `constant_1`, while
     * `isYouDao` and the request builders compare it with the literals 0 and 1. `constant_2` is
     * the value it is reset to on every stop path.
     */
    var startState = MMKVConstant.constant_2

    /**
     * The `isYouDao` pair uses `OfflineSts` and every other pair uses the Vosk-based engine.
     * Speech output is set up in both cases.
     */
    fun initTranslate() {
        Log.d("初始化同传-->", isYouDao().toString())
        if (isYouDao()) {
            // The outer job waits 5 s, and `initYdSts` then waits another 5 s before creating the
            // engine. `ydInitJob` always points at the stage still pending, so `stopTranslate` can
            // cancel it.
            ydInitJob = lifecycleScope.launch {
                delay(5000L)
                initYdSts()
            }
        } else {
            initSts()
        }
        initTTS()
    }

    /**
     * Only one of these engines is set up per start, chosen by `isYouDao`.
     */
    var offlineSts: OfflineVoskSts? = null
    var offlineYdSts: OfflineSts? = null
    private var ydInitJob: Job? = null
    /**
     * The previous engine is released in a coroutine and the field is cleared, then a new engine
     * is built with the current language pair.
     */
    private fun initSts() {
        lifecycleScope.launch {
            if (offlineSts != null) {
                offlineSts?.releaseTranslator()
            }
        }
        offlineSts = null

        // Models live under `filesDir`/`offline/vosk`. The folder name comes from the source code:
        // `zh-CN` becomes `model-cn`, `en` becomes `model-en-us`, `vi` becomes `model-vn`, and any
        // other code is used as is, so `ja` becomes `model-ja`.
        val voskPath = File(filesDir, "offline/vosk/").absolutePath
        val fileName = "model-" + when (fromOfflineLanData?.code) {
            "zh-CN" -> "cn"
            "en" -> "en-us"
            "vi" -> "vn"
            else -> fromOfflineLanData?.code
        }
        Log.d(
            "Vosk初始化地址-->",
            "$voskPath/$fileName;;是否存在 === ${File(voskPath, fileName).exists()}",
        )
        lifecycleScope.launch {
            offlineSts = OfflineVoskSts()
            val mBaseRequest = BaseRequest()
            // In dialogue mode, `startState` 1 swaps the direction. With source `en` and target
            // `zh-CN`, state 1 gives `lanFrom` `zh-CN` and `lanTo` `en`; state 0 and any other
            // state keep the stored order.
            mBaseRequest.lanFrom = if (isAsr) {
                when (startState) {
                    0 -> {
                        fromOfflineLanData?.code
                    }

                    1 -> {
                        toOfflineLanData?.code
                    }

                    else -> {
                        fromOfflineLanData?.code
                    }
                }
            } else {
                fromOfflineLanData?.code
            }
            mBaseRequest.lanTo = if (isAsr) {
                when (startState) {
                    0 -> {
                        toOfflineLanData?.code
                    }

                    1 -> {
                        fromOfflineLanData?.code
                    }

                    else -> {
                        toOfflineLanData?.code
                    }
                }
            } else {
                toOfflineLanData?.code
            }
            mBaseRequest.tzService = tzService
            mBaseRequest.userId = Constant.userId
            mBaseRequest.voskFilePath = "$voskPath/$fileName"
            mBaseRequest.userId = Constant.userId
            mBaseRequest.offlinePath = "${filesDir.absolutePath}/yd_offline"
            // The engine reports through `OfflineActivityInitStsCallback`, which holds this
            // activity.
            offlineSts?.initTranslate(mBaseRequest, OfflineActivityInitStsCallback(this@OfflineActivity))
        }
    }

    private fun initYdSts() {
        // Reassigning `ydInitJob` here means that, after the first delay, `stopTranslate` cancels
        // this second delayed stage.
        ydInitJob = lifecycleScope.launch {
            delay(5000L)
            // An existing `OfflineSts` is reused; only its request is rebuilt with the current
            // pair.
            if (offlineYdSts == null) {
                offlineYdSts = OfflineSts()
            }
            val mBaseRequest = BaseRequest()
            mBaseRequest.lanFrom = if (isAsr) {
                when (startState) {
                    0 -> {
                        fromOfflineLanData?.code
                    }

                    1 -> {
                        toOfflineLanData?.code
                    }

                    else -> {
                        fromOfflineLanData?.code
                    }
                }
            } else {
                fromOfflineLanData?.code
            }
            mBaseRequest.lanTo = if (isAsr) {
                when (startState) {
                    0 -> {
                        toOfflineLanData?.code
                    }

                    1 -> {
                        fromOfflineLanData?.code
                    }

                    else -> {
                        toOfflineLanData?.code
                    }
                }
            } else {
                toOfflineLanData?.code
            }
            mBaseRequest.tzService = tzService
            mBaseRequest.userId = Constant.userId
            mBaseRequest.offlinePath = "${filesDir.absolutePath}/yd_offline"

            offlineYdSts?.initTranslate(mBaseRequest, OfflineActivityInitYdStsCallback(this@OfflineActivity))
        }
    }

    /**
     * Speech output is created only when the target language has the resources `isYouDaoResources`
     * checks for, one of the listed headsets is present, and `isPariBroadcast` holds. Otherwise
     * nothing is created and only a log line is written.
     */
    private fun initTTS() {
        if (OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code)
            && (Condition.isHave22Pro()
                    || Condition.isHave80s()
                    || Condition.isHave19()
                    || Condition.isHaveTX06()
                    || Condition.isHaveZ50()
                    || Condition.isHaveMchat())
            && Condition.isPariBroadcast()
        ) {
            lifecycleScope.launch {
                offlineTts = OfflineTts()
                val mBaseRequest = BaseRequest()
                // The same `startState` swap used for the translation engines, so the voice
                // matches the current speaker's target.
                mBaseRequest.lanFrom = if (isAsr) {
                    when (startState) {
                        0 -> {
                            fromOfflineLanData?.code
                        }

                        1 -> {
                            toOfflineLanData?.code
                        }

                        else -> {
                            fromOfflineLanData?.code
                        }
                    }
                } else {
                    fromOfflineLanData?.code
                }
                mBaseRequest.lanTo = if (isAsr) {
                    when (startState) {
                        0 -> {
                            toOfflineLanData?.code
                        }

                        1 -> {
                            fromOfflineLanData?.code
                        }

                        else -> {
                            toOfflineLanData?.code
                        }
                    }
                } else {
                    toOfflineLanData?.code
                }
                mBaseRequest.tzService = tzService
                mBaseRequest.userId = Constant.userId
                mBaseRequest.offlinePath = "${filesDir.absolutePath}/yd_offline"
                offlineTts?.initTranslate(mBaseRequest, OfflineActivityInitTtsCallback(this@OfflineActivity))

                Log.d(
                    "离线同传播报语言---->",
                    "request.lanFrom === ${mBaseRequest.lanFrom};;;request.lanTo === ${mBaseRequest.lanTo}"
                )
            }
        } else {
            Log.d("离线同传播报语言---->", "播报失败")
        }
    }

    //翻译结果回调
    fun onBaseResult(result: BaseResult) {
        // Both text result types are saved with the current session, the recorded duration and the
        // voice engine, plus a broadcast flag. The flag needs `isSupport` and headset status 2.
        when (result) {
            is StsResult, is AsrResult -> {
                viewMode.saveOfflineAllRecordDetail(
                    result,
                    sessionId,
                    getFileDuring(),
                    offlineTts,
                    fromOfflineLanData?.code!!,
                    isSupport() && changeState() == 2,
                    startState
                )
            }

            is TtsResult -> {
                // Audio is handled only under the same conditions `initTTS` used to create the
                // voice engine.
                if (OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code)
                    && (Condition.isHave22Pro()
                            || Condition.isHave80s()
                            || Condition.isHave19()
                            || Condition.isHaveTX06()
                            || Condition.isHaveZ50()
                            || Condition.isHaveMchat())
                    && Condition.isPariBroadcast()
                ) {
                    processTtsResult(result)
                }
            }

            is ErrorResult -> {
                processErrorResult(result)
            }

            is StateResult -> {
                // State results are accepted but `processStateResult` does nothing with them.
                processStateResult(result)
            }
        }
    }

    /**
     * Dialogue mode writes each clip to a file linked to its row. Interpretation mode hands the
     * clip to `ttsResultOnMain` on the main thread.
     */
    private fun processTtsResult(result: TtsResult) {
        if (isAsr) {
            processTtsResult(ttsPath, result)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                ttsResultOnMain(result, this@OfflineActivity)
            }
        }
    }

    //依次播放播报内容
    fun playAudio() {
        // Plays queued clips one at a time. `isPlay` blocks a second start, and playback state 1
        // clears it and pulls the next clip, so the queue drains in order.
        if (ttsContent.isEmpty()) {
            return
        }
        if (!isPlay) {
            isPlay = true
            val bytes = ttsContent.poll()
            play.playVoiceSpeed(bytes, object : PlayVoiceListener {
                override fun playback(state: Int) {
                    if (state == 1) {
                        isPlay = false
                        playAudio()
                    }
                }

                override fun position(state: Int) {}
            }, position)
        }
    }

    /**
     * Error handling is moved to the main thread because results may arrive on engine threads.
     */
    private fun processErrorResult(result: ErrorResult) {
        lifecycleScope.launch(Dispatchers.Main) {
            errorResultOnMain(result, this@OfflineActivity)
        }
    }

    //耳机状态
    private fun changeState(): Int = SystemUtil.getHeadsetStatus(mAudioManager)

    var writerFile: File? = null
    /**
     * Milliseconds counted by the billing timer, raised by 5000 on each tick.
     */
    private var quotaTime: Long = 0
    /**
     * Folder for dialogue audio, set in `init`. Both `processTtsResult` and `onItemChildClick` use
     * it.
     */
    var ttsPath: String = ""
    /**
     * Concurrent queues, so clips can be added from other threads while the main thread polls
     * them.
     */
    val ttsContent = ConcurrentLinkedQueue<ByteArray>()
    val audioToUploadQueue = ConcurrentLinkedQueue<File>()

    /**
     * `true` when one of the six listed headsets is present and `isPariBroadcast` holds; this is
     * the device half of the `initTTS` condition.
     */
    private fun isSupport() = (Condition.isHave22Pro()
            || Condition.isHave80s()
            || Condition.isHave19()
            || Condition.isHaveTX06()
            || Condition.isHaveZ50()
            || Condition.isHaveMchat()) && Condition.isPariBroadcast()

    /**
     * Turns off Bluetooth SCO and turns on the speakerphone, so audio output does not go through
     * the headset's call channel.
     */
    private fun changBluetoothVoice() {
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        mAudioManager?.run {
            stopBluetoothSco()
            setBluetoothScoOn(false)
            setSpeakerphoneOn(true)
        }
    }

    /**
     * Cleared on every start request from the page itself.
     */
    var isClickFloatView: Boolean = false

    /**
     * Choice 1 opens the offline package download page for `tzService`.
     */
    fun showTips() {
        val masterTextTips = TextTipsDialog.newInstance(TipsType.DOWN_OFFLINE)
        masterTextTips.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    OfflineDownloadActivity.startPage(this@OfflineActivity, tzService)
                }
            }
        })
        masterTextTips.show(supportFragmentManager, "下载离线包提示")
    }

    //是否是对话模式
    var isAsr = false

    /**
     * A new layout manager is made each time, so scroll helpers always use the list currently
     * shown. The parameter shadows the field of the same name.
     */
    private fun initRecycler(isAsr: Boolean) {
        managerLinearLayout = LinearLayoutManager(this@OfflineActivity)
        binding.rcv.layoutManager = managerLinearLayout
        binding.rcv.animation = null
        if (isAsr) {
            asrAdapter = OfflineAsrAdapter(this).apply {
                setDiffCallback(DiffDemoCallback())
            }
            binding.rcv.adapter = asrAdapter
        } else {
            adapter = OfflineTranscribeAdapter(null, tzService.name).apply {
                setIsAsr()
            }
            adapter?.setDiffCallback(DiffDemoCallback())
            binding.rcv.adapter = adapter
        }
    }

    /**
     * Copy and enlarge use the item's target text. Play toggles: a second tap while audio plays
     * stops it and resets the row animations.
     */
    override fun onItemChildClick(position: Int, viewID: Int) {
        val item = asrAdapter?.getItem(position)
        when (viewID) {
            R.id.img_copy -> {
                SystemUtil.copy(item?.target)
                ToastUtil.showLong(this@OfflineActivity, R.string.已复制)
            }

            R.id.img_enlarge -> {
                ShowTextActivity.startActivity(this, item?.target)
            }

            R.id.img_player -> {
                // An item with no target text has no audio to find, so a failure toast is shown.
                if (item?.target.isNullOrEmpty()) {
                    ToastUtil.showLong(this@OfflineActivity, R.string.播报失败)
                    return
                }
                if (MediaPlayerAudio.getIsPlay()) {
                    MediaPlayerAudio.stop()
                    asrAdapter?.stopAnim()
                    asrAdapter?.notifyDataSetChanged()
                    return
                }

                val ttsDir = File(ttsPath)
                // Returns quietly when the folder is missing or cannot be listed, or when it has
                // no files.
                if (!FileConvertUntil.isExistsDirectory(ttsPath) || ttsDir.listFiles() == null) {
                    return
                }
                val ttsFiles = ttsDir.listFiles()
                if (ttsFiles?.isEmpty() == true) return

                val audioFile = ttsDir.listFiles()?.firstOrNull {
                    // The name less its extension is compared, so id 1 matches offline_1.pcm or
                    // the offline_1.wav that playback turns it into, never a longer id with the
                    // same leading digits.
                    it.nameWithoutExtension == "offline_" + item?.id
                }

                Log.d("playAudio", "点击校验是否存在音频文件-->${audioFile?.absolutePath}")
                if (audioFile != null) {
                    MediaPlayerAudio.playAudio(
                        audioFile.absolutePath,
                        object : MediaPlayerAudio.PlayCallBack {
                            override fun isPlayEnd(isPlaying: Boolean) {
                                Log.d("playAudio", "存在音频文件-->isPlaying=$isPlaying")
                                lifecycleScope.launch(Dispatchers.Main) {
                                    playEndOnMain(isPlaying, this@OfflineActivity, position)
                                }
                            }
                        }, false
                    )
                }
            }
        }
    }

    /**
     * Long clicks are not handled.
     */
    override fun onItemChildLongClick(position: Int, viewID: Int) {

    }

    //创建录音文件并保存记录
    private fun startRecord() {
        // One file per session. A later start in the same session keeps the existing stream, and
        // because it opens in append mode, an existing file is never truncated.
        if (fileOutputStream != null || hasSaveRecord) return

        hasSaveRecord = true

        // 检查并创建目录
        val directory = File(filesDir.absolutePath, Constant.FILE_PATH).apply {
            if (!exists()) {
                mkdir()
            }
        }

        // 创建文件并初始化输出流
        val file = File(directory.absolutePath, "${sessionId}.pcm")
        fileOutputStream = FileOutputStream(file, true)
        filePath = file.absolutePath

        // 记录开始时间
        startRecordTime = System.currentTimeMillis()

        // 保存录音记录
        viewMode.saveRecord(
            sessionId,
            fromOfflineLanData?.code,
            toOfflineLanData?.code,
            file,
            tzService,
            getString(if (isAsr) R.string.离线翻译对话 else R.string.离线翻译同传)
        )
    }

    //获取当前文件翻译时长
    private fun getFileDuring(): Long {
        // No recording yet gives 0, and so does a missing or empty file. The result is the byte
        // length less 44, divided by 32: a 32,044-byte file gives 1000.
        if (filePath.isNullOrEmpty()) {
            return 0
        }
        if (audioFile == null) {
            audioFile = File(filePath!!)
        }
        audioFile?.run {
            return if (!this.exists() || !this.isFile || this.length() <= 0) {
                0
            }else{
                (this.length() - 44) / 16 / 2
            }
        }
        return 0
    }

    //录音服务
    fun startRecordService(isRecord: Boolean) {
        // Sends an intent only when the requested state differs from `isStartService`. Two `true`
        // calls in a row start the service once.
        if (isStartService == isRecord) {
            return
        }
        isStartService = isRecord
        startService(
            Intent(this, TapeService::class.java)
                .putExtra("isRecord", isRecord)
        )
    }

    //录音回调结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        // Empty buffers are skipped. An exception here is printed and swallowed, so one bad buffer
        // does not stop the next event.
        try {
            //当返回的数据不为空，进行数据存储操作
            if (event.byteArray.isNotEmpty()) {
                // Only the `isYouDao` pair feeds audio from here, and only after `startRecord` has
                // set `hasSaveRecord`.
                if (hasSaveRecord && isYouDao()) {
                    offlineYdSts?.run {
                        this.translateSts("", event.byteArray)
                    }
                }

                if (isAsr.not()) {
                    binding.speakViewCir.startSpeak()
                }
                // Every non-empty buffer is appended to the session PCM file while the stream is
                // open.
                fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //隐藏浮窗事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(message: HideTopMessageEvent) {
        // Acts only while the page is paused and translating. With overlay permission the floating
        // window takes over; without it, translation stops.
        Log.d("悬浮窗--->", "HideTopMessageEvent运行")
        if (isPause && isOpenTranslate) {
            if (isCanDraw()) {
                startFloatWindowService()
            } else {
                stopTranslate()
            }
        }
    }

    //启动悬浮窗服务
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        // The network flag defaults to `Config.availableNetwork`, read at call time. The service
        // gets the session and service name, so it can show the same records.
        if (isCanDraw()) {
            val intent = Intent(this, OfflineTranslateService::class.java)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("mLxService", "LIVE_OFFLINE")
            intent.putExtra("isConnectNet", isConnectNet)
            startService(intent)
        }
    }

    //是否有悬浮窗权限
    private fun isCanDraw() = PermissionUtil.getInstance().isCanDrawOverlays(this)

    //录音异常停止翻译
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopCaptureTranslateEvent(event: StopCaptureTranslateEvent) {
        // Only audio errors stop translation; other error types are ignored here.
        if (event.errorType == ErrorType.ERR_AUDIO) {
            stopTranslate()
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // The services are stopped before super.onDestroy. Releasing the engines runs on a
        // separate main-thread scope, because lifecycleScope is cancelled once the activity is
        // destroyed.
        stopService(Intent(this, TapeService::class.java))
        stopService(Intent(this, OfflineTranslateService::class.java))

        super.onDestroy()

        // The clip player is stopped and torn down before the engines are released.
        play.stop()
        play.destoryPlay()

        // After `super.onDestroy` the `lifecycleScope` is cancelled, so this stop may not run its
        // body. The explicit releases below do not depend on it.
        stopTranslate()
        if (offlineSts != null) {
            CoroutineScope(Dispatchers.Main).launch {
                offlineSts?.releaseTranslator()
                offlineSts = null
            }
        }
        // The `OfflineSts` engine and the voice engine are always released, even when `null`,
        // since the calls are null-safe.
        CoroutineScope(Dispatchers.Main).launch {
            offlineYdSts?.releaseTranslator()
            offlineYdSts = null
            offlineTts?.releaseTranslator()
            offlineTts = null
        }

        binding.speakViewCir.stopSpeak()

        // Tells other screens to refresh their records before this subscriber is removed.
        EventBus.getDefault().post(NotifyRecordEvent())
        EventBus.getDefault().unregister(this)
    }

    /**
     * Without `isExprint`, the prompt appears only if the manager still allows it. With it, the
     * prompt is always shown. In both cases, choice 1 saves the state so it is not shown again.
     */
    private fun showTip(isExprint: Boolean) {
        if (!isExprint) {
            if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.Offline_Simultaneous_Interpreting)) {
                val dialog = PromptDialog.newInstance(TipsType.Offline_Simultaneous_Interpreting)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                    override fun clickSure(clickType: Int) {
                        if (clickType == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(
                                this@OfflineActivity,
                                TipsType.Offline_Simultaneous_Interpreting, false
                            )
                        }
                    }
                })
                dialog.setDialogParams(true)
                dialog.show(supportFragmentManager, "不再提示")
            }
        } else {
            val dialog =
                PromptDialog.newInstance(TipsType.Offline_Simultaneous_Interpreting, true)

            dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) {
                        PromptDialog.PromptDialogManager.setDialogState(
                            this@OfflineActivity,
                            TipsType.Offline_Simultaneous_Interpreting, false
                        )
                    }
                }
            })
            dialog.show(supportFragmentManager, "不再提示")
        }
    }

    /**
     * On a connect event with none of the five headsets present, the icon is reset and the page
     * closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()
            || Condition.isHaveTX06() || Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * `ItourEightyEvent` and `DisEightyEvent` only check two of the headset models.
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

    /**
     * Losing the headset always returns to the home screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this@OfflineActivity, NewMainHomeActivity::class.java))
        finish()
    }

    /**
     * `DisEightyEvent` also reaches the `headConnect` overload above, so both run. This one always
     * closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: DisEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this@OfflineActivity, NewMainHomeActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: Tex06Event) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()
            || Condition.isHaveTX06() || Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {// 耳机连接断开
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * Releases the voice engine in `lifecycleScope`. `initTTS` can build it again later.
     */
    private fun closeTts() {
        lifecycleScope.launch {
            offlineTts?.releaseTranslator()
            offlineTts = null
            Log.d("离线翻译结果", "清空ttsOffline-->")
        }
    }

    //通话
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        // Only a connected call stops translation and shows the exit prompt; other call states are
        // ignored.
        if (event.isCallConnected) {
            stopTranslate()
            showCallFinish()
        }
    }

    private fun showCallFinish() {
        val masterTextTips = TextTipsDialog.newInstance(TipsType.CALL_FINISH)
        masterTextTips.setClickTipsSureListener(CallFinishTipsListener(masterTextTips, this))
        masterTextTips.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    //停止离线翻译
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTranslateEvent(event: OfflineDeleteEvent) {
        // A package deletion stops translation, since the running engine may depend on that
        // package.
        stopTranslate()
    }

    //处理悬浮窗页面关闭以及恢复正常
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        // No thread mode is given, so EventBus delivers on the poster's thread. The first two
        // messages stop translation and the floating service; the third only brings the list up to
        // date.
        when (event.msg) {
            "切换到同传界面,暂停翻译", "关闭" -> {
                Log.d("翻译过程", "stopTranslate 56")
                stopTranslate()
                stopService(Intent(this, OfflineTranslateService::class.java))
                dataBottoming()
                return
            }
            "切换到同传界面,继续翻译" -> {
                dataBottoming()
                return
            }
        }

        // A recorder start failure stops translation and the recording service, then refreshes the
        // list.
        if (event.msg == "录音初始化失败") {
            Log.d("翻译过程", "stopTranslate 录音初始化失败")
            stopTranslate()
            stopService(Intent(this, TapeService::class.java))

            dataBottoming()
            return
        }

        // The toast is shown and the page closes after 850 ms, giving the user time to read it.
        // Unmatched messages are ignored.
        if (event.msg == "未知错误") {
            lifecycleScope.launch {
                ToastUtil.showLong(this@OfflineActivity, R.string.未知错误)
                delay(850)

                finish()
            }
            return
        }
    }

    //播报开关回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun broadcastEvent(message: BroadcastEvent) {
        // Enabling rebuilds the voice engine with the current pair and mode; disabling releases
        // it.
        if (message.isEnabled) {
            initTTS()
        } else {
            closeTts()
        }
    }

    private fun allStartTranslator() {
        // Identical codes are refused. This includes both languages being `null`, since `null ==
        // null`.
        if (fromOfflineLanData?.code == toOfflineLanData?.code) {
            ToastUtil.showLong(this, R.string.同种语言不支持)
            return
        }

        isClickFloatView = false
        // Without audio permission, a prompt is shown. Its first confirm sets the flag and calls
        // `openTranslate`, which requests the permission; later confirms open the system page.
        if (!PermissionUtils.checkSingAudio(this)) {
            val tip = String.format(
                getString(R.string.新增录音权限),
                binding.tvTitle.text.toString()
            )
            XPopup.Builder(this)
                .atView(binding.rcv)
                .watchView(binding.rcv)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    tip,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                            MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                            openTranslate()
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    },
                    {}, false,
                    R.layout.xpp_dialog
                ).show()
        } else {
            openTranslate()
        }
    }


    fun processTtsResult(path: String, result: TtsResult) {
        lifecycleScope.launch {
            val data = result.audio ?: return@launch
            // Named `offline_<id>.pcm`, which is what `onItemChildClick` matches when replaying a
            // row.
            val pcmFile = File(path, "offline_" + result.id + ".pcm") // 命名音频文件以便区分

            // 写入PCM数据
            try {
                // `outputStream()` overwrites any earlier file with the same id. A write failure
                // is printed, and the row is still saved.
                pcmFile.outputStream().use { output ->
                    // 写入新的数据
                    output.write(data)
                    output.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // The row stores the result text as its target and the file path, and `isLeft` is set
            // from `startState` 0.
            asrViewModel.updateSave(
                AsrDetail(
                    idx = result.id,
                    sessionId = sessionId,
                    sourceLanguage = fromOfflineLanData?.code,
                    targetLanguage = toOfflineLanData?.code,
                    source = null,
                    target = result.source,
                    tzService = tzService,
                    isLeft = startState == MMKVConstant.constant_0,
                    playAudioPath = pcmFile.absolutePath
                )
            )
        }
    }

    /**
     * Starts the next queued file only when neither `isStatPlay` nor `MediaPlayerAudio` reports
     * playback, so clips never overlap.
     */
    fun playAudioMedia() {
        lifecycleScope.launch {
            if (audioToUploadQueue.isEmpty()) {
                return@launch
            }

            // 核心：只有当前没有在播放时，才取下一个
            if (!isStatPlay && !MediaPlayerAudio.getIsPlay()) {
                isStatPlay = true
                Log.d("playAudio", "---l来了===---")
                val file = audioToUploadQueue.poll()
                if (file == null) {
                    return@launch
                }

                MediaPlayerAudio.playAudio(file.absolutePath, OfflineActivityPlayAudioCallback(this@OfflineActivity), false)
            }
        }
    }

    /**
     * Set when `playAudioMedia` takes a file. It is checked together with
     * `MediaPlayerAudio.getIsPlay`.
     */
    var isStatPlay: Boolean = false
    /**
     * The resource text must contain `{icon}`. It is replaced by one space, and the image span
     * covers exactly that character: for `"Tap {icon} now"` the span runs from 4 to 5.
     */
    private fun initTvTip() {
        val rawContent = getString(R.string.tip_with_icon)
        val iconIndex = rawContent.indexOf("{icon}")
        val replacedText = rawContent.replace("{icon}", " ")
        val spannable = SpannableString(replacedText)
        val icon: Drawable? = ContextCompat.getDrawable(this, R.drawable.iv_off_switch)
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        // Throws if the drawable cannot be loaded.
        val imageSpan = ImageSpan(icon!!, ImageSpan.ALIGN_BOTTOM)

        spannable.setSpan(
            imageSpan,
            iconIndex,
            iconIndex + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvTips.text = spannable
    }

    /**
     * Both language codes use `!!`, so the dialog needs a loaded pair; the download view model and
     * device id are passed in.
     */
    private fun showOfflineDown() {
        val dialog = OfflineDownDialog(
            fromOfflineLanData?.code!!,
            toOfflineLanData?.code!!,
            viewModel,
            androId,
            filesDir
        )
        dialog.show(supportFragmentManager, "在当前页面下载离线包")
    }

    //计费开始
    private fun startBillingProcess() {
        // Any earlier timer is stopped first, so only one expiry check runs.
        MyTimer.stopTimer()
        MyTimer.startTimer(this@OfflineActivity, 5000L) {
            // Ticks come every 5 s and the check runs when `quotaTime` is 0 or a multiple of
            // 60000: on the first tick, then the 13th, the 25th, and so on.
            if (quotaTime % 60000 == 0L || quotaTime == 0L) {
                Log.d("套餐是否过期", "过期时间--->${SystemUtil.formatDate(endTime)};;;当前时间--> ${SystemUtil.formatDate(System.currentTimeMillis())}")
                // An expired plan always closes the page, after stopping translation when it is
                // running.
                if (System.currentTimeMillis() > endTime) {
                    ToastUtil.showLong(this, getString(R.string.套餐已过期))
                    if (isOpenTranslate) {
                        stopTranslate()
                        finish()
                    } else {
                        finish()
                    }
                }
            }

            quotaTime += 5000
        }
    }

    /**
     * Closes the page when a bound serial number matches a stored left or right serial on a 22Pro,
     * or when the serial is `"11"` while an Mchat is connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        if (Condition.isHave22Pro()
            && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))
        ) {
            finish()
        } else if (Condition.isConnectMchat() && event.sn == "11") {
            finish()
        }
    }

    /**
     * State results are received but deliberately ignored.
     */
    private fun processStateResult(result: StateResult) {}

    //启动当前界面
    companion object {
        /**
         * Starts the page without extras; `init` reads everything it needs from storage.
         */
        fun startPage(context: Context) {
            val intent = Intent(context, OfflineActivity::class.java)
            context.startActivity(intent)
        }
    }

}
