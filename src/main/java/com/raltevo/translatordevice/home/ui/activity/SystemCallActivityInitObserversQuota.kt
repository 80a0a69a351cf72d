/*
 * Reacts to each quota value observed on SystemCallActivity; the branches are checked in order and
 * only the first match runs.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil

/**
 * The quota check's result (getQuota2), read as InterpretActivity reads it: 1 replaces the running
 * translator when translatorType is 1; 3 (no balance) stops the translation with the balance tip
 * only when Condition.isHaveMchat() holds; -1 stops a running translation with the poor-network
 * toast. Any other value is ignored.
 */
fun SystemCallActivity.onObservedValue(value: Int?) {
    // Logs the raw value and translatorType before any branch, even when the value is null.
    Log.d("资源分配--->", "it===$value;;;translatorType===$translatorType")
    if (value == 1 && translatorType == 1) {
        // The old translator is stopped, closed with the billing tag and set to null before
        // startTranslate(false) runs.
        microSoftTranslation?.stop()
        microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
        microSoftTranslation = null
        startTranslate(false)
    } else if (value == 3 && Condition.isHaveMchat()) {
        stopTranslate()
        showTextTips(TipsType.BALANCE_TIPS)
    } else if (value == -1) {
        // A -1 with nothing captured changes nothing, so no toast appears while idle.
        if (hasCaptured) {
            stopTranslate()
            ToastUtil.showLong(this, getString(R.string.网络信号较差))
        }
    }
}
