/*
 * Loads, deletes, summarises and exports teleconference history records, reporting each result
 * through the MutableLiveData fields that the UI observes. Record lists come from the
 * teleconference record DAO, and deleting a record can also remove its detail and summary rows by
 * sessionId. Summary requests are passed to update, and the returned pieces are joined and saved
 * through the summary DAO. Export reads call messages for VOIP translation or record details
 * otherwise, writes a TXT or SRT file into the app cache directory and posts it to
 * exportFileResult, or posts null when there are no details.
 */
package com.raltevo.translatordevice.record.vm

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.CallMsg
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.Summary
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.SystemUtil
import java.io.File
import java.io.FileWriter
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeleHistoryViewModel
@Inject
constructor():BaseViewModel() {
    // Filled by searchHistoryList with keyword matches, so a search does not overwrite
    // recordAllList, which holds the full list.
    var recordList  = MutableLiveData<MutableList<TeleconferenceRecord>>()
    var recordAllList  = MutableLiveData<MutableList<TeleconferenceRecord>>()
    // Posted by both delete methods; only the single-record delete can post false.
    val deleteSuccess  = MutableLiveData<Boolean>()
    var summary           =  MutableLiveData<Summary>()
    var serviceContextId           =  MutableLiveData<String>()
    // Set by sum: false when the returned summary map is empty, true once the joined text has been
    // saved.
    var summarySuccess       =  MutableLiveData<Boolean>()
    var summaryId       =  MutableLiveData<Int>()
    // Receives the exported TXT or SRT file, or null when the record has no detail rows or the TXT
    // write throws.
    var exportFileResult  = MutableLiveData<File?>()
    var batchExportFileResult  = MutableLiveData<List<File>>()
    var summaryNotEmpty       =  MutableLiveData<Int>()

    /**
     * 通话记录-----总记录
     */
    fun getHistoryAllList() {
        // Runs on the IO dispatcher, so results are handed over with postValue rather than by
        // setting value.
        viewModelScope.launch(Dispatchers.IO) {
            val result = DatabaseManager.getDb().teleconferenceRecordDao.searchAllRecordList()
            Log.d("总记录--->" ,"$result")
            recordAllList.postValue(result)
        }
    }


    // Detail rows (only when isAllDelete is true) and the summary are deleted only if the DAO
    // reports at least one removed record row. For example, a result of 0 leaves both untouched
    // and posts false.
    fun deleteRecordById(teleconferenceRecord: TeleconferenceRecord,isAllDelete:Boolean) {
        doActionInIO {
            val result = DatabaseManager.getDb().teleconferenceRecordDao.deleteRecordById(teleconferenceRecord)
            if(result>0){
                if (isAllDelete){
                    DatabaseManager.getDb().recordDetailDao.delRecordBySessionId2(teleconferenceRecord.sessionId)
                }
                DatabaseManager.getDb().summaryDao.deleteSumData(teleconferenceRecord.sessionId)
            }
            deleteSuccess.postValue(result>0)
        }
    }


    // Unlike deleteRecordById, this ignores each DAO result and always posts true after the loop,
    // even for an empty list. isAllDelete defaults to true here, so detail rows are removed unless
    // the caller opts out.
    fun deleteHistoryList(list:List<TeleconferenceRecord>,isAllDelete:Boolean = true) {
        doActionInIO {
            list.forEach { teleconferenceRecord ->
                DatabaseManager.getDb().teleconferenceRecordDao.deleteRecordById(teleconferenceRecord)
                if (isAllDelete){
                    DatabaseManager.getDb().recordDetailDao.delRecordBySessionId2(teleconferenceRecord.sessionId)
                }
                DatabaseManager.getDb().summaryDao.deleteSumData(teleconferenceRecord.sessionId)
            }
            deleteSuccess.postValue(true)
        }
    }

    fun upDataRecordById(id:Long,title:String) {
        viewModelScope.launch {
            DatabaseManager.getDb().teleconferenceRecordDao.upDataRecordTitle(id,title)
        }
    }
    // For lxService "RECORDING" the record's own sessionId is passed to update; for any other
    // service the sessionId of the first stored detail row is used. Nothing happens when the
    // detail query returns null.
    fun aiSum(item: TeleconferenceRecord) {
        doActionInIO {
             val recordDetails = DatabaseManager.getDb().recordDetailDao.getRecordBySessionId2(item.sessionId)
             recordDetails?.let {
                 val sessionId = if (TextUtils.equals(item.lxService,"RECORDING")) item.sessionId else recordDetails[0].sessionId
                 update(sessionId, "2", item)
             }
        }
    }
    fun sum(item: TeleconferenceRecord) {
        doActionInIO({
             // Maps recordType to the number passed to update: Result.RECORD_TYPE gives 1,
             // Result.RECORD_TELECONFERENCE_SOURCE gives 2, and every other type gives 4.
             val subVersion =   when(item.recordType){
                 Result.RECORD_TYPE -> 1
                 Result.RECORD_TELECONFERENCE_SOURCE -> 2
                 else -> 4
             }
            update(
                subVersion,
                item.sessionId, item.lxService)
        }) { map: HashMap<Int, String>? ->
            Log.d("tag", "summary: $map")
            // A null map fails this check because the comparison with true is false. Processing
            // then continues with an empty builder, and an empty string is saved.
            if (map?.toSortedMap()?.isEmpty() == true) {
                viewModelScope.launch(Dispatchers.Main) {
                    summarySuccess.value = false
                }
                hideLoading()
                return@doActionInIO
            }
            // Pieces are joined in ascending key order, whatever order the map is in. For example,
            // {2:"b", 1:"a", 3:""} becomes "ab".
            val builder = StringBuilder()
            // 按序号顺序拼接各段内容，跳过空内容和 "3105"
            map?.toSortedMap()?.forEach { result ->
                if (result.value.isNotEmpty() && result.value != "3105") {
                    builder.append(result.value)
                }
            }
            // The summary is stored under item.sessionId, and summarySuccess is posted only after
            // saveSumData returns.
            doActionInIO {
                DatabaseManager.getDb().summaryDao.saveSumData(item.sessionId, builder.toString())
                summarySuccess.postValue(true)
            }
        }

    }
    fun getSumData(summaryId: Int) {
        doActionInIO {
            val result = DatabaseManager.getDb().summaryDao.getById(summaryId)
            summary.postValue(result)
        }
    }

    // Despite its name, this only deletes the detail rows for the record's sessionId; nothing is
    // saved.
    fun saveHistoryDetails(teleconferenceRecord: TeleconferenceRecord) {
        viewModelScope.launch(Dispatchers.IO){
            DatabaseManager.getDb().recordDetailDao.delRecordBySessionId2(teleconferenceRecord.sessionId)
        }
    }

    /**
     *---1-- 导出Txt----3----导出srt
     */

    fun exit(
             subheadTitle:String?,createTime:String?,
             sessionId:String,position: Int, lxService: String,startRecordTime:Long?=null) {
        // VOIP translation records always export as SRT from call messages looked up by
        // startRecordTime, whatever the position. For other records, position 1 gives TXT, 3 gives
        // SRT, and any other value writes no file and posts nothing. The file name is subheadTitle
        // followed by the formatted createTime; a null subheadTitle turns into the text "null"
        // when the two are joined.
        viewModelScope.launch(Dispatchers.IO){
            showAiLoading()
            if (TextUtils.equals(lxService,"VOIP_TELEPHONE_TRANSLATION")){
                val callMsgList = CallMsgDBHelper.getInstance().queryMsgByRecordId(startRecordTime)
                exportVoipSrt(subheadTitle + SystemUtil.formatDate(createTime) ,callMsgList)
            }else {
                val result = DatabaseManager.getDb().recordDetailDao.getRecordBySessionId2(sessionId)
                if (result.isNullOrEmpty()){
                    withContext(Dispatchers.Main) {
                        exportFileResult.value = null
                        hideLoading()
                    }
                    return@launch
                }
                when (position){
                    1 ->{
                        Log.d("导出122",SystemUtil.formatDate(createTime).toString())
                        exitTxt( subheadTitle+ SystemUtil.formatDate(createTime) ,result)
                    }
                    3 ->{
                        exitSrt( subheadTitle+ SystemUtil.formatDate(createTime) ,result)
                    }
                }
            }
            // Reached after every branch except the empty-details return, which hides the loading
            // indicator itself.
            hideLoading()
        }
    }


    // Each detail becomes a block of a reception-time line, the source, the target, an optional
    // enSubsidiary line and a blank line. FileWriter replaces any cached file with the same name.
    // Any exception posts null instead of a file.
    private suspend fun  exitTxt(name:String,result:List<RecordDetail>) {
            try {
                // 创建文件对象
                val file = File(ITourBudsApplication.getInstance().cacheDir, "$name.txt")

                // 创建文件输出流
                val fileWriter = FileWriter(file)
            result.forEach { it->
                Log.d("导出--->","it.progressStart==="+it.progressReception+";;;it.progressEnd==="+it.progressEnd+";;;it.source==="+it.source+";;;it.target==="+it.target)
                Log.d("导出------------》","时间======="+DateUtil.stampToDateDetail2(it.progressStart.toInt()))
                // 将文本写入文件
                fileWriter.write(
                    DateUtil.stampToDateDetail(it.progressReception.toString()) + "\n" +
                            it.source + "\n"
                    + it.target
                )
                if (!it.enSubsidiary.isNullOrEmpty()) {
                    fileWriter.write("\n")
                    fileWriter.write(it.enSubsidiary)
                }
                fileWriter.write("\n\n")
            }
            // 关闭文件流
            fileWriter.close()

            // 传递文件给外部
            withContext(Dispatchers.Main){
                exportFileResult.postValue(file)
            }
        } catch (e: Exception) {
            // 处理异常
            e.printStackTrace()
            exportFileResult.postValue(null)
        }
    }

    // Writes one SRT cue per detail, with the times taken from progressStart and progressEnd. A
    // null source is written as an empty line, while target and enSubsidiary get their own lines
    // only when they are non-empty. This method has no try/catch, so write errors are not turned
    // into a null result.
    private suspend fun exitSrt(name:String,result:List<RecordDetail>) {
        val file = File(ITourBudsApplication.getInstance().cacheDir, "$name.srt")
        val fileWriter = FileWriter(file)

        var no = 0
        result.forEach {
            // The pre-increment numbers the cues from 1, as SRT expects.
            fileWriter.write((++no).toString())
            fileWriter.write("\n")
            fileWriter.write(
                 (DateUtil.stampToDateDetail2(it.progressStart.toInt()) + " --> " +
                         DateUtil.stampToDateDetail2(it.progressEnd.toInt())
                        )
            )
            fileWriter.write("\n")
            fileWriter.write(it.source ?: "")
            if (!it.target.isNullOrEmpty()) {
                fileWriter.write("\n")
                fileWriter.write(it.target)
            }
            if (!it.enSubsidiary.isNullOrEmpty()) {
                fileWriter.write("\n")
                fileWriter.write(it.enSubsidiary)
            }
            fileWriter.write("\n\n")
        }
        fileWriter.close()

        withContext(Dispatchers.Main){
            exportFileResult.postValue(file)
        }
    }

    // Uses the same cue layout as exitSrt, but the times come from CallMsg startTime and endTime
    // through stampToDateDetail, and there is never an enSubsidiary line.
    private suspend fun exportVoipSrt(name: String, list: List<CallMsg>) {
        val file = File(ITourBudsApplication.getInstance().cacheDir, "$name.srt")
        val fileWriter = FileWriter(file)

        var no = 0
        list.forEach {
            fileWriter.write((++no).toString())
            fileWriter.write("\n")
            fileWriter.write(
                 (DateUtil.stampToDateDetail(it.startTime.toString()) + " --> " +
                         DateUtil.stampToDateDetail(it.endTime.toString())
                        )
            )
            fileWriter.write("\n")
            fileWriter.write(it.source ?: "")
            if (!it.target.isNullOrEmpty()) {
                fileWriter.write("\n")
                fileWriter.write(it.target)
            }
            // Source is written once, before target, in each VOIP block.
            fileWriter.write("\n\n")
        }
        fileWriter.close()

        withContext(Dispatchers.Main){
            exportFileResult.postValue(file)
        }

    }

    // The key is passed unchanged to the DAO's search query, and the matches replace the contents
    // of recordList.
    fun searchHistoryList(key:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = DatabaseManager.getDb().teleconferenceRecordDao.searchRecordListAll(key)
            recordList.postValue(result)
        }
    }

}
