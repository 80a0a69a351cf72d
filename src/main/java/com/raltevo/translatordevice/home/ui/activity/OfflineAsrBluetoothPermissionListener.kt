/*
 * Turns the outcome of a Bluetooth permission request on the offline speech screen into feedback:
 * a long toast when refused, and on grant an event posted on the default EventBus instead of a
 * direct call into the activity.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

// ========================================================================
// 蓝牙权限结果监听器
// ========================================================================

class OfflineAsrBluetoothPermissionListener(
    private val activity: OfflineAsrActivity
) : PermissionListener {
    /**
     * The activity serves only as the toast's context.
     */
    override fun permissionResult(isSuccess: Boolean) {
        // On denial only a toast is shown; on grant a BluetoothPexEvent(false, 1) goes out on the
        // default EventBus for subscribers to react.
        if (!isSuccess) ToastUtil.showLong(activity, R.string.拒绝权限统一提示) else
            EventBus.getDefault().post(BluetoothPexEvent())
    }
}
