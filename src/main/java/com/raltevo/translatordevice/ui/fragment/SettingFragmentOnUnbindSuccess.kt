/*
 * Waits three seconds, refreshes the adapter, shows a long toast, then closes the loading popup
 * only if it is still showing.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.delay

suspend fun SettingFragment.onUnbindSuccess() {
    delay(3000)
    adapter.notifyDataSetChanged()
    ToastUtil.showLong(requireContext(), "${getString(R.string.解绑成功)}")
    if (loadingPopups.isShow) {
        loadingPopups.dismiss()
    }
}
