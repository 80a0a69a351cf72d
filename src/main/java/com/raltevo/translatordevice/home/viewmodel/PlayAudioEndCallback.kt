/*
 * Player callback that, once playback of a file stops, clears the view model's playing flag before
 * calling its playAudioMedia again.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import java.io.File

class PlayAudioEndCallback(
    private val source: File,
    private val model: CaptureTranslateViewModel
    ): MediaPlayerAudio.PlayCallBack {
    override fun isPlayEnd(isPlaying: Boolean) {
        if (!isPlaying) {
            Log.d("playAudio--->","isPlayEnd===" + source.name)
            model.isStatPlay=false  //不在播放中
            model.playAudioMedia()
        }
    }
}
