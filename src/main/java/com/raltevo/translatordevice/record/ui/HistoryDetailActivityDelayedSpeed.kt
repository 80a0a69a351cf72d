/*
 * Waits 600 ms, then sets currentSpeed on the player if one exists.
 */
package com.raltevo.translatordevice.record.ui

import kotlinx.coroutines.delay

internal suspend fun HistoryDetailActivity.delayedSetSpeed() {
    delay(600)
    audioPlayer?.setSpeed(currentSpeed)
}
