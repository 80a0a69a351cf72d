/*
 * Forwards straight to openCaptured on the activity, adding no checks or state.
 */
package com.raltevo.translatordevice.home.ui.activity

internal fun SystemCallActivity.mergeRecordOpenCaptured() {
    openCaptured()
}
