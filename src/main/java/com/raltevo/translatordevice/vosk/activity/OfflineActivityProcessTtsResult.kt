package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.utils.MediaPlayerAudio
import common.velmevel.translate.result.TtsResult

private suspend fun OfflineActivity.processTtsResult(result: TtsResult) {
    result.audio?.let {
        MediaPlayerAudio.processVoice(it)?.let {
            // Empty processed audio is dropped; playback starts only on the last chunk.
            if (it.isNotEmpty()) ttsContent.offer(it)
        }
    }
    if (result.isLast) playAudio()
}
