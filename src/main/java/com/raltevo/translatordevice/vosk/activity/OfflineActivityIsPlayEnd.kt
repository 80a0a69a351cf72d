/*
 * On the main thread, starts the ASR adapter's animation at position while playing and stops it
 * otherwise; a null adapter does nothing.
 */
package com.raltevo.translatordevice.vosk.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun playEndOnMain(isPlaying: Boolean, activity: OfflineActivity, position: Int): Unit = activity.run {
    withContext(Dispatchers.Main) {
        if (isPlaying) {
            asrAdapter?.startAnim(position)
        } else {
            asrAdapter?.stopAnim()
        }
    }
}
