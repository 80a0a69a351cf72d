/*
 * Turns a TTS result's audio into processed voice data and queues any non-empty output in
 * ttsContent. Playback starts once the last result arrives, even when that result has no audio.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.utils.MediaPlayerAudio
import common.velmevel.translate.result.TtsResult

internal suspend fun ttsResultOnMain(result: TtsResult, activity: OfflineActivity): Unit = activity.run {
    result.audio?.let {
        with(MediaPlayerAudio) { (it).processVoice() }?.let {
            if (it.isNotEmpty()) ttsContent.offer(it)
        }
    }
    if (result.isLast) playAudio()
}
