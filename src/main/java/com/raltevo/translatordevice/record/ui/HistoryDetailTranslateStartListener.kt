/*
 * Starts a text translation once the translator reports its state. The StateResult is only passed
 * to the superclass, never inspected, so any state result sends detail.source to
 * text2TextTranslate under id. A result listener such as HistoryDetailTranslateResultListener
 * matches on that id.
 */
package com.raltevo.translatordevice.record.ui

import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener

class HistoryDetailTranslateStartListener(
    private val textTranslate: ITranslate,
    private val detail: RecordDetail,
    private val id: String,
) : StateResultListener() {
    /**
     * Once the state result arrives, the record's source text is translated under the given id.
     */
    override fun onResult(data: StateResult) {
        super.onResult(data)
        textTranslate.text2TextTranslate(detail.source, id)
    }
}
