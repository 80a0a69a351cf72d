/*
 * Binds each string in the list to the tv_name view of an item_apply row through
 * BaseQuickAdapter's convert callback.
 */
package com.raltevo.translatordevice.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R

/** Device names of the user-manual list; each row opens that device's manual. */
class ApplyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_apply) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
    }
}
