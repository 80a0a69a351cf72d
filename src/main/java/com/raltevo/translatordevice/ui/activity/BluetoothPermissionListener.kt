/*
 * Finishes the last step of the connect flow once the Bluetooth permission request returns: on
 * grant it either asks the system to turn Bluetooth on or opens SearchActivity, and on denial it
 * shows a long toast.
 */
package com.raltevo.translatordevice.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class BluetoothPermissionListener(
    private val activity: StartConnectActivity
) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            if (activity.bluetoothAdapter != null) {
                if (!activity.bluetoothAdapter!!.isEnabled) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    // 1002 equals StartConnectActivity's REQUEST_ENABLE_BT, so the answer lands in
                    // that activity's onActivityResult, which opens SearchActivity on RESULT_OK.
                    activity.startActivityForResult(intent, 1002)
                } else {
                    activity.startActivity(Intent(activity, SearchActivity::class.java))
                    activity.handler.removeCallbacksAndMessages(null)
                }
            } else {
                activity.startActivity(Intent(activity, SearchActivity::class.java))
                activity.handler.removeCallbacksAndMessages(null)
            }

        } else {
            ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        }


    }
}
