package com.raltevo.translatordevice.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.raltevo.translatordevice.home.listener.CaptureListener
import com.raltevo.translatordevice.home.listener.ClickListener
import com.raltevo.translatordevice.home.listener.TypeListener

/**
 * Bottom bar of [JCameraView]: tap the round button to take a photo, hold it to record (up to
 * [maxDuration] ms; shorter than [minDuration] ms counts as too short), then cancel or confirm the
 * result. The back button sits left of the capture button.
 */
class CaptureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var captureListener: CaptureListener? = null
    private var typeListener: TypeListener? = null
    private var leftClickListener: ClickListener? = null

    var minDuration = 1500L
    var maxDuration = 20000L

    private val density = resources.displayMetrics.density
    private val captureButton = CameraButton(context)
    private val btnBack = ImageView(context)
    private val btnCancel = ImageView(context)
    private val btnConfirm = ImageView(context)
    private val tvTip = TextView(context)

    private var recording = false
    private var longPressed = false
    private var recordStartTime = 0L
    private val longPressRunnable = Runnable { startRecord() }
    private val maxDurationRunnable = Runnable { stopRecord() }

    init {
        val buttonSize = (160 * density).toInt()
        val iconSize = (56 * density).toInt()
        val side = (40 * density).toInt()
        addView(captureButton, LayoutParams(buttonSize, buttonSize, Gravity.CENTER))
        btnBack.setImageResource(android.R.drawable.ic_menu_revert)
        addView(btnBack, LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL or Gravity.START).apply {
            marginStart = side
        })
        btnCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(btnCancel, LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL or Gravity.START).apply {
            marginStart = side
        })
        btnConfirm.setImageResource(android.R.drawable.ic_menu_send)
        addView(btnConfirm, LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL or Gravity.END).apply {
            marginEnd = side
        })
        tvTip.setTextColor(Color.WHITE)
        addView(tvTip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))

        btnBack.setOnClickListener { leftClickListener?.onClick() }
        btnCancel.setOnClickListener {
            typeListener?.cancel()
            resetCaptureLayout()
        }
        btnConfirm.setOnClickListener {
            typeListener?.confirm()
            resetCaptureLayout()
        }
        initCaptureButton()
        resetCaptureLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCaptureButton() {
        captureButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    longPressed = false
                    postDelayed(longPressRunnable, 500)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    removeCallbacks(longPressRunnable)
                    if (recording) {
                        stopRecord()
                    } else if (event.action == MotionEvent.ACTION_UP && !longPressed) {
                        captureListener?.takePictures()
                    }
                }
            }
            true
        }
    }

    private fun startRecord() {
        recording = true
        longPressed = true
        recordStartTime = System.currentTimeMillis()
        btnBack.visibility = View.GONE
        captureButton.startRecording()
        captureListener?.recordStart()
        postDelayed(maxDurationRunnable, maxDuration)
    }

    private fun stopRecord() {
        if (!recording) return
        recording = false
        removeCallbacks(maxDurationRunnable)
        captureButton.stopRecording()
        val time = System.currentTimeMillis() - recordStartTime
        if (time < minDuration) {
            captureListener?.recordShort(time)
            resetCaptureLayout()
        } else {
            captureListener?.recordEnd(time)
        }
    }

    fun setCaptureLisenter(listener: CaptureListener?) {
        captureListener = listener
    }

    fun setTypeLisenter(listener: TypeListener?) {
        typeListener = listener
    }

    fun setLeftClickListener(listener: ClickListener?) {
        leftClickListener = listener
    }

    fun setTip(tip: String?) {
        tvTip.text = tip
    }

    /** After a photo or a recording: hide the capture button and offer cancel / confirm. */
    fun startTypeBtnAnimator() {
        captureButton.visibility = View.GONE
        btnBack.visibility = View.GONE
        btnCancel.visibility = View.VISIBLE
        btnConfirm.visibility = View.VISIBLE
    }

    /** Back to the idle state: capture and back buttons shown. */
    fun resetCaptureLayout() {
        recording = false
        captureButton.stopRecording()
        captureButton.visibility = View.VISIBLE
        btnBack.visibility = View.VISIBLE
        btnCancel.visibility = View.GONE
        btnConfirm.visibility = View.GONE
    }
}
