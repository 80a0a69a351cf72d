/*
 * After a one-second wait, routes audio to the speakerphone and turns Bluetooth SCO off, the
 * reverse of enableBluetoothSco.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.media.AudioManager
import android.util.Log
import com.raltevo.translatordevice.utils.LoginManage
import kotlinx.coroutines.delay

suspend fun enableSpeakerAudio(audioManager: AudioManager) {
    delay(1000)
    audioManager.isSpeakerphoneOn = true
    audioManager.isBluetoothScoOn = false

    // defStreamVolume is called with 0 only when isVivoDevice() returns true.
    if (LoginManage.isVivoDevice()) {
        LoginManage.defStreamVolume(0, audioManager)
    }
    // Logs both flags after the switch.
    Log.d("翻译播报后 voiceSpeaker",audioManager.isSpeakerphoneOn.toString()+";;;"+audioManager.isBluetoothScoOn)
}
