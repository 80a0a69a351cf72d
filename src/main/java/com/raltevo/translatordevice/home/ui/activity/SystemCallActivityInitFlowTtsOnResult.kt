/*
 * Shows the R.string.合成语音失败 text, resolved through getString first, as a long toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

fun SystemCallActivity.onFlowTtsResult() {
    ToastUtil.showLong(this, getString(R.string.合成语音失败))
}
