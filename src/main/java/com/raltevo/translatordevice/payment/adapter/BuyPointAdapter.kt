/*
 * Shows amount items as text rows with one selectable entry, starting at position 0.
 * selectPosition updates the index and rebinds the previous and new rows. convert sets the
 * selected state on the tv view, not on the whole row.
 */
package com.raltevo.translatordevice.payment.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseActivity
import com.raltevo.translatordevice.payment.data.Amount

class BuyPointAdapter(val act : BaseActivity) : BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.item_my_buy_point) {

    private var selectPositionPoint = 0

    fun selectPosition(position: Int) {
        if (position != selectPositionPoint) {
            val p = selectPositionPoint
            selectPositionPoint = position
            notifyItemChanged(p)
            notifyItemChanged(selectPositionPoint)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Amount) {
        holder.setText(R.id.tv, item.amount)
        holder.getView<View>(R.id.tv).isSelected = getItemPosition(item) == selectPositionPoint
    }
}
