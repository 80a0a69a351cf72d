/*
 * Starts the play animation on the row the user clicked, in the top or bottom dialogue list chosen
 * by type.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter

/***
 * add play animation to the top (type 1) or bottom (type 2) list
 */
internal class StartAnimationTask(
    private val type: Int,
    private val activity: DoubleEarphoneActivity,
    private val isTop: Boolean
) {

    fun execute() {
        // Only types 1 and 2 act; any other value does nothing, and a null adapter is skipped by
        // the safe call.
        when (type) {
            1 -> {
                // The row index comes from clickPosition.first, and isTop is passed to the adapter
                // unchanged.
                activity.autoDialogueTopAdapter?.addPlayCartoon(
                    activity.clickPosition.first,
                    isTop
                )
            }

            2 -> {
                activity.autoDialogueBottomAdapter?.addPlayCartoon(
                    activity.clickPosition.first,
                    isTop
                )

            }
        }
    }
}
