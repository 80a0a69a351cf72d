/*
 * Shows the R.string.不支持 message as a long toast on this activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

fun SystemCallActivity.onFlowTtsError() {
    ToastUtil.showLong(this, R.string.不支持)
}
