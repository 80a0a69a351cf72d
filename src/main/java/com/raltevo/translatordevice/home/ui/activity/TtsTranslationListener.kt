/*
 * Stores the target of each TTS result as the audio of the prologue that PrologueUtils currently
 * holds, then saves it. When no prologue is held, the result is ignored.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.home.translate.listener.TtsResultListener
import com.raltevo.translatordevice.utils.PrologueUtils

class TtsTranslationListener : TtsResultListener() {
    override fun onResult(data: TtsResult) {
        super.onResult(data)
        val prologue = PrologueUtils.getInstance().msg
        if (prologue != null) {
            prologue.audio = data.target
            PrologueUtils.getInstance().savePrologue(prologue)
        }
    }
}
