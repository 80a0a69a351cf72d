package com.raltevo.translatordevice.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Chat message list: a pull-to-refresh RecyclerView with a loading spinner on top.
 */
class ChatListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val refreshLayout: SmartRefreshLayout = SmartRefreshLayout(context)
    val recyclerView: RecyclerView = RecyclerView(context)
    private val loading = ProgressBar(context)
    private var dispatchListener: (() -> Unit)? = null

    val isSwipeLayoutRefreshing: Boolean
        get() = refreshLayout.isRefreshing

    init {
        refreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        loading.visibility = View.GONE
    }

    /** Called on every touch-down inside the list. */
    fun setDispath(listener: () -> Unit) {
        dispatchListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) dispatchListener?.invoke()
        return super.dispatchTouchEvent(ev)
    }

    fun setOnRefreshListener(listener: () -> Unit) {
        refreshLayout.setOnRefreshListener { listener() }
    }

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    fun finishLoading() {
        loading.visibility = View.GONE
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    fun smoothMoveToPosition(position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }
}
