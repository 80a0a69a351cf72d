/*
 * After 1.2 seconds, calls startTranslate(false) unless hasCaptured is set.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun InterpretActivity.inspectAfterDelay() {
    delay(1200)
    if (!hasCaptured) {
        startTranslate(false)
    }
}
