/*
 * Binds MessageData rows with title, message and a formatted creation date, showing the message
 * cut to two lines with an ending ellipsis until it is tapped.
 */
package com.raltevo.translatordevice.home.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MessageData
import com.raltevo.translatordevice.utils.SystemUtil

class MessageAdapter : BaseQuickAdapter<MessageData, BaseViewHolder>(R.layout.item_message) {

    override fun convert(holder: BaseViewHolder, item: MessageData) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        // lines exists only for this bind and is captured by the click listener, so each rebind or
        // recycled view starts collapsed again.
        var lines = 2
        tvContent.maxLines = lines
        tvContent.ellipsize = TextUtils.TruncateAt.END
        holder.setText(R.id.tv_title, item.title)?.setText(R.id.tv_content, item.message)
            ?.setText(R.id.tv_date, SystemUtil.formatDateLong3(item.createTime))
        // 点击在两行折叠与完整显示之间切换
        tvContent.setOnClickListener {
            // Int.MAX_VALUE lifts the limit: the first tap goes from 2 to MAX_VALUE, and the next
            // tap goes back to 2.
            lines = if (lines == Int.MAX_VALUE) 2 else Int.MAX_VALUE
            tvContent.maxLines = lines
        }
    }
}
