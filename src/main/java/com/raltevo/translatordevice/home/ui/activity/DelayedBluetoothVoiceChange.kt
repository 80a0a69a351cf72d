/*
 * Suspends three seconds, then calls changBluetoothVoice on the given activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal suspend fun delayedBluetoothVoiceChange(activity: OfflineAsrActivity) {
    delay(3000)
    activity.changBluetoothVoice()
}
