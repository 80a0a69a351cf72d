/*
 * Saves the given detail, then reloads the session's source records and posts them to
 * bottomRecordDetail.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

/**
 * 更新记录并查询底部数据
 */
internal class GetBottomDetailLambda(private val detail: RecordDetail,
                                     private val  viewModel: CaptureTranslateViewModel) {
  fun run() {
    DatabaseManager.getDb()!!.recordDetailDao.update(detail)
    // A null sessionId throws here, after the update is already saved.
    viewModel.bottomRecordDetail.postValue(DatabaseManager.getDb()!!.recordDetailDao.getRecordSource(detail.sessionId!!))
  }
}
