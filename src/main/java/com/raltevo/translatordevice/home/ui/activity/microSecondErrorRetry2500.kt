/*
 * Waits 2500 ms, then calls startTranslate unless hasCaptured is true.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun InterpretActivity.microSecondErrorRetry2500() {
    delay(2500)
    if (!hasCaptured) startTranslate()
}
