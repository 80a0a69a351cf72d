/*
 * Passes TTS audio through MediaPlayerAudio's processVoice and queues any non-empty output on the
 * activity's ttsContent before asking the activity to play.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import common.velmevel.translate.result.TtsResult

fun processTtsResult(result: TtsResult, activity: OfflineTranslateActivity) {
    // 处理TTS结果
    val processedAudio = result.audio?.let { with(MediaPlayerAudio) { it.processVoice() } }

    if (processedAudio != null && processedAudio.isNotEmpty()) {
        activity.ttsContent.offer(processedAudio)
        Log.d("音频播放--->", "音频加入队列，长度: ${processedAudio.size}")
    } else {
        Log.w("音频播放--->", "音频为空或处理失败，未加入队列")
    }
    // Runs on both branches, even when nothing was queued.
    activity.playAudio()
}
