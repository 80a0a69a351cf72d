/*
 * Calls showMergeTips on the interpret activity and does nothing else.
 */
package com.raltevo.translatordevice.home.ui.activity

internal class ShowMergeTipsCoroutine(private val activity: InterpretActivity) {
    fun run() {
        activity.showMergeTips()
    }
}
