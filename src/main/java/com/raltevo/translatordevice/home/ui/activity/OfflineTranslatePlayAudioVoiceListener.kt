/*
 * Feeds playback progress back into OfflineTranslateActivity so each finished clip triggers its
 * next playAudio call.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.listener.PlayVoiceListener

class OfflineTranslatePlayAudioVoiceListener(private val activity: OfflineTranslateActivity) : PlayVoiceListener {
    override fun playback(progress: Int) {
        // Progress 1 marks playback finished; clearing isPlay lets playAudio start the next item.
        if (progress == 1) {
            activity.isPlay = false
            activity.playAudio()
        }
    }

    /**
     * Position updates are not used here.
     */
    override fun position(position: Int) {
    }
}
