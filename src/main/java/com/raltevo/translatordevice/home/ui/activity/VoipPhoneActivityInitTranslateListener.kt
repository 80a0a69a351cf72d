/*
 * Listens for TTS results and stores their target as the audio of the pending message held by
 * PrologueUtils, saving it back. With no pending message, the result is ignored.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.home.translate.listener.TtsResultListener
import com.raltevo.translatordevice.utils.PrologueUtils

class VoipPhoneActivityInitTranslateListener : TtsResultListener() {
    override fun onResult(data: TtsResult) {
        super.onResult(data)
        val clsVoipMessage = PrologueUtils.getInstance().getMsg()
        if (clsVoipMessage != null) {
            clsVoipMessage.audio = data.getTarget()
            PrologueUtils.getInstance().savePrologue(clsVoipMessage)
        }
    }
}
