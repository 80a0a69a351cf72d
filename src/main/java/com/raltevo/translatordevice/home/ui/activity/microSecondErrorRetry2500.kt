package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

/**
 * Waits longer, 2500 ms, before retrying unless already captured.
 */
private suspend fun InterpretActivity.microSecondErrorRetry2500() {
    delay(2500)
    if (!hasCaptured) startTranslate()
}
