/*
 * Permission callback for phone state. Once granted, it registers the activity's
 * phoneStateListener for call state changes and then runs the optional follow-up action. A refusal
 * shows the shared denied toast and finishes the activity.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.telephony.PhoneStateListener
import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil

class AddPhoneStatePexListener(private val meetingActivity: MeetingTranslateActivity,private val otherPex:(()->Unit)?) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess){
            Log.d("phonecallstate","listen")
            meetingActivity.telephonyManager.listen(meetingActivity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            otherPex?.invoke()
        }else{
            ToastUtil.showLong(meetingActivity,R.string.拒绝权限统一提示)
            meetingActivity.finish()
        }
    }
}
