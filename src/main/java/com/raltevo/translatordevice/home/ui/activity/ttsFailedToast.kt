/*
 * Resolves the 合成语音失败 resource to text first, then shows it as a long toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

suspend fun InterpretActivity.ttsFailedToast() {
    ToastUtil.showLong(this@ttsFailedToast, getString(R.string.合成语音失败))
}
