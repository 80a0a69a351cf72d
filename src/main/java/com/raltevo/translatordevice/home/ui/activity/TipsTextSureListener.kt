/*
 * Handles a tips dialog's buttons. Code 0 closes the interpret screen. Code 1 opens the point
 * balance screen for a balance tip, or the payment menu for any other type. Other codes are
 * ignored.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.payment.ui.PayMenuActivity
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity

class TipsTextSureListener(
    private val tipsType: TipsType,
    private val activity: InterpretActivity
) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        when (clickType) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // The tips type matters only for code 1.
                if (tipsType == TipsType.BALANCE_TIPS) {
                    activity.startActivity(Intent(activity, PointBalanceActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, PayMenuActivity::class.java))
                }
            }

            else -> {

            }
        }
    }
}
