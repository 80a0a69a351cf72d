/*
 * Holds one LogRecorder and starts its thread unless already running.
 */
package com.raltevo.translatordevice.utils

object LogRecorderUtils {

    private val logRecorder = LogRecorder()

    fun startLogcat() {
        if (!logRecorder.isAlive) {
            logRecorder.start()
        }
    }

}
