/*
 * Gives a ResultListener for OCR results whose callbacks all do nothing, so a subclass overrides
 * only the ones it needs.
 */
package com.raltevo.translatordevice.home.translate.interfces

import com.raltevo.translatordevice.home.data.OcrResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.listener.ResultListener

open class NewOcrResultListener : ResultListener<OcrResult?> {

    /**
     * Builds a new empty OcrResult on every call and never returns null.
     */
    override fun get(): OcrResult {
        return OcrResult()
    }

    override fun onError(errorCode: String?) {

    }

    override fun onResult(data: OcrResult?) {

    }

    override fun onState(state: ResultState) {

    }
}
