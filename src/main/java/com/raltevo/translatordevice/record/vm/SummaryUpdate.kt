/*
 * Turns a session's chunked summary into a stored one. The first update wraps sessionId and
 * lxService in a fresh TeleconferenceRecord and runs sum inside coroutineScope, so it returns only
 * after every coroutine sum starts there has finished. The second calls it with an empty service,
 * joins the chunks and saves the text.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import kotlinx.coroutines.coroutineScope

/**
 * Summarises the session's transcript chunk by chunk (see sum in Summarize.kt), asking for the
 * given summary type; the map holds each chunk's summary by its index.
 */
suspend fun TeleHistoryViewModel.update(subVersion: Int, sessionId: String?, lxService: String): HashMap<Int, String>? =
    coroutineScope {
        val record = TeleconferenceRecord()
        record.sessionId = sessionId
        record.lxService = lxService
        sum(this, record, subVersion.toString())
    }

/**
 * Summarises the session and stores the joined text as its summary, kept under the sessionId and
 * linked to [item] by sumSaveRecord, which posts the summary id and the result; an empty summary
 * posts failure.
 */
suspend fun TeleHistoryViewModel.update(sessionId: String?, type: String, item: TeleconferenceRecord) {
    val builder = StringBuilder()
    // type must be a decimal integer or toInt throws. toSortedMap orders chunks by index, so
    // {1="b", 0="a"} joins as "ab". A null map leaves the builder empty, and empty chunks and the
    // literal "3105" are skipped.
    update(type.toInt(), sessionId, "")?.toSortedMap()?.values?.forEach {
        if (it.isNotEmpty() && it != "3105") builder.append(it)
    }
    if (builder.isEmpty()) {
        summarySuccess.postValue(false)
        return
    }
    item.summaryId = DatabaseManager.db.summaryDao.saveSumData(sessionId, builder.toString()).toInt()
    sumSaveRecord(builder, this, item)
}
