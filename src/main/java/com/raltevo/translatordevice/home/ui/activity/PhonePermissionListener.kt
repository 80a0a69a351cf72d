/*
 * Continues a DialActivity action for a given state once a first permission result arrives. On
 * refusal it shows a long toast. On success it also needs READ_PHONE_STATE: if that is already
 * granted it calls getEndpoint(state) at once, and otherwise it requests it.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class PhonePermissionListener(private val activity: DialActivity, private val state: Int) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                activity.getEndpoint(state)
            } else {
                //申请READ_PHONE_STATE权限
                activity.states = state
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    activity.REQUEST_READ_PHONE_STATE
                )
            }
        } else {
            ToastUtil.showLong(activity, R.string.needs_audio_permission)
        }
    }
}
