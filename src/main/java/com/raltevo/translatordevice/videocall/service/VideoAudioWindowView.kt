/*
 * Builds and manages a small draggable overlay for a call. The inflated binding root is added
 * through FloatingManager, not as a child of this layout. The constructor prepares 60dp-square
 * overlay LayoutParams anchored to the right edge and vertically centred, and routes touches on
 * csltCallWindow through a GestureDetector. A press records the start position, a scroll moves the
 * window, and a single tap calls the CloseLayoutViewListener handed to showFloatView.
 * showFloatView and the removal path both check isAttachedToWindow, so repeated calls add or
 * remove the view at most once.
 */
package com.raltevo.translatordevice.videocall.service

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.raltevo.translatordevice.customview.FloatingManager
import com.raltevo.translatordevice.databinding.FloatWindowCallBinding
import com.raltevo.translatordevice.utils.SystemUtil

class VideoAudioWindowView(private val mContext: Context) : ConstraintLayout(mContext) {
    private lateinit var mWindowManager: FloatingManager
    var binding: FloatWindowCallBinding? = null
    private lateinit var detector: GestureDetector
    /**
     * Window layout params shared by the add call and every drag update; x and y are changed in
     * place.
     */
    private var mParams: WindowManager.LayoutParams? = null
    private var closeLayoutViewListener: CloseLayoutViewListener? = null

    init {
        initView()
    }

    private fun initView() {
        mWindowManager = FloatingManager.getInstance(mContext)
        binding = FloatWindowCallBinding.inflate(LayoutInflater.from(mContext))
        mParams = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android 8.0 on; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mParams?.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // Not focusable and not touch-modal, so key input and touches outside the 60dp square
        // still reach the windows underneath.
        mParams?.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        mParams?.format = PixelFormat.TRANSLUCENT//透明
        // With Gravity.END, x is measured from the right edge, which is why the drag code
        // subtracts the horizontal finger movement.
        mParams?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        //自定义的布局占位的位置
        mParams?.width = SystemUtil.dp2px(mContext, 60f)
        mParams?.height = SystemUtil.dp2px(mContext, 60f)
        detector = GestureDetector(mContext, GestureDetectorListener())
        initListener()
    }

    /**
     * Keeps the window position and finger position from onDown, so each scroll computes the new
     * position from the start of the drag rather than from the previous event.
     */
    inner class GestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
        private var initialX: Float = 0f
        private var initialY: Float = 0f
        private var initialTouchX: Float = 0f
        private var initialTouchY: Float = 0f
        /**
         * Must return true: the touch listener passes this result back for ACTION_DOWN, and false
         * there would stop later scroll and tap events from arriving.
         */
        override fun onDown(event: MotionEvent): Boolean {
            mParams?.apply {
                //初始化起始坐标
                initialX = x.toFloat()
                initialY = y.toFloat()
                //按下坐标
                initialTouchX = event.rawX
                initialTouchY = event.rawY
            }
            return true
        }

        /**
         * A tap without a drag goes to the listener stored by showFloatView, which is null before
         * the first showFloatView call.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            closeLayoutViewListener?.close()
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            event2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            mParams?.apply {
                //手势滑动，坐标转换
                x = initialX.toInt() - (event2.rawX - initialTouchX).toInt()
                y = initialY.toInt() + (event2.rawY - initialTouchY).toInt()
                // Applies the changed params to the root view that showFloatView added.
                mWindowManager.updateView(binding!!.root, this)
            }
            return true
        }
    }

    private fun initListener() {
        binding?.apply {
            // Only csltCallWindow feeds the detector, and the listener returns whatever the
            // detector reports.
            csltCallWindow.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        }
    }

    fun showFloatView(closeLayoutViewListener: CloseLayoutViewListener) {
        binding?.apply {
            // If the view is already shown, this returns without replacing the stored listener or
            // adding the view a second time.
            if (root.isAttachedToWindow) return
            this@VideoAudioWindowView.closeLayoutViewListener = closeLayoutViewListener
            mParams?.let {
                mWindowManager.addView(root, it)
            }
        }
    }

    interface CloseLayoutViewListener {
        fun close()
    }

    fun destroyWindow() {
        clearView()
    }

    fun upDataTextContent(time: String) {
        if (binding != null) {
            // A time of "0" clears the label; any other string is shown as it is.
            binding!!.tvFloatTime.text = if (time != "0") time else ""
        }
    }

    private fun clearView() {
        binding?.apply {
            // The attached check makes repeated removals, from hideFloatLay and onDestroy, do
            // nothing after the first one.
            if (root.isAttachedToWindow) {
                mWindowManager.removeView(root)
            }
        }
    }
}
