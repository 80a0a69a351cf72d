/*
 * After an 800 ms pause, passes the target of the TTS result to PlayAudioUtil.playByQueen2.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.utils.PlayAudioUtil
import kotlinx.coroutines.delay

suspend fun InterpretActivity.playTtsAfterDelay(data: TtsResult) {
    delay(800)
    PlayAudioUtil.playByQueen2(data.target)
}
