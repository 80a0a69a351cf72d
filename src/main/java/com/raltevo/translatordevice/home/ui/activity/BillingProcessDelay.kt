/*
 * Waits one second, logs the local value, then asks the view model for quota with it.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import kotlinx.coroutines.delay

suspend fun InterpretActivity.billingProcessDelay() {
    delay(1000)
    Log.d("现场同传1--->", local.toString())
    vm.getQuota2(false, mLxService, translatorId, "", local)
}
