/*
 * Function object that shows a long ToastUtils toast for an integer value.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import com.blankj.utilcode.util.ToastUtils

private object ShowIntToast : (Int) -> Unit {
    override fun invoke(value: Int) {
        ToastUtils.showLong(value)
    }
}
