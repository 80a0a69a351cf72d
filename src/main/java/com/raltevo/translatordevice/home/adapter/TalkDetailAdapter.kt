/*
 * Lists record entries with two layouts chosen by item type and draws the one selected row's
 * source and target text in bold italic. setSeek stores the selected position in pos and rebinds
 * only the old and new rows. convert compares each row's layoutPosition with pos to decide whether
 * addItemPosition applies the span.
 */
package com.raltevo.translatordevice.home.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemSimultaneousMsgAppAsrBinding
import com.raltevo.translatordevice.databinding.ItemSimultaneousMsgDeviceListenAsrBinding
import com.raltevo.translatordevice.home.data.RecordDetail

/**
 * 记录列表，当前选中的行以粗斜体显示
 */
class TalkDetailAdapter : BaseMultiItemQuickAdapter<RecordDetail, BaseViewHolder>(null) {

    /**
     * Position of the selected row; -1 means no row is highlighted.
     */
    private var pos: Int = -1

    /**
     * 设置当前需要加粗斜体显示的行
     */
    fun setSeek(position: Int) {
        // Setting the same position again does nothing. Example: moving from 2 to 5 rebinds rows 2
        // and 5, while setSeek(-1) rebinds only the old row.
        if (pos != position) {
            val lastPosition = pos
            pos = position
            if (lastPosition >= 0) {
                notifyItemChanged(lastPosition)
            }
            if (pos >= 0) {
                notifyItemChanged(pos)
            }
        }
    }

    fun getSeek(): Int {
        return pos
    }


    override fun convert(
        holder: BaseViewHolder,
        item: RecordDetail
    ) {
        holder.setText(R.id.source_text, item.source)
            .setText(R.id.target_text, item.target)

        if (pos == holder.layoutPosition) {
            addItemPosition(item.target, holder.getView<TextView>(R.id.target_text))
            addItemPosition(item.source, holder.getView<TextView>(R.id.source_text))

        } else {
            addItemPosition(
                item.target, holder.getView<TextView>(R.id.target_text), false
            )
            addItemPosition(
                item.source, holder.getView<TextView>(R.id.source_text), false
            )
            // Unselected rows have their source color reset to text_content on every bind.
            holder.setTextColor(R.id.source_text, context.getColor(R.color.text_content))
        }
    }


    private fun addItemPosition(source: String?, tv: TextView, isSettingSpan: Boolean = true) {
        // The span covers the whole string. Null or empty text, or isSettingSpan false, sets plain
        // text instead, which also clears a span left on a recycled view.
        if (!source.isNullOrEmpty() && isSettingSpan) {
            val spannableString = SpannableStringBuilder(source)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD_ITALIC), 0, source.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tv.text = spannableString
        } else {
            tv.text = source
        }
    }


    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    /**
     * itemType 0 uses the app ASR layout; any other value uses the device-listen ASR layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            BaseViewHolder(
                ItemSimultaneousMsgAppAsrBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        } else {
            BaseViewHolder(
                ItemSimultaneousMsgDeviceListenAsrBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }

    }

}
