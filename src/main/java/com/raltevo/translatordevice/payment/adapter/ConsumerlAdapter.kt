/*
 * Binds consumption records to rows that show a service name, a signed amount, a formatted time
 * and a remaining count. Load-more paging comes from LoadMoreModule. convert takes its text from
 * getAmount and surplus, and the service id chooses which count is shown.
 */
package com.raltevo.translatordevice.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.payment.data.ConsumptionData
import com.raltevo.translatordevice.utils.SystemUtil

class ConsumerlAdapter :
    BaseQuickAdapter<ConsumptionData, BaseViewHolder>(R.layout.item_consumer_detail_content),
    LoadMoreModule {

    override fun convert(
        holder: BaseViewHolder,
        item: ConsumptionData
    ) {
        holder.setText(
            R.id.tv_content,
            LxService.getDisplayName(context, item.serviceId.toString())
        )
            .setText(R.id.tv_point, getAmount(item))
            .setText(R.id.tv_timeStamp, SystemUtil.formatDate(item.createTime!!.toLong()))
            .setText(R.id.tv_surplus, surplus(item))
    }

    private fun surplus(item: ConsumptionData): String {
        // serviceId 100 shows R.string.token数 followed by characterCount; any other id shows
        // R.string.分钟数 followed by time.
        return if (item.serviceId == 100) {
            context.resources.getString(R.string.token数) + item.characterCount
        } else {
            context.resources.getString(R.string.分钟数) + item.time
        }
    }

    private fun getAmount(item: ConsumptionData): String {
        // The amount is passed to SystemUtil.div with divisor 100.00 and scale 2 before the sign
        // is prefixed.
        val double = SystemUtil.div(item.amount.toDouble(), 100.00, 2)
        // type 11 is shown as a credit, everything else as a debit
        return if (11 == item.type) {
            "+" + double
        } else {
            "-" + double
        }
    }

}
