/*
 * Waits 1.2 seconds, then calls startTranslate(false) only if hasCaptured is still false by then.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal suspend fun SystemCallActivity.noResponseClickFirst() {
    delay(1200.toLong())
    if (!hasCaptured) {
        startTranslate(false)
    }
}
