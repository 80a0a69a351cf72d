/*
 * Shows a session's records in a floating overlay window pinned to the bottom of the screen above
 * other apps. The binding's root, not this ConstraintLayout itself, is what gets added to and
 * removed from the window manager. showFloatView adds that root once and starts refreshData, which
 * reads records on the IO dispatcher and passes them to the adapter on the main thread. Touches on
 * the drag handle resize the list, drags on the click area move the window, and taps toggle the
 * control layer. Each user action resets currentHideTime, which hideLayUI reads when data arrives
 * to decide whether to hide the layer.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.databinding.WindowLayoutOfflineViewBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.adapter.CaptureFloatOfflineAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.SystemUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class WindowLayoutOffLineView(private val mContext : Context) : ConstraintLayout(mContext) {

    var binding: WindowLayoutOfflineViewBinding? = null
    var adapter: CaptureFloatOfflineAdapter? = null
    private lateinit var managerLinearLayout: LinearLayoutManager

    /**
     * Runs on the main thread and is cancelled only in destroyWindow, after which launched
     * coroutines no longer run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Advanced one step on each tap of tvTypeface and passed to adapter.changSize.
     */
    private var typeface = 0
    /**
     * True while the control layer is visible.
     */
    private var isShowLay = true
    /**
     * Time of the last user action, in milliseconds, used for the auto-hide check.
     */
    private var currentHideTime = System.currentTimeMillis()

    /**
     * Minimum list height. It is 0 until the first layout after showFloatView, and then it is set
     * to the measured height.
     */
    private var currentHrc = 0
    /**
     * The rawY of the last applied resize, so each move is measured from the point where the
     * height last changed.
     */
    private var moveY = 0

    private lateinit var detector: GestureDetector
    private var mParams : WindowManager.LayoutParams? = null

    private var closeLayoutViewListener : CloseLayoutViewListener? = null
    private lateinit var mWindowManager : FloatingManager

    init {
        initView()
    }

    private fun initView() {
        mWindowManager = FloatingManager.getInstance(mContext)

        // Inflated without a parent, so this root becomes the overlay's content.
        binding = WindowLayoutOfflineViewBinding.inflate(LayoutInflater.from(mContext))
        adapter = CaptureFloatOfflineAdapter(mutableListOf()).apply {
            setDiffCallback(DiffDemoCallback())
        }

        binding?.apply {
            managerLinearLayout = LinearLayoutManager(mContext).apply {
                // New items stack from the bottom, next to the bottom-anchored window edge.
                stackFromEnd = true
            }
            mRcv.layoutManager = managerLinearLayout
            mRcv.adapter = adapter
        }

        mParams = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // The window takes no key focus and lets touches outside it pass to the app below,
            // while still receiving outside-touch events.
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            format = PixelFormat.TRANSLUCENT
            // 设置窗口的位置
            gravity = Gravity.START or Gravity.BOTTOM
            // 设置窗口大小
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // Only the viewClick touch listener feeds this detector.
        detector = GestureDetector(mContext, GestureDetectorListener())

        initListener()
    }

    private fun initListener() {
        binding?.apply {
            tvTypeface.setOnClickListener {
                currentHideTime = System.currentTimeMillis()
                if (typeface == MMKVConstant.constant_0) {
                    typeface = 1
                    // Padding shrinks as the value grows: 4.5dp at 1, 3dp at 2, and back to 5dp at
                    // 0.
                    val padding = SystemUtil.dp2px(it.context, 4.5f)
                    it.setPadding(padding,padding,padding,padding)
                } else if (typeface == MMKVConstant.constant_1){
                    typeface = 2
                    val padding = SystemUtil.dp2px(it.context, 3f)
                    it.setPadding(padding,padding,padding,padding)
                } else if (typeface == MMKVConstant.constant_2) {
                    typeface = 0
                    val padding = SystemUtil.dp2px(it.context, 5f)
                    it.setPadding(padding,padding,padding,padding)
                }

                adapter?.changSize(typeface)
            }

            ivAudioTag.setOnClickListener {
                isShowLayUI()
            }

            ivFloatTag.setOnClickListener {
                // Close code constant_0 comes from the float tag and constant_1 from the close
                // button. Nothing is sent until showFloatView sets the listener.
                closeLayoutViewListener?.close(MMKVConstant.constant_0)
            }

            ivClose.setOnClickListener {
                closeLayoutViewListener?.close(MMKVConstant.constant_1)
            }

            // move tag upDown
            ivDragUpDown.setOnTouchListener { _, event ->
                currentHideTime = System.currentTimeMillis()
                when (event.action){
                    MotionEvent.ACTION_DOWN -> {
                        moveY = event.rawY.toInt();
                        Log.d("间距","按下 moveY==$moveY")
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Positive when the finger moves up. With bottom gravity and wrap-content
                        // height, a taller list grows the window upward. For example, a press at
                        // 900 followed by a move to 880 gives 20, so a height of 300 becomes 320.
                        val yMove = moveY - event.rawY.toInt()
                        val lp = mRcv.layoutParams

                        Log.d("间距","lp.height==" + lp.height+"；；" + yMove)
                        // The list never shrinks below currentHrc. Steps of 8px or less are
                        // ignored, and because moveY is not advanced for them, small moves add up
                        // until one exceeds the threshold.
                        if (lp.height + yMove >= currentHrc) {
                            if (abs(yMove) > 8) {
                                lp.height += yMove
                                mRcv.layoutParams = lp
                                mParams?.apply {
                                    // The window is re-laid out so it picks up the new list
                                    // height.
                                    mWindowManager.updateView(root, this)
                                    moveY = event.rawY.toInt()
                                }
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        Log.d("间距","抬起手指--")
                    }
                }
                // Consumes every event so the handle keeps receiving MOVE events.
                true
            }

            // onDown returns true, so the detector keeps receiving the rest of the gesture.
            viewClick.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
            }
        }
    }

    fun showFloatView(
        mLxService: String,
        sessionId: String,
        closeLayoutViewListener: CloseLayoutViewListener
    ) {
        binding?.apply {
            // A second call while the window is shown does nothing. It neither replaces the
            // listener nor reloads data.
            if (!root.isAttachedToWindow) {
                this@WindowLayoutOffLineView.closeLayoutViewListener = closeLayoutViewListener
                mParams?.apply {
                    this.apply {
                        currentHideTime = System.currentTimeMillis()
                        mWindowManager.addView(root,this)
                    }
                    // 给自己初始化时候设置一个默认的高度
                    mRcv.post {
                        currentHrc = mRcv.height;
                        Log.d("间距", "初始显示的高度 currentHrc==$currentHrc")
                    }
                }

                // ASR mode is set only for "ASR" and "ASR_TRANSLATION".
                adapter?.apply {
                    // 是麦（语音转写）（语音转写+翻译）
                    setIsAsr(mLxService == "ASR" || mLxService == "ASR_TRANSLATION")
                    setLxService(mLxService)
                    refreshData(sessionId)
                }
            }
        }
    }

    private fun clearView() {
        binding?.apply {
            // Skipped when the view is already detached, so repeated destroyWindow calls do not
            // remove it twice.
            if (root.isAttachedToWindow) {
                mWindowManager.removeView(root)
            }
        }
    }

    internal fun getRecordList(sessionId: String): MutableList<RecordDetail> {
        // A synchronous DAO call, made from refreshData on the IO dispatcher.
        return DatabaseManager.db.recordDetailDao.getRecordSource(sessionId)
    }

    fun refreshData(sessionId: String) {
        try {
            // The database read and JSON logging run on IO, and only the adapter update switches
            // back to Main.
            scope.launch {
                withContext(Dispatchers.IO) {
                    val list = getRecordList(sessionId)
                    val stringList = GsonTools().toJson(list)
                    if (stringList != null) {
                        Log.d("离线同传悬浮窗getRecordList--->", stringList)
                    }
                    Log.d("离线同传悬浮窗sessionId--->", sessionId)
                    // An empty result leaves the adapter unchanged and skips the auto-hide check.
                    if (list.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            // The scroll runs in the diff callback, after the new items exist, so
                            // the last position is valid.
                            adapter?.setDiffNewData(list) {
                                managerLinearLayout.scrollToPosition(list.size - 1)
                            }
                            hideLayUI()
                        }
                    }
                }
            }
        } catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    internal fun hideLayUI() {
        // 超时自动 隐藏 界面
        if (isShowLay) {
            // There is no timer. The check happens only when a refresh brings data, and it hides
            // the layer once more than second_10 milliseconds have passed since the last action.
            if (System.currentTimeMillis() - currentHideTime > MMKVConstant.second_10) {
                // hide
                isShowLayUI()
            }
        }
    }

    private fun isShowLayUI() {
        binding?.apply {
            if (root.isAttachedToWindow) {
                // Has no effect while detached, so the visibility flag cannot drift from the
                // screen.
                isShowLay = !isShowLay
                currentHideTime = System.currentTimeMillis()
                // GONE removes the layer from layout, so the wrap-content window shrinks after
                // updateView.
                layer.visibility = if (isShowLay) View.VISIBLE else View.GONE
                mParams?.apply {
                    mWindowManager.updateView(root,this)
                }
            }
        }
    }

    fun destroyWindow(){
        clearView()
        // Called after the view is removed, so any refresh still pending cannot reach the adapter
        // once its coroutine is cancelled.
        scope.cancel()
    }

    /**
     * Receives the close code chosen by the two close buttons.
     */
    interface CloseLayoutViewListener{
        fun close(close : Int)
    }

    /**
     * Moves the whole window by dragging the click area.
     */
    inner class GestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
        private var initialX = 0f
        private var initialY = 0f
        private var initialTouchX = 0f
        private var initialTouchY = 0f

        override fun onDown(event: MotionEvent): Boolean {

            // Saves the window and finger start positions, so each scroll is measured from the
            // press rather than added step by step, which would drift.
            mParams?.apply {
                initialX = x.toFloat()
                initialY = y.toFloat()
                initialTouchX = event.rawX
                initialTouchY = event.rawY
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            mParams?.apply {
                val deltaX = e2.rawX - initialTouchX
                val deltaY = e2.rawY - initialTouchY
                x = (initialX + deltaX.toInt()).toInt()
                // With bottom gravity, y counts up from the bottom edge, so the drag is
                // subtracted. Starting at y 100, a drag 50px down gives y 50.
                y = (initialY - deltaY.toInt()).toInt()
                mWindowManager.updateView(binding!!.root,this)
            }
            return true
        }

        /**
         * A tap toggles the control layer and restarts the hide timer.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            isShowLayUI()
            return true
        }
    }
}
