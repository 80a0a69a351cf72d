/*
 * Stores a highlighted range of a record's source as a "start,end" string in its comments. It
 * first reloads the source, target and comments from the database, then saves the record and posts
 * true to upDataSuccess.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail
import kotlinx.coroutines.CoroutineScope

//保存高亮记录
class SaveHighLightCoroutine(private val detail: RecordDetail?,private val highLightStart:Int,private val highLightEnd:Int,
                             private val model: CaptureTranslateViewModel) {
    suspend fun run(scope: CoroutineScope) {

        detail?.let {
           val start=highLightStart
            val end=highLightEnd
        // Nothing is saved when the passed record has no source text.
        if(!it.source.isNullOrEmpty()){

            val recordDetail= if(it.recordID==0L){ //再次从数据库获取最新的
                DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
            }else{
                DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
            }
            detail.source=recordDetail?.source
            detail.target=recordDetail?.target
            val tempArray= arrayListOf<String>("$start,$end") //创建高亮选中的开始下标和结束小标
            if(recordDetail?.comments.isNullOrEmpty()){


                detail.comments=tempArray
            }else{
                detail.comments=recordDetail?.comments
                // A range over the whole reloaded source, such as 0,12 for a 12-character text,
                // replaces all earlier ranges instead of being added to them.
                if(start==0&& end==it.source?.length){ //高亮范围覆盖整个字符串
                    detail.comments?.clear()   //清空之前的高亮范围
                }
                detail.comments?.add("$start,$end")
            }

            DatabaseManager.db.recordDetailDao.update(detail)
            model.upDataSuccess.postValue(true)
        }
        }

    }
}
