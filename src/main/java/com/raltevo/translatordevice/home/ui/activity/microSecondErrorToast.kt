/*
 * Shows the 服务异常 string resource as a long toast on this activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

suspend fun InterpretActivity.microSecondErrorToast() {
    ToastUtil.showLong(this@microSecondErrorToast, R.string.服务异常)
}
