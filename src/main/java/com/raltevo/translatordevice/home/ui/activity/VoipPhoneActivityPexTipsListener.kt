/*
 * Handles the first permission result before VoipPhoneActivity fetches an endpoint for a given
 * state. On grant it also needs READ_PHONE_STATE, and on refusal it shows the audio permission
 * toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class VoipPhoneActivityPexTipsListener(
    private val activity: VoipPhoneActivity,
    private val state: Int,
) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            val result1 = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            )
            if (result1 == PackageManager.PERMISSION_GRANTED) {
                activity.getEndpoint(state)
            } else {
                // The state is kept on the activity because the phone-state answer comes back
                // later through the activity's permission callback under REQUEST_READ_PHONE_STATE,
                // not to this listener.
                activity.states=state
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
