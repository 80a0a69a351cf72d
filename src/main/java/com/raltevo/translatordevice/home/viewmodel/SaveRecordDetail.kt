/*
 * Merges an incoming recognition result into the stored row with the same id; for an id with no
 * stored row, it first marks the session's last partial row as final and then inserts the new
 * record. Non-partial results are passed to finalResult on the main thread. After that, the
 * session's details are reloaded and a float-service refresh event is posted. Any exception is
 * logged and swallowed, so nothing after the failing step runs.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

internal suspend fun AutoDialogueViewModel.saveRecordDetail(
    record: RecordDetail,
    finalResult: (String, String?, String) -> Unit,
    model: AutoDialogueViewModel
) {
    try {
        val oldData = DatabaseManager.db.recordDetailDao.checkRecordDetail(record.id)
        val recordDetail = if (oldData != null) {
            oldData.progressEnd = record.progressEnd
            record.source?.let {
                if (it.isNotBlank()) {
                    oldData.source = record.source
                }
            }
            record.target?.let {
                // Blank targets and the literal "..." are not written, so an interim display
                // string never overwrites a stored translation.
                if (it.isNotBlank() && record.target != "...") {
                    oldData.target = record.target
                }
            }
            oldData.sourceState = record.sourceState
            oldData.partial = record.partial
            oldData
        } else {
            // 数据库中已存在的最后一条记录，记录为最终结果
            val lastData =
                DatabaseManager.db.recordDetailDao.checkLastData(record.sessionId!!)
            lastData?.let {
                if (lastData.partial) {
                    lastData.partial = false
                    DatabaseManager.db.recordDetailDao.save(lastData)
                }
            }
            // oldData is always null in this branch, so the incoming record itself is saved.
            oldData ?: record
        }

        DatabaseManager.db.recordDetailDao.save(recordDetail)

        //非 partial 的结果为最终结果，需要同步更新到用户界面上
        if (!recordDetail.partial) {
            withContext(Dispatchers.Main) {
                finalResult.let {
                    it(
                        recordDetail.sourceState.toString(),
                        recordDetail.target,
                        recordDetail.id.toString()
                    )
                }
            }
        }

        recordDetail.sessionId?.let { model.getRecordDetail(it) }
        // Posted after every successful save, partial or not, so listeners refresh each time.
        withContext(Dispatchers.Main) {
            EventBus.getDefault().post(RefreshFloatServiceDataEvent())
        }
    } catch (e: Exception) {
        Log.e("存储错误", "存储数据时发生异常", e)
    }
}
