package com.raltevo.translatordevice.vosk.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun OfflineActivity.isPlayEnd(isPlaying: Boolean, position: Int) {
    // Adapter animations are touched on the main thread; a null adapter is ignored.
    withContext(Dispatchers.Main) {
        if (isPlaying) {
            asrAdapter?.startAnim(position)
        } else {
            asrAdapter?.stopAnim()
        }
    }
}
