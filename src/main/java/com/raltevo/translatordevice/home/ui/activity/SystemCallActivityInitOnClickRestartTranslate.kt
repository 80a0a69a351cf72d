/*
 * Waits 800 ms after the click, then calls startTranslate unless hasCaptured is true.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun SystemCallActivity.onClickRestartTranslate() {
    delay(800)
    if (!hasCaptured) {
        startTranslate()
    }
}
