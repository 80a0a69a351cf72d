/*
 * Bluetooth permission callback for OfflineTranslateActivity; the activity is used only as the
 * toast's context, and the grant path reaches the screen through EventBus.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * Reports a permission request outcome; denial shows a toast, success posts an event for
 * subscribers to continue.
 */
class OfflineTranslateBluetoothPermissionListener(private val activity: OfflineTranslateActivity) :
    PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        // Every false result counts as a denial, whatever its cause.
        if (!isSuccess) {
            ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        } else {
            // Subscribers to BluetoothPexEvent resume the Bluetooth flow only after permission is
            // granted.
            EventBus.getDefault().post(BluetoothPexEvent())
        }
    }
}
