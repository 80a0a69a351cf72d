/*
 * Shows a list of items in a dialog and reports the chosen one through one of two callback paths,
 * picked by isShowBottom. With isShowBottom false, a row tap calls ServiceNodeListener.nodeName
 * with the item and its index and then closes, and a tap on the root also closes. With it true,
 * the sure and cancel bar is shown, and row taps only mark a choice. Sure then hands
 * ClickSureAndCancelListener the marked item and its index. The choice is kept as isSelect flags
 * on the TranslateModelBean items in listNode.
 */
package com.raltevo.translatordevice.dialogs

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogServerNodeBinding
import com.raltevo.translatordevice.home.adapter.ServerNodeAdapter
import com.raltevo.translatordevice.home.data.TranslateModelBean

class ServerNodeDialog<T>(
    // 节点名称集合以及地址 点击的时候传递过来
    var listNode: MutableList<T> = mutableListOf(),
    // 已经选择的节点名称
    var selectName: String = "",
    var isShowBottom: Boolean = false,
    var isSex: Boolean = false
) : BaseBindDialogFragment<DialogServerNodeBinding>() {

    private var adapter: ServerNodeAdapter<T>? = null

    private var listener: ServiceNodeListener<T>? = null

    private var clickSureAndCancel: ClickSureAndCancelListener<T>? = null

    // 点击的position
    private var clickPosition = 0

    override fun initView() {

        // Built with no data; the rows are supplied only after the highlighted name is set below.
        adapter = ServerNodeAdapter<T>(null).apply {
            setSex(isSex)
        }

        binding?.layBottom?.visibility = (if (isShowBottom) View.VISIBLE else View.GONE)

        binding?.recycleNode?.layoutManager = LinearLayoutManager(context)
        binding?.recycleNode?.adapter = adapter

        adapter?.setPosition(selectName)
        adapter?.setNewInstance(listNode)
        adapter?.setOnItemClickListener { _, _, position ->
            if (!isShowBottom) {
                listener?.nodeName(listNode[position], position)
                dismissAllowingStateLoss()
            } else {
                // Kept for the sure callback when no item carries a selection flag; otherwise
                // sure reports the index of the flagged bean.
                clickPosition = position
                upDateSelect(listNode[position])
            }
        }

        // Outside taps close the dialog only in list mode; with the bottom bar shown, only sure or
        // cancel close it.
        binding?.root?.setOnClickListener {
            if (isShowBottom) {
                return@setOnClickListener
            } else {
                dismissAllowingStateLoss()
            }
        }

        binding?.tvSure?.setOnClickListener {
            val selectBean = getSelectBean()
            // Matches by identity rather than equals, so the index is that of the flagged object
            // itself; with no flagged bean the last tapped index is used, which is 0 if no row was
            // tapped.
            val position = if (selectBean != null) listNode.indexOfFirst { it === selectBean } else clickPosition
            clickSureAndCancel?.sure(selectBean, position)
            dismissAllowingStateLoss()
        }

        binding?.tvCancel?.setOnClickListener {
            clickSureAndCancel?.cancel()
            dismissAllowingStateLoss()
        }
    }

    private fun upDateSelect(bean: T) {
        if (bean is TranslateModelBean) {
            listNode.forEach {
                if (it is TranslateModelBean) {
                    // Every bean whose name equals the tapped one's is flagged and all others are
                    // cleared, so two beans sharing a name would both end up flagged.
                    it.isSelect = (bean.name == it.name)
                    Log.d("模型选择", "bean==${it.isSelect}；；${it.name}")
                    if (it.isSelect) {
                        adapter?.setPosition(it.name)
                    }
                }
            }
        }
        // Runs for every item type, so lists of other types are redrawn with no flag changed.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns the first TranslateModelBean with isSelect set, in list order, or null when none is
     * flagged or the items are of another type.
     */
    private fun getSelectBean(): T? {
        run loop@{
            listNode.forEach {
                if (it is TranslateModelBean) {
                    if (it.isSelect) {
                        return it
                    }
                }
            }
        }
        return null
    }

    fun setServiceNodeListener(listener: ServiceNodeListener<T>?) {
        this.listener = listener
    }

    fun setClickSureAndCancelListener(listener: ClickSureAndCancelListener<T>?) {
        this.clickSureAndCancel = listener
    }

    fun interface ServiceNodeListener<T> {
        fun nodeName(selectNode: T, position: Int)
    }

    interface ClickSureAndCancelListener<T> {
        fun sure(selectNode: T?, position: Int)
        fun cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_server_node
    }

}
