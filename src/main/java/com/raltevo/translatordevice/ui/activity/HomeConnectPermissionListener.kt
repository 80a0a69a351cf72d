/*
 * Handles the connect-permission result when it was requested from
 * LocalBluetoothPermissionListener's dialog: a grant resumes the flow at
 * StartConnectActivity.xppows, a denial shows a long toast.
 */
package com.raltevo.translatordevice.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class HomeConnectPermissionListener(
    private val activity: StartConnectActivity
) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            activity.xppows()
        } else {
            ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        }
    }
}
