/*
 * Binds plan items to rows that show a duration label and a yen-prefixed price, and highlights one
 * row. The selected index lives in selectPositionPoint, starting at 0. selectPosition changes that
 * index and rebinds rows. convert marks a row selected when its position equals the index.
 */
package com.raltevo.translatordevice.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseActivity
import com.raltevo.translatordevice.payment.data.PlanItemDetail

class BuyMenuAdapter(val act : BaseActivity) : BaseQuickAdapter<PlanItemDetail, BaseViewHolder>(R.layout.item_plan_item_detail) {

    private var selectPositionPoint = 0

    /**
     * Rebinds both the old and the new row; moving from 0 to 2 refreshes rows 0 and 2, and passing
     * the current index does nothing.
     */
    fun selectPosition(position: Int) {
        if (position != selectPositionPoint) {
            val p = selectPositionPoint
            selectPositionPoint = position
            notifyItemChanged(p)
            notifyItemChanged(selectPositionPoint)
        }
    }

    override fun convert(holder: BaseViewHolder, item: PlanItemDetail) {
        // Durations other than 1 or 2 give an empty label.
        val durationStr = when(item.duration){
            1 -> act.getString(R.string.一年)
            2 -> act.getString(R.string.两年)
            else -> ""
        }
        holder.setText(R.id.tv, durationStr)
            .setText(R.id.tv_price, "¥" + item.price.toString())
        holder.itemView.isSelected = getItemPosition(item) == selectPositionPoint
    }
}
