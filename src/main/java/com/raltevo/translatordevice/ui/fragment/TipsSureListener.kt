/*
 * Handles the sure button on a tips dialog. Depending on the tips type it opens either the point
 * balance screen or the pay menu.
 */
package com.raltevo.translatordevice.ui.fragment

import android.content.Intent

import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.payment.ui.PayMenuActivity
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity

class TipsSureListener(
    private val tipsType: TipsType,
    private val fragment: HomeFragment
) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        // Only clickType 1 opens a screen; any other click type does nothing.
        if (clickType == 1) {
            // BALANCE_TIPS opens PointBalanceActivity, and every other tips type opens
            // PayMenuActivity.
            if (tipsType == TipsType.BALANCE_TIPS) {
                fragment.startActivity(
                    Intent(fragment.context, PointBalanceActivity::class.java)
                )
            } else {
                fragment.startActivity(
                    Intent(fragment.context, PayMenuActivity::class.java)
                )
            }
        }
    }

}
