/*
 * Waits 2500 ms, then calls startTranslate if hasCaptured is still false.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun SystemCallActivity.onMicroRightError2() {
    delay(2500)
    if (!hasCaptured) {
        startTranslate()
    }
}
