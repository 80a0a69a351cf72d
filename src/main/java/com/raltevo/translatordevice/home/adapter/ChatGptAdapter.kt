/*
 * Feeds a paged list of ChatGptMsg rows into a RecyclerView, picking one of three item layouts by
 * each message's itemType and binding a time or failure text, a state icon and the message body.
 * Rows of type 0 with finalSource 1 render their body as markdown in a nested RecyclerView driven
 * by a freshly built MarkwonAdapter. After that list lays out, long-click, copy and keyword
 * highlighting are wired onto its child views. Other type-0 rows render markdown straight into one
 * TextView, and type-1 rows show plain text with an optional highlight. startKeyWord sets the
 * shared highlight state and rebinds one row, setContext must run before copying can work, and
 * clickPageClickListener supplies the callback for long clicks and resend taps.
 */
package com.raltevo.translatordevice.home.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemChatgptmsgLeftBinding
import com.raltevo.translatordevice.databinding.ItemChatgptmsgRightBinding
import com.raltevo.translatordevice.databinding.ItemChatgptmsgTipsBinding
import com.raltevo.translatordevice.home.data.ChatGptMsg
import com.raltevo.translatordevice.home.listener.PageClickListener
import com.raltevo.translatordevice.utils.MarkViewUntil
import com.raltevo.translatordevice.utils.MarkwonHolder
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil

import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry

import javax.inject.Inject

import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.FencedCodeBlock

/**
 * Injected with no arguments; DIFFCALLBACK compares rows, so a new page only rebinds rows whose id
 * matches and whose state, text or time changed.
 */
