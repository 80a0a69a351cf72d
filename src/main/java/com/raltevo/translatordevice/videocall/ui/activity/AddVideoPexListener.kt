/*
 * Video permission callback that answers the incoming call when permission is granted, or shows
 * the shared permission-denied toast otherwise. The answer is queued on AgoraIRTC's single-thread
 * executor and targets friendId when agoraUid equals 99999, uid otherwise.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.videocall.rtc.AgoraIRTC

class AddVideoPexListener(private val meetingActivity: MeetingTranslateActivity) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess){
            AgoraIRTC.singleThreadExecutor.execute {
                Log.d(
                    "AgoraIRTC",
                    "uid==" + meetingActivity.uid + ";;ff" + meetingActivity.friendIds + ";;agoraUid==" + meetingActivity.agoraUid
                )
                if (meetingActivity.agoraUid == 99999) {
                    meetingActivity.rtc!!.answer(meetingActivity.friendId, meetingActivity.agoraUid)
                } else {
                    meetingActivity.rtc!!.answer(meetingActivity.uid, meetingActivity.agoraUid)
                }
            }
            // Ringing audio stops right away on the calling thread, so it can end before the
            // queued answer has run.
            meetingActivity.stopPlayAudio()
        }else{
            ToastUtil.showLong(meetingActivity, R.string.拒绝权限统一提示)
        }
    }
}
