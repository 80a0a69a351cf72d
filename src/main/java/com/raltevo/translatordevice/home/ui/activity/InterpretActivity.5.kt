package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.mirevel.baiguotong.common_utils.pex.PermissionRepo
import com.mirevel.baiguotong.common_utils.pex.PermissionType
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.helper.SelectableTextHelper
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.NetworkUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InterpretActivity : CaptureTranslateActivity<ActivityCaptureTranslateBinding>(), SafeCountDownTimer.Callback,
    BottomSheetFragment.BottomSheetListener {

    private var captureTranslateAdapter: CaptureTranslateAdapter? = null
    private var longClickPosition = 0
    private var microSoftTranslation: ITranslate? = null
    private var selectableTextHelper: SelectableTextHelper? = null
    private var xPopup: BasePopupView? = null
    private var takePicturePath: String? = null

    private val takePictureResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private val cameraPictureResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }


    private fun commentDetailDialog(
        title: RecordDetail,
        isComment: Boolean = true,//评论输入框内容
        errorContent: String = ""
    ) {
        val popupView = BottomEditXPopup(this)
        xPopup =
            XPopup.Builder(this).watchView(binding.ivComment)
                .atView(binding.ivComment)
                .autoFocusEditText(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .setPopupCallback(object : XPopupCallback {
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
            override fun goRegistry(highLight: String) {
            }

            override fun saveCommentContent(content: String) {
                // Empty input closes the popup and shows a toast matching the mode instead of
                // saving.
                if (content.isNullOrEmpty()){
                    popupView.dismiss()
                    ToastUtil.showLong(this@InterpretActivity, if (isComment) R.string.评论内容不能为空 else R.string.纠错内容不能为空)

                    return
                }

                with(content) {
                    if (isComment) {
                        getVm().saveComment(title, this)
                    } else {
                        // A correction passes the original selected text along with the edited
                        // content so the view model can tell what was replaced.
                        getVm().correctText(title, errorContent, this)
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

        val view = LayoutInflater.from(this).inflate(R.layout.view_select_text_operate, null)
        selectableTextHelper =
            SelectableTextHelper(view, R.drawable.select_text_view_arrow)
        selectableTextHelper?.showSelectView(tv, 0, item.comments)

        addOperateViewListener(view)


    }

    private fun addOperateViewListener(view: View) {

        view.findViewById<TextView>(R.id.itComment).setOnClickListener {
            captureTranslateAdapter?.let { current ->
                if (current.itemCount - 1 >= longClickPosition) {
                    commentDetailDialog(
                        current.data[longClickPosition] as RecordDetail
                    )
                    selectableTextHelper?.dismiss()
                }
            }
        }
        //复制文本内容
        view.findViewById<TextView>(R.id.itCopy).setOnClickListener {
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
                    val current = it.data[longClickPosition] as RecordDetail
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
                    val curTitle = current.data[longClickPosition] as RecordDetail
                    val selectedText = selectableTextHelper?.selectedText
                    selectableTextHelper?.dismiss()

                    // The selected text becomes the correction dialog's initial content; the
                    // assertion throws if the helper has no selection.
                    commentDetailDialog(curTitle, false, selectedText!!)
                }

            }

        }

    }

    fun addCameraPex() {
        val file = FileConvertUntil.createFileDirectory(filesDir.absolutePath + "/capture_camera")
        // On Android 10 and later capture goes through the OCR screen; older versions hand a
        // FileProvider URI to the system camera and keep the absolute path for reading the photo
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraPictureResult.launch(OcrTranslateActivity.bindIntent(this))
        } else {
            val childFile = FileConvertUntil.createImage(this, file.absolutePath)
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

    private var format: String? = null
    private var isClickFloatView = false
    private var captureType: String = ""

    private var hasCaptured = false //是否已经捕获，控制再次点击浮窗打开翻译

    private var checkDefaultPingSpeed = false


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

    private fun showVpnTips(isClickOpen: Boolean) {
        getTipsPPW(getString(R.string.温馨提示), getString(R.string.检测vpn提示内容), getString(R.string.我知道了)) {
            checkVpnResult(isClickOpen)
        }.showAsDropDown(binding.ivOpenTranslate)
    }

    /**
     * 交换源语言和目标语言
     */
    private fun upDataLan() {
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
        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id() + "TO")
        setLanguageText()


        // The live translator only needs the swapped codes once a capture has started; before
        // that, the new pair is picked up from the saved tags when translation opens.
        if (hasCaptured) {
            microSoftTranslation?.exChangLan(fromLanData.code, toLanData.code)
        }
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
                    showNotify = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU//android 13 通知权限需要提示用户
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

    fun openTranslate(
    ){
        if (fastClick()) return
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
}
