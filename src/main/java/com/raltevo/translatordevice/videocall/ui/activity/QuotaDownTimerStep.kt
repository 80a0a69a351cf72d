package com.raltevo.translatordevice.videocall.ui.activity

import com.raltevo.translatordevice.base.BaseViewModel

// Waits one second, then refreshes the translation quota
class QuotaDownTimerStep(private val activity: MeetingTranslateActivity) {
    suspend fun execute() {
        // Suspends without blocking the thread; cancelling the calling coroutine here skips the
        // quota refresh.
        kotlinx.coroutines.delay(1000)
        (activity.vm as BaseViewModel).getQuota2(false,activity.mLxService,activity.translatorId,"",activity.local)
    }
}
