/*
 * Shows each SettingsBean as one item_share_option row with its icon and title, and
 * BaseQuickAdapter calls convert once per row. The incoming list is copied into a new mutable
 * list, so edits made through the adapter leave the caller's list alone.
 */
package com.raltevo.translatordevice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.SettingsBean

/** Share targets (icon + title) of the interpretation screen's share panel. */
class SettingsAdapter(list: List<SettingsBean>) :
    BaseQuickAdapter<SettingsBean, BaseViewHolder>(R.layout.item_share_option, list.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: SettingsBean) {
        holder.setImageResource(R.id.iv_icon, item.drawable)
            .setText(R.id.tv_title, item.title)
    }
}
