package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.home.event.LocalEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@AndroidEntryPoint
class DoubleEarphoneActivity : BaseActivity<ActivityAutoDialogueBinding>(), BottomSheetFragment.BottomSheetListener,SensorEventListener
{
    companion object {
        fun startPage(context: Context,type:String, autoTypeHear:Boolean) {
            context.startActivity(Intent(context, DoubleEarphoneActivity::class.java).apply {
                putExtra("autoTypeHear",autoTypeHear)
            })
        }
    }
    var title = ""
    var type = "无"
    var local = false
    private var mAudioManager: AudioManager? = null
    private var lineHeight = 0
    private var screenHeight:Int =0
    private var previousEndTime = 0L // 上一个分段的结束时间
    private var isTranslationActive = false
    private var isValQuotaTime = false
    private var autoDialogueBottomAdapter: DoubleEarphoneAdapter? = null
    private var autoDialogueTopAdapter: DoubleTopphoneAdapter? = null
    private var currentBackgroundColor: Long = 0xFFFFFFFF
    var isStartAudio = false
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

    private fun updateLinePosition(xAxis: Float, yAxis: Float) {
        // Readings under 1 on both axes leave the list heights as they are but still refresh the
        // divider line, so its visibility follows isTranslationActive even while the device lies
        // still.
        if (abs(xAxis) < 1 && abs(yAxis) < 1) {
            updateLinePositionAndHeights(binding.rcvTop.layoutParams.height, binding.rcvBottom.layoutParams.height)
        } else {
            // Only tilts where the y axis is stronger than the x axis resize the lists; sideways
            // tilts change nothing.
            if (abs(yAxis) > abs(xAxis)) {
                if (yAxis < 0) {
                    // Each step moves abs(yAxis * 8) pixels, so a reading of -2.5 grows the top
                    // list by 20 and shrinks the bottom list by 20. The growing list is capped at
                    // screenHeight - lineHeight - 400, and the shrinking one never drops below
                    // 400.
                    updateLinePositionAndHeights(
                        (min(screenHeight - lineHeight - 400, binding.rcvTop.layoutParams.height + abs(yAxis * 8).toInt())),
                        (max(400, binding.rcvBottom.layoutParams.height - abs(yAxis * 8).toInt()))
                    )
                } else {
                    // This is the mirror case, where the top list shrinks and the bottom list
                    // grows by the same step. Each bound is applied to one list alone, so the two
                    // heights are not kept summing to a fixed total.
                    updateLinePositionAndHeights(
                        (max(400, binding.rcvTop.layoutParams.height - abs(yAxis * 8).toInt())),
                        (min(screenHeight - lineHeight - 400, binding.rcvBottom.layoutParams.height + abs(yAxis * 8).toInt()))
                    )
                }
            }
        }
    }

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
        // The quota countdown starts only on a final result, and only while audio is running and
        // the quota check is enabled; partial results never start it.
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
            // Each segment starts where the previous one ended, and previousEndTime is moved
            // forward at the end of this method even when nothing is saved.
            progressStart = previousEndTime
            progressEnd =  getFileDuring()
            progressReception = System.currentTimeMillis()
            // When the reported speech code is part of the target language code, the utterance
            // counts as spoken in the target language. In that case the roles are swapped and
            // sourceState is set to 1.
            fromLanSpeechCode =
                if (toLanData.code.contains(toLanSpeechCode)) toLanData.code else fromLanData.code
            // In the swapped case the translation goes back to the source language only when
            // source text is present; with empty or null source it stays on the target code.
            this.toLanSpeechCode = if (toLanData.code.contains(toLanSpeechCode))
                if (!source.isNullOrEmpty()) fromLanData.code else toLanData.code else toLanData.code
            sourceState = if (toLanData.code.contains(toLanSpeechCode)) 1 else 0
        }
        if (isStartAudio){
            // Broadcasting is marked as composing only for final, non-placeholder ("...") results
            // that need TTS, and only while getHeadsetStatus reports less than 1.
            if (isAddTts()&& isFinal&&recordDetail.target != "..." && SystemUtil.getHeadsetStatus(mAudioManager)<1) {
                isComposingBroadcast = true
            }
            // A nonzero recordID means the detail belongs to an existing record and is saved with
            // both language codes. With 0, a new detail is saved, but this is skipped while
            // currentOutPlay is set.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionEvent(event: BroadcastEvent) {
        // When broadcasting is turned off, the current player is released and its audio is
        // deleted, so playback does not continue after the switch.
        if (!event.isEnabled) {
            MediaPlayerAudio.releaseMediaPlayer()
            MediaPlayerAudio.delete()
        }
    }
    private var isComposingBroadcast = false

    private fun showExprintText(type: TipsType, explain: Boolean = false) {
        val tipsDialog = PromptDialog.newInstance(type,explain)
        tipsDialog.setClickTipsSureListener(object :PromptDialog.ClickTipsSureListener {
            override fun clickSure(isOk: Int) {
                // Only a confirming click (1) turns the prompt off for this type; any other value
                // leaves it showing next time.
                if (isOk == 1) {
                    PromptDialog.PromptDialogManager.setDialogState(this@DoubleEarphoneActivity, type, false)
                } else {
                    return
                }
            }
        })
        tipsDialog.setDialogParams(true)
        tipsDialog.show(supportFragmentManager, "说明")
    }
    private fun showPromptText(type:TipsType){
        Log.d("双耳机对话showPromptText--->",PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.DUAL_EARPHONE_CONVERSATION).toString())
        when(type){
            TipsType.DUAL_EARPHONE_CONVERSATION -> {
                 // Each branch shows its prompt only while shouldShowDialog still allows it for
                 // that type; the tag passed to show names which prompt was suppressed.
                 if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.DUAL_EARPHONE_CONVERSATION)){
                     val tipsDialog = PromptDialog.newInstance(TipsType.DUAL_EARPHONE_CONVERSATION)
                     tipsDialog.setClickTipsSureListener(object :PromptDialog.ClickTipsSureListener {
                         override fun clickSure(isOk: Int) {
                             if (isOk == 1) {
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
                         override fun clickSure(isOk: Int) {
                             if (isOk == 1) {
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
                         override fun clickSure(isOk: Int) {
                             if (isOk == 1) {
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
        // The screen closes as soon as this event arrives, after the toast tells the user not to
        // connect two kinds of Bluetooth device at once.
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }
    private var dialog: CustomBottonDialog? = null
    private fun showTitleDescribe(explain: Boolean = false) {
        // Without explain, every title falls into an empty branch and nothing is shown. With
        // explain, any title other than the two known ones gets the bilingual simultaneous
        // interpreting text.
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
    private fun endPlayAudio(audioByteArray: ByteArray, dir: Int, isBlock: Boolean = false,position:Int = -1){
        // Audio playback runs on the IO dispatcher inside lifecycleScope, so it is cancelled when
        // the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            endPlayAudioBlock(isBlock,this@DoubleEarphoneActivity,audioByteArray,dir,position = position)
        }
    }
    var currentOutPlay = false

    private var sessionId: String? = null

    // 将音频数据按照指定大小进行拆分，形成Flow
    private fun splitAudioDataIntoChunks(audioData: ByteArray, chunkSize: Int): Flow<ByteArray> = flow {
        splitAudioDataIntoChunksBlock(audioData, chunkSize)
    }
}
