package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

// Restarts translation after a pause unless capturing has resumed meanwhile.
suspend fun SystemCallActivity.onMicroError1() {
    delay(1200)
    // Checked after the delay so capture that resumed during the wait is not restarted.
    if (!hasCaptured) {
        startTranslate()
    }
}
