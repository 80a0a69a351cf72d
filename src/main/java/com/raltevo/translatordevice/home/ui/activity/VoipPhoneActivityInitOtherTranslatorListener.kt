/*
 * Listens for text translation results and writes the target text into the pending message held by
 * PrologueUtils as its source, then saves it back. When PrologueUtils holds no message, the result
 * is dropped.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.PrologueUtils

class VoipPhoneActivityInitOtherTranslatorListener : TextResultListener() {
    override fun onResult(data: TextResult) {
        super.onResult(data)
        val clsVoipMessage = PrologueUtils.getInstance().getMsg()
        if (clsVoipMessage != null) {
            clsVoipMessage.source = data.getTarget()
            PrologueUtils.getInstance().savePrologue(clsVoipMessage)
            Log.d("翻译结果", "CC--" + GsonTools().toJson(clsVoipMessage))
        }
    }
}
