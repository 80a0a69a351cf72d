/*
 * Waits 1.2 seconds, then calls startTranslate(false) only when hasCaptured is still false.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal suspend fun SystemCallActivity.noResponseClickSecond() {
    delay(1200.toLong())
    if (!hasCaptured){
        startTranslate(false)
    }
}
