/*
 * Queues synthesized audio for the activity and then continues playback.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.utils.MediaPlayerAudio

import common.velmevel.translate.result.TtsResult

class TtsResultProcessor(private val result: TtsResult, private val activity: OfflineVoskActivity) {

    suspend fun process() {

        // processVoice is applied to the audio up to three times, and its result is offered to
        // ttsContent only when non-null and non-empty. playAudio runs even when nothing was
        // queued.
        if (result.audio?.let { with(MediaPlayerAudio) { (it).processVoice() } } != null) {
            if (result.audio != null && with(MediaPlayerAudio) { (result.audio!!).processVoice() }?.isEmpty() == false) {
                activity.ttsContent.offer(result.audio?.let { with(MediaPlayerAudio) { (it).processVoice() } })
            }
        }
        activity.playAudio()
    }
}
