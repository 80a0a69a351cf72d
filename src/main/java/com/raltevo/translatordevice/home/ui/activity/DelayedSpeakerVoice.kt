/*
 * Waits one second, then moves audio to the speakerphone and turns Bluetooth SCO off.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.media.AudioManager
import com.raltevo.translatordevice.utils.LoginManage
import kotlinx.coroutines.delay

/**
 * 延迟本地音质模式
 */
suspend fun delayedSpeakerVoice(audioManager: AudioManager) {
    delay(1000)
    audioManager.isSpeakerphoneOn = true
    audioManager.isBluetoothScoOn = false
    // The extra stream-volume step runs only when LoginManage's device check passes.
    if (LoginManage.isVivoDevice()) {
        LoginManage.defStreamVolume(0, audioManager)
    }
}