class ChatGptAdapter @Inject constructor() :
    PagingDataAdapter<ChatGptMsg, BaseViewHolder>(
        DIFFCALLBACK
    ) {

    /**
     * Receives long clicks on message text, tables and code, and resend taps on the failure icon;
     * until clickPageClickListener is called it is null and those gestures do nothing.
     */
    private var clickItem: PageClickListener<ChatGptMsg>? = null

    /**
     * One Markwon instance shared by every row, used both for direct TextView rendering and by
     * each nested MarkwonAdapter.
     */
    private val markView: Markwon = MarkViewUntil.createMarkView()
    private var context: Context? = null
    private val boldSpan = StyleSpan(Typeface.BOLD)
    /**
     * keyWord, isStartAnim and startAnimPosition are set together by startKeyWord and read on
     * every bind; keyWord stays empty until then.
     */
    private var keyWord = ""
    var isStartAnim = false
    var startAnimPosition = 0

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * A null item (a paging placeholder) maps to type 0 and gets the left layout; onBindViewHolder
     * then binds nothing because getItem returns null.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.itemType ?: 0
    }

    /**
     * Stores the highlight request and rebinds only position; other rows keep their current spans
     * until something rebinds them.
     */
    fun startKeyWord(position: Int, keyWord: String, isStartAnim: Boolean) {
        this.isStartAnim = isStartAnim
        this.startAnimPosition = position
        this.keyWord = keyWord
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Tips rows (type 2) get no binding; for the others the time slot shows failure text for
        // state 1 or 3 and the formatted timestamp for any other state.
        if (holder.itemViewType != 2) {
            getItem(position)?.run {
                when (msgState) {
                    1 -> {
                        holder.setText(R.id.tv_time, R.string.发送失败)
                    }
                    3 -> {
                        holder.setText(R.id.tv_time, R.string.该信息涉及违规发送失败)
                    }
                    else -> {
                        holder.setText(
                            R.id.tv_time,
                            SystemUtil.formatDateTime(timeStamp)
                        )
                    }
                }
                if (itemType == 0) {
                    if (this.finalSource == 1) {
                        val rv = holder.getView<RecyclerView>(R.id.rvView)
                        holder.getView<View>(R.id.tv_time).visibility = View.VISIBLE
                        holder.getView<View>(R.id.tv_source).visibility = View.GONE
                        rv.visibility = View.VISIBLE
                        // Each read of adapter builds a new MarkwonAdapter, so every bind gets its
                        // own instance rather than one shared across rows.
                        val adapter = this@ChatGptAdapter.adapter
                        rv.adapter = adapter
                        rv.layoutManager = LinearLayoutManager(rv.context)
                        adapter.setMarkdown(markView, this.source)
                        adapter.notifyDataSetChanged()
                        // Posted so it runs after the nested list has laid out its children;
                        // before that childCount is 0 and no listeners or spans would be attached.
                        // Only children laid out at that moment are visited.
                        rv.post {
                            val childCount = rv.layoutManager!!.childCount
                            for (i in 0 until childCount) {
                                val rootView = rv.layoutManager!!.getChildAt(i)
                                try {
                                    val textTestView =
                                        rootView?.findViewById<TextView>(R.id.text_view)
                                    val tvCorpView =
                                        rootView?.findViewById<TextView>(R.id.tvCorp)
                                    val tableView =
                                        rootView?.findViewById<TextView>(R.id.table_layout)

                                    // Returning false leaves the long click unconsumed, unlike the
                                    // tv_source listener further down, which returns true.
                                    textTestView?.setOnLongClickListener(View.OnLongClickListener {
                                        clickItem?.onLongClickItem(position, this, it)
                                        false
                                    })
                                    //查询keyword字符 显示颜色
                                    if (isStartAnim && textTestView != null) {
                                        val ss: Spannable = SpannableString(textTestView.text)
                                        Log.d(
                                            "添加数据",
                                            textTestView.text.toString()
                                        )
                                        if (textTestView.text.contains(keyWord)) {
                                            val startIndex: Int =
                                                textTestView.text.indexOf(
                                                    keyWord, 0, true
                                                )
                                            val endIndex: Int =
                                                startIndex + keyWord.length
                                            ss.setSpan(
                                                ForegroundColorSpan(-0xffff01),
                                                startIndex,
                                                endIndex,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                            ss.setSpan(
                                                boldSpan,
                                                startIndex,
                                                endIndex,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                            textTestView.text = ss
                                            Log.d(
                                                "添加数据",
                                                "动画数据"
                                            )
                                        }
                                    }
                                    //复制
                                    if (tvCorpView != null && tvCorpView.visibility == View.VISIBLE) {
                                        // Copies the text of the same child's text_view, which is
                                        // the code block body, but only when that child's copy
                                        // button is visible.
                                        tvCorpView.setOnClickListener {
                                            copyCode(textTestView?.text.toString())
                                        }
                                    }

                                    if (tableView != null && tableView.visibility == View.VISIBLE) {
                                        tableView.setOnLongClickListener(OnLongClickListener {
                                            clickItem?.onLongClickItem(position, this, it)
                                            false
                                        })
                                    }
                                } catch (e: Exception) {
                                    // A failure in one child is printed and the loop moves on to
                                    // the next child.
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        // Without the nested list, the time label is hidden and Markwon renders
                        // the body directly into tv_source.
                        holder.getView<View>(R.id.tv_time).visibility = View.GONE
                        holder.getView<TextView>(R.id.tv_source).visibility = View.VISIBLE
                        holder.getView<View>(R.id.rvView).visibility = View.GONE
                        markView.setMarkdown(
                            holder.getView(R.id.tv_source), this.source
                        )
                    }
                } else {
                    val ss: Spannable = SpannableString(this.source)
                    // Unlike the markdown path, this path checks startAnimPosition. If keyWord is
                    // not found, startIndex is -1 and no span is set.
                    if (startAnimPosition == position && isStartAnim) {
                        // Example: source "Hello World", keyWord "world", on the row at
                        // startAnimPosition while isStartAnim is true; the case-insensitive
                        // indexOf gives 6 and endIndex 11, so characters 6 to 10 get the color and
                        // the bold style.
                        val startIndex: Int = source.indexOf(
                            keyWord, 0, true
                        )
                        val endIndex: Int = startIndex + keyWord.length
                        if (startIndex >= 0) {
                            ss.setSpan(
                                ForegroundColorSpan(-0xffff01),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            ss.setSpan(
                                boldSpan,
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    holder.getView<View>(R.id.tv_source).visibility = View.VISIBLE
                    holder.setText(R.id.tv_source, ss)
                }
                // The state icon is hidden only when msgState is 0; otherwise it shows the reached
                // drawable for state 2 and the resend drawable for any other state.
                holder.setGone(
                    R.id.iv_fail,
                    msgState == 0
                ).setImageResource(
                    R.id.iv_fail,
                    getStateImage(msgState)
                )

                // Returning true consumes the long click, so no ordinary click follows it.
                holder.getView<TextView>(R.id.tv_source).setOnLongClickListener(
                    OnLongClickListener {
                        clickItem?.onLongClickItem(position, this, it)
                        true
                    }
                )
                // The tap is forwarded only for failed messages (state 1), through the same
                // onLongClickItem callback, with the icon as the view.
                holder.getView<ImageView>(R.id.iv_fail).setOnClickListener {
                    //重发
                    if (msgState == 1) {
                        clickItem?.onLongClickItem(position, this, it)
                    }
                }

            }
        }
    }

    /**
     * Plain markdown blocks inflate adapter_node with the TextView as root, fenced code blocks use
     * the code-block layout with text_view as their text, and GFM tables use a table layout whose
     * cells are root TextViews.
     */
    private val adapter: MarkwonAdapter
        get() {
            return MarkwonAdapter.builderTextViewIsRoot(R.layout.adapter_node)
                .include(
                    FencedCodeBlock::class.java, MarkwonHolder.create(
                        R.layout.adapter_node_code_block
                        , R.id.text_view
                    )
                )
                .include(
                    TableBlock::class.java,
                    TableEntry.create { builder: TableEntry.Builder ->
                        builder
                            .tableLayout(
                                R.layout.adapter_node_table_block,
                                R.id.table_layout
                            )
                            .textLayoutIsRoot(R.layout.view_table_entry_cell)
                    }
                )
                .build()
        }

    /**
     * For types 2, 0 and 1 this inflates the tips, left or right binding layout; only for any
     * other type is the holder built on parent returned unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var baseViewHolder = BaseViewHolder(parent)
        when (viewType) {
            2 -> {
                val itemViewBinding: ItemChatgptmsgTipsBinding =
                    ItemChatgptmsgTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                baseViewHolder = BaseViewHolder(itemViewBinding.root)
            }
            0 -> {
                val itemViewBinding: ItemChatgptmsgLeftBinding =
                    ItemChatgptmsgLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                baseViewHolder = BaseViewHolder(itemViewBinding.root)
            }

            1 -> {
                val itemViewBinding: ItemChatgptmsgRightBinding =
                    ItemChatgptmsgRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                baseViewHolder = BaseViewHolder(itemViewBinding.root)
            }
        }
        return baseViewHolder
    }

    /**
     * A null state, or any state other than 2, gives the resend drawable.
     */
    private fun getStateImage(msgState: Int?) =
        if (msgState == 2) R.drawable.ic_msg_reached
        else R.drawable.msg_state_fail_resend

    object DIFFCALLBACK : DiffUtil.ItemCallback<ChatGptMsg>() {
        /**
         * Two rows are the same message when their ids match. Contents count as unchanged when
         * state, text and timestamp all match, so a change to any other field alone triggers no
         * rebind.
         */
        override fun areItemsTheSame(oldItem: ChatGptMsg, newItem: ChatGptMsg): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ChatGptMsg, newItem: ChatGptMsg): Boolean {
            return oldItem.msgState == newItem.msgState
                    && oldItem.source == newItem.source
                    && oldItem.timeStamp == newItem.timeStamp
        }
    }

    fun clickPageClickListener(clickItem: PageClickListener<ChatGptMsg>) {
        this.clickItem = clickItem
    }

    /**
     * Puts the text on the clipboard as plain text, using it as the clip label as well, then shows
     * a toast; if setContext was never called, context!! throws and the catch only prints the
     * trace.
     */
    private fun copyCode(selectedText: String) {
        try {
            val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(selectedText, selectedText)
            clipboard.setPrimaryClip(clip)
            ToastUtil.showLong(context, R.string.已复制)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
