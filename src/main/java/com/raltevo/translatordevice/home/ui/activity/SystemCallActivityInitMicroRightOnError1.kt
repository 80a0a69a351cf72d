/*
 * Waits 1200 ms, then checks hasCaptured; cancelling the coroutine during the delay skips
 * startTranslate.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun SystemCallActivity.onMicroRightError1() {
    delay(1200)
    if (!hasCaptured) {
        startTranslate()
    }
}
