/*
 * Waits 1200 ms on the lifecycle scope, then calls stopAudio(false) only if isStartAudio is still
 * false.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun DoubleEarphoneActivity.stopAudioAfterBillingTick() {
    lifecycleScope.launch {
        // Add a delay of 1200 milliseconds
        delay(1200)
        if (!isStartAudio) {
            stopAudio(false)
        }
    }
}
