/*
 * Turns a permission outcome into feedback: a denial shows a long toast on the activity, while a
 * grant posts a fresh BluetoothPexEvent on the default EventBus for whichever subscribers are
 * registered.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class BluetoothPermissionListener(private val activity: OfflineVoskActivity) : PermissionListener {

    override fun permissionResult(isSuccess: Boolean) {
        if (!isSuccess) {
            ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        }else{
            EventBus.getDefault().post(BluetoothPexEvent())
        }
    }
}
