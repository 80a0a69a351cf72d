/*
 * Waits 1.2 seconds, then starts translation unless the activity already reports it open.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

/**
 * 延迟开始翻译
 * @param activity 当前页
 */
suspend fun delayedStartTranslate(activity: TalkActivity){
    delay(1200)
    if (!activity.isOpenTranslate) {
        activity.startTranslate(false)
    }
}
