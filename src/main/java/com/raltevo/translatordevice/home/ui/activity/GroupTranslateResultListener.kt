package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener

/**
 * Sends the group speech text for translation once the translator reports it has started.
 */
class GroupTranslateResultListener(
    private val translate: ITranslate,
    private val finalText: String,
    private val msgId: String
) : StateResultListener() {
    override fun onState(state: ResultState?) {
        super.onState(state)
        if (state == ResultState.START) {
            translate.text2TextTranslate(finalText, msgId)
        }
    }
}
