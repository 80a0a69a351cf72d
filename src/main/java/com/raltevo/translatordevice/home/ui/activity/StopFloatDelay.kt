/*
 * Waits five seconds, then calls startTranslate with its default arguments unless hasCaptured is
 * set.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

private suspend fun SystemCallActivity.stopFloatDelay() {
    delay(5000.toLong())
    if (!hasCaptured){
        startTranslate()
    }
}
