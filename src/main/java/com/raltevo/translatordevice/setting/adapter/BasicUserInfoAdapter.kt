/*
 * Binds BasicUserInfo rows in which the image row is flagged by isHead. That row swaps the
 * inventory text for an image loaded from the same field. The tvCheckMore child view is registered
 * for clicks, so the host receives item-child click events for it.
 */
package com.raltevo.translatordevice.setting.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.setting.data.BasicUserInfo
import javax.inject.Inject

class BasicUserInfoAdapter@Inject constructor():BaseQuickAdapter<BasicUserInfo,BaseViewHolder>(R.layout.item_base_user_info,null) {
    init {
        addChildClickViewIds(R.id.tvCheckMore)
    }
    override fun convert(holder: BaseViewHolder, item: BasicUserInfo) {
        // A state of 1 shows the collected label with the count appended; any other value shows
        // the not-collected label and ignores count.
        val state= if (item.state==1){
            context.resources.getString(R.string.已收集状态)+"(${item.count}次)"
        }else{
            context.resources.getString(R.string.未收集状态)
        }
        holder.setText(R.id.tvInfoNameContent,item.nameInfo)
            .setText(R.id.tvInfoNameInventory,item.infoNameInventory)
            .setText(R.id.tvCollectState,state)
            .setText(R.id.tvScenarioContent,item.scenarioContent)
            .setText(R.id.tvPurposeInventory,item.purposeInventory)
            .setGone(R.id.tvInfoNameInventory,item.isHead)
            .setGone(R.id.ivHeader,!item.isHead)
            .setGone(R.id.tvCheckMore,!item.isClickEnabled)
        // For head rows, infoNameInventory is used as the Glide load source instead of text, and
        // the text view is hidden above.
        if (item.isHead){
            Glide.with(context)
                .load(item.infoNameInventory)
                .into(holder.getView<ImageView>(R.id.ivHeader))
        }
    }
}
