/*
 * Turns the boolean outcome of a permission request into an action on the MeetingTranslateActivity
 * given at construction.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

// Connects the device once permission is granted, otherwise shows the permission-denied toast
class PermissionResultListener(private val activity: MeetingTranslateActivity) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            activity.connectDevice()
        } else {
            // On denial nothing else happens; the activity is used as the toast's context and the
            // message comes from a string resource.
            ToastUtil.showLong(
                activity,
                R.string.拒绝权限统一提示
            )
        }
    }
}
