package com.raltevo.translatordevice.home.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.TranslateEvent
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.LocalEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class InterpretActivity : BaseVmActivity<ActivityCaptureTranslateBinding>(),
    SafeCountDownTimer.Callback, BottomSheetFragment.BottomSheetListener {

    private var needTTS = false  //是否添加tts 等条件满足

    private var fontSizeScale = 0f

    private var captureTranslateAdapter: CaptureTranslateAdapter? = null

    private var captureType: String? = null

    private var dialog: CustomBottonDialog? = null

    var local = false

    var isDragRecyclerView = false
    private var hasCaptured = false

    private var currentBackgroundColor: Long = 0L

    private var isSet = false

    private var translatorId: String? = null

    private var translatorType: Int = 0

    private var flowTts: ITranslate? = null

    private fun showExprintText(lxService: LxService) {
        when (lxService) {
            LxService.LIVE_SIMULTANEOUS_INTERPRETING -> {
                val dialog = PromptDialog.newInstance(TipsType.ONLINE_SIMULTANEOUS_INTERPRETING, true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener{
                    override fun clickSure(position: Int) {
                        // Position 1 means "don't show again", so that dialog type is turned off
                        // for this activity.
                        if (position == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(this@InterpretActivity, TipsType.ONLINE_SIMULTANEOUS_INTERPRETING, false);
                        }
                    }

                })
                dialog.show(supportFragmentManager, "现场同传说明")
            }

            LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING -> {
                val dialog = PromptDialog.newInstance(TipsType.CROSS_APPLICATION, true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener{
                    override fun clickSure(position: Int) {
                        if (position == 1) {
                            PromptDialog.PromptDialogManager.setDialogState(this@InterpretActivity, TipsType.CROSS_APPLICATION, false);
                        }
                    }

                })
                dialog.show(supportFragmentManager, "影音同传说明")
            }

            LxService.ASR_TRANSLATION -> {
                val dialog = PromptDialog.newInstance(TipsType.CONFERENCE_TRANSCRIPTION, true)
                dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener{
                    override fun clickSure(position: Int) {
                        if (position == 1) {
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
        if (Condition.isHave22Pro||Condition.isHaveMchat){
            binding.ivHard.setImageResource(R.drawable.icon_headset_connect)

        }else{
            binding.ivHard.setImageResource(R.drawable.icon_heat_disconnect)
            finish()

        }
    }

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
        if (!event.isConnected()){
            if (hasCaptured) {
                stopTranslate()
            }
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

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
        if (event.isCallConnected()) {
            stopTranslate()
            showCallFinish()
        }
    }

    private fun showCallFinish() {
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)

        dialog.setClickTipsSureListener(ShowCallFinishListener(dialog, this))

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
            needTTS = captureType != "94" && (Condition.isHave22Pro || Condition.isHaveMchat || Condition.isHave80s || Condition.isHave19) && Condition.isPariBroadcast;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent){
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }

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
                if (!TextUtils.isEmpty(toLanData.SpeechCode)) toLanData.SpeechCode else if (!TextUtils.isEmpty(
                        toLanData.Code
                    )
                ) toLanData.Code else toLanData.TextCode

            lifecycleScope.launch(Dispatchers.IO) {
                // Copied to a local before the call so a concurrent release setting the field to
                // null cannot change the reference mid-use.
                val flowTransLated = flowTts
                // translateId is asserted non-null here; a null id throws inside the IO coroutine.
                flowTransLated?.ttsTranslate(qapiCode, translateId!!, sourceText, flowTransID)

            }

        }
    }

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

    override fun onExplain() {
    }

    override fun onTvColorClick() {
        textColor()
    }

    override fun onTvFontClick() {
        initFontSizeDialog()
    }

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
        val dialog = TextTipsDialog.newInstance(tipsType)
        dialog.setDialogParams(true)

        dialog.setClickTipsSureListener(TipsTextListener(tipsType,this))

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
        Log.d("同传页收到-->","${event.sn};;${Condition.isHaveMchat}")
        // Closes the page when the bound serial matches either stored 22Pro earbud.
        if(Condition.isHave22Pro&&(event.sn==MMKVUtils.getString("leftSn")||event.sn==MMKVUtils.getString("rightSn"))){
            finish()
        }else if(Condition.isConnectMchat&&event.sn=="11"){
            finish()
        }
    }
}
