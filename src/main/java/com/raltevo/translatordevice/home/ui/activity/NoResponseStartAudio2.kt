/*
 * Suspends 1200 ms and starts audio with false only if the activity's audio has not started by
 * then.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal class NoResponseStartAudio2(private val activity: DoubleEarphoneActivity) {
    suspend operator fun invoke() {
        delay(1200)
        if (!activity.isStartAudio) {
            activity.startAudio(false)
        }
    }
}
