/*
 * Loads the session's source records and posts them to listRecordDetail; null is posted if there
 * is no database.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager

/**
 *
 * 查询会话记录详情
 */
internal class GetRecordDetailLambda(private val sessionId : String,
                                     private val viewModel: CaptureTranslateViewModel) {
  fun run() {
    viewModel.listRecordDetail.postValue(DatabaseManager.getDb()?.recordDetailDao?.getRecordSource(sessionId))
  }
}
