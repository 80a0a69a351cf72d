/*
 * Lists offline language resources by name on one fixed layout, and can be built by dependency
 * injection.
 */
package com.raltevo.translatordevice.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.OfflineResources

import javax.inject.Inject

class OfflineLanAdapter @Inject constructor() :
    BaseQuickAdapter<OfflineResources, BaseViewHolder>(R.layout.item_offline_lan) {

    override fun convert(holder: BaseViewHolder, item: OfflineResources) {
        holder.setText(R.id.tvName, item.lanName)
        // tvDis is hidden only when state is 2 and downSize equals size, for example state 2 with
        // 100 of 100.
        holder.setVisible(R.id.tvDis, item.state != 2 || item.downSize != item.size)
    }
}
