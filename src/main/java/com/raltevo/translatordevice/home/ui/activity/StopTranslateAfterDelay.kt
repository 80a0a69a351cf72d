/*
 * Private helper: after 2.5 seconds, calls startTranslate with its default argument unless
 * hasCaptured is set.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

private suspend fun InterpretActivity.stopTranslateAfterDelay() {
    delay(2500)
    if (!hasCaptured) {
        startTranslate()
    }
}
