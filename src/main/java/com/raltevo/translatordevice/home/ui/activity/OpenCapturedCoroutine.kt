/*
 * Calls openCaptured on the interpret activity and does nothing else.
 */
package com.raltevo.translatordevice.home.ui.activity

internal class OpenCapturedCoroutine(private val activity: InterpretActivity) {
    fun run() {
        activity.openCaptured()
    }
}
