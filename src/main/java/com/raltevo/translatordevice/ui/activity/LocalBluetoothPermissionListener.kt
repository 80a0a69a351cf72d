/*
 * Handles the result of the location-type permission request made from StartConnectActivity.addPex
 * and picks the next step of the connect flow. On a grant it checks the connect permission and
 * either goes on to xppows or shows a confirm dialog anchored on tvItour. On a denial it separates
 * the case where only coarse location was granted, which gets the xppow prompt, from a full
 * denial, which gets a long toast. It keeps no state of its own and acts only through the
 * passed-in activity.
 */
package com.raltevo.translatordevice.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils

class LocalBluetoothPermissionListener(
    private val activity: StartConnectActivity
) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            if (!PermissionUtils.checkHomeBluetoothPex(activity)) {
                XPopup.Builder(activity)
                    .atView(activity.binding.tvItour)
                    .watchView(activity.binding.tvItour)
                    .asConfirm(
                        activity.getString(R.string.申请权限标题提示),
                        activity.getString(R.string.连接权限提示),
                        activity.getString(R.string.不允许),
                        activity.getString(R.string.去开启),
                        {
                            // The bluetooth_connect flag is shared with addPex, so the runtime
                            // request is made only once across both dialogs; every later confirm
                            // opens the system permission page instead.
                            if (!MMKVUtils.getBoolean("bluetooth_connect", false)) {
                                MMKVUtils.putBoolean("bluetooth_connect", true)
                                PermissionUtils.requestHomeBluetoothPex(
                                    activity,
                                    HomeConnectPermissionListener(activity)
                                )
                            } else {
                                PermissionUtil.getInstance().jumpPermissionPage(activity)
                            }
                        },
                        {},
                        false
                    )
                    .show()
            } else {
                activity.xppows()
            }

        } else {
            // 只授予了模糊定位时，提示开启精确定位
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                activity.xppow()
            } else {
                ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
            }

        }
    }
}
