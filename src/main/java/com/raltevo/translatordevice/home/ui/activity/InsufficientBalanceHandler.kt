/*
 * Shows a short insufficient-balance toast, then finishes the double earphone activity; must be
 * called from a coroutine.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.utils.ToastUtil

/**
 * 余额不足处理类
 */
internal class InsufficientBalanceHandler(private val activity: DoubleEarphoneActivity) {
    suspend operator fun invoke() {
        ToastUtil.showShort(activity, "余额不足")
        activity.finish()
    }
}
