/*
 * Posts the record details that the DAO returns for one session to listRecordDetail.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager

// 获取录音详情
fun AutoDialogueViewModel.loadRecordDetail(sessionId: String) {
    listRecordDetail.postValue(
        DatabaseManager.db.recordDetailDao.getRecordSource(
            sessionId
        )
    )
}
