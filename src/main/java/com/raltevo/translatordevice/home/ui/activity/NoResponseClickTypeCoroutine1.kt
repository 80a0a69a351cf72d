/*
 * After 1200 ms, starts translation with false if no screenshot has been captured in the meantime.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal class NoResponseClickTypeCoroutine1(private val activity: InterpretActivity) {
    suspend fun run() {
        delay(1200L)
        if (!activity.hasCaptured) {
            // 超过1200毫秒没有截图
            activity.startTranslate(false)
        }
    }
}
