package com.raltevo.translatordevice.home.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BasePopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.SettingsAdapter
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.helper.SelectableTextHelper
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.viewmodel.CaptureTranslateViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import common.velmevel.util.SPUtil
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream

@AndroidEntryPoint
class InterpretActivity : Hilt_InterpretActivity<ActivityCaptureTranslateBinding>(),
    SafeCountDownTimer.Callback, BottomSheetFragment.BottomSheetListener {
    private var intentCoded: Intent? = null
    private var resultCode = 0

    private var hasSaveRecord = false
    internal var hasCaptured = false
    private var checkDefaultPingSpeed = false
    private var isAudioCaptureServiceResume = false

    @Suppress("PrivatePropertyName")
    private var needTTS = false
    private var needEN = false
    private var needSubsidiary = false

    internal var currentMergeRecord: TeleconferenceRecord? = null
    internal var longClickPosition = 0

    internal var currentPair: Pair<String, String>? = null //当前是哪两种语言配合，是否语言已经变化了

    internal var flowTts: ITranslate? = null
    private var microSoftTranslation: ITranslate? = null

    internal var captureTranslateAdapter: CaptureTranslateAdapter? = null

    private var failCount = 0

    private var subtype = ""

    /**
     * 是否离线
     */
    internal var local = false

    private var isStartService = false

    /**
     * 录音保存路径
     */
    private var audioFile: File? = null
    private var fileOutputStream: FileOutputStream? = null
    private var isSet = false
    private var fontSizeScale = 0f

    private var subString = ""
    private var manager: MediaProjectionManager? = null

    internal val vm: CaptureTranslateViewModel by viewModels()

    internal var xPopup: BasePopupView? = null

    /**
     * 排序
     */
    internal var isDragRecyclerView = false

    var selectableTextHelper: SelectableTextHelper? = null

    private var isClickShare = false

    /**
     * 每次动画子View的index
     */
    private var isAnimCount = 0

    private var isAnim = false

    private var translatorType = 0

    /**
     * 获取文件的路径
     */
    private var filePath: String? = null

    internal var sessionId = MQTTHelper.uid + "_" + System.currentTimeMillis()

    private var groupId = ""
    private var topicNo = ""
    private var previousEndTime: Long = 0

    private var totalTime: Long = 0
    private var countDownTimer: CountDownTimer? = null
    private var invalidDownTimer: CountDownTimer? = null
    private var startRecordTime: Long = -1
    private var currentTime = DateUtil.getLongTime()
    private var invalidTimer = false
    private var isValQuotaTime = true
    private var quotaTime: Long = 0
    var format = "mm:ss"

    private var dialog: CustomBottonDialog? = null
    private var isCrossApp = false
    private var captureType: String = ""
    private var needRecord = true
    private var exitTranslateTime = System.currentTimeMillis()
    private var takePicturePath = ""
    private var normalModel = true
    private var isAutoStart = false
    private var type: String = ""
    internal var translatorId = ""
    var isFirstPromptTips = false
    private var textTipsDialog: TextTipsDialog? = null
    private var timer: SafeCountDownTimer? = null

    private var isMergerRecord = false

    internal var isPause = false

    var fileText = ""
    private var textFinal = ""
    private var isSavaData = false
    private var isStopFloat = false
    private var isClickFloatView = false
    private var isStartClickFloat = false
    private var isRefreshPex = false
    private var currentBackgroundColor: Long = 0xFFFFFFFF

    internal var managerLinearLayout: LinearLayoutManager? = null

    private var settingsAdapter: SettingsAdapter? = null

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

        if (it.resultCode == Activity.RESULT_OK) {

            if (FileConvertUntil.isExistsFile(takePicturePath)) {
                captureTranslateAdapter?.apply {
                    if (data.isNotEmpty()) {
                        val recordDetail = getItem(itemCount - 1)
                        longClickPosition = itemCount - 1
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

    override fun onSaveInstance(savedInstanceState: Bundle?) {
        super.onSaveInstance(savedInstanceState)
        savedInstanceState?.apply {
            subString = this.getString("SUBTYPE").toString()
            totalTime = this.getLong("totalTime")
            sessionId = this.getString("sessionId").toString()
            isSavaData = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putLong("totalTime", totalTime)
            putString("sessionId", sessionId)
            putString("SUBTYPE", subString)
        }
    }

    override fun createBinding(): ActivityCaptureTranslateBinding {
        hasLayoutTop = false
        hasLayoutLanguage = true
        return ActivityCaptureTranslateBinding.inflate(layoutInflater)
    }

    override fun init() {
        fontSizeScale = sharePre.getFloat("fontSize", 0F)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        type = intent.getStringExtra("type").toString()
        vm.successPairResult.value = false
        normalModel = MMKVUtils.getBoolean(MMKVConstant.LIVE_SETT_MODEL, true)
        if (type == "audio80" || type == "z50") {
            isCrossApp = true
        }
        timer = SafeCountDownTimer(this)
        vm.getLanList()
        // 保持亮屏，并可在锁屏上显示
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        vm.deleteFile(this.filesDir.absolutePath + "/tts_audio_path")
        fileText = filesDir.absolutePath + "/cross_history"
        if (!FileConvertUntil.isExistsDirectory(fileText)) {
            FileConvertUntil.createFileDirectory(fileText)
        }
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

}
