/*
 * Binds each TariffBean's title, price and usdPrice as text into item_tariff_bean rows. The
 * adapter starts with no data.
 */
package com.raltevo.translatordevice.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.payment.data.TariffBean

/** VoIP call rates of one number: mode, price in points and in USD per minute. */
class TariffAdapter : BaseQuickAdapter<TariffBean, BaseViewHolder>(R.layout.item_tariff_bean) {
    override fun convert(holder: BaseViewHolder, item: TariffBean) {
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_price, item.price)
            .setText(R.id.tv_price_usd, item.usdPrice)
    }
}
