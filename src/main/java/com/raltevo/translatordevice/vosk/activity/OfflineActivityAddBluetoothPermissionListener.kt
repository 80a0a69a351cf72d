/*
 * Relays a permission result for the offline activity: a denial shows a long toast, and a grant
 * posts a BluetoothPexEvent on the default EventBus.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class OfflineActivityAddBluetoothPermissionListener(private val activity: OfflineActivity) :
    PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (!isSuccess) ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        else EventBus.getDefault().post(BluetoothPexEvent())
    }
}
