/*
 * Shows the customer-service badge when total is positive. It hides the badge when total is zero
 * or negative.
 */
package com.raltevo.translatordevice.ui.fragment

import android.util.Log
import android.view.View

//更新消息红点
internal suspend inline fun HomeFragment.showCustomerServiceBadge(total: Int) {
    Log.d("客服已读消息--->", "total $total")
    binding.ivCustomeNum.visibility =
        if (total > 0) View.VISIBLE else View.GONE
}
