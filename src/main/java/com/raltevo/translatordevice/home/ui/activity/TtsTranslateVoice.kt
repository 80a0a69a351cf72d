/*
 * Caches the language and voice in currentPair and sends the text to flowTts, creating the engine
 * first if it is absent.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

suspend fun InterpretActivity.ttsTranslateVoice(
    voiceName: String?,
    lan: String,
    id: String,
    text: String,
    dir: Int
) {
    if (voiceName != null && voiceName.isNullOrEmpty()) {
        return
    }
    currentPair = lan to voiceName
    Log.d("当前的tts", "lan==" + lan + ";;voiceName=" + voiceName + ";;id=" + id)
    // When flowTts is null, only initTTs runs and this text is not sent.
    if (flowTts == null) {
        initTTs()
    } else {
        flowTts?.text2SoundTranslate(id, text, dir.toString(), lan, voiceName)
    }
}
