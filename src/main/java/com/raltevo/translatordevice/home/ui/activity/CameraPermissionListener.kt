/*
 * Reacts to the camera permission result: a grant calls the activity's addCameraPex, a denial
 * shows a long toast from a string resource.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class CameraPermissionListener(private val activity: InterpretActivity) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            activity.addCameraPex()
        } else {
            ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        }
    }
}
