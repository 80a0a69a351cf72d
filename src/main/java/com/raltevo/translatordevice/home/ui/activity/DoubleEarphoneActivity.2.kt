package com.raltevo.translatordevice.home.ui.activity

import android.hardware.SensorEventListener
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.AutoHelpBean
import com.raltevo.translatordevice.home.data.AutoPositionBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedList
import java.util.Queue

// This file holds one section of the activity's class: the observers that are
// attached to the view model's live data, which update the two chat lists, the
// quota and balance checks, and the text-to-speech playback queue.
// Members used here but declared in other sections of the class:
//   val viewModel: AutoDialogueViewModel
//   fun startAudio(isCharging: Boolean)
//   fun stopAudio(isCharging: Boolean = false)
//   private fun startQuotaDownTimer()
//   private fun endPlayAudio(audioByteArray: ByteArray, dir: Int, isBlock: Boolean, position: Int) (position has a default)
//   private fun showTipsText(tipsType: TipsType)
@AndroidEntryPoint
class DoubleEarphoneActivity : BaseActivity<ActivityAutoDialogueBinding>(),
    SensorEventListener, BottomSheetFragment.BottomSheetListener {
    private var managerTopLayoutManager: LinearLayoutManager? = null
    private var managerBottomLayoutManager: LinearLayoutManager? = null
    private var autoDialogueTopAdapter: DoubleTopphoneAdapter? = null
    private var autoDialogueBottomAdapter: DoubleEarphoneAdapter? = null
    private var microSoftTranslation: ITranslate? = null
    private var sessionId: String? = null
    val audioQueue: Queue<AutoPositionBean> = LinkedList()
    private var autoHelpBean: MutableList<AutoHelpBean> = mutableListOf()
    private var type: String? = null
    private var topPosition = 0
    private var bottomPosition = 0
    private var translatorType = 0
    private var isStartAudio = false

    private var totalTime = 0L
    private var quotaTime = 0L
    private var isClick = false

    /**
     * 初始化观察者
     */
    private fun initObserver() {
        viewModel.apply {
            mServiceContextId.observe(this@DoubleEarphoneActivity) {
                // A null or empty id is ignored, so the last non-empty serviceContextId stays in
                // place.
                if (!it.isNullOrEmpty()) {
                    serviceContextId = it
                }
            }
            listRecordDetail.observe(this@DoubleEarphoneActivity) { detailList ->
                if (!detailList.isNullOrEmpty()) {
                    val listTop = mutableListOf<RecordDetail>()
                    val listBottom = mutableListOf<RecordDetail>()
                    detailList.forEach { bean ->
                        when (bean.sourceState) {
                            // sourceState 1 goes to the top list and 0 to the bottom list. Any
                            // other value is left out of both lists.
                            1 -> listTop.add(bean)
                            0 -> listBottom.add(bean)
                        }
                    }
                    Log.d("内容展示--->", GsonTools().toJson(listBottom).toString())
                    autoDialogueTopAdapter?.let {
                        it.setList(listTop)
                        // Scrolls to the last row. An empty list gives position -1.
                        managerTopLayoutManager?.scrollToPosition(it.itemCount - 1)
                    }

                    autoDialogueBottomAdapter?.let {
                        it.setList(listBottom)
                        managerBottomLayoutManager?.scrollToPosition(it.itemCount - 1)
                    }
                }
            }
            quota.observe(this@DoubleEarphoneActivity) {
                // The quota is counted in minutes and converted to milliseconds, so a quota of 3
                // gives a totalTime of 180000. This runs before the balance check, so totalTime is
                // updated even when the screen is about to close.
                totalTime = it * 60 * 1000
                // A quota below one minute ends the activity at once. The return stops the quota
                // countdown from starting on a screen that is finishing.
                if (it < 1) {
                    ToastUtil.showShort(this@DoubleEarphoneActivity, "余额不足")
                    finish()
                    return@observe
                }
                Log.d("TranslateAPI", "it==$it")
                if (isStartAudio) {
                    Log.d("悬浮窗", "开始计费 hasCaptured")
                    // Starting the quota countdown needs more than 59 seconds left. With a quota
                    // of 2, totalTime is 120000 ms, so it starts if quotaTime is under 61000.
                    // Otherwise the balance toast shows and the screen closes.
                    if (totalTime - quotaTime > 59000) {
                        startQuotaDownTimer()
                    } else {
                        ToastUtil.showShort(this@DoubleEarphoneActivity, "余额不足")
                        finish()
                    }
                }
            }
            // The record request is sent after the quota observer is attached and before the
            // isQuota observer is attached.
            getRecordDetail(sessionId)
            isQuota.observe(this@DoubleEarphoneActivity) {
                Log.d("资源分配--->", "it===$it;;;translatorType===$translatorType")
                when (it) {
                    1 -> {
                        // Quota state 1 only matters while translatorType is 1. The current
                        // translator is stopped, closed and dropped before audio starts again, so
                        // a new one can be created.
                        if (translatorType == 1) {
                            microSoftTranslation?.stop()
                            microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                            microSoftTranslation = null
                            startAudio(false)
                        }
                    }

                    3 -> {
                        // The balance tip and audio stop for state 3 happen only when
                        // Condition.isHaveMchat is set.
                        if (Condition.isHaveMchat) {
                            showTipsText(TipsType.BALANCE_TIPS)
                            stopAudio()
                        }
                    }
                }
            }

            hanTtsResult.observe(this@DoubleEarphoneActivity) {
                Log.d("双语播报-->", "data?.ttsCode:${it?.ttsCode}")
                if (it != null && it.ttsCode == TranslateCode.TTS_END) {
                    Log.d("当前音频", "合成成功开始播报音频大小 === ${it.target.size};;;dir === ${it.dir};;;$type")
                    // Audio of 640 bytes or less is ignored: it is not stored in autoHelpBean, is
                    // not queued and does not move either position counter.
                    if (it.target.size > 640) {
                        // Skip the first 640 bytes of the synthesized audio
                        val data = it.target.copyOfRange(640, it.target.size)
                        autoHelpBean.add(AutoHelpBean(it.text, it.dir, data))

                        if (it.dir.toInt() == 0) {
                            // When isClick is set, the audio plays without a position and is not
                            // queued, and the row counters stay as they are.
                            if (isClick) {
                                endPlayAudio(data, 0, false)
                            } else {
                                // The bottom counter goes up for every synthesized bottom result,
                                // even when pair broadcast is off and nothing is queued. This
                                // keeps the counter in step with the rows in the bottom list.
                                bottomPosition += 1
                                if (Condition.isPariBroadcast) {
                                    // The entry is queued before playback starts, so endPlayAudio
                                    // can already find it by its position.
                                    audioQueue.offer(AutoPositionBean(bottomPosition, 0, data))
                                    endPlayAudio(data, 0, false, bottomPosition)
                                }
                            }
                        } else if (it.dir.toInt() == 1) {
                            if (isClick) {
                                endPlayAudio(data, 1, false)
                            } else {
                                topPosition += 1
                                // For this device type string, top audio is queued and played only
                                // while the speaker button is selected. The counter above still
                                // moves either way.
                                if (type == "iTour  TX06") {
                                    if (binding.ivSpeaker.isSelected) {
                                        audioQueue.offer(AutoPositionBean(topPosition, 1, data))
                                        endPlayAudio(data, 1, false, topPosition)
                                    }
                                } else {
                                    audioQueue.offer(AutoPositionBean(topPosition, 1, data))
                                    endPlayAudio(data, 1, false, topPosition)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
