/*
 * Appends one chunk of synthesized PCM audio to a file held on the activity; on the final chunk it
 * closes that file, queues it for upload and starts playback.
 */
package com.raltevo.translatordevice.vosk.activity

import android.util.Log
import common.velmevel.translate.result.TtsResult
import java.io.File
import java.io.FileOutputStream

fun processTtsResultBody(
     offlineActivity: OfflineActivity,
    ttsResult: TtsResult,
    ttsPath: String
) {
    val sound = ttsResult.audio?.map { it.toShort() }?.toShortArray()
    // This is null when audio is absent and true only if some byte is nonzero, so silent or
    // missing chunks are never written.
    val hasSound = sound?.any { it.toInt()!=0 }
    offlineActivity.writerFile = File(ttsPath, "offline" + "_" + ttsResult.id + ".pcm")
    // The stream opens in append mode once per result and is reused by later chunks until the last
    // one closes it.
    if (offlineActivity.asrFileOutputStream == null) {
        offlineActivity.asrFileOutputStream =
            FileOutputStream(offlineActivity.writerFile, true)
    }
    if (hasSound == true) {
        offlineActivity.asrFileOutputStream?.write(
            ttsResult.audio
        )
    }
    if (ttsResult.isLast) {
        Log.d("playAudio", "添加音频到本地-->" + offlineActivity.writerFile?.absolutePath)
        offlineActivity.writerFile?.let { offlineActivity.audioToUploadQueue.offer(it) }
        offlineActivity.asrFileOutputStream?.flush()
        offlineActivity.asrFileOutputStream?.close()
        offlineActivity.asrFileOutputStream = null
        offlineActivity.writerFile = null
        offlineActivity.playAudioMedia()
    }

}
