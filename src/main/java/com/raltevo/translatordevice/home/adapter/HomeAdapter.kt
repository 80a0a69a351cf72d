/*
 * Binds each MyItemText to a home tile with title, count text and icon, and a null icon throws at
 * the !! when the row is bound.
 */
package com.raltevo.translatordevice.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemText

class HomeAdapter : BaseQuickAdapter<MyItemText, BaseViewHolder>(R.layout.item_home) {

    override fun convert(holder: BaseViewHolder, item: MyItemText) {
        holder.setText(R.id.tv_title, item.title)?.setText(R.id.tv_count, item.text)
            ?.setImageResource(R.id.iv,item.icon!!)

    }
}
