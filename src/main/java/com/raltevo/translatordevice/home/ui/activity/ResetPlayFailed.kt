/*
 * Clears the selected item by setting isClickPosition to -1, then shows a long failure toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

suspend fun resetPlayFailed(activity: OfflineAsrActivity) {
    activity.isClickPosition = -1
    ToastUtil.showLong(activity, R.string.播报失败)
}
