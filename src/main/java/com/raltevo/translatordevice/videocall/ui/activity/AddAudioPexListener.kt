/*
 * Handles the result of an audio permission request on the call screen. When permission is granted
 * and isStart is set, it answers the incoming call. When isStart is clear, it toggles the
 * microphone mute state instead. A refusal only shows the shared permission-denied toast. The RTC
 * answer calls are queued on AgoraIRTC's single-thread executor, so they run in order after other
 * work already on it.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import com.raltevo.translatordevice.videocall.rtc.AgoraIRTC
import com.raltevo.translatordevice.videocall.service.FloatVideoAudioService

class AddAudioPexListener(
    private val isStart: Boolean,
    private val meetingActivity: MeetingTranslateActivity
) :
    PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess){
            // Answer path: bind the float service if needed, stop the ringing audio, clear the mute
            // flag and button here on the main thread, then unmute and answer off the main thread.
            if (isStart){
                // The float service is bound only when none is bound yet and both camera and audio
                // permissions are held; the bind passes isModifyCallPage as false.
                if (meetingActivity.mService==null&&PermissionUtils.checkPexCameraAndAudio(meetingActivity)){
                    val intent = Intent(meetingActivity, FloatVideoAudioService::class.java)
                    intent.putExtra("isModifyCallPage",false)
                    meetingActivity.bindService(intent, meetingActivity.mVideoServiceConnection, Context.BIND_AUTO_CREATE)
                }
                meetingActivity.stopPlayAudio()
                meetingActivity.isMute=false
                meetingActivity.getBinding().ivCallMute.isSelected = false
                AgoraIRTC.singleThreadExecutor.execute {
                    meetingActivity.rtc!!.openAudio(false)

                    // 音视频通话发送指令，通知对方接听
                    Log.d(
                        "AgoraIRTC",
                        "uid==" + meetingActivity.uid + ";;ff" + meetingActivity.friendIds + ";;agoraUid==" + meetingActivity.agoraUid
                    )
                    // When agoraUid equals 99999, the answer targets friendId instead of uid.
                    if (meetingActivity.agoraUid == 99999) {
                        meetingActivity.rtc!!.answer(meetingActivity.friendId, meetingActivity.agoraUid)
                    } else {
                        meetingActivity.rtc!!.answer(meetingActivity.uid, meetingActivity.agoraUid)
                    }
                }
            }else{
                // openAudio receives the mute flag itself, as in the answer path where false
                // unmutes, so flipping isMute from false to true calls openAudio(true) and selects
                // the button.
                meetingActivity.isMute = !meetingActivity.isMute
                meetingActivity.getBinding().ivCallMute.isSelected = meetingActivity.isMute
                meetingActivity.rtc!!.openAudio(meetingActivity.isMute)
            }
        }else{
            ToastUtil.showLong(meetingActivity, R.string.拒绝权限统一提示)
        }
    }
}
