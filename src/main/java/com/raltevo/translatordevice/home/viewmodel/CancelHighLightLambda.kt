/*
 * Removes one highlight, kept as a "start,end" string in the record's comments. It reloads the
 * detail from the database, drops the first matching comment and writes the record back, then
 * posts true to upDataSuccess. Nothing happens when detail is null or its source is empty.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

/**
 * 通知高亮数据清空
 */
internal class CancelHighLightLambda(private val detail: RecordDetail?,
                                     private val highLightStart : Int,
                                     private val highLightEnd : Int,
                                     private val  viewModel: CaptureTranslateViewModel) {
  fun run() {
    detail?.let {
      if (!detail.source.isNullOrEmpty()) {
        // A recordID of 0 means the row is found by the detail's own id; otherwise it is found by
        // recordID.
        val detailNew: RecordDetail? = if (it.recordID == 0L) {
          DatabaseManager.getDb()?.recordDetailDao?.checkRecordDetail(it.id)
        }else {
          DatabaseManager.getDb()?.recordDetailDao?.checkRecordId(it.recordID)
        }
        // If the lookup finds nothing, source, target and comments all become null and are saved
        // that way.
        it.source = detailNew?.source
        it.target = detailNew?.target
        it.comments = detailNew?.comments
        val commentIterator = it.comments?.iterator()
        while (commentIterator != null && commentIterator.hasNext()) {
          val comment = commentIterator.next()
          // For example, highLightStart 3 and highLightEnd 8 match the comment "3,8"; only the
          // first match is removed.
          if (comment == "$highLightStart,$highLightEnd") {
            commentIterator.remove()
            break
          }
        }
        DatabaseManager.getDb()?.recordDetailDao?.update(it)
        // postValue lets this run off the main thread.
        viewModel.upDataSuccess.postValue(true)
      }
    }
  }
}
