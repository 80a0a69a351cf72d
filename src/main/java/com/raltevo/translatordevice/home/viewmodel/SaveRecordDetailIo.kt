/*
 * Runs saveRecordDetailSave on the IO dispatcher with every argument passed unchanged, suspending
 * the caller until the save finishes.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.RecordDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveRecordDetailIo(
    needTts: Boolean,
    detail: RecordDetail,
    captureType: String,
    targetResult: (String?, String) -> Unit,
    model: CaptureTranslateViewModel,
    startTime: String,
    logFilePath: String,
    groupId: String,
    topicNo: String,
) = withContext(Dispatchers.IO) {
    // withContext returns this block's value, so the save's result becomes this function's result.
    saveRecordDetailSave(
        needTts,
        detail,
        captureType,
        targetResult,
        model,
        startTime,
        logFilePath,
        groupId,
        topicNo,
    )
}
