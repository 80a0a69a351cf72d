package com.raltevo.translatordevice.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.raltevo.translatordevice.home.data.MessageInfo
import com.raltevo.translatordevice.utils.AudioRecorderUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Chat input bar controller: switches between the soft keyboard, the emotion/function panel and the
 * voice button, and posts what the user sends as a MessageInfo on EventBus.
 */
class EmotionInputDetector private constructor(private val mActivity: Activity) {

    interface OnHideSoftKeyboardListener {
        fun OnHideSoftKeyboard()
        fun OnShowKeyboardOrEmotion()
    }

    private val mInputManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private var mEmotionLayout: View? = null
    private var mViewPager: ViewPager? = null
    private var mContentView: View? = null
    private var mEditText: EditText? = null
    private var mAddButton: View? = null
    private var mSendButton: View? = null
    private var mVoiceButton: View? = null
    private var mVoiceText: TextView? = null
    private var mListener: OnHideSoftKeyboardListener? = null
    private var mRecorder: AudioRecorderUtils? = null

    companion object {
        @JvmStatic
        fun with(activity: Activity): EmotionInputDetector = EmotionInputDetector(activity)
    }

    fun setEmotionView(emotionView: View): EmotionInputDetector {
        mEmotionLayout = emotionView
        return this
    }

    fun setViewPager(viewPager: ViewPager): EmotionInputDetector {
        mViewPager = viewPager
        return this
    }

    fun bindToContent(contentView: View): EmotionInputDetector {
        mContentView = contentView
        return this
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindToEditText(editText: EditText): EmotionInputDetector {
        mEditText = editText
        editText.requestFocus()
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && isPanelShown()) {
                hideEmotionLayout(true)
            }
            false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })
        return this
    }

    fun bindToEmotionButton(emotionButton: View): EmotionInputDetector {
        emotionButton.setOnClickListener { togglePanel(0) }
        return this
    }

    fun bindToAddButton(addButton: View): EmotionInputDetector {
        mAddButton = addButton
        addButton.setOnClickListener { togglePanel(1) }
        return this
    }

    fun bindToSendButton(sendButton: View): EmotionInputDetector {
        mSendButton = sendButton
        sendButton.setOnClickListener {
            val text = mEditText?.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) {
                val messageInfo = MessageInfo()
                messageInfo.content = text
                EventBus.getDefault().post(messageInfo)
                mEditText?.setText("")
            }
        }
        return this
    }

    fun bindToVoiceButton(voiceButton: View, context: Context): EmotionInputDetector {
        mVoiceButton = voiceButton
        voiceButton.setOnClickListener {
            hideEmotionLayout(false)
            val voiceMode = mVoiceText?.visibility != View.VISIBLE
            voiceButton.isSelected = voiceMode
            if (voiceMode) {
                hideSoftInput()
                mEditText?.visibility = View.GONE
                mVoiceText?.visibility = View.VISIBLE
            } else {
                mVoiceText?.visibility = View.GONE
                mEditText?.visibility = View.VISIBLE
                showSoftInput()
            }
            updateSendButton()
        }
        return this
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindToVoiceText(voiceText: TextView): EmotionInputDetector {
        mVoiceText = voiceText
        voiceText.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    val recorder = AudioRecorderUtils()
                    recorder.setOnAudioStatusUpdateListener(object : AudioRecorderUtils.OnAudioStatusUpdateListener {
                        override fun onUpdate(db: Double, time: Long) {}

                        override fun onStop(time: Long, filePath: String?) {
                            if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                                val messageInfo = MessageInfo()
                                messageInfo.filepath = filePath
                                messageInfo.voiceTime = time
                                messageInfo.time = System.currentTimeMillis()
                                EventBus.getDefault().post(messageInfo)
                            }
                        }

                        override fun onError() {
                            mRecorder = null
                        }
                    })
                    mRecorder = recorder
                    recorder.startRecord(mActivity)
                }
                MotionEvent.ACTION_UP -> {
                    v.isPressed = false
                    mRecorder?.stopRecord()
                    mRecorder = null
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    mRecorder?.cancelRecord()
                    mRecorder = null
                }
            }
            true
        }
        return this
    }

    fun bindToOnHideSoftKeyboardListener(listener: OnHideSoftKeyboardListener): EmotionInputDetector {
        mListener = listener
        return this
    }

    fun build(): EmotionInputDetector {
        mActivity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        mEmotionLayout?.visibility = View.GONE
        mVoiceText?.visibility = View.GONE
        updateSendButton()
        return this
    }

    /**
     * Returns true when the back press only closed the open panel.
     */
    fun interceptBackPress(): Boolean {
        if (isPanelShown()) {
            hideEmotionLayout(false)
            return true
        }
        return false
    }

    fun hideEmotionLayout(showSoftInput: Boolean) {
        if (isPanelShown()) {
            mEmotionLayout?.visibility = View.GONE
            if (showSoftInput) showSoftInput() else mListener?.OnHideSoftKeyboard()
        }
    }

    fun hideSoftInput() {
        val editText = mEditText ?: return
        mInputManager.hideSoftInputFromWindow(editText.windowToken, 0)
        mListener?.OnHideSoftKeyboard()
    }

    private fun showSoftInput() {
        val editText = mEditText ?: return
        editText.requestFocus()
        editText.post {
            mInputManager.showSoftInput(editText, 0)
            mListener?.OnShowKeyboardOrEmotion()
        }
    }

    private fun isPanelShown(): Boolean = mEmotionLayout?.visibility == View.VISIBLE

    /**
     * Opens the panel on the given page (0 emotions, 1 functions), or closes it when that page is
     * already open.
     */
    private fun togglePanel(page: Int) {
        if (isPanelShown() && mViewPager?.currentItem == page) {
            hideEmotionLayout(true)
            return
        }
        if (mVoiceText?.visibility == View.VISIBLE) {
            mVoiceText?.visibility = View.GONE
            mEditText?.visibility = View.VISIBLE
            mVoiceButton?.isSelected = false
        }
        mViewPager?.currentItem = page
        mEditText?.let { mInputManager.hideSoftInputFromWindow(it.windowToken, 0) }
        mEmotionLayout?.visibility = View.VISIBLE
        mListener?.OnShowKeyboardOrEmotion()
    }

    private fun updateSendButton() {
        val hasText = mVoiceText?.visibility != View.VISIBLE && !mEditText?.text.isNullOrBlank()
        mSendButton?.visibility = if (hasText) View.VISIBLE else View.GONE
        mAddButton?.visibility = if (hasText) View.GONE else View.VISIBLE
    }
}
