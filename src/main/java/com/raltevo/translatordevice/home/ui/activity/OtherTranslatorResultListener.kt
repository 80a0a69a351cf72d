/*
 * Copies the translated text of each result into the source field of the prologue that
 * PrologueUtils currently holds, saves it and logs the prologue as JSON. When no prologue is held,
 * the result is dropped.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.PrologueUtils

class OtherTranslatorResultListener : TextResultListener() {
    override fun onResult(data: TextResult) {
        super.onResult(data)
        val prologue = PrologueUtils.getInstance().msg
        if (prologue != null) {
            prologue.source = data.target
            PrologueUtils.getInstance().savePrologue(prologue)
            Log.d("翻译结果", "CC--" + GsonTools().toJson(prologue))
        }
    }
}
