/*
 * After an unbind, waits three seconds, then refreshes the settings list, shows a success toast
 * and hides the loading popup if shown.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.delay

/**
 * GeneralSettingsActivity - 刷新操作
 */
internal suspend fun GeneralSettingsActivity.refreshAfterUnbind() {
    delay(3000)
    adapter.notifyDataSetChanged()
    ToastUtil.showLong(this, getString(R.string.解绑成功))
    if (loadingPopups.isShow) {
        loadingPopups.dismiss()
    }
}
