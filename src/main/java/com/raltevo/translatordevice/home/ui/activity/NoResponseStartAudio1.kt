/*
 * Waits 1200 ms, then starts audio with false unless the activity has reported audio started
 * meanwhile.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal class NoResponseStartAudio1(private val activity: DoubleEarphoneActivity) {
    suspend operator fun invoke() {
        delay(1200)
        if (!activity.isStartAudio) {
            activity.startAudio(false)
        }
    }
}
