/*
 * After a one-second wait, routes audio to Bluetooth SCO and switches the speakerphone off.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.media.AudioManager
import kotlinx.coroutines.delay

suspend fun enableBluetoothSco(audioManager: AudioManager) {
    delay(1000)
    audioManager.isBluetoothScoOn = true
    audioManager.isSpeakerphoneOn = false
}
