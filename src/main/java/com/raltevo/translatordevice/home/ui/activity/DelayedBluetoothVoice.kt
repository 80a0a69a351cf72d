/*
 * Waits one second, then routes audio over Bluetooth SCO instead of the speakerphone.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.media.AudioManager
import kotlinx.coroutines.delay

/**
 * 延迟蓝牙音质模式
 */
suspend fun delayedBluetoothVoice(audioManager: AudioManager) {
    delay(1000)
    audioManager.isBluetoothScoOn = true// 打开SCO
    audioManager.isSpeakerphoneOn = false
}
