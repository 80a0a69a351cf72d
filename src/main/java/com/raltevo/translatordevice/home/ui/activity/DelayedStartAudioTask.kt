/*
 * Suspends 1200 ms, then starts the activity's audio only if isStartAudio still reads false, so a
 * start that already happened is not repeated.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

/**
 * 延时后若音频尚未启动则启动音频
 */
internal class DelayedStartAudioTask(private val activity: DoubleEarphoneActivity) {
    suspend fun execute() {
        delay(1200)
        if (activity.isStartAudio == false) {
            activity.startAudio()
        }
    }
}
