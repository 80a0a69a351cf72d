/*
 * Waits 1200 ms, then calls startTranslate unless hasCaptured is true.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun InterpretActivity.microErrorRetry1200() {
    delay(1200)
    if (!hasCaptured) startTranslate()
}
