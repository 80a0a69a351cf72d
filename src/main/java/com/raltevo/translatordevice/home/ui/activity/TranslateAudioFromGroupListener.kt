/*
 * Waits for a state result, then sends finalText for text translation tagged with messageId.
 * Billing is set to START only when the result is non-null, but the translation is sent either
 * way.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.translate.data.BillingStatus
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener

internal class TranslateAudioFromGroupListener(private val translate:ITranslate, private val finalText:String,
                                               private val messageId:String) : StateResultListener(){
    override fun onResult(data: StateResult?) {
        super.onResult(data)
        data?.run { translate.updateBilling(BillingStatus.START) }
        translate.text2TextTranslate(finalText,messageId)
    }
}
