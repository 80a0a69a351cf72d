/*
 * Same body as stopTranslateFromFloatDelayed3: waits 2500 ms, then calls startAudio() only while
 * isStartAudio is false.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun DoubleEarphoneActivity.stopTranslateFromFloatDelayed4() {
    lifecycleScope.launch {
        // Add a delay of 2500 milliseconds
        delay(2500)
        if (!isStartAudio) {
            startAudio()
        }
    }
}
