/*
 * Runs an offline simultaneous-translation screen: it checks that offline language packs exist,
 * starts a recording service, writes the captured audio to a per-session file and feeds it to one
 * of two offline speech translators, then shows the results in a list and can speak them aloud.
 * The language pair is read from values saved for the LIVE_OFFLINE service and is changed through
 * OfflineDownloadActivity, whose result triggers a reload. Starting goes through the
 * record-permission prompt, openTranslate, viewMode.checkResource and the isCheckResource observer
 * before startTranslate runs, and stopTranslate undoes that chain. Callbacks from all three
 * translators arrive at onBaseResult, which saves text results through the view model and queues
 * audio for playback. EventBus handlers react to recorded audio, headset changes, phone calls and
 * the floating-window service.
 */
package com.raltevo.translatordevice.vosk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.databinding.ActivityOfflineVoskBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.OfflineTranscribeAdapter
import com.raltevo.translatordevice.home.data.OfflineLanData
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
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.ui.activity.HardWareSettingActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.home.viewmodel.OfflineDownViewModels
import com.raltevo.translatordevice.home.viewmodel.OfflineViewModels
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.listener.PlayVoiceListener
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
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import velmevel.offline.translate.OfflineSts
import velmevel.offline.translate.OfflineTts
import velmevel.offline.translate.OfflineVoskSts

@AndroidEntryPoint
class OfflineVoskActivity : Hilt_OfflineVoskActivity<ActivityOfflineVoskBinding>() {

