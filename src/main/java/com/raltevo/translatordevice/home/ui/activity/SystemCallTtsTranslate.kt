/*
 * Picks a voice for a language and hands the text to the flow TTS engine on the main thread,
 * caching the last language and voice in currentPair.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.VoiceNameManage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SystemCallActivity.speakTranslation(lan: String, id: String, text: String, dir: Int) {
    Log.d("当前的tts", "lan==" + lan + ";;" + Condition.sexBroadcast())
    val voiceName: String? = if (currentPair?.first == lan) {
        currentPair?.second
    } else {
        VoiceNameManage.getVoiceName(lan, Condition.sexBroadcast())
    }
    withContext(Dispatchers.Main) {
        // An empty name returns early and leaves the cache unchanged, while a null name goes on.
        if (voiceName?.isEmpty() == true) {
            return@withContext
        }
        currentPair = Pair(lan, voiceName)
        Log.d("当前的tts", "lan==$lan;;voiceName=$voiceName;;id=$id")
        // Without an engine, only initFlowTts() runs, and this text isn't sent.
        if (flowTts == null) {
            initFlowTts()
        } else {
            flowTts?.text2SoundTranslate(id, text, dir.toString(), lan, voiceName)
        }

    }
}
