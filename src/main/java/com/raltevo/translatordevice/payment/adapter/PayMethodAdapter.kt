/*
 * Binds PayMethod items to item_paymethod rows and tracks one selected index. The selection starts
 * at the first item, so a new list shows it checked.
 */
package com.raltevo.translatordevice.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.payment.data.PayMethod

/** Payment methods (icon + name); the selected one shows the check mark img_right. */
class PayMethodAdapter(list: List<PayMethod>) :
    BaseQuickAdapter<PayMethod, BaseViewHolder>(R.layout.item_paymethod, list.toMutableList()) {

    private var selected = 0

    fun setSelected(position: Int) {
        val old = selected
        selected = position
        // Both rows are redrawn so the old check mark disappears and the new one appears. Choosing
        // the same position again just redraws it twice.
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: PayMethod) {
        holder.setText(R.id.tv_pay, item.name)
            .setImageResource(R.id.img_pay, item.icon)
            .setVisible(R.id.img_right, holder.layoutPosition - headerLayoutCount == selected)
    }
}
