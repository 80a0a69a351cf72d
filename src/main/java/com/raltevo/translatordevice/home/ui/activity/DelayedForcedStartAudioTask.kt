/*
 * Suspends 2500 ms, then starts the activity's audio unconditionally; cancelling the caller during
 * the wait skips the start.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

/**
 * 延时后重新启动音频
 */
internal class DelayedForcedStartAudioTask(private val activity: DoubleEarphoneActivity) {
    suspend fun execute() {
        delay(2500)
        activity.startAudio()
    }
}
