/*
 * Playback callback for the offline activity: when playback reports it is not playing, it clears
 * isStatPlay and calls playAudioMedia again, and every report is logged.
 */
package com.raltevo.translatordevice.vosk.activity

import android.util.Log
import com.raltevo.translatordevice.utils.MediaPlayerAudio

class OfflineActivityPlayAudioCallback(private val activity: OfflineActivity) :
    MediaPlayerAudio.PlayCallBack {
    override fun isPlayEnd(isPlaying: Boolean) {
        if (!isPlaying) {
            activity.isStatPlay = false
            activity.playAudioMedia()
        }
        Log.d("playAudio", "playAudioMedia的isPlaying-->$isPlaying")
    }

}
