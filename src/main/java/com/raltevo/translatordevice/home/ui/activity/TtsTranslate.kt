/*
 * Picks a voice for a language and hands the speech request to ttsTranslateVoice on the main
 * thread.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.VoiceNameManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InterpretActivity.ttsTranslate(
    lan: String,
    id: String,
    text: String,
    dir: Int
) {
    Log.d("当前的tts", "lan==" + lan + ";;" + Condition.sexBroadcast())
    // Reuses the cached voice when currentPair holds the same language. Otherwise it looks one up
    // by language and broadcast sex. For example, currentPair ("en", v) with lan "en" gives v.
    val voiceName =
        if (currentPair?.first == lan) currentPair?.second else VoiceNameManage.getVoiceName(
            lan,
            Condition.sexBroadcast()
        )
    withContext(Dispatchers.Main) {
        ttsTranslateVoice(voiceName, lan, id, text, dir)
    }
}
