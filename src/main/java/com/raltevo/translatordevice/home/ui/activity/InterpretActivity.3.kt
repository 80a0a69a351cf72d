package com.raltevo.translatordevice.home.ui.activity

import android.media.projection.MediaProjectionManager
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.SettingsAdapter
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InterpretActivity : LibBaseActivity<ActivityCaptureTranslateBinding>(), SafeCountDownTimer.Callback,
    BottomSheetFragment.BottomSheetListener {

    private var captureType: String = ""
    private var settingsAdapter: SettingsAdapter? = null

    private var translatorType = 0

    private fun observer() {
        getVm().isSupportTts.observe(this) {
            if (it == true) {
                initTTs()
            } else {
                ToastUtil.showLong(this, R.string.该语言不支持语音播报)
            }
        }

        // Updates one row in place instead of resubmitting the whole list. The record write runs
        // on Dispatchers.IO to keep it off the main thread.
        getVm().upDataRecordDetail.observe(this) { detail ->
            detail?.let {
                captureTranslateAdapter?.let { cta ->
                    val index = cta.getItemPosition(it)
                    captureTranslateAdapter?.run {
                        notifyItemChanged(index)
                        // Auto-scroll is suppressed while the user drags or edits, so the view
                        // does not jump away from them.
                        if (!isDragRecyclerView && !isEditing) {
                            moveBottom()
                        }
                        lifecycleScope.launch(Dispatchers.IO) {
                            updateDetail(it)
                        }
                    }
                }
            }
        }

        getVm().bottomRecordDetail.observe(this) {
            // Empty or null lists are dropped, so the adapter keeps its current rows instead of
            // being cleared.
            if (it.isNullOrEmpty()) return@observe
            Log.d("手动切换tts-->", "成功tts")
            captureTranslateAdapter?.setDiffNewData(it) {
                moveBottom()
            }
        }

        getVm().settBean.observe(this) {
            if (it.isNullOrEmpty()){
                return@observe
            }
            settingsAdapter = SettingsAdapter(it)

        }


        getVm().listRecordDetail.observe(this) {
            if (it.isNullOrEmpty()) return@observe
            captureTranslateAdapter?.let { cta ->
                cta.setDiffNewData(it) {
                    if (!isDragRecyclerView && !isEditing) {
                        managerLinearLayout.scrollToPosition(cta.itemCount - 1)
                        moveBottom()
                    }
                    // While editing, the edit fields are refilled from the newest record. The
                    // itemCount check guards the index from being -1.
                    if (isEditing && cta.itemCount > 0) {
                        val recordDetail = cta.data[cta.itemCount - 1] as RecordDetail
                        binding.translateSource.setText(recordDetail.source)
                        binding.translateTag.setText(recordDetail.target)
                    }
                }
            }
        }

        getVm().isNodeApply.observe(this) {
            if (it == true) {
                openTranslate()
            } else {
                showTextTips(TipsType.NODE_SERVER_TIPS)
            }
        }

        // Issued after the settings observer is attached, so the result reaches settBean's
        // observer.
        getVm().getSettings(this, captureType)


        // Leaves edit mode and redraws only the row that was long-pressed.
        getVm().upDataSuccess.observe(this) {
            isEditing = false
            captureTranslateAdapter?.run {
                notifyItemChanged(longClickPosition)
            }
        }


        // A value of 1 replaces the running translator only when translatorType is 1. 3 stops it
        // only for the listed capture types and when Condition.isHaveMchat() holds. -1 stops it
        // only once capture has started. Any other value is ignored.
        getVm().isQuota.observe(this) {
            Log.d("资源分配--->", "it===$it;;;translatorType===$translatorType")
            if (it == 1 && translatorType == 1) {
                // The old translator is stopped, closed and nulled before startTranslate(false),
                // so two instances never run at once.
                microSoftTranslation?.stop()
                microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
                startTranslate(false)
            } else if (it == 3) {
                when {
                    captureType == "1" || captureType == "62" -> {
                        if (Condition.isHaveMchat()) {
                            stopTranslate()
                            showTipsText(TipsType.PACKAGE_EXPIRATION)
                        }
                    }

                    (captureType == "31" || captureType == "42" || captureType == "94") -> {
                        if (Condition.isHaveMchat()) {
                            stopTranslate()
                            showTipsText(TipsType.BALANCE_TIPS)
                        }
                    }
                }

            } else if (it == -1) {
                // Only reports a poor network if capture was active, so the toast never shows
                // before translating starts.
                if (hasCaptured) {
                    stopTranslate()
                    ToastUtil.showLong(this, getString(R.string.网络信号较差))
                }

            }
        }


    }

    private var needTTS = false
    private var sessionId: String = ""

    private fun initTTsServiceID() {
        // The TTS support check runs only when needTTS is set.
        if (needTTS) {
            isSupportTts()
        }
    }

    private var hasCaptured = false
    private var longClickPosition: Int = 0
    private var captureTranslateAdapter: CaptureTranslateAdapter? = null
    private lateinit var managerLinearLayout: LinearLayoutManager
    private var isDragRecyclerView = false

    private var microSoftTranslation: ITranslate? = null

    /**
     * True when the last visible position reaches the final index. For example, with 10 items and
     * position 9 visible, 9 >= 9.
     */
    private fun isLastItem(): Boolean {
        val lastVisibleItemPosition = managerLinearLayout.findLastVisibleItemPosition()
        return lastVisibleItemPosition >= managerLinearLayout.itemCount - 1
    }

    /**
     * Clears the drag flag so later updates auto-scroll again. With one item or none there is
     * nothing to scroll. Exceptions are only printed.
     */
    private fun moveBottom() {
        Log.d("同传置底--->","AAA")
        try {
            isDragRecyclerView = false
            captureTranslateAdapter?.run {
                if (itemCount > 1) {
                    binding.ivBottomTag.visibility = View.GONE
                    // Scrolling is posted to the main dispatcher so it happens after any pending
                    // layout.
                    lifecycleScope.launch(Dispatchers.Main) {
                        managerLinearLayout.scrollToPosition(itemCount - 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private var manager: MediaProjectionManager? = null



    /**
     * Jumps to the newest item, then reloads the records of the current sessionId.
     */
    private fun dataBottoming() {
        binding.ivBottomTag.visibility = View.GONE
        isDragRecyclerView = false
        captureTranslateAdapter?.run {
            managerLinearLayout.scrollToPosition(itemCount - 1)
        }
        getVm().getRecordDetail(sessionId)
    }


}
