/*
 * Plays a finished audio buffer for the activity in one of two ways, chosen by isBlock.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking

/**
 * 将 DoubleEarphoneActivity.endPlayAudio() 中的播放操作提取出来处理
 */
internal class EndPlayAudioTask(
    private val isBlock: Boolean,
    private val activity: DoubleEarphoneActivity,
    private val audioByteArray: ByteArray,
    private val dir: Int,
    private val position: Int
) {
    suspend fun execute() {
        if (isBlock) {
            // runBlocking holds the calling thread until every chunk has been collected and played
            // in order, each with the same dir and position.
            runBlocking {
                activity.splitAudioDataIntoChunks(audioByteArray, 12800)
                    .collect { chunk ->
                        activity.playAudio(chunk, dir, position)
                    }
            }
        } else {
            // This path ignores audioByteArray, dir and position and leaves playback to
            // playAudio2.
            activity.playAudio2()
        }
    }
}
