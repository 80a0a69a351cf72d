/*
 * Shows the 不支持 string resource as a long toast on this activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

suspend fun InterpretActivity.ttsErrorToast() {
    ToastUtil.showLong(this@ttsErrorToast, R.string.不支持)
}
