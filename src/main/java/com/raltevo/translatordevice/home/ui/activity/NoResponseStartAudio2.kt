package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

private class NoResponseStartAudio2(private val activity: DoubleEarphoneActivity) {
    suspend operator fun invoke() {
        delay(1200)
        if (!activity.isStartAudio) {
            activity.startAudio(false)
        }
    }
}
