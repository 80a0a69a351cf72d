/*
 * Binds each MyItemText as a home tile with only its title and icon, and a null icon throws at the
 * !! on bind.
 */
package com.raltevo.translatordevice.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemText

class NewHomeAdapter : BaseQuickAdapter<MyItemText, BaseViewHolder>(R.layout.item_new_home) {

    override fun convert(holder: BaseViewHolder, item: MyItemText) {
        holder.setText(R.id.tv, item.title)?.setImageResource(R.id.iv,item.icon!!)
    }
}
