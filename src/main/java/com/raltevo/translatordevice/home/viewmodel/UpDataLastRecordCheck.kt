/*
 * Completes the latest partial row of a session when its two languages differ. It marks the row
 * finished, posts it to upDataRecordDetail and gives its target and id to targetResult. Any
 * exception, a null language included, is caught and printed.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.utils.GsonTools

suspend fun upDataLastRecordCheck(
    sessionId: String,
    model: CaptureTranslateViewModel,
    targetResult: (String?, String) -> Unit,
) {

    try {
        val preDetail = DatabaseManager.db.recordDetailDao.checkLastData(sessionId)
        Log.d("点击最后一句-->","${GsonTools().toJson(preDetail)}")
        if (preDetail != null && preDetail.partial) {
            if (preDetail.fromLan != preDetail.toLan && model.indexCode(preDetail.fromLan!!) != model.indexCode(preDetail.toLan!!)) {
                preDetail.partial = false
                model.lastPartial = false
                model.upDataRecordDetail.postValue(preDetail)
                targetResult.invoke(preDetail.target, preDetail.id.toString())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
