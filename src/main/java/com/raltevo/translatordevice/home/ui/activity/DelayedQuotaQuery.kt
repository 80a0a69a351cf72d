/*
 * Waits two seconds, then requests quota through the activity's view model, reading the activity's
 * fields only after the delay.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

suspend fun delayedQuotaQuery(activity: TalkActivity) {
    delay(2000)
    val viewModel = activity.viewModel
    viewModel.getQuota2(
        false, activity.mLxService,activity.translatorId,"",activity.local
    )
}
