package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Helper function to split the audio data into chunks
fun splitAudioDataIntoChunks(audioData: ByteArray, chunkSize: Int): Flow<ByteArray> = flow {
    // Empty input emits nothing; the last chunk may be shorter, e.g. 10 bytes at size 4 gives 4,
    // 4, 2.
    var offset = 0
    while (offset < audioData.size) {
        val end = kotlin.math.min(offset + chunkSize, audioData.size)
        // Each chunk is a separate copy, not a view of audioData.
        emit(audioData.copyOfRange(offset, end))
        offset = end
    }
}
