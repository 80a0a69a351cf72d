/*
 * Handles a permission result for the home fragment: a grant starts the device connection, and a
 * refusal shows a long toast.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class HomeFragmentPermissionListener internal constructor(
    private val fragment: HomeFragment,
) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            fragment.connectDevice()
        } else {
            // requireActivity throws if the fragment is no longer attached when the result
            // arrives.
            ToastUtil.showLong(fragment.requireActivity(), R.string.拒绝权限统一提示)
        }
    }
}
