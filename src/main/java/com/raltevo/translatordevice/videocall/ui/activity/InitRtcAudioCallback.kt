/*
 * Routes call audio frames into two speech translators: microphone frames go to toTranslate and
 * remote playback frames go to fromTranslate. Each frame is checked against the activity's mute,
 * join and translate-switch state, and the raw bytes may be appended to the activity's output
 * streams.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.util.Log
import com.raltevo.translatordevice.videocall.rtc.IAudioCallback

class InitRtcAudioCallback(private val meetingActivity: MeetingTranslateActivity) : IAudioCallback{
    override fun onRecordCallBack(record: ByteArray) {
        Log.d("音视频翻译-->",
            "isMute:${meetingActivity.isMute};;hasJoined:${meetingActivity.hasJoined};;${meetingActivity.getBinding().ivCallSwitchTranslate.isSelected}"
        )
        if (!meetingActivity.isMute && meetingActivity.hasJoined && meetingActivity.getBinding().ivCallSwitchTranslate.isSelected) {
            if (meetingActivity.toTranslate != null) {
                meetingActivity.toTranslate!!.sound2TextTranslate(record, false)
                meetingActivity.fileOutputStream?.write(record)
            }
        }else{
            // Otherwise a 160-byte zero buffer goes to the translator in place of the frame,
            // whether the cause is muting, not having joined yet or translation being switched
            // off.
            meetingActivity.toTranslate?.sound2TextTranslate(ByteArray(160) { 0x00 }, false)
        }
    }

    override fun onPlaybackFrame(playback: ByteArray) {
        meetingActivity.fileOutputRightStream?.write(playback)

        // Playback reaches the translator only after joining, and never when agoraUid is 99999 or
        // remoteUserId is 99999, 77777 or 88888.
        if (meetingActivity.hasJoined &&
            meetingActivity.agoraUid != 99999 &&
            meetingActivity.remoteUserId != 99999 &&
            meetingActivity.remoteUserId != 77777 &&
            meetingActivity.remoteUserId != 88888 &&
            meetingActivity.fromTranslate != null) {
            meetingActivity.fromTranslate!!.sound2TextTranslate(playback, false)
        }
    }
}
