/*
 * Binds prompt messages to item_prompt rows with the source text, optional reverse and target
 * lines, and a translate button. DraggableModule turns on the base library's drag support.
 */
package com.raltevo.translatordevice.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.PromptMsg

class PromptAdapter(data:MutableList<PromptMsg>): BaseQuickAdapter<PromptMsg, BaseViewHolder>(R.layout.item_prompt, data),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, item: PromptMsg) {
        holder.setText(R.id.tv_source, item.msgContent)
            .setText(R.id.tv_reverse, item.reverse)
            .setText(R.id.tv_target, item.target)
            .setGone(R.id.tv_reverse,TextUtils.isEmpty(item.reverse))
            .setGone(R.id.tv_target,TextUtils.isEmpty(item.target))
            .setGone(R.id.btn_translate,!TextUtils.isEmpty(item.reverse)&&!TextUtils.isEmpty(item.target))
            .setText(R.id.btn_translate,if(!TextUtils.isEmpty(item.target)&&TextUtils.isEmpty(item.reverse))"R" else "T")
    }
}
