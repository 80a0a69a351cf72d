/*
 * Waits 1200 ms, then calls startTranslate unless hasCaptured has become true meanwhile.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun SystemCallActivity.onMicroError3() {
    delay(1200)
    if (!hasCaptured) {
        startTranslate()
    }
}
