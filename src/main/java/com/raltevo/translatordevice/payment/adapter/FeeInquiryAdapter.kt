/*
 * Lists tariffs by service display name and a formatted unit price, and is built through an
 * @Inject constructor. getPrice picks a format template by service id. getPoint or getPointToken
 * turns the raw price string into the number inserted into that template.
 */
package com.raltevo.translatordevice.payment.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.payment.data.Tariff
import com.raltevo.translatordevice.utils.SystemUtil
import javax.inject.Inject

class FeeInquiryAdapter @Inject constructor() :
    BaseQuickAdapter<Tariff, BaseViewHolder>(R.layout.item_tariff) {
    override fun convert(holder: BaseViewHolder, item: Tariff) {
        holder.setText(
            R.id.tv_name,
            LxService.getDisplayName(context, item.serviceId)
        )
            .setText(
                R.id.tv_price,
                getPrice(item)
            )
    }

    private fun getPrice(tariff: Tariff): String {
        // Service "100" uses the R.string.点每token数 template with scale 3; every other service uses
        // R.string.点每分钟 with scale 2.
        return if (tariff.serviceId == "100") {
            String.format(
                context.getString(R.string.点每token数),
                getPointToken(tariff.price)
            )
        } else {
            String.format(
                context.getString(R.string.点每分钟),
                getPoint(tariff.price)
            )
        }
    }


    private fun getPoint(point: String): String {
        return if (TextUtils.isEmpty(point)) point else SystemUtil.div(
            point.toDouble(),
            100.00,
            2
        ).toString()
    }

    private fun getPointToken(point: String): String {
        return if (TextUtils.isEmpty(point)) point else SystemUtil.div(
            point.toDouble(),
            100.00,
            3
        ).toString()
    }

}
