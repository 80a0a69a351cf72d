/*
 * Binds recharge records to rows with a title, time, status label, divider and amount, using
 * load-more paging. The type given at construction selects how amounts are shown. setListCurrent
 * supplies the currency beans that getPoint searches for a symbol. Until it is called that list is
 * null, so the symbol path is skipped.
 */
package com.raltevo.translatordevice.payment.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.payment.data.ChargeDetail
import com.raltevo.translatordevice.payment.data.CurrencyGeoBean
import com.raltevo.translatordevice.utils.SystemUtil

class RechargeDetailsAdapter(var type : Int) :
    BaseQuickAdapter<ChargeDetail, BaseViewHolder>(R.layout.item_charge_detail_content_new), LoadMoreModule {

    private var list : List<CurrencyGeoBean>? = null

    fun setListCurrent(list : List<CurrencyGeoBean>?) {
        this.list = list
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ChargeDetail
    ) {
        holder.setText(
            R.id.tv_content,
            getGoodsIdName(item)
        )
            .setText(R.id.tv_timeStamp, SystemUtil.formatDateLong(item.createTime))
            .setText(R.id.tv_status, getStatus(item.status, type))
            .setGone(
                R.id.divider,
                getItemPosition(item) == itemCount - 1
            ).setText(
                R.id.tv_point,
                getPoint(item, type)
            )
    }

    private fun getGoodsIdName(item: ChargeDetail): String {
        // goodsId "27" takes its title from subject; other records use goodsName.
        return if (item.goodsId == "27") {
            item.subject
        } else {
            item.goodsName
        }
    }

    /**
     *    2-支付成功
     *    4-退款
     *     10-转让
     *     11-获赠
     */
    private fun getStatus(status: String, type : Int): String {
        var s = ""
        if (type == 1) {
            // Status codes not listed give an empty label.
            s = when (status) {
                "2" -> context.getString(R.string.支付成功) //支付成功
                "4" -> context.getString(R.string.退款)
                "10" -> context.getString(R.string.转让)
                "11" -> context.getString(R.string.获赠)
                else -> ""
            }
        } else {
            s = when (status) {
                "2" -> context.getString(R.string.支付成功) //支付成功
                "4" -> context.getString(R.string.退款)
                "10" -> context.getString(R.string.转让)
                "11" -> context.getString(R.string.获赠)
                else -> ""
            }
        }
        return s
    }


    private fun getPoint(
        item: ChargeDetail,
        type : Int
    ): String {
        // Only type 0 with a non-null currency tries this path. The first bean whose currency
        // matches supplies the symbol, and the result is that symbol, a colon, then the amount
        // divided through SystemUtil.div with 100.00 and scale 2.
        if (type == 0 && item.currency != null) {
            val list1 = list?.filter {
                it.currency == item.currency
            }
            if (!list1.isNullOrEmpty() && !item.amount.isNullOrEmpty()) {
                val div = SystemUtil.div(item.amount.toDouble(), 100.00, 2)
                return list1[0].symbol.toString() + ":" + div
            }
        }
        // This is reached when the currency path does not apply, no bean matches, or amount is
        // empty. A non-empty point then gets a "+" prefix after the same division, and an empty
        // point is returned as it is.
        return if (!TextUtils.isEmpty(item.point)) {
            "+" + SystemUtil.div(item.point!!.toDouble(), 100.00, 2)
        } else {
            item.point
        }
    }

}
