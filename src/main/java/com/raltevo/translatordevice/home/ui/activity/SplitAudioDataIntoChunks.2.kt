package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// 将缓冲区的音频分段
fun splitAudioDataIntoChunks(
    audioData: ByteArray,
    chunkSize: Int
): Flow<ByteArray> = flow {
    // Chunks are copies of chunkSize bytes, the last one shorter: 10 bytes with size 4 give 4, 4,
    // 2. An empty array emits nothing.
    var offset = 0
    while (offset < audioData.size) {
        // A chunkSize of zero or less would never advance offset.
        val end = (offset + chunkSize).coerceAtMost(audioData.size)
        val chunk = audioData.copyOfRange(offset, end)
        emit(chunk)
        offset = end
    }
}
