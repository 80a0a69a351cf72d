/*
 * Binds a list of strings in which only the final row is drawn differently. That row uses
 * tvInfoTitle2 plus a time label, and every other row uses tvInfoTitle.
 */
package com.raltevo.translatordevice.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.mqtt.MQTTHelper
import javax.inject.Inject

class CheckListInfoAdapter @Inject constructor():BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_check_list_info,null){
    private var time = ""
    init {
        // time is captured once, when the adapter is built. It holds the first 8 characters of
        // MQTTHelper.uid only when the uid is longer than 8; a uid of 8 or fewer characters leaves
        // it empty.
        if (MQTTHelper.uid.length>8){
            time=MQTTHelper.uid.substring(0,8)
        }
    }
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvInfoTitle,item)
            .setText(R.id.tvTime,time)
            .setGone(R.id.tvInfoTitle,holder.layoutPosition==itemCount-1)
            .setGone(R.id.tvInfoTitle2,holder.layoutPosition!=itemCount-1)
            .setGone(R.id.tvTime,holder.layoutPosition!=itemCount-1)
            .setText(R.id.tvInfoTitle2,item)
    }
}
