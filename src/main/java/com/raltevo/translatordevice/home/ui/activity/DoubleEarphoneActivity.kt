package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.CountDownTimer
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.AutoHelpBean
import com.raltevo.translatordevice.home.data.AutoPositionBean
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.viewmodel.AutoDialogueViewModel
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class DoubleEarphoneActivity : BaseActivity<ActivityAutoDialogueBinding>(),
    BottomSheetFragment.BottomSheetListener, SensorEventListener {
    companion object {
        /**
         * 跳转入口
         */
        fun startPage(context: Context, type: String, autoTypeHear: Boolean) {
            val intent = Intent(context, DoubleEarphoneActivity::class.java)
                .putExtra("autoTypeHear", autoTypeHear)
            context.startActivity(intent)
        }
    }

    private var autoType: String? = null
    private var autoTypeHear = false
    private var dialog: CustomBottonDialog? = null
    private var fontSizeScale = 0f
    private var hasSaveRecord = false
    internal var isComposingBroadcast = false
    private var isStartClickFloat = false
    private var isTranslationActive = false
    private var mediaSession: MediaSessionCompat? = null
    private var microSoftTranslation: ITranslate? = null
    private var stsData: StsResult? = null
    private var translatorType = 0
    private var currentBackgroundColor = 0xFFFFFFFF
    private val translateFinal = "..."
    private var sessionId = "${MQTTHelper.uid}_${System.currentTimeMillis()}"
    internal var translatorId = ""
    private var autoHelpBean: List<AutoHelpBean> = ArrayList()
    private var currentLxService = LxService.BILINGUAL
    internal var title = ""
    private var topPosition = -1
    private var bottomPosition = -1
    private var recordID = System.currentTimeMillis().toString()

    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null
    private var screenHeight = 0
    private var lineHeight = 0
    internal var isOutVoice = false
    private var failCount = 0
    /**
     *第三方授权开始识别
     */
    private var isStartService = false

    /**
     * 是否已经过了使用时间
     */
    private var isValQuotaTime = false
    private var invalidDownTimer: CountDownTimer? = null
    private var invalidTimer = false
    //授权使用的时常量
    private var quotaTime = 0L

    //网络请求授权成功/失败返回的时间
    private var totalTime = 0L
    private var isSet = false
    internal var type = ""
    private var fileOutputStream: FileOutputStream? = null

    private var previousEndTime: Long = 0
    private var startRecordTime: Long = -1

    internal var isPlayback = false
    var fileText = ""
    private var filePath :String ?=null

    private var audioFile :File ?= null
    protected override fun createBinding(): ActivityAutoDialogueBinding? {
        hasLayoutLanguage = false
        hasLayoutTop = false
        return ActivityAutoDialogueBinding.inflate(layoutInflater)
    }

    override fun onViewClicked(v: View) {
        super.onViewClicked(v)


    }
    protected override fun init() {
        // A missing extra becomes the literal text "null" through toString(), not an empty string;
        // the same holds for title below.
        type = intent.getStringExtra("type").toString()
        autoTypeHear = intent?.getBooleanExtra("autoTypeHear",false) ?: false
        fontSizeScale = sharePre.getFloat("fontSize", 0f)
        title = intent.getStringExtra("title").toString()

        // Outward playback defaults to the opposite of the hearing mode chosen on entry;
        // onClickRight toggles it afterwards.
        isOutPlay = !autoTypeHear
        // 初始化EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // With no title, only the "iTour 22 Pro" type sets a title here; any other type keeps the
        // layout's own text.
        if (title.isEmpty()){
            if (type=="iTour 22 Pro"){
                binding.tvTitle.setText(R.string.双耳机对话)
            }
        }else{
            binding.tvTitle.setText(title)
        }
        showTitleDescribe(false)
        fileText = filesDir.absolutePath + "/double_history"
        if (!FileConvertUntil.isExistsDirectory(fileText)) FileConvertUntil.createFileDirectory(fileText)
        // Keeps the screen on and shows the page over the lock screen so a running conversation is
        // not interrupted by the device locking.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.正在导出), R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        addBluetoothReceiver()
        // Clears audio left from an earlier session in this directory before new playback is
        // generated.
        viewModel.deleteFile(filesDir.absolutePath+"/tts_auto_dialogue_path")
        // initBilingUal must run before getShareData, because the language tags are built from the
        // mLxService chosen there.
        initBilingUal()
        initRecycleView()
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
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
        binding.ivSetting.setOnClickListener {
            if (type=="iTour 22 Pro"){
                userSetting()
            }else{
                bottomXpopu()
            }
        }

        // Runs after getShareData so fromLanData is already filled for the TTS code.
        viewModel.initFlowTts(fromLanData, buildLocalTtsParams("", viewModel.ttsCode(fromLanData)))

    }

    private  fun initBilingUal(){
        Log.d("哪个功能-->","type:" + type+";;title:" + title)
        // Only the 22 Pro entry opened with the two-earphone title uses HEADSET_ASR; every other
        // case uses BILINGUAL.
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
        // The view model is always given HEADSET_ASR, whatever service was chosen for the page
        // above.
        viewModel.setMLxServer(LxService.HEADSET_ASR)
        binding.rcv.visibility = View.GONE
        binding.ivSpeaker.visibility = View.VISIBLE
        binding.ivSpeaker.isSelected = MMKVUtils.getBoolean(MMKVConstant.SPEAKER_MODEL,false)
        binding.layer.visibility = View.VISIBLE
        binding.ivHeadsetTag.visibility = View.GONE
        binding.tvToTranslateSource.visibility = View.GONE
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        screenHeight = resources.displayMetrics.heightPixels//获取屏幕高度
        // The split-line height is larger on tablets than on phones.
        lineHeight = if (SystemUtil.isPad(this)){
            resources.getDimensionPixelSize(R.dimen.dp_140)//定义双线高度
        }else{
            resources.getDimensionPixelSize(R.dimen.dp_120)//定义双线高度
        }
        // Registered here and kept until removeUpdate in onDestroy; SENSOR_DELAY_UI keeps the
        // event rate low.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)


    }
    private fun initRecycleView() {
        managerTopLayoutManager = LinearLayoutManager(this)
        // 从底部开始填充
        managerTopLayoutManager?.reverseLayout = true
        binding.rcvTop.layoutManager = managerTopLayoutManager
        // Clearing the view animation avoids flicker while the diff callback updates items.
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

    private var managerLinearLayout : LinearLayoutManager? =null ;
    private var managerTopLayoutManager : LinearLayoutManager? =null ;
    private var managerBottomLayoutManager : LinearLayoutManager? =null ;
    private var isRefreshPex = false
    internal lateinit var autoDialogueTopAdapter: DoubleTopphoneAdapter
    internal lateinit var autoDialogueBottomAdapter: DoubleEarphoneAdapter

    /**
     * Playback items wait here first in, first out.
     */
    val audioQueue: Queue<AutoPositionBean> = LinkedList()
    internal var clickPosition = Pair(-1, -1)
    /**
     * Every Resources lookup in this activity goes through a copy of the configuration with
     * fontScale forced to 1, so the system font-size setting never scales these layouts; the
     * stored fontSize preference is read into fontSizeScale separately.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration =
            android.content.res.Configuration(resources.configuration) // copy the configuration
        configuration.fontScale = 1f // set font scale to default
        return Resources(assets, resources.displayMetrics, configuration)
    }

    internal val viewModel by viewModels<AutoDialogueViewModel>()

    override fun onBottomSheetClick(position: Int?) {
        when (position) {
            0 -> {
                getResultDataFile()
            }
            1 -> {
                // The placeholder text counts as empty, so there is nothing to delete.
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

    override fun onDestroy() {
        // Outward playback is stopped before the translator is destroyed so no audio plays after
        // the page closes.
        if (currentOutPlay) {
            currentOutPlay = false
            audioFlinger?.stopControllerAsync()
            microSoftTranslation?.stopXFlowTts()
            microSoftTranslation?.stopTts()
        }
        currentBackgroundColor = 0
        loadingPopup?.dismiss()
        invalidDownTimer?.cancel()
        invalidDownTimer=null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        microSoftTranslation?.destroy()
        microSoftTranslation=null
        disMissReceiver()
        // Undoes the sensor registration made in initBilingUal.
        removeUpdate()
        // Bluetooth SCO is turned off and the audio mode goes back to normal so other apps do not
        // inherit the call routing.
        mAudioManager?.startBluetoothSco()
        mAudioManager?.isBluetoothScoOn = false
        mAudioManager?.mode = AudioManager.MODE_NORMAL
        // The capture is stopped only if it was started from this page.
        if(isStartClickFloat) stopCapture(this)
        super.onDestroy()
    }

    private var isSpeaker=false
    override fun onResume() {
        super.onResume()
        isPause=false
        // Without a speaker device a BLE link routes audio through Bluetooth; when neither BLE nor
        // the earphone is connected and the user has not clicked, the settings page opens.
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
            // The speaker route is kept after a resume; a BLE link also uses the speaker path
            // here.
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



    override fun onStop() {
        super.onStop()
        if(isStartClickFloat){
            stopCapture(this)
        }

    }

    override fun onClickRight() {
        // Both branches flip isOutPlay before the null check, so the flag changes even when no
        // translator exists.
        if (isOutPlay) {
            isOutPlay = false
            if (microSoftTranslation == null) {
                return
            }
            binding.ivHeadsetStatusTwo.isSelected = false
            binding.loadingView.hide()
            // The current playback is cut off right away when output is switched off.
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
            // With BLE the streaming TTS restarts; otherwise only the last final sentence is read
            // locally, and nothing is read when the list is empty.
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
        // The bottom position changes the second status icon only when both services are
        // BILINGUAL; otherwise it is always selected.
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
    protected fun initAudio() {
        // Guards against starting recording twice, since onResume can call this many times; the
        // flag is never cleared in this class.
        if (isTranslationActive) return
        isTranslationActive=true
        viewModel.startRecordingCoroutine(this@DoubleEarphoneActivity)
        // A "reStart" event is posted only on later calls, not on the first start.
        if (isStartAudio){
            EventBus.getDefault().post(EventMessage("reStart"))
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The time refresh runs only once the service is authorized and a flow view model
            // exists; the network call goes to IO while the fields are set on Main.
            if (viewModel.isStartService&&(viewModel.flowViewModelList.isNotEmpty())){
                // Translator type is sent as the string "2".
                autoDialogueAudioViewModel.translatorType=(2).toString()
                autoDialogueAudioViewModel.recordId = sessionId
                autoDialogueAudioViewModel.fromLanId = fromLanData.id
                autoDialogueAudioViewModel.toLanId = toLanData.id
                autoDialogueAudioViewModel.targetToLangType = toLanData.zhubince
                autoDialogueAudioViewModel.serviceType = currentLxService.toString()
                autoDialogueAudioViewModel.fromLancode = fromLanData.languagecode
                autoDialogueAudioViewModel.toLancode = toLanData.languagecode
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.flowViewModelList[0].refreshTime(autoDialogueAudioViewModel)
                }
                getTotalTime()
            }
        }
        isStartAudio=true;

    }

    private fun voiceBluetooth() {
        MMKVUtils.putBoolean("isAsr",true)
        val manager = mAudioManager
        if (manager != null) {
                // The mode goes back to normal before SCO starts, and the speaker is switched off
                // so sound stays in the headset.
                manager.mode = AudioManager.MODE_NORMAL
                // 切换到蓝牙耳机通话
                lifecycleScope.launch {
                    manager.startBluetoothSco()
                    manager.isBluetoothScoOn = true
                    manager.isSpeakerphoneOn = false
                }
        }
    }

    private fun voiceSpeaker() {
        MMKVUtils.putBoolean("isAsr",true)
        mAudioManager?.let {
            // Communication mode with SCO stopped sends output to the loudspeaker.
            it.mode = AudioManager.MODE_IN_COMMUNICATION
            // 切换到扬声器外放
            lifecycleScope.launch {
                it.stopBluetoothSco()
                it.isBluetoothScoOn = false
                it.isSpeakerphoneOn = true
            }
        }
    }

    private fun getShareData() {
        // Without a service the language tags cannot be built, so the page closes instead of
        // showing an empty pair.
        val lxService = mLxService ?: run {
            finish()
            return
        }
        // Service id 75 shares the language pair stored under the "61" tags; every other service
        // keys its pair as "<id>FROM" / "<id>TO", e.g. id 12 reads "12FROM" and "12TO".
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
        // The resolved pair, including the English/Chinese defaults when nothing was cached, is
        // written back under the same tag rule, so the next visit finds a stored value.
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


}
