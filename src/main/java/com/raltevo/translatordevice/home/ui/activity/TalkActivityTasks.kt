/*
 * Small steps used by TalkActivity: stopping playback on a language change, routing audio between
 * Bluetooth SCO and the speaker, delayed restarts after engine failures, quota refresh and chunked
 * playback.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.media.AudioManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

/**
 * A language is changed while a translation is being read out: the reading stops first.
 */
fun switchFromLanguage(activity: TalkActivity) {
    PlayAudioUtil.destroy()
    activity.talkAdapter?.stopCartoon()
}

/**
 * Same as switchFromLanguage, for the target language.
 */
fun switchToLanguage(activity: TalkActivity) {
    PlayAudioUtil.destroy()
    activity.talkAdapter?.stopCartoon()
}

/** Routes the sound to the Bluetooth headset (SCO), loudspeaker off. */
fun bluetoothAudioRoute(manager: AudioManager) {
    // startBluetoothSco connects asynchronously; the flags are set right away without waiting for
    // the link to come up.
    manager.startBluetoothSco()
    manager.isBluetoothScoOn = true
    manager.isSpeakerphoneOn = false
}

/** Routes the sound to the loudspeaker, SCO off. */
fun speakerAudioRoute(manager: AudioManager) {
    // The reverse of bluetoothAudioRoute, in the same order of calls.
    manager.stopBluetoothSco()
    manager.isBluetoothScoOn = false
    manager.isSpeakerphoneOn = true
}

/** The speech engine failed: after a pause it is started again, without a new charge. */
suspend fun stsErrorRecovery1(activity: TalkActivity) {
    delay(1200)
    // Checked after the pause, so a translation turned on again meanwhile is not started twice.
    if (!activity.isOpenTranslate) activity.startTranslate(false)
}

/**
 * Same recovery with a longer 2500 ms pause.
 */
suspend fun stsErrorRecovery2(activity: TalkActivity) {
    delay(2500)
    if (!activity.isOpenTranslate) activity.startTranslate(false)
}

/** The text translation failed. */
fun textErrorRecovery(activity: TalkActivity) {
    ToastUtil.showLong(activity, R.string.翻译失败)
}

/** Nothing to read out on the right side: the play animation of a tapped item ends. */
fun playRightAudioTask(isClickPlayVoice: Boolean, activity: TalkActivity) {
    if (isClickPlayVoice) {
        activity.talkAdapter?.stopCartoon()
        // -1 equals RecyclerView.NO_POSITION, which TalkPlayAudioVoiceListener reads as no tapped
        // item.
        activity.isClickPlayVoicePosition = -1
    }
}

/** A reading has ended: the play animation stops. */
fun playbackFinished(activity: TalkActivity) {
    activity.talkAdapter?.stopCartoon()
}

/** One billing minute has passed: the quota is asked for again. */
suspend fun billingRecord(activity: TalkActivity) {
    delay(1000)
    activity.viewModel.getQuota2(false, activity.mLxService, activity.translatorId, "", activity.local)
}

/** The engine's resources were taken back: after a pause the translation starts again. */
suspend fun floatStopRecovery(activity: TalkActivity) {
    delay(1000)
    // As in the error recoveries, the flag is tested only after the delay.
    if (!activity.isOpenTranslate) activity.startTranslate(false)
}

/** Plays the audio, in 12800-byte pieces one after another when [isBlock]. */
suspend fun playAudioOnIo(isBlock: Boolean, activity: TalkActivity, audioByteArray: ByteArray, dir: Int) {
    if (isBlock) {
        // collect takes one chunk at a time, so each playAudio call returns before the next chunk
        // is played.
        activity.splitAudioDataIntoChunks(audioByteArray, 12800).collect { activity.playAudio(it, dir) }
    } else {
        activity.playAudio(audioByteArray, dir)
    }
}
