/*
 * Only playback status 1 has an effect: it clears isPlay and then calls playAudio again. Other
 * statuses and position updates are ignored.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.listener.PlayVoiceListener

class PlayAudioListener(private val activity: OfflineVoskActivity) : PlayVoiceListener {
    override fun position(position: Int) {

    }

    override fun playback(status: Int) {
        when (status) {
            1 -> {
                activity.isPlay = false
                activity.playAudio()
            }

            else -> {
            }
        }
    }
}
