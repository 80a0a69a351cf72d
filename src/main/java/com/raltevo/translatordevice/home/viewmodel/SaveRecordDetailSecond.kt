/*
 * Saves a recognition result so that consecutive partial results overwrite one row. The model's
 * lastId and lastPartial carry the previous save into the next call. An overwritten row keeps its
 * comments, photo and segmented state.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

//保存或更新录音数据
internal suspend fun AutoDialogueViewModel.saveRecordDetailSecond(
    recordDetail: RecordDetail,
    model: AutoDialogueViewModel
) {
    if (model.lastPartial) {
        //上一条为 partial 时，覆盖同一条记录
        recordDetail.id = model.lastId
    } else {
        recordDetail.id = 0L
    }
    // Looked up by lastId even when the new id is 0; the copy below runs only when overwriting.
    val oldData = DatabaseManager.db.recordDetailDao.checkRecordDetail(model.lastId)
    if (recordDetail.id != 0L && oldData != null && oldData.id != 0L) {
        //保留已有记录的评论、照片和分段状态
        recordDetail.commentContent = oldData.commentContent
        recordDetail.comments = oldData.comments
        recordDetail.photoPath = oldData.photoPath
        recordDetail.segmentedState = oldData.segmentedState
    }

    // For example, a partial saved as id 7 sets lastId 7 and lastPartial true; the next result
    // then reuses id 7.
    model.lastId = DatabaseManager.db.recordDetailDao.save(recordDetail)
    model.lastPartial = recordDetail.partial
    if (model.lastPartial || recordDetail.target != "") {
        recordDetail.sessionId?.let {
            model.getRecordDetail(
                it
            )
        }
    }
    withContext(Dispatchers.Main) {
        EventBus.getDefault().post(RefreshFloatServiceDataEvent())
    }
}
