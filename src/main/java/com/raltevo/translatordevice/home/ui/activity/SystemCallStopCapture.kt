/*
 * Two steps of stopping call translation on SystemCallActivity: first the screen and the timers,
 * then the background service and the window.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R

/**
 * The user switched the call translation off: the capture icon, the wave and the timers go back
 * to the stopped state.
 */
internal fun SystemCallActivity.overCaptureTranslation() {
    binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
    binding.speakViewCir.stopSpeak()
    // Releasing both timers belongs to the visual stop, not to afterStopCapture.
    releaseQuotaDownTimer()
    releaseInvalidDownTimer()
}

/** After a stop the recording service and the floating window are ended. */
internal fun SystemCallActivity.afterStopCapture() {
    startRecordService(false)
    destroyServer()
}
