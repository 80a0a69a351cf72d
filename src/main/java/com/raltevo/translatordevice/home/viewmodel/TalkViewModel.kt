/*
 * Keeps the state of a live speech-translation session: it stores recognized speech and its
 * translation as rows in a local database, keeps one session header record, publishes both through
 * LiveData, and passes final translations to text-to-speech. Results arrive as partial rows that
 * are later made final. The two saveRecordDetail overloads either overwrite the previous partial
 * row or merge into a row with the same recordID, and the fields lastPartial, lastId and
 * isSaveFinal carry state from one call to the next. Database work runs on Dispatchers.IO, and
 * each write ends by reloading the session's rows through getRecordDetail. Final source-side
 * results are also appended to a text log by saveTxt, which does nothing until saveRecord has
 * published the session record.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.AsrHelpBean
import com.raltevo.translatordevice.home.data.GoogleTranslateBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.vm.BaseFlowTtsViewModel
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class TalkViewModel : BaseFlowTtsViewModel() {

    /**
     * Rows of the current session, replaced as a whole each time getRecordDetail reloads them from
     * the database.
     */
    var listRecordDetail = MutableLiveData<List<RecordDetail>>()
    /**
     * The session header created by saveRecord; saveTxt reads its current value and skips all work
     * while it is still null.
     */
    var teleconferenceRecord = MutableLiveData<TeleconferenceRecord>()
    var lastPartial = false//记录上一条是不是final
    /**
     * Key returned by the last save in the first saveRecordDetail overload or in saveRecordText;
     * it is reused as the row id while the previous row was partial.
     */
    var lastId = -1L//上一条记录的id
    /**
     * True only between marking a final result and finishing its save, so a concurrent call in
     * that window is dropped; saveRecord and upDataLastRecord reset it.
     */
    var isSaveFinal = false
    /**
     * Audio clips of final results, kept at most once per row id; asrHelp publishes this same list
     * instance, not a copy.
     */
    var asrHelpBeanList = mutableListOf<AsrHelpBean>()
    var asrHelp = MutableLiveData<List<AsrHelpBean>>()
    /**
     * Starts at -1 and is raised once per insert in the second saveRecordDetail overload, so it
     * reads 0 after the first insert.
     */
    var idCounter = -1

    fun getRecordDetail(sessionId: String) {
        // Reads on the IO dispatcher and uses postValue, so observers get the list on the main
        // thread later; several quick calls may deliver only the newest list.
        viewModelScope.launch(Dispatchers.IO) {
            val listRecordDetail =
                DatabaseManager.db.recordDetailDao.getRecordSource(sessionId)
            this@TalkViewModel.listRecordDetail.postValue(listRecordDetail)
        }
    }

    /**
     * Builds a new session header with id 0, saves it, and publishes it. That publish is what
     * allows saveTxt to write anything.
     */
    fun saveRecord(
        fromLan: String?,
        toLan: String?,
        sessionId: String?,
        lxService: String,
        subtype: String?,
        path: String,
        startRecordTime: Long,
        subheadTitle: String = "xxx"
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val teleconferenceRecord = TeleconferenceRecord();
                teleconferenceRecord.id = 0;
                teleconferenceRecord.lanFrom = fromLan
                teleconferenceRecord.lanTo = toLan;
                teleconferenceRecord.lxService = lxService
                teleconferenceRecord.sessionId = sessionId
                teleconferenceRecord.subtype = subtype
                teleconferenceRecord.filePath = path
                teleconferenceRecord.subheadTitle = subheadTitle
                // createTime and finishRecordTime each read the clock on their own, so they can
                // differ by a few milliseconds.
                teleconferenceRecord.createTime = System.currentTimeMillis().toString();
                teleconferenceRecord.finishRecordTime = System.currentTimeMillis();
                teleconferenceRecord.startRecordTime = startRecordTime;
                teleconferenceRecord.createTimeData =
                    SystemUtil.formatDate(System.currentTimeMillis().toString());
                DatabaseManager.db.teleconferenceRecordDao.save(teleconferenceRecord)
                this@TalkViewModel.teleconferenceRecord.postValue(teleconferenceRecord)
                isSaveFinal = false
            }
        }
    }

    /**
     * A call with exactly three arguments resolves to this overload, because Kotlin prefers the
     * candidate that needs no default values; the other overload runs only when tts is passed.
     */
    fun saveRecordDetail(
        detail: RecordDetail,
        startTime: String,
        logFilePath: String
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val target = detail.target
                // When the target holds a JSON object, its values are copied into target one after
                // another, so the last value in iteration order wins. For example,
                // {"a":"x","b":"y"} ends as "y".
                if (!TextUtils.isEmpty(target) && JSONObject.isValidObject(target)) {
                    val parseObject = JSONObject.parseObject(target)
                    var index = 0
                    if (parseObject != null) {
                        parseObject.forEach { _, v ->
                            index++
                            detail.target = v.toString()
                        }
                    }
                }
                // After a partial row, the next result reuses that row's id so it targets the same
                // row; otherwise 0 is passed as a fresh id.
                if (lastPartial) {
                    detail.id = lastId
                } else {
                    detail.id = 0
                }
                if (isSaveFinal) {
                    Log.d("倾听", "----isSaveFinal==不符合条件的资源 ${detail.source}")
                    return@withContext
                }
                // Marking the flag before the save lets the check above reject another call
                // running during this save; it is cleared again right after the save.
                if (!detail.partial) {
                    isSaveFinal = true
                    Log.d("倾听", "final----" + detail.source + ";;" + detail.id)
                }
                Log.d("倾听", "开始存储-->" + detail.id + ";;" + detail.source)
                // The save returns the row key; it is written back to detail so that the TTS, the
                // audio list and the log below all use the stored id.
                lastId = DatabaseManager.db.recordDetailDao.save(detail)
                detail.id = lastId
                lastPartial = detail.partial
                isSaveFinal = false
                //删除最后两条重复数据
                val checkLastTwoData =
                    DatabaseManager.db.recordDetailDao.checkLastTwoData(detail.sessionId!!)
                // When the two rows returned for the session are both partial, both are deleted.
                // For example, rows 7 and 8, both partial, leave neither in the table.
                if (checkLastTwoData != null && checkLastTwoData.size == 2) {
                    if (checkLastTwoData[0].partial && checkLastTwoData[1].partial) {
                        Log.d(
                            "倾听",
                            "删除最后两条重复数据--" + checkLastTwoData[0].id + ";;" + checkLastTwoData[1].id
                        )
                        DatabaseManager.db.recordDetailDao.deleteById(checkLastTwoData[0].id)
                        DatabaseManager.db.recordDetailDao.deleteById(checkLastTwoData[1].id)
                    }
                }
                Log.d("倾听", "lastPartial-->" + lastPartial + ";;lastId==" + lastId)
                detail.sessionId?.let { getRecordDetail(it) }
                // Only final results are spoken, have their audio kept, and are logged; the log
                // covers only sourceState 0.
                if (!detail.partial) {
                    handleTts(detail)
                    addHelpAsr(detail.id.toString(), detail.audioData)
                    if (detail.sourceState == 0) {
                        saveTxt(detail, startTime, logFilePath)
                    }
                }
            }
        }
    }

    fun saveRecordDetail(
        detail: RecordDetail,
        startTime: String,
        logFilePath: String,
        tts: ITranslate? = null
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Looking up and then writing in one transaction keeps a concurrent call from
                // inserting the same recordID between the check and the write.
                DatabaseManager.db.runInTransaction {
                    val mRecordDetail =
                        DatabaseManager.db.recordDetailDao.checkRecordId(detail.recordID)
                    if (mRecordDetail != null) {
                        // Merging goes both ways: a non-empty incoming field overwrites the stored
                        // one, and an empty one is filled from the stored row. This way detail
                        // holds the full text for the log step below.
                        detail.id = mRecordDetail.id
                        //更新推送的字段
                        if (!detail.source.isNullOrEmpty()) {
                            mRecordDetail.source = detail.source
                        } else {
                            detail.source = mRecordDetail.source
                        }
                        if (!detail.target.isNullOrEmpty()) {
                            mRecordDetail.target = detail.target
                            if (!detail.partial) {
                                val mFrom = if (detail.sourceState == 0) {
                                    detail.toLan
                                } else {
                                    detail.fromLan
                                }
                                // Speech starts inside the transaction, only when a non-empty
                                // target arrives on a final result.
                                handleTts(detail)
                            }
                        } else {
                            detail.target = mRecordDetail.target
                        }
                        // The stored row takes the incoming partial flag, so a final update turns
                        // a partial row final.
                        mRecordDetail.partial = detail.partial
                        Log.d(
                            "模型选择",
                            "更新数据A   " + mRecordDetail.source + ";;;" + mRecordDetail.target
                        )
                        DatabaseManager.db.recordDetailDao.update(mRecordDetail)
                    } else {
                        Log.d("模型选择", "保存记录的   " + detail.recordID)
                        val existingRecord =
                            DatabaseManager.db.recordDetailDao.checkRecordId(detail.recordID)
                        if (existingRecord == null) {
                            idCounter++
                            DatabaseManager.db.recordDetailDao.save(detail)
                        } else {
                            Log.d("重复记录检查", "记录已存在，跳过插入操作")
                        }
                    }
                }
                detail.sessionId?.let { getRecordDetail(it) }
                // The log line needs a final result with both source and target present, and
                // sourceState 0.
                if (!detail.partial) {
                    if (!detail.source.isNullOrEmpty()) {
                        if (!detail.target.isNullOrEmpty() && detail.sourceState == 0) {
                            saveTxt(detail, startTime, logFilePath)
                        }
                    }
                }
            }
        }
    }


    //最后一条变成final
    fun upDataLastRecord(
        sourceState: Int,
        sessionId: String,
        progressEnd: Long,
        isClick: Boolean = false
    ) {
        // Runs on IO. sourceState 2 returns before anything changes, isSaveFinal included.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (sourceState == 2) {
                    return@launch
                }
                isSaveFinal = false
                val checkLastData =
                    DatabaseManager.db.recordDetailDao.checkLastData(sessionId)
                Log.d(
                    "倾听更新最后一条数据-->",
                    GsonTools().toJson(checkLastData) + ";;;;" + sessionId + ";;;;" + sourceState
                )
                // Only a last row that is still partial and has source text is made final, stored,
                // reloaded and spoken; an empty partial row stays as it is.
                if (checkLastData != null && checkLastData.partial) {
                    if (!checkLastData.source.isNullOrEmpty()) {
                        checkLastData.partial = false
                        // Clearing lastPartial makes the next result in the first saveRecordDetail
                        // overload start a new row instead of reusing lastId.
                        this@TalkViewModel.lastPartial = false
                        DatabaseManager.db.recordDetailDao.update(checkLastData)
                        getRecordDetail(sessionId)
                        handleTts(checkLastData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    //google final 的补译
    private fun modifyFinal(
        recordDetail: RecordDetail,
        sessionId: String
    ) {
        viewModelScope.launch {
            try {
                // Nothing is sent while no bean is stored under this key.
                val GOOGTranslate =
                    MMKVUtils.getParcelable(MMKVConstant.GOOGLE_PARTIAL, GoogleTranslateBean::class.java)
                Log.d("倾听", "modifyFinal 开始点击翻译-->" + Gson().toJson(recordDetail))
                if (GOOGTranslate != null) {
                    val jsonObject = JSONObject.parseObject(GOOGTranslate.metaData)
                    val baseUrl = jsonObject["url"].toString()
                    val body = mutableMapOf<String, String>()
                    body["userId"] = MQTTHelper.uid
                    body["compound"] = recordDetail.source!!
                    // The language pair flips with sourceState: for 0 it goes fromLan to toLan,
                    // for any other value it goes toLan to fromLan.
                    val mFrom = if (recordDetail.sourceState == 0) {
                        recordDetail.fromLan
                    } else {
                        recordDetail.toLan
                    }
                    body["lanFrom"] = mFrom!!
                    val miTo = if (recordDetail.sourceState == 0) {
                        recordDetail.toLan
                    } else {
                        recordDetail.fromLan
                    }
                    body["lanTo"] = miTo!!
                    Log.d(
                        "倾听",
                        "modifyFinal 开始点击翻译-->lanTo=" + body["lanTo"] + ";;lanFrom==" + body["lanFrom"] + ";;" + body["compound"]
                    )
                    OkHttpClientManager.postBodyStringAsyn(baseUrl, body,
                        object : OkHttpClientManager.ResultCallback<String>() {
                            override fun onError(request: Request?, e: java.lang.Exception?) {
                                Log.d("倾听", "upData bean -->" + request?.url + ";;" + e?.message)
                            }

                            override fun onResponse(response: String?) {
                                Log.d("倾听", "response==" + response)
                                if (response.isNullOrEmpty()) {
                                    return
                                }
                                try {
                                    // The reply is read as an array whose first element holds a
                                    // "translations" array, and the first entry's "text" field is
                                    // taken. For example, [{"translations":[{"text":"hi"}]}]
                                    // yields "hi".
                                    val jSONArray = JSONArray.parseArray(response)
                                    val jSONObjectList =
                                        JSONObject.parseObject(jSONArray[0].toString())
                                            .get("translations").toString()
                                    val jSONArrayList = JSONArray.parseArray(jSONObjectList)
                                    val text =
                                        JSONObject.parseObject(jSONArrayList[0].toString())["text"].toString()
                                    Log.d("倾听", "text==" + text)
                                    if (text.isNotEmpty()) {
                                        recordDetail.target = text
                                        handleTts(recordDetail)
                                        // The callback's thread is not known here, so the database
                                        // save and reload go to IO in their own coroutine.
                                        viewModelScope.launch(Dispatchers.IO) {
                                            DatabaseManager.db.recordDetailDao.save(recordDetail)
                                            getRecordDetail(sessionId)
                                        }

                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.d("倾听", "e==" + e.message)
                                }
                            }

                        })

                }

            } catch (e: java.lang.Exception) {
                Log.d("倾听", "" + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves a row and clears lastPartial, so the next partial result starts a new row instead of
     * reusing this one.
     */
    fun saveRecordText(detail: RecordDetail) {
        viewModelScope.launch(Dispatchers.IO) {

            lastId = DatabaseManager.db.recordDetailDao.save(detail)
            lastPartial = false
            detail.sessionId?.let { getRecordDetail(it) }
        }
    }

    /**
     * Both callers run it on IO, since it touches the database and the file system. It also
     * updates the session's finish time each time a line is logged.
     */
    fun saveTxt(recordDetail: RecordDetail, startTime: String, path: String) {
        teleconferenceRecord.value?.apply {
            DatabaseManager.db.teleconferenceRecordDao
                .updateFinishTime(System.currentTimeMillis(), sessionId!!)
            // The file name joins uid, startTime, lxService and subtype with underscores. For
            // example, uid "u1", start "100", service "a" and subtype "b" give u1_100_a_b.txt.
            val filePath = MQTTHelper.uid + "_" + "$startTime" + "_" + "$lxService" + "_" + "$subtype"
            val file = File(path, "$filePath.txt")
            if (!FileConvertUntil.isExistsFile(file)) file.createNewFile()
            writeText(recordDetail, file)
        }

    }

    private fun writeText(recordDetail: RecordDetail, childFile: File) {
        try {
            val creat = File(childFile.absolutePath)
            // The writer opens in append mode, so every final result adds to the session file.
            // Each entry is a timestamp line, the source, the target and a blank line.
            val oos = FileWriter(creat, true)
            oos.write(
                DateUtil.getTimeStr(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss")
                        + "\n" + recordDetail.source
                        + "\n" + recordDetail.target
                        + "\n\n"
            )
            oos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on the main dispatcher of viewModelScope, so the shared list is only changed on that
     * thread. Empty or missing audio, or an id that is already present, changes nothing.
     */
    fun addHelpAsr(id: String, audioData: ByteArray?) {
        viewModelScope.launch {
            if (audioData == null || audioData.isEmpty()) return@launch
            val findAudio = asrHelpBeanList.firstOrNull { it.id == id }
            if (findAudio == null) {
                val asr = AsrHelpBean(id = id, byteArray = audioData)
                asrHelpBeanList.add(asr)
                asrHelp.postValue(asrHelpBeanList)
            }

        }

    }

    /**
     * Partial results and blank targets are never spoken. sourceState 0 speaks the target in
     * toLan, 1 speaks it in fromLan with the tag "1", and other states do nothing; the row id goes
     * along with each request.
     */
    private fun handleTts(recordDetail: RecordDetail) {
        if (recordDetail.partial) return
        if (recordDetail.target.isNullOrBlank()) return
        if (recordDetail.sourceState == 0) {
            translateTts(recordDetail.target, recordDetail.toLan, "0", recordDetail.id.toString()) {}
        } else if (recordDetail.sourceState == 1) {
            translateTts(recordDetail.target, recordDetail.fromLan, "1", recordDetail.id.toString()) {}
        }
    }
}
