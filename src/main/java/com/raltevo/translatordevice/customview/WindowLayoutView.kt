/*
 * Shows a session's stored records as a list in a floating overlay window anchored to the bottom
 * of the screen, above other apps. showFloatView adds the inflated binding root to FloatingManager
 * using the LayoutParams built in initView, measures the list's starting height, sets up the
 * adapter and loads records on the IO dispatcher before applying them on Main. Touches on
 * viewClick go through a GestureDetector that drags the window or toggles the control layer, while
 * ivDragUpDown stretches the list's height. Each interaction resets currentHideTime, which
 * hideLayUI checks to hide the layer when new data arrives after a quiet period. destroyWindow
 * removes the view and cancels the coroutine scope.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.raltevo.translatordevice.databinding.WindowLayoutViewBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.adapter.CaptureFloatAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.SystemUtil

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WindowLayoutView(private val mContext: Context) : ConstraintLayout(mContext) {

    /**
     * Set during construction; its root is what gets added to, updated in and removed from the
     * window manager, not this ConstraintLayout itself.
     */
    var binding: WindowLayoutViewBinding? = null
    private lateinit var mWindowManager: FloatingManager
    private var mParams: WindowManager.LayoutParams? = null // 悬浮窗设置参数
    internal lateinit var managerLinearLayout: LinearLayoutManager

    var adapter: CaptureFloatAdapter? = null

    /**
     * Runs refreshData's loads; once destroyWindow cancels it, new launches here no longer run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Reset by every click, drag and toggle; hideLayUI measures idle time from this value.
     */
    private var currentHideTime: Long = System.currentTimeMillis() //界面上次显示的时间

    /**
     * Whether the control layer is visible; only isShowLayUI flips it.
     */
    private var isShowLay = true
    /**
     * Text size step passed to adapter.changSize; the click handler cycles it 0 to 1 to 2 and back
     * to 0.
     */
    private var typeface = 0 ;

    private lateinit var detector: GestureDetector
    /**
     * Raw Y of the last applied resize step, so each ACTION_MOVE adds only the movement since that
     * step.
     */
    private var moveY = 0

    /**
     * List height measured right after the window is added; drag-resizing never shrinks the list
     * below it.
     */
    private var currentHrc = 0

    private var closeLayoutViewListener: CloseLayoutViewListener? = null
    interface CloseLayoutViewListener {
        fun close(close: Int)
    }

    init {
        initView()
    }

    private fun initView() {
        mWindowManager = FloatingManager.getInstance(mContext)
        binding = WindowLayoutViewBinding.inflate(LayoutInflater.from(mContext))
        adapter = CaptureFloatAdapter(mutableListOf())
        adapter?.setDiffCallback(DiffDemoCallback())

        binding?.apply {
            managerLinearLayout = LinearLayoutManager(mContext)
            managerLinearLayout.stackFromEnd = true //列表从底部开始展示
            mRcv.layoutManager = managerLinearLayout
            mRcv.adapter = adapter
        }

        // TYPE_APPLICATION_OVERLAY is the overlay type for API 26 and up; older versions use
        // TYPE_PHONE.
        val layoutParams = WindowManager.LayoutParams().apply {
            this.type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }

            // Without focus, key input stays with the app underneath; not touch-modal lets touches
            // outside the window reach other windows.
            this.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or //不获取焦点
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or //接收屏幕外的事件
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //可以使窗口以外的区域能够接受触摸事件

            this.format = PixelFormat.TRANSLUCENT  //透明效果
            // With BOTTOM gravity, params.y counts up from the screen bottom, which is why
            // onScroll subtracts the finger's downward movement.
            this.gravity = Gravity.START or Gravity.BOTTOM //底部开始的位置
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        mParams = layoutParams

        detector = GestureDetector(mContext, GestureDetectorListener())

        initListener()
    }

    private fun initListener() {
        binding?.apply {

            // Each step also sets the button's padding: 4.5dp when moving to 1, 3dp when moving to
            // 2, 5dp when returning to 0.
            tvTypeface.setOnClickListener {
                currentHideTime =  System.currentTimeMillis() //界面上次显示的时间
                when(typeface){
                    MMKVConstant.constant_0 -> {
                        typeface = 1
                        val dp = SystemUtil.dp2px(it.context,4.5f)
                        it.setPadding(dp, dp, dp,dp)
                    }
                    MMKVConstant.constant_1 -> {
                        typeface = 2
                        val dp = SystemUtil.dp2px(it.context,3f)
                        it.setPadding(dp, dp, dp,dp)
                    }
                    MMKVConstant.constant_2 -> {
                        typeface = 0
                        val dp = SystemUtil.dp2px(it.context,5f)
                        it.setPadding(dp, dp, dp,dp)
                    }
                }

                adapter?.changSize(typeface)
            }

            ivAudioTag.setOnClickListener {
                isShowLayUI()
            }

            ivFloatTag.setOnClickListener {
                closeLayoutViewListener?.close(MMKVConstant.constant_0)
            }

            ivClose.setOnClickListener {
                closeLayoutViewListener?.close(MMKVConstant.constant_1)
            }

            ivDragUpDown.setOnTouchListener { _, event ->
                currentHideTime =
                    System.currentTimeMillis() //界面上次显示的时间

                when (event.action) {
                    //拉伸界面拖动底部
                    MotionEvent.ACTION_DOWN -> {

                        moveY = event.rawY.toInt()
                        Log.d("间距", "按下 moveY==$moveY")
                    }
                    MotionEvent.ACTION_UP -> {

                        Log.d("间距", "抬起手指--")
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Positive when the finger moves up. For example, a press at rawY 800 that
                        // moves to 780 gives diff 20, so the list grows 20px.
                        val diff = moveY - event.rawY.toInt()
                        val lp = mRcv.layoutParams
                        Log.d("间距", "lp.height==${lp.height}；；$diff")
                        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

                        // The new height must stay between currentHrc and the screen height, and
                        // the step must exceed 8px. A smaller step keeps moveY unchanged, so
                        // movement builds up until it passes the threshold.
                        if (lp.height + diff >= currentHrc && lp.height + diff <= screenHeight && abs(
                                diff
                            ) > 8
                        ) {
                            val newDiff = diff
                            lp.apply {
                                height += newDiff
                            }
                            mRcv.layoutParams = lp
                            mParams?.let {
                                mWindowManager.updateView(root, it)
                                moveY = event.rawY.toInt()
                            }
                        }
                    }
                }
                // Consuming the event keeps MOVE and UP events coming to this listener after DOWN.
                true
            }

            // The result comes from the detector, and onDown returns true, so the rest of the
            // gesture reaches onScroll and onSingleTapUp.
            viewClick.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
            }
        }
    }

    /**
     * Saves the window position and raw touch point on down. onScroll then places the window at
     * that start plus the total finger offset, instead of adding the per-event distanceX and
     * distanceY.
     */
    inner class GestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
        private var initialX = 0f
        private var initialY = 0f
        private var initialTouchX = 0f
        private var initialTouchY = 0f

        override fun onDown(event: MotionEvent): Boolean {
            mParams?.let {
                initialX = it.x.toFloat()
                initialY = it.y.toFloat()
                initialTouchX = event.rawX
                initialTouchY = event.rawY
            }
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            isShowLayUI() //处理点击操作
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            //拖动悬浮窗
            mParams?.let {
                val moveX = (e2.rawX - initialTouchX).toInt()
                val moveY = (e2.rawY - initialTouchY).toInt()
                it.x = (initialX + moveX).toInt()
                // Example: with start y 100 and the finger 30px lower (moveY 30), y becomes 70 and
                // the window moves 30px down.
                it.y = (initialY - moveY).toInt()

                mWindowManager.updateView(binding!!.root, it)
            }
            return true
        }
    }

    /**
     * Does nothing while the root is already attached, so repeated calls neither add the view
     * twice nor replace the listener or reload data.
     */
    fun showFloatView(mLxService: String, sessionId: String, closeLayoutViewListener: CloseLayoutViewListener) {
        binding?.apply {
            if (!root.isAttachedToWindow) {

                this@WindowLayoutView.closeLayoutViewListener = closeLayoutViewListener

                mParams?.let {
                    currentHideTime =
                        System.currentTimeMillis() //界面上次显示的时间
                    mWindowManager.addView(root, it)
                    // Posting waits until after layout, so mRcv.height holds a measured value
                    // rather than 0.
                    mRcv.post(Runnable {
                        run {
                            currentHrc = mRcv.height
                            Log.d("间距", "初始显示的高度 currentHrc==${currentHrc}")
                        }
                    })
                }

                adapter?.apply {
                    // Both "ASR" and "ASR_TRANSLATION" count as ASR mode for the adapter.
                    setIsAsr(mLxService == "ASR" || mLxService == "ASR_TRANSLATION")
                    this.setLxService(mLxService)

                    refreshData(sessionId)
                }
            }
        }
    }

    private fun clearView() {
        binding?.apply {
            if (root.isAttachedToWindow) mWindowManager.removeView(root)
        }
    }

    /**
     * A blocking DAO query; refreshData calls it only on the IO dispatcher.
     */
    internal fun getRecordList(sessionId: String): MutableList<RecordDetail> {
        return DatabaseManager.db.recordDetailDao.getRecordSource(sessionId)
    }

    /**
     * An empty result leaves the adapter unchanged and skips the auto-hide check.
     */
    fun refreshData(sessionId: String) {
        try {
            scope.launch {
                withContext(Dispatchers.IO) {
                    val list = getRecordList(sessionId)
                    if (list.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            adapter?.setDiffNewData(list) //刷新数据
                            {
                                // Runs after the diff is applied, so the scroll targets the new
                                // last item.
                                managerLinearLayout.scrollToPosition(list.size - 1) //滚动到底部
                            }
                            hideLayUI()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There is no timer: the layer hides only when a non-empty refresh arrives while it is shown
     * and more than MMKVConstant.second_10 has passed since currentHideTime.
     */
    internal fun hideLayUI(){
        if (isShowLay) {
            //处理自动隐藏
            if ((System.currentTimeMillis() - currentHideTime) > MMKVConstant.second_10) {
                isShowLayUI()
            }
        }
    }

    /**
     * Does nothing while detached. Otherwise it flips visibility and restarts the idle clock, so a
     * tap that shows the layer holds off the next auto-hide.
     */
    private fun isShowLayUI() {
        binding?.apply {
            if (root.isAttachedToWindow) {
                isShowLay = !isShowLay
                currentHideTime =
                    System.currentTimeMillis() //界面上次显示的时间
                layer.visibility = if (isShowLay) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                mParams?.let { mWindowManager.updateView(root, it) }
            }
        }
    }

    /**
     * Removes the window first, then cancels the scope so refreshes that are still pending stop
     * before they touch the adapter.
     */
    fun destroyWindow(){
        clearView()
        scope.cancel()
    }

}