    private lateinit var managerLinearLayout: LinearLayoutManager
    /**
     * Drives the resource check, the loading state, record saving and the transcript list that
     * this screen observes.
     */
    val viewMode: OfflineViewModels by viewModels()
    val viewModel: OfflineDownViewModels by viewModels()
    private lateinit var loadingPopup: LoadingPopupView
    private var adapter: OfflineTranscribeAdapter? = null
    /**
     * True while the user has dragged the list away from the bottom. While it is set, the
     * listRecordDetail observer skips new data and the jump-to-bottom button stays visible.
     */
    private var isDragRecyclerView = false
    /**
     * Key for the saved languages, the font-size setting and the adapter; init assigns the same
     * value again.
     */
    private var tzService: TzService = TzService.LIVE_OFFLINE
    /**
     * Mirrors the last isRecord value sent to TapeService, so startRecordService sends each change
     * only once.
     */
    private var isStartService = false //是否启动服务
    /**
     * Append stream for the session's .pcm file. startRecord opens it, onRecordServiceEvent writes
     * to it, and only stopTranslate(true) closes it.
     */
    private var fileOutputStream: FileOutputStream? = null
    var fromOfflineLanData: OfflineLanData? = null
    var toOfflineLanData: OfflineLanData? = null
    /**
     * Translator used for every pair except zh-CN to en; that pair uses offlineYdSts instead (see
     * isYouDao).
     */
    var offlineSts: OfflineVoskSts? = null
    var offlineYdSts: OfflineSts? = null
    /**
     * Speech output, created by initTTS only when isSupport() holds and the target code is
     * accepted by OfflineLanUtils.isYouDaoResources.
     */
    var offlineTts: OfflineTts? = null
    /**
     * Pending delayed start of offlineYdSts. stopTranslate cancels it, so stopping during the wait
     * prevents that init.
     */
    private var ydInitJob: Job? = null
    private var filePath: String? = null
    private var audioFile: File? = null
    /**
     * Set by the first startRecord and never cleared in this class, so one activity instance opens
     * at most one recording file. onRecordServiceEvent also checks it before feeding audio to
     * offlineYdSts.
     */
    private var hasSaveRecord = false
    private var startRecordTime: Long = -1L
    /**
     * One id per activity instance, shared by the saved record, the .pcm file name, every saved
     * detail row, the list refresh and the floating-window service.
     */
    private var sessionId = System.currentTimeMillis().toString()
    var isOpenTranslate = false
    private var mAudioManager: AudioManager? = null
    /**
     * Set in onPause and cleared in onResume; onHideTopMessageEvent reads it to tell that the page
     * left the foreground while translating.
     */
    private var isPause = false
    private var play: PlayVoiceUtil = PlayVoiceUtil.getInstance()
    /**
     * Set when the user is sent to system settings for the Bluetooth permission, so onResume
     * re-checks it on return.
     */
    private var isRefreshPex = false
    private var dialog: CustomBottonDialog? = null
    /**
     * Guards playAudio so only one clip plays at a time. In this class it is cleared only in
     * onResume and onPause, but it is public.
     */
    var isPlay = false
    /**
     * Source codes this screen accepts. A successful resource check starts translation only if
     * fromOfflineLanData's code is in the set, and the swap button requires the target code to be
     * in it because the target becomes the source.
     */
    val supportedCodes = setOf(
        "zh-CN", "en", "ja", "ko", "ar", "ca", "cs", "de", "es", "fa",
        "fr", "hi", "it", "nl", "pl", "pt", "ru", "te", "tr", "uk", "vi"
    )
    var isClickFloatView = false
    /**
     * Runs after the user returns from the overlay-permission settings page launched by
     * showTextTips. Nothing happens unless overlay permission is now granted.
     */
    private val openCanDrawOverlays =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (isCanDraw()) {
                // When idle, record permission is checked first and translation starts once it is
                // present. When translating, the task is just sent to the background.
                if (!isOpenTranslate) {//当前没有翻译
                    if (!PermissionUtils.checkSingAudio(this@OfflineVoskActivity)) {
                        val string = getString(R.string.新增录音权限)
                        val text =
                            String.format(string, getString(R.string.离线同传))
                        XPopup.Builder(this@OfflineVoskActivity)
                            .atView(binding.rcv)
                            .watchView(binding.rcv)
                            .asConfirm(
                                getString(R.string.申请权限标题提示),
                                text,
                                getString(R.string.不允许),
                                getString(R.string.去开启),
                                {
                                    // The first press of the confirm button only stores the flag.
                                    // Every later press opens the app's system permission page
                                    // instead.
                                    if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                        MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                                        isCanDraw()
                                    } else {
                                        PermissionUtil.getInstance().jumpPermissionPage(this@OfflineVoskActivity)
                                    }
                                }, {
                                }, false
                            )
                            .show()
                    } else openTranslate()
                } else {
                    // Translation keeps running; the whole task moves behind other apps.
                    moveTaskToBack(true)
                }
            }
        }
    /**
     * Languages are re-read only when OfflineDownloadActivity returns RESULT_OK with a true "data"
     * extra; otherwise the displayed pair stays as it was.
     */
    private val selectLanResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {//刷新支持语言
            it.data?.let { data ->
                val isRefresh = data.getBooleanExtra("data", false)
                if (isRefresh) getShareData()
            }
        }
    }

    companion object {
        fun startPage(context: Context) {
            val intent = Intent(context, OfflineVoskActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The order matters. The layout manager and adapter must exist before initObserver, whose
     * listRecordDetail observer uses both, and getShareData must fill the language fields before
     * any handler from initListener reads them.
     */
    override fun init() {
        tzService = TzService.LIVE_OFFLINE
        binding.tvTitle.text = getString(R.string.离线同传)
        binding.ivHeadsetTag.visibility = View.VISIBLE
        languageBinding.layerLanguage.visibility = View.VISIBLE
        // The icon shows connected when any of the five device conditions holds. isSupport and
        // several EventBus handlers repeat the same check.
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) {//判断耳机是否连接
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
        }
        // The guard keeps a second init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Built once and reused by the isShowLoading observer. A touch outside does not close it;
        // only Back or the observer does.
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true) // 是否与中间对齐
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(getString(R.string.准备离线环境), R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
        val absolutePath: String = filesDir.absolutePath
        viewMode.fileZipPath = absolutePath
        managerLinearLayout = LinearLayoutManager(this@OfflineVoskActivity)
        binding.rcv.layoutManager = managerLinearLayout
        binding.rcv.animation = null
        // The adapter starts with no data; items arrive only through setDiffNewData in the
        // listRecordDetail observer.
        adapter = OfflineTranscribeAdapter(null, tzService.name).apply {
            setIsAsr()
        }
        adapter?.setDiffCallback(DiffDemoCallback())
        binding.rcv.adapter = adapter
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
        // Moves output off Bluetooth SCO and onto the speakerphone before any translation starts.
        changBluetoothVoice()
        getShareData()
        initObserver()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        isPlay = false
        // Coming back to this page ends the floating-window service that startFloatWindowService
        // may have started while the page was hidden.
        stopService(Intent(this@OfflineVoskActivity, OfflineTranslateService::class.java))
        // Posts BluetoothPexEvent only once the permission is really granted; otherwise the flag
        // stays set and is checked again on the next resume.
        if (isRefreshPex) { //从设置页返回后检查蓝牙权限
            if (PermissionUtils.checkBluetoothPex(this@OfflineVoskActivity)) {
                isRefreshPex = false
                EventBus.getDefault().post(BluetoothPexEvent())
            }
        }
        // Reloads the downloaded-resource list on every resume, including the return from the
        // download page.
        viewMode.getListDownResource()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        isPlay = false
    }


    override fun createBinding(): ActivityOfflineVoskBinding {
        hasLayoutLanguage = true
        hasLayoutTop = false
        return ActivityOfflineVoskBinding.inflate(layoutInflater)
    }

    /**
     * Reads the saved pair, falling back to the english and chinese names when nothing is stored
     * for LIVE_OFFLINE.
     */
    private fun getShareData() {//读取已保存的离线语言
        fromOfflineLanData = OfflineLanUtils.getOfflineLanFrom(tzService, getString(R.string.english))
        toOfflineLanData = OfflineLanUtils.getOfflineLanTo(tzService, getString(R.string.chinese))
        // Only the source label is remapped: a stored name equal to R.string.english is shown as
        // R.string.英语. The target label shows the stored name as it is.
        languageBinding.tvFrom.text = if (fromOfflineLanData?.name == getString(R.string.english)) getString(R.string.英语) else fromOfflineLanData?.name
        languageBinding.tvTo.text = toOfflineLanData?.name
        Log.d("初始化语言-->", "${fromOfflineLanData?.code};;;${toOfflineLanData?.code}")
    }

    /**
     * True only for the pair zh-CN to en. A null language on either side throws here, so callers
     * rely on getShareData having filled both.
     */
    private fun isYouDao(): Boolean {
        return fromOfflineLanData!!.code == "zh-CN" && toOfflineLanData!!.code == "en"
    }

    private fun initObserver() {
        // true with a supported source starts translation; true with an unsupported source does
        // nothing; false or null shows the download prompt.
        viewMode.isCheckResource.observe(this) {//下载判断
            if (it == true) {
                if (fromOfflineLanData?.code in supportedCodes) {
                    // The IO coroutine only hops back to Main, so startTranslate always runs on
                    // the main thread one dispatch later.
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            startTranslate()
                        }
                    }
                }
            } else {
                showTips()
            }
        }
        viewMode.isShowLoading.observe(this) { //下载弹框
            if (it == true) {
                loadingPopup.show()
            } else loadingPopup.smartDismiss()
        }
        // Updates made while the user drags are dropped rather than queued; dataBottoming requests
        // the list again to catch up.
        viewMode.listRecordDetail.observe(this) {//更新信息
            if (!it.isNullOrEmpty() && adapter != null) {
                if (!isDragRecyclerView) {
                    managerLinearLayout.scrollToPosition(adapter!!.itemCount - 1)
                    // moveBottom runs as the diff callback, after the new list is applied, so the
                    // scroll targets the final item count.
                    adapter?.setDiffNewData(it) { moveBottom() }
                }
            }
        }
    }

    private fun moveBottom() {
        try {
            isDragRecyclerView = false
            // Elvis binds tighter than >, so a null adapter counts as 0 and nothing scrolls. One
            // item also does not scroll.
            if (adapter?.itemCount ?: 0 > 1) {
                managerLinearLayout.scrollToPosition(adapter!!.itemCount - 1)
                binding.ivBottomTag.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the drag state and asks the view model for the session's rows again, which refills
     * entries skipped while dragging.
     */
    private fun dataBottoming() {
        binding.ivBottomTag.visibility = View.GONE
        isDragRecyclerView = false
        adapter?.let { managerLinearLayout.scrollToPosition(it.itemCount - 1) }
        viewMode.getRecordDetail(sessionId)
    }

    private fun isLastItem(): Boolean {
        // On an empty list the last visible position is -1 and itemCount - 1 is -1, so an empty
        // list counts as being at the bottom.
        val lastVisibleItem = managerLinearLayout.findLastVisibleItemPosition()
        return lastVisibleItem >= (managerLinearLayout.itemCount - 1)
    }

    private fun initListener() {
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. Idle or settling states clear the
                // drag flag only if the last row is visible.
                if (newState == 1) {//手指拖动中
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
        binding.ivBottomTag.setOnClickListener { dataBottoming() }
        // Translation is stopped before the page closes, so the record service is told to stop
        // recording.
        binding.ivBack.setOnClickListener {
            stopTranslate()
            finish()
        }
        binding.ivOpenTranslate.setOnClickListener {
            // Identical codes are refused, including the case where both are null.
            if (fromOfflineLanData?.code == toOfflineLanData?.code) {
                ToastUtil.showLong(this@OfflineVoskActivity, R.string.同种语言不支持)
                return@setOnClickListener
            }
            // Marks this start as coming from the main button; the floating-window button sets it
            // to true.
            isClickFloatView = false
            if (!PermissionUtils.checkSingAudio(this@OfflineVoskActivity)) {
                val string = getString(R.string.新增录音权限)
                val text =
                    String.format(string, getString(R.string.离线同传))
                XPopup.Builder(this@OfflineVoskActivity)
                    .atView(binding.rcv)
                    .watchView(binding.rcv)
                    .asConfirm(
                        getString(R.string.申请权限标题提示),
                        text,
                        getString(R.string.不允许),
                        getString(R.string.去开启),
                        {
                            // On the first confirm, openTranslate issues the runtime request.
                            // Later confirms go straight to the system permission page.
                            if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                                openTranslate()
                            } else {
                                PermissionUtil.getInstance().jumpPermissionPage(this@OfflineVoskActivity)
                            }
                        }, {
                        }, false, R.layout.xpp_dialog
                    )
                    .show()
            } else openTranslate()
        }
        // "1" selects the target slot and "0" the source slot, the same indices saveOffline uses
        // in the swap. Translation is stopped before the picker opens.
        languageBinding.tvTo.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            stopTranslate()
            selectLanResult.launch(OfflineDownloadActivity.bindIntent(this, tzService, "1", languageBinding.tvTo.text.toString(), isOpenTranslate))
        }
        languageBinding.tvFrom.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            stopTranslate()
            selectLanResult.launch(OfflineDownloadActivity.bindIntent(this, tzService, "0", languageBinding.tvFrom.text.toString(), isOpenTranslate))
        }
        languageBinding.ivSwitch.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            // The swap is allowed only if the current target may act as a source. Both slots are
            // written before getShareData re-reads them.
            if (toOfflineLanData?.code in supportedCodes) {
                OfflineLanUtils.saveOffline(tzService, 0, toOfflineLanData!!) //切换语言
                OfflineLanUtils.saveOffline(tzService, 1, fromOfflineLanData!!)//切换语言
                getShareData()
                stopTranslate()
            } else ToastUtil.showLong(this@OfflineVoskActivity, R.string.不支持切换)
        }
        binding.tvFontSize.setOnClickListener { userSetting() }
        binding.ivHeadsetTag.setOnClickListener {
            // Without the Bluetooth permission, the headset settings page is never reached; the
            // permission prompt is shown instead.
            if (!PermissionUtils.checkBluetoothPex(this@OfflineVoskActivity)) { //没有蓝牙权限时先申请
                initAddBluetooth()
                return@setOnClickListener
            }
            if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) {//判断耳机是否连接
                isSetting = true
                startActivity(Intent(this@OfflineVoskActivity, HardWareSettingActivity::class.java))
            } else ToastUtil.showLong(this@OfflineVoskActivity, R.string.尚未连接耳机)
        }

        /**
         * 悬浮窗逻辑
         */
        binding.ivFloatTag.setOnClickListener {
            // Every branch ends the same way. With overlay permission, an idle screen starts
            // translating and a running one moves to the background. Without it, showTextTips
            // leads to settings and openCanDrawOverlays resumes the flow on return.
            isClickFloatView = true
            if (!isOpenTranslate) {
                if (!PermissionUtils.checkSingAudio(this@OfflineVoskActivity)) {
                    val string = getString(R.string.新增录音权限)
                    val text =
                        String.format(string, getString(R.string.离线同传))
                    XPopup.Builder(this@OfflineVoskActivity)
                        .atView(binding.rcv)
                        .watchView(binding.rcv)
                        .asConfirm(
                            getString(R.string.申请权限标题提示),
                            text,
                            getString(R.string.不允许),
                            getString(R.string.去开启),
                            {
                                if (!MMKVUtils.getBoolean("pex_OfflineTranslate", false)) {
                                    MMKVUtils.putBoolean("pex_OfflineTranslate", true)
                                    if (isCanDraw()) {
                                        if (!isOpenTranslate) openTranslate()
                                        else moveTaskToBack(true)
                                    } else {
                                        showTextTips()
                                    }
                                } else {
                                    PermissionUtil.getInstance().jumpPermissionPage(this@OfflineVoskActivity)
                                }
                            }, {
                            }, false
                        )
                        .show()
                } else if (isCanDraw()) {
                    if (!isOpenTranslate) openTranslate()
                    else moveTaskToBack(true)
                } else {
                    showTextTips()
                }
            } else {
                if (isCanDraw()) {
                    if (!isOpenTranslate) openTranslate()
                    else moveTaskToBack(true)
                } else {
                    showTextTips()
                }
            }
        }
    }

    private fun showTextTips() {
        // Only clickType 1 acts. It opens the overlay settings through openCanDrawOverlays so its
        // result callback runs on return.
        val dialog = TextTipsDialog.newInstance(TipsType.PRE_CAN_DRAW_OVERLAYS)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) {
                    openCanDrawOverlays.launch(PermissionUtil.getInstance().jumpCanDraw(this@OfflineVoskActivity))
                    ToastUtil.showLong(this@OfflineVoskActivity, getString(R.string.setting_float_window_permission_text))
                }
            }
        })
        dialog.show(supportFragmentManager, "悬浮窗提示")
    }

    private fun initAddBluetooth() {
        // On the first confirm, the runtime Bluetooth request is made and BluetoothPexEvent is
        // posted on success. Later confirms send the user to settings and set isRefreshPex for the
        // check in onResume.
        XPopup.Builder(this@OfflineVoskActivity)
            .atView(binding.ivHeadsetTag)
            .watchView(binding.ivHeadsetTag)
            .asConfirm(getString(R.string.申请权限标题提示),
                getString(R.string.附件设备权限),
                getString(R.string.不允许),
                getString(R.string.去开启),
                {
                    if (!MMKVUtils.getBoolean("pexBluetooth", false)) {
                        MMKVUtils.putBoolean("pexBluetooth", true)
                        PermissionUtils.requestBluetoothPex(this@OfflineVoskActivity, object : PermissionListener {
                            override fun permissionResult(isSuccess: Boolean) {
                                if (isSuccess) EventBus.getDefault().post(BluetoothPexEvent())
                            }
                        })
                    } else {
                        isRefreshPex = true
                        PermissionUtil.getInstance().jumpPermissionPage(this@OfflineVoskActivity)
                    }
                }, {
                }, false
            )
            .show()
    }

    private fun initFontSizeDialog() {
        // The font size is stored under the key "<tzService.name>_" plus MMKVConstant.FONT_SIZE
        // and defaults to position 1.
        val i = MMKVUtils.getInt(tzService.name + "_" + MMKVConstant.FONT_SIZE, 1)
        val bottomBinding = DialogBottomBinding.inflate(layoutInflater)
        bottomBinding.fsvFontSize.setDefaultPosition(i)
        bottomBinding.fsvFontSize.setChangeCallbackListener {
            Log.d("设置字体大小--->", "position===$it")
            MMKVUtils.putInt(tzService.name + "_" + MMKVConstant.FONT_SIZE, it)
            adapter?.let { adapter ->
                adapter.changSize(tzService.name + "_" + MMKVConstant.FONT_SIZE)
                adapter.notifyDataSetChanged()
                val itemCount = adapter.itemCount - 1
                // itemCount here is the last index, so the list scrolls only when there are at
                // least two rows.
                if (itemCount > 0) {
                    isDragRecyclerView = false
                    managerLinearLayout.scrollToPosition(itemCount)
                }
                EventBus.getDefault().post(FloatServiceTimeEvent(-3))//字体大小改变
            }
        }
        // The dialog is created on the first call and reused afterwards.
        if (dialog == null) {
            dialog = CustomBottonDialog(this@OfflineVoskActivity, bottomBinding.root, R.style.ActionSheetDialogStyle)
        }
        dialog?.show()
    }

    private fun openTranslate() {
        // A granted permission toggles the state. When idle it starts the resource check, whose
        // answer comes back through the isCheckResource observer. When running it stops
        // translation.
        PermissionUtils.requestSingAudio(this@OfflineVoskActivity, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    if (!isOpenTranslate) viewMode.checkResource(false, fromOfflineLanData?.code, toOfflineLanData?.code)
                    else stopTranslate()
                } else ToastUtil.showLong(this@OfflineVoskActivity, R.string.拒绝权限统一提示)
            }
        })
    }

    /**
     * startRecord runs before the recorder service is started, so the .pcm stream exists before
     * audio events arrive. initTranslate comes before the service as well.
     */
    fun startTranslate() {
        if (binding.tvTips.visibility == View.VISIBLE) binding.tvTips.visibility = View.GONE
        isOpenTranslate = true
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        binding.speakViewCir.startSpeak()
        startRecord()
        initTranslate()
        startRecordService(true)
    }

    fun stopTranslate(isStop: Boolean = false) {
        Log.d("停止第一次-->", "1")
        // Everything runs inside lifecycleScope. The record service is told to stop first, then
        // the pending delayed init is cancelled and both speech translators are released.
        // offlineTts is kept; closeTts and onDestroy release it.
        lifecycleScope.launch {
            isOpenTranslate = false
            startRecordService(false)
            binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
            binding.speakViewCir.stopSpeak()
            ydInitJob?.cancel()
            ydInitJob = null
            offlineSts?.releaseTranslator()
            offlineSts = null
            offlineYdSts?.releaseTranslator()
            offlineYdSts = null
            // Every call in this class uses the default false, so the recording stream stays open
            // across stop and restart.
            if (isStop) {
                fileOutputStream?.close()
                fileOutputStream = null
            }
        }
    }

    fun initTranslate() {//初始化翻译
        Log.d("初始化同传-->", "${isYouDao()}")
        // The zh-CN to en path waits 5 s here and then calls initYdSts, which waits another 5 s in
        // a new job stored in ydInitJob. That is about 10 s before offlineYdSts exists. Other
        // pairs initialise OfflineVoskSts at once.
        if (isYouDao()) {
            ydInitJob = lifecycleScope.launch {
                delay(5000)
                initYdSts()
            }
        } else initSts()
        initTTS()
    }

    /**
     * Vosk初始化
     */
    private fun initSts() {
        // The model folder comes from the source code: en gives model-en-us, zh-CN gives model-cn,
        // vi gives model-vn, and any other code such as fr gives model-fr. A null code gives
        // model-null, because Kotlin templates print null.
        val voskFilePath = File(filesDir, "offline/vosk/").absolutePath
        val modelName = "model-${
            if (fromOfflineLanData?.code == "en") "en-us"
            else if (fromOfflineLanData?.code == "zh-CN") "cn"
            else if (fromOfflineLanData?.code == "vi") "vn"
            else fromOfflineLanData?.code
        }"
        val absolutePath = "$voskFilePath/$modelName"
        Log.d("Vosk初始化地址-->", "$absolutePath;;是否存在 === ${File(voskFilePath, modelName).exists()}")
        lifecycleScope.launch {
            val offlineSts = OfflineVoskSts()
            // The new translator is stored before initTranslate, so stopTranslate can release it
            // even while it is still starting.
            this@OfflineVoskActivity.offlineSts = offlineSts
            val initData = BaseRequest().apply {
                lanFrom = fromOfflineLanData?.code
                lanTo = toOfflineLanData?.code
                tzService = this@OfflineVoskActivity.tzService
                userId = Constant.userId
                this.voskFilePath = absolutePath
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            offlineSts.initTranslate(initData) { onBaseResult(it) }
        }
    }


    /**
     * 有道初始化
     */
    private fun initYdSts() {
        ydInitJob = lifecycleScope.launch {
            delay(5000)
            // An existing offlineYdSts is reused rather than replaced; stopTranslate nulls it, so
            // a fresh start builds a new one.
            if (offlineYdSts == null) this@OfflineVoskActivity.offlineYdSts = OfflineSts()
            val initData = BaseRequest().apply {
                lanFrom = fromOfflineLanData?.code
                lanTo = toOfflineLanData?.code
                tzService = this@OfflineVoskActivity.tzService
                userId = Constant.userId
                offlinePath = filesDir.absolutePath + "/yd_offline"
            }
            offlineYdSts?.initTranslate(initData) { onBaseResult(it) }
        }
    }

    private fun initTTS() {//离线同传TTS初始化
        Log.d("离线同传播报语言---->", "${OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code)}")
        // isSupport already includes isPariBroadcast. Any earlier offlineTts is released before
        // its replacement is created, so a repeated BroadcastEvent does not leave two instances.
        if (OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code) && isSupport() && Condition.isPariBroadcast()) {
            Log.d("离线同传播报语言---->", "成功播报")
            lifecycleScope.launch {
                offlineTts?.releaseTranslator()
                this@OfflineVoskActivity.offlineTts = OfflineTts()
                val initData = BaseRequest().apply {
                    lanFrom = fromOfflineLanData?.code
                    lanTo = toOfflineLanData?.code
                    tzService = this@OfflineVoskActivity.tzService
                    userId = Constant.userId
                    offlinePath = filesDir.absolutePath + "/yd_offline"
                }
                offlineTts?.initTranslate(initData) { onBaseResult(it) }
            }
        } else {
            Log.d("离线同传播报语言---->", "播报失败")
        }
    }

    /**
     * Every callback from the three translators lands here.
     */
    fun onBaseResult(result: BaseResult) {
        Log.d("音频播放--->", "getFileDuring()===${getFileDuring()}")
        if (result is StsResult || result is AsrResult) {
            // Text results are stored with the session id and the current length value from
            // getFileDuring. The last argument is true only when a device is present and the
            // headset status equals 2. A null source code throws here.
            viewMode.saveRecordDetail(result, sessionId, getFileDuring(), offlineTts, fromOfflineLanData?.code!!, isSupport() && changeState() == 2)
        } else if (result is TtsResult) {//TTS结果
            // Audio is played only under the same conditions initTTS used to create offlineTts.
            if (OfflineLanUtils.isYouDaoResources(toOfflineLanData?.code) && isSupport() && Condition.isPariBroadcast()) processTtsResult(result)
        } else if (result is ErrorResult) {//异常的结果
            // Any error result ends translation; state results are accepted and ignored.
            processErrorResult(result)
        } else if (result is StateResult) {//状态结果
            processStateResult(result)//状态的结果
        }
    }

    private fun processStateResult(result: StateResult) {

    }

    private fun processTtsResult(result: TtsResult) {
        Log.d("音频播放--->", "processTtsResult")
        lifecycleScope.launch(Dispatchers.Main) {
            // Clips are queued first, so audio that arrives while another clip is playing is kept
            // rather than dropped.
            result.audio?.let { ttsContent.offer(it) }
            playAudio()
        }
    }


    val ttsContent = ConcurrentLinkedQueue<ByteArray>()
    /**
     * Takes one clip off the queue and plays it on IO; playVoiceSpeed gets a PlayAudioListener for
     * this activity. While isPlay is true, this call only leaves the queue as it is.
     */
    fun playAudio() {
        if (ttsContent.isEmpty()) return
        Log.d("音频播放--->", "playAudio ${isPlay}")
        if (!isPlay) {
            isPlay = true
            val byteArray = ttsContent.poll() //获取
            lifecycleScope.launch(Dispatchers.IO) {
                play.playVoiceSpeed(byteArray, PlayAudioListener(this@OfflineVoskActivity))
            }
        }
    }

    private fun processErrorResult(result: ErrorResult) {
        lifecycleScope.launch(Dispatchers.Main) {
            stopTranslate()
        }
    }

    private fun changeState(): Int {
        // Status read from the AudioManager that changBluetoothVoice stores; onBaseResult compares
        // it with 2.
        return SystemUtil.getHeadsetStatus(mAudioManager)
    }

    private fun isSupport(): Boolean {
        // True only when one of the five device conditions holds and isPariBroadcast is also true.
        return (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) && Condition.isPariBroadcast()
    }

    private fun changBluetoothVoice() {
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mAudioManager?.apply {
            stopBluetoothSco()
            isBluetoothScoOn = false
            isSpeakerphoneOn = true
        }
    }

    fun showTips() {
        // Shown when the resource check fails. Confirming with clickType 1 opens the download page
        // for LIVE_OFFLINE.
        val dialog = TextTipsDialog.newInstance(TipsType.DOWN_OFFLINE)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 1) OfflineDownloadActivity.startPage(this@OfflineVoskActivity, tzService)
            }
        })
        dialog.show(supportFragmentManager, "下载离线包提示")
    }

    private fun startRecord() {
        // The file opens only when no stream exists and no record was saved yet. It lives at
        // filesDir/Constant.FILE_PATH/<sessionId>.pcm in append mode, and a matching record is
        // saved right away.
        if (fileOutputStream == null) {
            if (!hasSaveRecord) {
                hasSaveRecord = true
                val filePath = File(filesDir.absolutePath, Constant.FILE_PATH)
                // mkdir creates a single level, so only the last folder of Constant.FILE_PATH is
                // made here.
                if (!filePath.exists()) filePath.mkdir()
                val file = File("${filePath.absolutePath}", "$sessionId.pcm")
                fileOutputStream = FileOutputStream(file, true)
                this.filePath = file.absolutePath
                startRecordTime = System.currentTimeMillis()
                viewMode.saveRecord(sessionId, fromOfflineLanData?.code, toOfflineLanData?.code, file, tzService, binding.tvTitle.text.toString())
            }
        }
    }

    private fun getFileDuring(): Long {
        // With no recording file yet, results are saved with 0.
        if (filePath.isNullOrEmpty()) return 0
        if (audioFile == null) audioFile = File(filePath)
        if (audioFile?.exists() == true && audioFile?.isFile == true && audioFile!!.length() > 0) {
            // Worked example: a 32044-byte file gives (32044 - 44) / 16 / 2 = 1000. Files of 44
            // bytes or fewer give 0 or a negative value.
            return ((audioFile!!.length() - 44) / 16 / 2).toLong()
        }
        return 0
    }

    //开启或停止录音服务
    fun startRecordService(isRecord: Boolean) {
        // Example: startRecordService(true) twice in a row sends one intent; the second call
        // returns here.
        if (isStartService == isRecord) return
        isStartService = isRecord
        val intent = Intent(this@OfflineVoskActivity, TapeService::class.java)
        intent.putExtra("isRecord", isStartService)
        startService(intent)
    }

    /**
     * Each non-empty chunk goes to offlineYdSts, only for the zh-CN to en pair after startRecord
     * has run, and is then appended to the .pcm file. A failure is logged so one bad chunk does
     * not stop later ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            if (event.byteArray.isNotEmpty()) {
                if (hasSaveRecord && isYouDao()) offlineYdSts?.translateSts("", event.byteArray)
                binding.speakViewCir.startSpeak()
                fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        Log.d("悬浮窗--->", "HideTopMessageEvent运行")
        // Acts only when the page is paused during translation. With overlay permission the
        // floating window takes over; otherwise translation stops.
        if (isPause && isOpenTranslate) {
            if (isCanDraw()) startFloatWindowService()
            else stopTranslate()
        }
    }

    /**
     * 启动悬浮窗
     */
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        // isConnectNet defaults to Config.availableNetwork as read at call time; the service also
        // receives the session id and the service name.
        if (isCanDraw()) {
            val intent = Intent(this@OfflineVoskActivity, OfflineTranslateService::class.java)
            intent.apply {
                putExtra("sessionId", sessionId)
                putExtra("mLxService", "LIVE_OFFLINE")
                putExtra("isConnectNet", isConnectNet)
            }
            startService(intent)
        }
    }

    /**
     * 判断是否开启悬浮窗权限
     */
    private fun isCanDraw(): Boolean {
        // Every floating-window path reads the overlay permission through this method.
        return PermissionUtil.getInstance().isCanDrawOverlays(this@OfflineVoskActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopCaptureTranslateEvent(event: StopCaptureTranslateEvent) {
        // Only ERR_AUDIO stops translation here; other error types are ignored.
        if (event.errorType == ErrorType.ERR_AUDIO) stopTranslate()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Both services are stopped first, so recording and the floating window end with the page.
        stopService(Intent(this@OfflineVoskActivity, TapeService::class.java))
        stopService(Intent(this@OfflineVoskActivity, OfflineTranslateService::class.java))
        super.onDestroy()
        play.stop()
        play.destoryPlay()
        stopTranslate()
        // The translators are copied to locals and the fields nulled, then released in a separate
        // CoroutineScope. That keeps the release apart from lifecycleScope, which is cancelled
        // when the activity is destroyed.
        val sts = offlineSts
        val ydSts = offlineYdSts
        val tts = offlineTts
        offlineSts = null
        offlineYdSts = null
        offlineTts = null
        CoroutineScope(Dispatchers.Main).launch {
            sts?.releaseTranslator()
            ydSts?.releaseTranslator()
            tts?.releaseTranslator()
        }
        binding.speakViewCir.stopSpeak()
        EventBus.getDefault().post(NotifyRecordEvent())
        // NotifyRecordEvent is posted before unregistering, so this activity does not receive it.
        EventBus.getDefault().unregister(this)
    }

    private fun showTip(isExprint: Boolean) {
        // true shows the prompt unconditionally; false shows it only while the manager still
        // allows it. In both cases clickType 1 records that it should not be shown again.
        if (isExprint) {
            val dialog = PromptDialog.newInstance(TipsType.Offline_Simultaneous_Interpreting, true)
            dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) {
                        PromptDialog.PromptDialogManager.setDialogState(this@OfflineVoskActivity, TipsType.Offline_Simultaneous_Interpreting, false)
                    }
                }
            })
            dialog.show(supportFragmentManager, "不再提示")
        } else {
            if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.Offline_Simultaneous_Interpreting)) {
                val dialog = PromptDialog.newInstance(TipsType.Offline_Simultaneous_Interpreting)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                    override fun clickSure(clickType: Int) {
                        if (clickType == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(this@OfflineVoskActivity, TipsType.Offline_Simultaneous_Interpreting, false)
                        }
                    }
                })
                dialog.setDialogParams(true)
                dialog.show(supportFragmentManager, "不再提示")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {

        // After a reconnect event, a missing device closes the page instead of leaving it in a
        // disconnected state.
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) {//判断耳机是否连接
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        // Any TWS disconnect returns the user to the home screen and closes this page.
        ToastUtil.showLong(this@OfflineVoskActivity, getString(R.string.尚未连接耳机))
        startActivity(Intent(this@OfflineVoskActivity, NewMainHomeActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: ItourEightyEvent) {
        // Only two of the five device conditions count for this event.
        if (Condition.isHave80s() || Condition.isHave19()) binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: Tex06Event) {
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19() || Condition.isHaveTX06() || Condition.isHaveZ50()) {//判断耳机是否连接
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: DisEightyEvent) {
        if (Condition.isHave80s() || Condition.isHave19()) binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        }
    }

    private fun closeTts() {
        // Releases only speech output; offlineSts and offlineYdSts keep running.
        lifecycleScope.launch {
            offlineTts?.releaseTranslator()
            this@OfflineVoskActivity.offlineTts = null
            Log.d("离线翻译结果", "清空ttsOffline-->")
        }
    }

    /**
     * DisEightyEvent is also received by headConnect(DisEightyEvent); both run, and each may call
     * finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: DisEightyEvent) {
        ToastUtil.showLong(this@OfflineVoskActivity, getString(R.string.尚未连接耳机))
        startActivity(Intent(this@OfflineVoskActivity, NewMainHomeActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        // Only a connected call stops translation and shows the exit prompt.
        if (event.isCallConnected) {
            stopTranslate()
            showCallFinish()
        }
    }

    //检测系统通话提示退出当前页面
    private fun showCallFinish() {
        // Any click, whatever its type, dismisses the dialog and closes the page.
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTranslateEvent(event: OfflineDeleteEvent) {
        // Stops translation when OfflineDeleteEvent arrives.
        stopTranslate()
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the event.
     * Unmatched messages are ignored.
     */
    @Subscribe
    fun onFinishCallEvent(floatServiceEvent: FloatServiceEvent) {
        when (floatServiceEvent.msg) {
            "录音初始化失败" -> {
                Log.d("翻译过程", "stopTranslate 录音初始化失败")
                stopTranslate()
                stopService(Intent(this@OfflineVoskActivity, TapeService::class.java))
                dataBottoming()
            }

            "切换到同传界面,暂停翻译", "关闭" -> {
                Log.d("翻译过程", "stopTranslate 56")
                stopTranslate()
                stopService(Intent(this@OfflineVoskActivity, OfflineTranslateService::class.java))
                dataBottoming()
            }

            "切换到同传界面,继续翻译" -> dataBottoming()

            "未知错误" -> {
                lifecycleScope.launch {
                    ToastUtil.showLong(this@OfflineVoskActivity, R.string.未知错误)
                    delay(850)
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun broadcastEvent(event: BroadcastEvent) {
        // Enabling rebuilds offlineTts through initTTS and its checks; disabling releases it
        // through closeTts.
        if (event.isEnabled) {
            initTTS()
        } else {
            closeTts()
        }
    }

    private fun userSetting() {
        // The menu list holds one entry, and position indexes into it, so only the font dialog can
        // be picked.
        val mLstTrs: MutableList<String> = ArrayList()
        mLstTrs.add(getString(R.string.字体))
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.tvFontSize, mLstTrs) { _, _, position: Int ->
            val drop = mLstTrs[position]
            if (drop == getString(R.string.字体)) initFontSizeDialog()//字体大小
            else if (drop == getString(R.string.说明)) showTip(true)//说明
        }
    }
}
