/*
 * Suspends three seconds, then calls changExocytosisVoice on the given activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal suspend fun delayedExocytosisVoiceChange(activity: OfflineAsrActivity) {
    delay(3000)
    activity.changExocytosisVoice()
}
