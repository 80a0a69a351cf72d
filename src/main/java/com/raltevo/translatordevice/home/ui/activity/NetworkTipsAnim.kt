/*
 * Waits three seconds, then hides the tips layer only if it is visible and resets isAnim and
 * isAnimCount. moveBottom runs either way.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.view.View
import androidx.constraintlayout.helper.widget.Layer
import kotlinx.coroutines.delay

internal suspend fun SystemCallActivity.networkTipsAnim(constraintTips: Layer) {
    delay(3000.toLong())
    if (constraintTips.visibility == View.VISIBLE){
        constraintTips.visibility = View.GONE
        isAnim = false
        isAnimCount = 0
    }
    moveBottom()
}
