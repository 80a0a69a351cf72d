/*
 * After a 1200 ms pause, calls startTranslate only when hasCaptured remains false.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun SystemCallActivity.onMicroRightError3() {
    delay(1200)
    if (!hasCaptured) {
        startTranslate()
    }
}
