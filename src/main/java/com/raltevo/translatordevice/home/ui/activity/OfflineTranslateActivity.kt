/*
 * Runs live offline speech translation. Tapping the start button checks the microphone permission,
 * then asks the view model whether offline resources exist. Its isCheckResource answer calls
 * startTranslate, which opens a per-session PCM file, schedules an engine and tells TapeService to
 * record. Audio chunks come back as RecordServiceEvent over EventBus; each is appended to the file
 * and fed to OfflineSts or GoogleStsOffline, picked by isLanguageVs. Engine results return through
 * onBaseResult, which saves text through the view model and may queue TTS audio in ttsContent for
 * playAudio. stopTranslate reverses recording and engine setup, and other EventBus subscribers
 * react to headset, call and floating-window events.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityOfflineTranslateBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.PromptDialog.Companion.newInstance
import com.raltevo.translatordevice.dialogs.PromptDialog.PromptDialogManager
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.OfflineTranscribeAdapter
import com.raltevo.translatordevice.home.data.OfflineLanData
import com.raltevo.translatordevice.home.delegate.GetAndroidIdDelegate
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
import com.raltevo.translatordevice.home.event.RefreshLanguageEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.home.viewmodel.OfflineViewModels
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.service.OfflineTranslateService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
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
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import velmevel.offline.translate.GoogleStsOffline
import velmevel.offline.translate.OfflineSts
import velmevel.offline.translate.OfflineTts

/**
 * Registered on the default EventBus from init until onDestroy; most subscribers run on the main
 * thread.
 */
@AndroidEntryPoint
class OfflineTranslateActivity : Hilt_OfflineTranslateActivity<ActivityOfflineTranslateBinding>() {

    /**
     * Stays null until initSts finishes its delay, so RecordServiceEvent chunks sent before that
     * reach no engine; each chunk is still written to the file.
     */
    private var offlineSts: OfflineSts? = null
    private var googleStsOffline: GoogleStsOffline? = null
    /**
     * Pending engine-creation coroutine from initSts or initGoogleSts, kept so stopTranslate can
     * cancel it before an engine exists.
     */
    private var stsInitJob: Job? = null
    /**
     * Created only by initTTS when all its conditions hold; released by closeTts, onDestroy or a
     * disabled BroadcastEvent, but not by stopTranslate.
     */
    private var offlineTts: OfflineTts? = null

    /**
     * Set in changBluetoothVoice during init and read by changeState for the headset status passed
     * to saveRecordDetail.
     */
    private var mAudioManager: AudioManager? = null
    /**
     * True from startTranslate until stopTranslate. openTranslate uses it as a toggle, and the
     * float icon and onHideTopMessageEvent use it to decide between starting and backgrounding.
     */
    private var isOpenTranslate: Boolean = false
    private var fromOfflineLanData: OfflineLanData? = null// 开始语言
    private var toOfflineLanData: OfflineLanData? = null// 翻译成语言
    /**
     * Always LIVE_OFFLINE here. Its name prefixes the font-size preference key and is passed to
     * OfflineLanUtils, the adapter and every BaseRequest.
     */
    private var tzService: TzService = TzService.LIVE_OFFLINE
    /**
     * Opened in append mode by startRecord and written with each recorded chunk in
     * onRecordServiceEvent.
     */
    private var fileOutputStream: FileOutputStream? = null
    /**
     * Millisecond timestamp taken when the activity is constructed. It names the PCM file and keys
     * every saved record, so one activity instance keeps one session across stops and restarts.
     */
    private var sessionId: String = System.currentTimeMillis().toString()
    private var filePath: String? = null
    private var startRecordTime: Long = -1
    /**
     * Built lazily from filePath by getFileDuring and reused after that.
     */
    private var audioFile: File? = null
    /**
     * Last recording state sent to TapeService; startRecordService compares against it to skip
     * duplicate intents.
     */
    private var isStartService: Boolean = false
    private var dialog: CustomBottonDialog? = null
    private var adapter: OfflineTranscribeAdapter? = null

    val viewMode by viewModels<OfflineViewModels>()
    private lateinit var managerLinearLayout: LinearLayoutManager
    /**
     * True after the user drags the list away from the end. While true, the listRecordDetail
     * observer applies no new data and does not scroll.
     */
    private var isDragRecyclerView: Boolean = false
    /**
     * Gate that lets playAudio start only one clip at a time. onResume and onPause reset it, and
     * it is internal so other classes in the module can reset it.
     */
    internal var isPlay: Boolean = false
    /**
     * Set once by the first startRecord; after that startRecord does nothing, and
     * onRecordServiceEvent only forwards audio to engines while it is true.
     */
    private var hasSaveRecord: Boolean = false
    private val play: PlayVoiceUtil = PlayVoiceUtil.getInstance()
    /**
     * Lock-free queue of TTS audio buffers; playAudio takes one buffer from the head per call.
     */
    internal val ttsContent = ConcurrentLinkedQueue<ByteArray>()

