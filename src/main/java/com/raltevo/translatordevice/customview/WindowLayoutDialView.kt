/*
 * Shows call messages in a floating overlay window drawn over other apps, managed through
 * FloatingManager. Construction inflates the binding, sets up the list adapter and builds one set
 * of window params; showFloatView adds binding.root (not this ConstraintLayout) to the window
 * once, refreshData pushes messages to the list, and destroyWindow removes the window and cancels
 * the coroutine scope. mParams is shared by adding, resizing, dragging and toggling, and each
 * change is applied with updateView. Any touch resets currentHideTime, which decides when the
 * control layer auto-hides.
 */
package com.raltevo.translatordevice.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.databinding.WindowLayoutDialViewBinding
import com.raltevo.translatordevice.home.adapter.CallMessageFloatAdapter
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.voip.data.CallMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

@SuppressLint("SetTextI18n")
class WindowLayoutDialView(private val mContext: Context) :
    ConstraintLayout(mContext) {
    var binding: WindowLayoutDialViewBinding? = null
    private lateinit var mWindowManager: FloatingManager
    private lateinit var detector: GestureDetector

    var adapter: CallMessageFloatAdapter? = null

    /**
     * Raw screen Y of the last resize step applied on the drag handle; each move is measured from
     * it.
     */
    private var moveY: Int = 0
    /**
     * List height measured after the first show and used as the lowest height a resize drag may
     * reach; it is 0 until that measurement runs.
     */
    private var currentHrc: Int = 0
    /**
     * Text size level passed to adapter.changSize; it starts at 0 and each tap on tvTypeface steps
     * it.
     */
    private var typeface: Int = 0
    /**
     * Whether the control layer is currently visible; it is flipped only inside isShowLayUI.
     */
    private var isShowLay = true
    /**
     * Main-thread scope for refreshData; once destroyWindow cancels it, no new refresh runs.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Time of the last user interaction or layer toggle; hideLayUI measures idle time from it.
     */
    private var currentHideTime: Long = System.currentTimeMillis()
    private var mParams: WindowManager.LayoutParams? = null
    lateinit var managerLinearLayout: LinearLayoutManager
    private var listMsg: MutableList<CallMessage> = mutableListOf()

    init {
        initView()
    }

    private fun initView() {
        mWindowManager = FloatingManager.getInstance(mContext)
        binding = WindowLayoutDialViewBinding.inflate(LayoutInflater.from(mContext))
        adapter=CallMessageFloatAdapter()
        binding?.let { binding ->
            managerLinearLayout = LinearLayoutManager(mContext)
            // Stacking from the end keeps a short list pinned to the bottom, where new messages
            // appear.
            managerLinearLayout.stackFromEnd = true

            binding.mRcv.layoutManager = managerLinearLayout
            binding.mRcv.adapter = adapter
        }

        val type: Int
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        mParams = WindowManager.LayoutParams().apply {
            this.type = type
            // The window takes no focus, and touches outside it pass to the app below, so the
            // overlay never blocks the screen beneath it.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            format = PixelFormat.TRANSLUCENT
            // With bottom gravity, params.y is the offset up from the bottom edge, which is why
            // onScroll subtracts the finger's Y delta.
            gravity = Gravity.START or Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        detector = GestureDetector(mContext, GestureDetectorListener())
        initListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding?.let { binding ->
            binding.tvTypeface.setOnClickListener {
                currentHideTime = System.currentTimeMillis()
                // The cycle runs 0 to 1 with 4.5dp padding, 1 to 2 with 3dp, and 2 back to 0 with
                // 5dp.
                when {
                    typeface == MMKVConstant.constant_0 -> {
                        typeface = 1
                        var padding16 = SystemUtil.dp2px(it.context, 4.5f)
                        it.setPadding(padding16, padding16, padding16, padding16)
                    }

                    typeface == MMKVConstant.constant_1 -> {
                        typeface = 2
                        var padding16 = SystemUtil.dp2px(it.context, 3f)
                        it.setPadding(padding16, padding16, padding16, padding16)
                    }

                    typeface == MMKVConstant.constant_2 -> {
                        typeface = 0
                        var padding16 = SystemUtil.dp2px(it.context, 5f)
                        it.setPadding(padding16, padding16, padding16, padding16)
                    }
                }
                adapter?.changSize(typeface)
            }

            binding.ivClose.setOnClickListener {
                closeLayoutViewListener?.close(MMKVConstant.constant_1)
            }
            // Drag handle that resizes the message list's height; it consumes every event by
            // returning true.
            binding.ivDragUpDown.setOnTouchListener { v, event ->
                currentHideTime = System.currentTimeMillis()
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveY = event.rawY.toInt()
                        Log.d("间距", "按下 moveY==$moveY")
                    }

                    MotionEvent.ACTION_UP -> {
                        Log.d("间距", "抬起手指--")
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Upward finger motion gives a positive value. For example, pressing at
                        // rawY 800 and moving to 780 gives 20, so the list grows 20 px and its top
                        // edge rises while the bottom stays anchored.
                        val move = moveY - event.rawY.toInt()
                        val lp: ViewGroup.LayoutParams = binding.mRcv.layoutParams
                        Log.d("间距", "lp.height==${lp.height}；；${move}")
                        // Height may not drop below the first measured height. Steps of 8 px or
                        // less are skipped, and because moveY is not reset for them, small moves
                        // add up until they pass the threshold.
                        if (lp.height + move >= currentHrc && abs(move) > 8) {
                            lp.height = lp.height + move
                            binding.mRcv.layoutParams = lp
                            //刷新view
                            mParams?.let {
                                mWindowManager.updateView(binding.root, it)
                                // The reference point moves only after a step is applied, so the
                                // next delta counts from the new height.
                                moveY = event.rawY.toInt()
                            }

                        }
                    }
                }
                true
            }

            // Transparent touch area: a tap toggles the control layer, and a scroll drags the
            // whole window.
            binding.viewClick.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
            }
        }

    }

    private var closeLayoutViewListener: CloseLayoutViewListener? = null
    /**
     * Does nothing if the view is already attached, so a repeated call also keeps the first
     * listener.
     */
    fun showFloatView(closeLayoutViewListener: CloseLayoutViewListener) {
        binding?.let { binding ->
            if (!binding.root.isAttachedToWindow) {
                this.closeLayoutViewListener = closeLayoutViewListener
                mParams?.let {
                    currentHideTime = System.currentTimeMillis()
                    mWindowManager.addView(binding.root, it)
                    //记录初始高度
                    binding.mRcv.post {
                        currentHrc = binding.mRcv.height
                        Log.d("间距", "初始显示的高度 currentHrc==$currentHrc")
                    }
                }
            }
        }

    }

    private fun clearView() {
        binding?.let { binding ->
            if (binding.root.isAttachedToWindow)
                mWindowManager.removeView(binding.root)
        }
    }

    /**
     * A null or empty list leaves the adapter and layer untouched. The work hops to IO and
     * straight back to Main, so the adapter update runs on the main thread. The try block covers
     * only the launch call.
     */
    fun refreshData(list: List<CallMessage>?) {
        try {
            scope.launch {
                withContext(Dispatchers.IO) {
                    list?.let {
                        if (list.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                adapter?.setList(it)
                                // Scrolls to the last message; with 5 messages that is position 4.
                                managerLinearLayout.scrollToPosition(it.size - 1)
                                hideLayUI()
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the layer only if it is visible and nothing has happened for longer than
     * MMKVConstant.second_10. It runs on each refresh, so hiding waits for the next message after
     * the quiet period.
     */
    internal fun hideLayUI() {
        if (isShowLay) {
            if (System.currentTimeMillis() - currentHideTime > MMKVConstant.second_10) {
                isShowLayUI()
            }
        }
    }

    /**
     * 切换 layer 的显示状态
     */
    private fun isShowLayUI() {
        binding?.let { binding ->
            if (!binding.root.isAttachedToWindow)
                return
            isShowLay = !isShowLay
            // Resetting the time means that after the layer is shown again, auto-hide waits a full
            // interval.
            currentHideTime = System.currentTimeMillis()
            binding.layer.visibility = if (isShowLay) VISIBLE else GONE
            mParams?.let {
                mWindowManager.updateView(binding.root, it)
            }
        }

    }

    /**
     * Removes the window before cancelling the scope; the binding and params are kept.
     */
    fun destroyWindow() {
        clearView()
        scope.cancel()
    }

    interface CloseLayoutViewListener {
        fun close(close: Int = 1)
    }

    /**
     * 拖动
     */
    inner class GestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Window position and raw touch point recorded when the gesture starts; scrolling offsets
         * from these.
         */
        private var initialX = 0F
        private var initialY = 0F
        private var initialTouchX = 0F
        private var initialTouchY = 0F

        override fun onDown(event: MotionEvent): Boolean {
            mParams?.let {
                initialX = it.x.toFloat()
                initialY = it.y.toFloat()
                initialTouchX = event.rawX
                initialTouchY = event.rawY
            }
            // Returning true lets the detector go on to deliver scroll and tap events.
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            isShowLayUI()
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            mParams?.let { layoutParams ->
                val x = (e2.rawX - initialTouchX).toInt()
                val y = (e2.rawY - initialTouchY).toInt()
                layoutParams.x = initialX.toInt() + x
                layoutParams.y = initialY.toInt() - y
                // The binding is assigned during construction, before any gesture can reach this
                // listener.
                mWindowManager.updateView(binding!!.root, layoutParams)
            }
            return true
        }
    }
}
