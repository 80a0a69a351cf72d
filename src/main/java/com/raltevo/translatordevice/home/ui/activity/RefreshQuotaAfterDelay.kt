/*
 * Launches a coroutine on the activity's lifecycle scope that requests the quota one second later,
 * and is cancelled if that scope ends first.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun DoubleEarphoneActivity.refreshQuotaAfterDelay() {
    lifecycleScope.launch {
        // Add a delay of 1000 milliseconds
        delay(1000)
        viewModel.getQuota2(false, mLxService, translatorId, "", local)
    }
}