    /**
     * Must be built in init before initObserver, because the isShowLoading observer shows and
     * dismisses it.
     */
    private lateinit var loadingPopup: LoadingPopupView

    /**
     * True between onPause and onResume; onHideTopMessageEvent only switches to the floating
     * window while paused.
     */
    private var isPause: Boolean = false
    /**
     * Set when the float icon starts translation, so the isCheckResource observer sends the task
     * to the background once translation begins. The start button clears it.
     */
    private var isClickFloatView: Boolean = false
    companion object {
        fun startPage(context: Context) {
            context.startActivity(Intent(context, OfflineTranslateActivity::class.java))
        }
    }

    private val androId: String by GetAndroidIdDelegate()

    /**
     * Sets the base-class flags that show the language bar and hide the default top bar before the
     * layout is inflated.
     */
    override fun createBinding(): ActivityOfflineTranslateBinding {
        hasLayoutLanguage = true
        hasLayoutTop = false
        return ActivityOfflineTranslateBinding.inflate(layoutInflater)
    }


    /**
     * Order matters: loadingPopup, the layout manager and the adapter must exist before
     * initObserver and initListener reference them.
     */
    override fun init() {
        tzService = TzService.LIVE_OFFLINE
        binding.tvTitle.text = getString(R.string.离线同传)
        binding.ivHeadsetTag.isVisible = true
        languageBinding.layerLanguage.isVisible = true
        // false means the first-use prompt is shown only when PromptDialogManager allows it.
        showTip(false)
        //耳机图标
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() ||
            Condition.isHaveTX06() || Condition.isHaveZ50()
        ) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
        }
        // The guard avoids EventBus throwing on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(getString(R.string.准备离线环境), R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
        viewMode.fileZipPath = filesDir.absolutePath
        managerLinearLayout = LinearLayoutManager(this)
        binding.rcv.layoutManager = managerLinearLayout
        // Removes any view animation from the list.
        binding.rcv.setAnimation(null)
        adapter = OfflineTranscribeAdapter(null, tzService.name).apply {
            setIsAsr()
        }
        // setDiffNewData in the listRecordDetail observer depends on this callback to compute item
        // changes.
        adapter?.setDiffCallback(DiffDemoCallback())
        binding.rcv.adapter = adapter
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
        // Forces playback to the loudspeaker with Bluetooth SCO off before any TTS audio plays.
        changBluetoothVoice()
        getShareData()
        initObserver()
        initListener()
    }

    /**
     * Returning to the foreground ends the floating-window service that onHideTopMessageEvent may
     * have started while paused.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        isPlay = false
        stopService(Intent(this, OfflineTranslateService::class.java))
        // isRefreshPex is set when initAddBluetooth sent the user to the settings page. If the
        // Bluetooth permission is now granted, BluetoothPexEvent is posted once and the flag is
        // cleared.
        if (isRefreshPex && PermissionUtils.checkBluetoothPex(this)) {
            isRefreshPex = false
            EventBus.getDefault().post(BluetoothPexEvent())
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing isPlay here lets playAudio start a new clip after the activity comes back.
        isPause = true
        isPlay = false
    }

    /**
     * Reads the saved language pair for tzService, falling back to the english and chinese
     * strings. The from label shows the R.string.英语 text when the saved name equals the english
     * string.
     */
    private fun getShareData() {
        fromOfflineLanData = OfflineLanUtils.getOfflineLanFrom(tzService, getString(R.string.english))
        toOfflineLanData = OfflineLanUtils.getOfflineLanTo(tzService, getString(R.string.chinese))
        languageBinding.tvFrom.text = fromOfflineLanData?.name
            .run { if (this == getString(R.string.english)) getString(R.string.英语) else fromOfflineLanData?.name }
        languageBinding.tvTo.text = toOfflineLanData?.name
    }

    private fun initObserver() {
        // true starts translation, and also backgrounds the task if the float icon started it;
        // false shows the offline-package download prompt.
        viewMode.isCheckResource.observe(this) {
            if (it == true) {
                startTranslate()
                if (isClickFloatView) {
                    Log.d("开始翻译", "isClickFloatView")
                    isClickFloatView = false
                    moveTaskToBack(true)
                }
            } else {
                showTips()
            }
        }
        // The view model drives the loading spinner while it checks resources.
        viewMode.isShowLoading.observe(this) {
            if (it == true) {
                loadingPopup.show()
            } else {
                loadingPopup.smartDismiss()
            }
        }
        viewMode.listRecordDetail.observe(this) {
            // Empty or null lists are ignored, so the shown list is never cleared by an empty
            // emission.
            if (!it.isNullOrEmpty()) {
                adapter?.let { adapters ->
                    if (!isDragRecyclerView) {
                        // Scrolls to the current last item before the diff, then moveBottom
                        // scrolls again once the new data is applied.
                        managerLinearLayout.scrollToPosition(adapters.itemCount - 1)
                        adapters.setDiffNewData(it) { moveBottom() }
                    }
                }
            }
        }
    }

    /**
     * Clears the drag flag, then scrolls to the end and hides the jump-to-bottom icon only when
     * there are at least two items.
     */
    private fun moveBottom() {
        try {
            isDragRecyclerView = false
            adapter?.run {
                if (itemCount > 1) {
                    managerLinearLayout.scrollToPosition(itemCount - 1)
                    binding.ivBottomTag.isGone = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handler for the jump-to-bottom icon and several FloatServiceEvent messages: scrolls to the
     * end and reloads this session's records so the observer refreshes the list.
     */
    private fun dataBottoming() {
        binding.ivBottomTag.isGone = true
        isDragRecyclerView = false
        adapter?.run { managerLinearLayout.scrollToPosition(itemCount - 1) }
        viewMode.getRecordDetail(sessionId)
    }

    /**
     * 判断RecyclerView是否滚动到底部（最后一项可见）
     * @return true 表示最后一项可见，false 表示未滚动到底部
     */
    private fun isLastItem(): Boolean {
        // An empty list gives -1 for both sides (RecyclerView.NO_POSITION), so it counts as at the
        // end. With 10 items and position 9 visible it returns true; with 7 visible it returns
        // false.
        val lastVisibleItemPosition = managerLinearLayout.findLastVisibleItemPosition()
        return lastVisibleItemPosition >= managerLinearLayout.itemCount - 1
    }

    private fun initListener() {
        //该方法在 RecyclerView 滚动时会被调用
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            //在滚动状态发生变化时会被调用,用于监听滚动状态的变化,并执行相应的操作
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView, state)
                // Dragging pauses auto-scroll and shows the jump icon. Idle or settling states
                // clear that only when the last item is visible.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragRecyclerView = true
                    binding.ivBottomTag.isVisible = true
                } else {
                    if (isLastItem()) {
                        isDragRecyclerView = false
                        binding.ivBottomTag.isGone = true
                    }
                }
            }
        })

        binding.ivBottomTag.setOnClickListener { dataBottoming() }
        // 开始翻译
        binding.ivOpenTranslate.setOnClickListener {
            // A tap here means the user stays in the activity, so backgrounding after start is
            // cancelled.
            isClickFloatView = false
            // Without microphone permission, an explanation dialog appears first. The persisted
            // pex_OfflineTranslate flag means only the first confirm goes through the permission
            // request in openTranslate; later confirms open the app settings page.
            if (!PermissionUtils.checkSingAudio(this)) {
                val content = String.format(getString(R.string.新增录音权限), getString(R.string.离线同传))
                XPopup.Builder(this).atView(binding.rcv).watchView(binding.rcv)
                    .asConfirm(
                        getString(R.string.申请权限标题提示), content, getString(R.string.不允许),
                        getString(R.string.去开启), {
                            if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                                openTranslate()
                            } else {
                                PermissionUtil.getInstance().jumpPermissionPage(this)
                            }
                        }, {}, false, R.layout.xpp_dialog,
                    ).show()
                return@setOnClickListener
            }
            openTranslate()
        }
        // 切换语言
        languageBinding.tvTo.setOnClickListener {
            // Passes "1" for the target side and "0" for the source side, plus the current label.
            // selectLanResult reloads the pair when the picker reports a change.
            selectLanResult.launch(
                OfflineDownloadActivity.bindIntent(
                    this, tzService, "1",
                    languageBinding.tvTo.text.toString()
                )
            )
        }
        languageBinding.tvFrom.setOnClickListener {
            selectLanResult.launch(
                OfflineDownloadActivity.bindIntent(
                    this, tzService, "0",
                    languageBinding.tvFrom.text.toString()
                )
            )
        }
        // 互换语言
        languageBinding.ivSwitch.setOnClickListener {
            // Swapping is allowed only when the current target code passes isYouDaoResources. Both
            // language fields are unwrapped with !!, so a null field throws.
            if (!OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code)) {
                ToastUtil.showLong(this, R.string.不支持切换)
                return@setOnClickListener
            }
            // Writes the swapped pair as source index 0 and target index 1. getShareData then
            // reloads it, and stopTranslate ends any running session, which must be started again.
            OfflineLanUtils.saveOffline(tzService, 0, toOfflineLanData!!)
            OfflineLanUtils.saveOffline(tzService, 1, fromOfflineLanData!!)
            getShareData()
            stopTranslate()
        }
        binding.tvFontSize.setOnClickListener { userSetting() }

        // Without Bluetooth permission it asks for it; otherwise it opens hardware settings only
        // when one of the Condition.isHave checks passes.
        binding.ivHeadsetTag.setOnClickListener {
            if (!PermissionUtils.checkBluetoothPex(this)) {
                initAddBluetooth()
                return@setOnClickListener
            }
            if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() ||
                Condition.isHaveTX06() || Condition.isHaveZ50()
            ) {
                BaseBindingActivity.isSetting = true
                startActivity(Intent(this, HardWareSettingActivity::class.java))
            } else {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            }
        }
        binding.ivFloatTag.setOnClickListener {
            isClickFloatView = true
            // When not translating, every path runs openTranslate, and the isCheckResource
            // observer then backgrounds the task. When already translating, isOpenTranslate is
            // true, so an overlay-capable device just moves the task to the back.
            if (!isOpenTranslate) { //开启
                if (!PermissionUtils.checkSingAudio(this)) {
                    val content = String.format(getString(R.string.新增录音权限), getString(R.string.离线同传))
                    XPopup.Builder(this).atView(binding.rcv).watchView(binding.rcv)
                        .asConfirm(
                            getString(R.string.申请权限标题提示), content, getString(R.string.不允许),
                            getString(R.string.去开启), {
                                if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                    MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                                    if (isCanDraw()) {
                                        if (!isOpenTranslate) openTranslate() else moveTaskToBack(true)
                                    } else {
                                        showTextTips()
                                    }
                                } else {
                                    PermissionUtil.getInstance().jumpPermissionPage(this)
                                }
                            }, {}, false
                        ).show()
                } else {
                    if (isCanDraw()) {
                        if (!isOpenTranslate) openTranslate() else moveTaskToBack(true)
                    } else {
                        showTextTips()
                    }
                }
            } else {
                // Without overlay permission the tip dialog leads to openCanDrawOverlays instead.
                if (isCanDraw()) {
                    if (!isOpenTranslate) openTranslate() else moveTaskToBack(true)
                } else {
                    showTextTips()
                }
            }
        }
    }

    private fun showTextTips() {
        // Overlay-permission tip. clickType 1 opens the system overlay settings, and
        // openCanDrawOverlays handles the return.
        val dialog = TextTipsDialog.newInstance(TipsType.PRE_CAN_DRAW_OVERLAYS)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    openCanDrawOverlays.launch(PermissionUtil.getInstance().jumpCanDraw(this@OfflineTranslateActivity))
                    ToastUtil.showLong(
                        this@OfflineTranslateActivity,
                        getString(R.string.setting_float_window_permission_text)
                    )
                }
            }
        })
        dialog.show(supportFragmentManager, "悬浮窗提示")
    }

    //申请蓝牙权限
    private var isRefreshPex = false

    private fun initAddBluetooth() {
        val content = getString(R.string.附件设备权限)
        XPopup.Builder(this).atView(binding.ivHeadsetTag).watchView(binding.ivHeadsetTag)
            .asConfirm(
                getString(R.string.申请权限标题提示), content, getString(R.string.不允许),
                getString(R.string.去开启), {
                    // The persisted pexBluetooth flag makes only the first confirm call the
                    // runtime request; later confirms open the app settings page.
                    if (!MMKVUtils.getBoolean("pexBluetooth", false)) {
                        MMKVUtils.putBoolean("pexBluetooth", true)
                        PermissionUtils.requestBluetoothPex(this, OfflineTranslateBluetoothPermissionListener(this))
                    } else {
                        isRefreshPex = true
                        PermissionUtil.getInstance().jumpPermissionPage(this)
                    }
                },
                {}, false
            ).show()
    }


    private fun initFontSizeDialog() {
        // Key is tzService.name + "_" + MMKVConstant.FONT_SIZE, with default position 1, so the
        // font size is stored separately for this service.
        val size = MMKVUtils.getInt(tzService.name + "_" + MMKVConstant.FONT_SIZE, 1)
        //动态设置底部展开布局
        val binding = DialogBottomBinding.inflate(layoutInflater)
        binding.fsvFontSize.setDefaultPosition(size)
        binding.fsvFontSize.setChangeCallbackListener { postion: Int ->
            Log.d("设置字体大小--->", "position===$postion")
            // Stores the new position, then has the adapter re-read the same key and redraw every
            // row.
            MMKVUtils.putInt(tzService.name + "_" + MMKVConstant.FONT_SIZE, postion)
            adapter?.apply {
                changSize(tzService.name + "_" + MMKVConstant.FONT_SIZE)
                notifyDataSetChanged()
                // Scrolls to the end only when there are at least two items, and clears the drag
                // flag so later updates scroll too.
                if (itemCount - 1 > 0) {
                    isDragRecyclerView = false
                    managerLinearLayout.scrollToPosition(itemCount - 1)
                }
                // Notifies FloatServiceTimeEvent subscribers that the font setting changed.
                EventBus.getDefault().post(FloatServiceTimeEvent(-3))
            }
        }
        // The bottom dialog is created on the first call and shown again on later calls.
        if (dialog == null) dialog = CustomBottonDialog(this, binding.root, R.style.ActionSheetDialogStyle)
        dialog?.show()
    }

    // 开始
    private fun openTranslate() {
        // Acts as a toggle once permission is granted: it starts through checkResource when idle
        // and stops when translating. The actual start waits for the isCheckResource observer.
        PermissionUtils.requestSingAudio(this@OfflineTranslateActivity, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    if (!isOpenTranslate) {
                        viewMode.checkResource(false, fromOfflineLanData?.code, toOfflineLanData?.code)
                    } else {
                        stopTranslate()
                    }
                } else {
                    ToastUtil.showLong(this@OfflineTranslateActivity, R.string.拒绝权限统一提示)
                }
            }
        })
    }
    // 开始翻译
    private fun startTranslate() {
        // Sets the translating state and UI first, then opens the session file, schedules the
        // engine and starts recording. Chunks that arrive during the engine's 5-second wait are
        // only written to the file.
        isOpenTranslate = true
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        binding.speakViewCir.startSpeak()
        startRecord()
        initTranslate()
        startRecordService(true)
    }
    // 停止翻译
    internal fun stopTranslate() = lifecycleScope.launch {
        isOpenTranslate = false
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
        binding.speakViewCir.stopSpeak()
        startRecordService(false)
        // Cancelling before release means a delayed initSts or initGoogleSts cannot create an
        // engine after the stop.
        stsInitJob?.cancel()
        stsInitJob = null
        offlineSts?.releaseTranslator()
        offlineSts = null
        googleStsOffline?.releaseTranslator()
        googleStsOffline = null
    }

    // 初始化翻译
    private fun initTranslate() {
        Log.d("是否是语言对--->", "toOfflineLanData?.code === ${toOfflineLanData?.code} ;;; fromOfflineLanData?.code === ${fromOfflineLanData?.code}")
        // Picks OfflineSts when isLanguageVs accepts the pair, otherwise GoogleStsOffline.
        // onRecordServiceEvent repeats the same test to choose where chunks go.
        if (OfflineLanUtils.isLanguageVs(false, toOfflineLanData?.code, fromOfflineLanData?.code)) {
            Log.d("是否是语言对--->", "是")
            stsInitJob = initSts()
        } else {
            Log.d("是否是语言对--->", "不是")
            stsInitJob = initGoogleSts() // google 翻译
        }
        initTTS()
    }

    private fun initSts() = lifecycleScope.launch {
        // Waits 5 seconds before creating the engine. initTranslate keeps this job in stsInitJob,
        // so a stopTranslate during the wait cancels it and no engine is created.
        delay(5000)
        // Reuses an existing engine and creates one only when the field is null.
        if (offlineSts == null) offlineSts = OfflineSts()
        val request = BaseRequest().apply{
            lanFrom = fromOfflineLanData?.code
            lanTo = toOfflineLanData?.code
            tzService = this@OfflineTranslateActivity.tzService
            userId = Constant.userId
            offlinePath = filesDir.absolutePath + "/yd_offline"
        }
        // Results are delivered to a handler that holds this activity; onBaseResult is internal so
        // module classes like it can call in.
        offlineSts?.initTranslate(request, OfflineTranslateStsBaseResultHandler(this@OfflineTranslateActivity))
    }

    private fun initGoogleSts() = lifecycleScope.launch {
        // Same 5-second delay as initSts, kept in stsInitJob the same way, so a stop during the
        // wait leaves googleStsOffline unset.
        delay(5000)
        if (googleStsOffline == null) googleStsOffline = GoogleStsOffline()
        val request = BaseRequest().apply {
            lanFrom = fromOfflineLanData?.code
            lanTo = toOfflineLanData?.code
            tzService = this@OfflineTranslateActivity.tzService
            offlinePath = filesDir.absolutePath + "/yd_offline"
            userId = Constant.userId
        }
        // Same BaseRequest fields as initSts, sent to the GoogleStsOffline engine with its own
        // handler.
        googleStsOffline?.initTranslate(request, GoogleStsBaseResultHandler(this@OfflineTranslateActivity))
    }

    // 开启播报语音
    private fun initTTS() {
        Log.d("离线同传播报语言---->", OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code).toString())
        // TTS starts only when the target code passes isYouDaoResources, one of the five
        // Condition.isHave checks passes, and isPariBroadcast holds. These are the same conditions
        // onBaseResult checks before playing.
        if (!OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code) ||
            (!Condition.isHave22Pro() && !Condition.isHave80s() && !Condition.isHave19() && !Condition.isHaveTX06() && !Condition.isHaveZ50()) || !Condition.isPariBroadcast()
        ) return

        lifecycleScope.launch {
            // Launched without delay. An existing engine is reused, so a repeated BroadcastEvent
            // does not create a second one.
            if (offlineTts == null) offlineTts = OfflineTts()
            val request = BaseRequest().apply {
                lanFrom = fromOfflineLanData?.code
                lanTo = toOfflineLanData?.code
                tzService = this@OfflineTranslateActivity.tzService
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            offlineTts?.initTranslate(request, OfflineTranslateTtsBaseResultHandler(this@OfflineTranslateActivity))
        }
    }

    // asr\sts\\tts\error\tip
    internal fun onBaseResult(result: BaseResult) {
        // Duration comes from the current size of the PCM file; see getFileDuring.
        Log.d("音频播放--->", "getFileDuring()===" + getFileDuring())
        if (result is StsResult || result is AsrResult) {
            // Recognised or translated text is saved with the session, the current audio duration
            // and the TTS engine. The last flag is true only when isSupport holds and changeState
            // returns 2. The source code is unwrapped with !!.
            viewMode.saveRecordDetail(result, sessionId, getFileDuring(), offlineTts, fromOfflineLanData?.code!!, isSupport() && changeState() == 2)
        } else if (result is TtsResult) {
            // TTS audio is handled only under the same conditions initTTS requires.
            if (OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code) && (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) && Condition.isPariBroadcast()) {
                processTtsResult(result)
            }
        } else if (result is ErrorResult) {
            processErrorResult(result)
        } else if (result is StateResult) {
            processStateResult(result)
        }
    }

    private fun processStateResult(result: StateResult) {
    }

    private fun processTtsResult(result: TtsResult) {
        Log.d("音频播放--->", "processTtsResult")
        // Hands the result to the two-argument processTtsResult on the main thread, passing this
        // activity.
        lifecycleScope.launch(Dispatchers.Main) {
            processTtsResult(result, this@OfflineTranslateActivity)
        }
    }

    internal fun playAudio() {
        // Empty queue: nothing happens. Otherwise at most one buffer is taken per call, and only
        // while no clip is playing.
        if (ttsContent.isEmpty()) return
        Log.d("音频播放--->", "playAudio $isPlay")
        if (!isPlay) {
            isPlay = true
            // The buffer is taken on the calling thread and played on the IO dispatcher, so
            // playback does not block the main thread.
            val content = ttsContent.poll()
            lifecycleScope.launch(Dispatchers.IO) {
                play.playVoiceSpeed(content, OfflineTranslatePlayAudioVoiceListener(this@OfflineTranslateActivity))
            }
        }
    }

    /**
     * Moves error handling to the main thread through processErrorResultCoroutine.
     */
    private fun processErrorResult(result: ErrorResult) {
        lifecycleScope.launch(Dispatchers.Main) {
            processErrorResultCoroutine(result)
        }
    }


    /**
     * Headset status read through mAudioManager, which is null until changBluetoothVoice has run.
     */
    private fun changeState() = SystemUtil.getHeadsetStatus(mAudioManager)

    /**
     * True when one of the five Condition.isHave checks passes and isPariBroadcast holds.
     */
    private fun isSupport(): Boolean {
        return (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) && Condition.isPariBroadcast()
    }

    private fun changBluetoothVoice() {
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        mAudioManager?.run {
            // Turning SCO off and the speakerphone on sends audio to the loudspeaker rather than
            // the earpiece or a Bluetooth call link.
            stopBluetoothSco()
            isBluetoothScoOn = false
            isSpeakerphoneOn = true//播放的音频通道;false表示使用听筒,true表示使用扬声器
        }
    }


    /**
     * Shown when resources are missing. clickType 1 opens OfflineDownloadActivity for this
     * service.
     */
    private fun showTips() {
        val dialog = TextTipsDialog.newInstance(TipsType.DOWN_OFFLINE)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) OfflineDownloadActivity.startPage(this@OfflineTranslateActivity, tzService)
            }
        })
        dialog.show(supportFragmentManager, "下载离线包提示")
    }


    //开始录音
    private fun startRecord() {
        // Runs once per activity instance. A later start finds hasSaveRecord true and keeps
        // writing to the stream that is already open.
        if (fileOutputStream == null && !hasSaveRecord) {
            hasSaveRecord = true
            // mkdir creates only the last directory level under filesDir.
            val file = File(filesDir.absolutePath, Constant.FILE_PATH)
            if (!file.exists()) file.mkdir()
            val file2 = File(file.absolutePath, "$sessionId.pcm")
            // Append mode keeps earlier audio for this session if the file already exists.
            fileOutputStream = FileOutputStream(file2, true)
            filePath = file2.absolutePath
            startRecordTime = System.currentTimeMillis()
            viewMode.saveRecord(
                sessionId, fromOfflineLanData?.code, toOfflineLanData?.code, file2, tzService,
                binding.tvTitle.text.toString()
            )
        }
    }

    //根据filePath 获取fileDuring
    private fun getFileDuring(): Long {
        // Returns 0 when no file has been opened yet, the file is missing or empty, or it is not a
        // regular file.
        var fileDuring = 0L
        if (!filePath.isNullOrEmpty()) {
            if (audioFile == null) audioFile = File(filePath)
            audioFile?.run {
                if (this.exists()) {
                    if (this.isFile && audioFile!!.length() > 0) {
                        // Subtracts 44 from the length, then divides by 16 and by 2. Example:
                        // 32044 bytes gives 32000 / 16 = 2000, then 2000 / 2 = 1000.
                        fileDuring = (audioFile!!.length() - 44) / 16 / 2
                    }
                }
            }
        }
        return fileDuring
    }

    private fun startRecordService(isRecord: Boolean) {
        // Skips repeated requests. A stop before any start sends nothing, because isStartService
        // starts false.
        if (isStartService == isRecord) return
        isStartService = isRecord
        startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
    }

    /**
     * Runs once for each chunk TapeService posts, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            if (event.byteArray.isNotEmpty()) {
                // Chunks reach an engine only after startRecord has run. The ?. calls drop chunks
                // silently while the chosen engine is still null.
                if (hasSaveRecord) {
                    if (OfflineLanUtils.isLanguageVs(false, toOfflineLanData?.code, fromOfflineLanData?.code)) {
                        offlineSts?.translateSts("", event.byteArray)
                    } else {
                        googleStsOffline?.translateSts("", event.byteArray)
                    }
                    binding.speakViewCir.startSpeak()
                }
                // Every non-empty chunk is appended to the session file, even when no engine
                // received it.
                fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on return from the overlay settings page. It does nothing if overlay permission is
     * still denied; otherwise it starts or backgrounds the same way the float icon does.
     */
    private val openCanDrawOverlays =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (isCanDraw()) {
                if (!isOpenTranslate) {
                    if (!PermissionUtils.checkSingAudio(this)) {
                        val content = String.format(getString(R.string.新增录音权限), getString(R.string.离线同传))
                        XPopup.Builder(this).atView(binding.rcv).watchView(binding.rcv)
                        .asConfirm(
                            getString(R.string.申请权限标题提示), content, getString(R.string.不允许),
                            getString(R.string.去开启), {
                                if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                    MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                                    if (isCanDraw()) openTranslate()
                                } else {
                                    PermissionUtil.getInstance().jumpPermissionPage(this)
                                }
                            }, {}, false
                        ).show()
                        return@registerForActivityResult
                    }
                    openTranslate()
                } else {
                    moveTaskToBack(true)
                }
            }
        }

    /**
     * The network flag defaults to Config.availableNetwork at call time. The service gets the
     * session id so it can show this session's records.
     */
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        if (isCanDraw()) {
            startService(
                Intent(this, OfflineTranslateService::class.java).apply {
                    putExtra("sessionId", sessionId)
                    putExtra("mLxService", "LIVE_OFFLINE")
                    putExtra("isConnectNet", isConnectNet)
                }
            )
        }
    }

    /**
     * Single check for the system overlay permission, used before any floating-window action.
     */
    private fun isCanDraw(): Boolean {
        return PermissionUtil.getInstance().isCanDrawOverlays(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent?) {
        Log.d("悬浮窗--->", "HideTopMessageEvent运行")
        // Acts only when paused and translating. Without overlay permission, translation stops
        // instead of continuing unseen.
        if (isPause && isOpenTranslate) {
            if (isCanDraw()) startFloatWindowService() else stopTranslate()
        }
    }

    /**
     * Only audio errors stop translation; other error types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopCaptureTranslateEvent(event: StopCaptureTranslateEvent) {
        if (event.errorType == ErrorType.ERR_AUDIO) stopTranslate()
    }


    override fun onDestroy() {
        // Services are stopped first so no further RecordServiceEvent chunks are recorded.
        stopService(Intent(this, TapeService::class.java))
        stopService(Intent(this, OfflineTranslateService::class.java))
        super.onDestroy()
        play.destoryPlay()
        // Engines are copied to locals and the fields cleared. Release runs in a fresh main-thread
        // scope because lifecycleScope is cancelled once the activity is destroyed.
        val sts = offlineSts
        val googleSts = googleStsOffline
        val tts = offlineTts
        offlineSts = null
        googleStsOffline = null
        offlineTts = null
        CoroutineScope(Dispatchers.Main).launch {
            sts?.releaseTranslator()
            googleSts?.releaseTranslator()
            tts?.releaseTranslator()
        }
        binding.speakViewCir.stopSpeak()
        // NotifyRecordEvent is posted while still registered, then the subscriber is removed.
        EventBus.getDefault().post(NotifyRecordEvent())
        EventBus.getDefault().unregister(this)
    }

    /**
     * 显示提示
     */
    private fun showTip(isExprint: Boolean) {
        // false is the automatic first-use prompt; true comes from the menu's description item and
        // always shows. In both cases clickType 1 saves the choice not to show it again.
        if (!isExprint) {
            if (PromptDialogManager.shouldShowDialog(TipsType.Offline_Simultaneous_Interpreting)) {
                val dialog = newInstance(TipsType.Offline_Simultaneous_Interpreting)
                dialog.setDialogParams(true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                    override fun clickSure(clickType: Int) {
                        if (clickType == 1) {
                            PromptDialogManager.setDialogState(this@OfflineTranslateActivity, TipsType.Offline_Simultaneous_Interpreting, false)
                        }
                    }
                })
                dialog.show(supportFragmentManager, "不再提示")
            }
        } else {
            val dialog = newInstance(TipsType.Offline_Simultaneous_Interpreting, true)
            dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) {
                        PromptDialogManager.setDialogState(this@OfflineTranslateActivity, TipsType.Offline_Simultaneous_Interpreting, false)
                    }
                }
            })
            dialog.show(supportFragmentManager, "不再提示")
        }
    }

    /**
     * Keeps the connected icon when any of the five headset checks passes; otherwise it shows the
     * disconnected icon and closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * Only the 80s and 19 checks count for this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: ItourEightyEvent) {
        if (Condition.isHave80s()||Condition.isHave19()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * DisEightyEvent is also handled by the disConnect overload below. Both run, and that one
     * always finishes and opens the home screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: DisEightyEvent) {
        if (Condition.isHave80s()||Condition.isHave19()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    /**
     * Any TWS disconnect shows a toast, opens NewMainHomeActivity and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this, NewMainHomeActivity::class.java))//主页面
        finish()
    }
    /**
     * Second DisEightyEvent subscriber; it always navigates home, whatever the headConnect
     * overload decided.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: DisEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this, NewMainHomeActivity::class.java))//主页面
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: Tex06Event) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06()|| Condition.isHaveZ50()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }


    /**
     * Releases only the TTS engine; STS engines keep running.
     */
    private fun closeTts() = lifecycleScope.launch {
        offlineTts?.releaseTranslator()
        offlineTts = null
        Log.d("离线翻译结果", "清空ttsOffline-->")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        // Only a connected call stops translation and shows the exit prompt.
        if (!event.isCallConnected) return
        stopTranslate()
        showCallFinish()
    }

    /**
     * Call-finished tip; TipsSureClickListener gets both the dialog and this activity.
     */
    private fun showCallFinish() {
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)
        dialog.setClickTipsSureListener(TipsSureClickListener(dialog, this))
        dialog.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    /**
     * Deleting offline data stops any running session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTranslateEvent(event: OfflineDeleteEvent) {
        stopTranslate()
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posts the event. The messages
     * are matched as exact strings, and unmatched ones are ignored.
     */
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        // The two stop messages end translation and the floating service. The recording-failure
        // message stops TapeService instead. Continue only resyncs the list, and unknown error
        // shows a toast, waits 850 ms, then finishes.
        when (event.msg) {
            "关闭", "切换到同传界面,暂停翻译" -> {
                //翻译过程中重置更新UI
                Log.d("翻译过程", "stopTranslate 56")
                stopTranslate()
                stopService(Intent(this, OfflineTranslateService::class.java))
                dataBottoming()
            }

            "录音初始化失败" -> {
                //翻译过程中重置更新UI
                Log.d("翻译过程", "stopTranslate \u5F55\u97F3\u521D\u59CB\u5316\u5931\u8D25")
                stopTranslate()
                stopService(Intent(this, TapeService::class.java))
                dataBottoming()
            }

            "切换到同传界面,继续翻译" -> dataBottoming()

            "未知错误" -> lifecycleScope.launch {
                ToastUtil.showLong(this@OfflineTranslateActivity, R.string.未知错误)
                delay(850)
                finish()
            }
        }
    }

    //广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun broadcastEvent(event: BroadcastEvent) {
        // Turning broadcast on calls initTTS, which still applies its own conditions. Turning it
        // off releases the TTS engine.
        if (event.isEnabled) {
            initTTS()
        } else {
            closeTts()
        }
    }

    /**
     * Menu items are matched by their displayed text, so the two labels must differ.
     */
    private fun userSetting() {
        val menuArr: MutableList<String> = ArrayList()
        val font = getString(R.string.字体)
        menuArr.add(font)
        val description = getString(R.string.说明)
        menuArr.add(description)
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.tvFontSize, menuArr) { adapter, view, position ->
            val item = adapter.getItem(position) as String
            if (item == font) initFontSizeDialog()
            else if (item == description) showTip(true)
        }
    }


    /**
     * Any external language change reloads the pair and stops translation, because the engines
     * were built for the old pair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguage(event: RefreshLanguageEvent) {
        getShareData()
        stopTranslate()
    }

    private val selectLanResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result must be RESULT_OK and carry a boolean extra "data" equal to true;
            // otherwise the current pair and session are left unchanged.
            if (it.resultCode == RESULT_OK && it.data != null && it.data?.getBooleanExtra("data", false) == true) {
                getShareData()
                stopTranslate()
            }
        }
}
