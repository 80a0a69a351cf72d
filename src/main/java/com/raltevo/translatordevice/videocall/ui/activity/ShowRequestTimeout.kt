/*
 * Shows a long request-timeout toast and closes the loading popup if it is currently showing.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

private fun MeetingTranslateActivity.showRequestTimeout() {
    ToastUtil.showLong(this, getString(R.string.请求超时))
    if (loadingPopups.isShow)loadingPopups.dismiss()
}
