/*
 * Shows a fixed service error message as a long toast on the given activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.utils.ToastUtil

/**
 * 将服务异常提示提取出来
 */
internal class ServiceErrorToastTask(private val activity: DoubleEarphoneActivity) {
    fun execute() {
        ToastUtil.showLong(activity,"服务异常2")
    }
}
