/*
 * Waits one second, then requests quota through the view model, passing false and an empty string.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal suspend fun SystemCallActivity.startQuotaDelay() {
    delay(1000.toLong())
    vm.getQuota2(false, mLxService, translatorId, "", local)
}
