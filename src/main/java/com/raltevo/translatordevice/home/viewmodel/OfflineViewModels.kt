/*
 * Checks whether the offline language packages recorded in the resource database are fully
 * downloaded and extracted, and stores offline recognition and translation results as record rows
 * for a session. checkResource and initResource read each language's OfflineResources row and,
 * when it is needed, call checkModelDownSuccess, which extracts the matching sub-packages through
 * zipYouDaoResource. Either the parent and its sub-packages are marked extracted, or the download
 * is wiped so that it no longer counts as complete. The outcome reaches observers through
 * isCheckResource. saveRecordDetail and saveOfflineAllRecordDetail send each StsResult or
 * AsrResult to processStsResult or processAsrResult. These share lastResult, so a partial row
 * keeps being updated until a final result arrives. Every write reloads the session list into
 * listRecordDetail and posts a RefreshFloatServiceDataEvent.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.base.BaseOfflineViewModel
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.SystemUtil
import common.velmevel.translate.base.TzService
import common.velmevel.translate.result.AsrResult
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.StsResult
import common.velmevel.translate.result.TextResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import velmevel.offline.translate.OfflineTts

class OfflineViewModels : BaseOfflineViewModel() {
    /**
     * Receives false when a package is missing, not fully downloaded or fails extraction, and true
     * when it is ready. Some paths return without posting anything, so an observer must not wait
     * for a value on every call.
     */
    val isCheckResource = MutableLiveData<Boolean>()
    /**
     * The row most recently created or updated by processStsResult or processAsrResult. While its
     * partial flag is set, the next result of either kind updates this row instead of inserting a
     * new one.
     */
    private var lastResult: RecordDetail? = null
    /**
     * Root folder for extracted sub-packages. It must be assigned before any call reaches
     * zipYouDaoResource, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileZipPath: String
    var listRecordDetail = MutableLiveData<MutableList<RecordDetail>>()
    /**
     * Start offset for the next new translation row. It begins at 0, so the first row of an
     * instance starts at 0. Rows that end at 1200 and then 3400 get starts of 0 and 1200.
     */
    private var previousEndTime: Long = 0
   private var translatorText:String = ""
    /**
     * Reads all rows of the session in a coroutine on Dispatchers.IO and publishes them with
     * postValue, which is valid off the main thread. Each process method calls this after its
     * database write, so the list reflects that write.
     */
    fun getRecordDetail(sessionId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val recordList = DatabaseManager.db.recordDetailDao.getRecordSource(sessionId)
            val str = GsonTools().toJson(recordList)
            // toJson returns a nullable string, so the debug log is skipped when serialization
            // gives null.
            str?.let {
                Log.d("离线同传getRecordList--->", str)
            }
            Log.d("离线同传悬sessionId--->", sessionId)
            listRecordDetail.postValue(recordList)
        }
    }

    /**
     * Decides whether offline resources are usable and posts the answer to isCheckResource. For
     * speech recognition only the source language is checked. Otherwise both languages must have a
     * fully downloaded row before extraction is tried.
     */
    fun checkResource(isAsr: Boolean, textFromCode: String?, textToCode: String?) {
        doActionInIO (){
            if (isAsr) {
                // An empty or null source code returns without posting, so observers receive
                // nothing for this call.
                if (textFromCode.isNullOrEmpty()) return@doActionInIO
                val offlineFrom =
                    CommonDbManager.db.offlineResources.checkOfflineResources(
                        textFromCode
                    )
                if (offlineFrom == null) {
                    Log.d("需要下载语音--->", "1")
                    isCheckResource.postValue(false)
                    return@doActionInIO
                }
                // A package counts as fully downloaded only when state is 2 and downSize equals
                // size. Any other combination reports false without trying extraction.
                if (offlineFrom.state != 2 || offlineFrom.size != offlineFrom.downSize) {
                    Log.d("需要下载语音--->", "2")
                    isCheckResource.postValue(false)
                    return@doActionInIO
                } else {
                    // A zipSuccessState of 1 records an earlier successful extraction, so true is
                    // posted at once and the loading indicator is never shown.
                    if (offlineFrom.zipSuccessState == 1) {
                        isCheckResource.postValue(true)
                        return@doActionInIO
                    }
                    // The loading indicator surrounds only the extraction, which can take time
                    // because it unzips files.
                    showLoading()
                    val checkSuccess = checkModelDownSuccess(textFromCode, offlineFrom)
                    isCheckResource.postValue(checkSuccess)
                    hideLoading()
                    return@doActionInIO
                }
            }
            Log.d("离线下载--->>", "textFromCode===$textFromCode;;;textToCode===$textToCode")
            // In the translation path, a missing code on either side returns without posting a
            // value.
            if (textFromCode.isNullOrEmpty()) return@doActionInIO
            if (textToCode.isNullOrEmpty()) return@doActionInIO
            //是否存在基础离线资源 from
            val offlineFrom =
                CommonDbManager.db.offlineResources.checkOfflineResources(textFromCode)
            //是否存在基础离线资源 to
            val offlineTo =
                CommonDbManager.db.offlineResources.checkOfflineResources(textToCode)

            Log.d(
                "离线下载--->>",
                "offlineTo===" + GsonTools().toJson(offlineTo) + ";;;offlineFrom===" + "$" + GsonTools().toJson(
                    offlineFrom
                )
            )

            // Both languages need a resource row. If either is absent, false is posted before any
            // loading indicator appears.
            if (offlineTo == null || offlineFrom == null) {
                Log.d("需要下载语音--->", "3")
                isCheckResource.postValue(false)
                return@doActionInIO
            }
            // From here on, each return path calls hideLoading before it ends, directly or through
            // an earlier call.
            showLoading()
            Log.d(
                "离线下载--->>",
                "offlineFrom.state===${offlineFrom.state};;;offlineFrom.size===${offlineFrom.size};;;offlineFrom.downSize===${offlineFrom.downSize}"
            )
            // Both packages must be fully downloaded, with state 2 and downSize equal to size,
            // before any extraction starts.
            if (offlineTo.state != 2 || offlineTo.size != offlineTo.downSize
                || offlineFrom.state != 2 || offlineFrom.size != offlineFrom.downSize) {
                isCheckResource.postValue(false)
                hideLoading()
                return@doActionInIO
            }
            if (offlineFrom.state != 2 || offlineFrom.size != offlineFrom.downSize) {
                Log.d("需要下载语音--->", "5")
                isCheckResource.postValue(false)
                hideLoading()
                return@doActionInIO
            }
            var checkFromSuccess = true
            // Extraction of the source package runs only when it is not already marked as
            // extracted.
            if(offlineFrom.zipSuccessState !=1){
                checkFromSuccess = checkModelDownSuccess(textFromCode, offlineFrom)
            }
            Log.d(TAG, "--开始解压From文件1--- $checkFromSuccess")
            if (!checkFromSuccess) {
                Log.d(TAG, "--From文件解压失败---")
                Log.d("需要下载语音--->", "4")
                isCheckResource.postValue(false)
                hideLoading()
                return@doActionInIO
            } else {
                // When the source is not "en", readiness is reported after only the source
                // extraction. The target package was checked for download state above but is not
                // extracted on this path.
                if ("en" != textFromCode) {
                    isCheckResource.postValue(true)
                    hideLoading()
                    return@doActionInIO
                }
                // For an "en" source, true is posted before the target is handled. If the target
                // extraction later fails, false follows, so observers can see true and then false.
                isCheckResource.postValue(true)
                hideLoading()
                Log.d(
                    "离线下载状态--->",
                    "${offlineTo.state}" + ";;;${offlineTo.size};;;${offlineTo.downSize}"
                )
                if (offlineTo.state != 2 || offlineTo.size != offlineTo.downSize) {
                    Log.d(TAG, "文件受损---")
                    Log.d("需要下载语音--->", "7")
                    isCheckResource.postValue(false)
                    hideLoading()
                    return@doActionInIO
                } else {
                    // A target outside the zh-CN, ko, ja and en set ends here, and the true posted
                    // above stays in place.
                    if (!isYouDaoResources(textToCode)) {
                        return@doActionInIO
                    }
                    Log.d(TAG, "---开始解压to文件-----")
                    val checkSuccess: Boolean
                    if(offlineTo.zipSuccessState ==1){
                        checkSuccess = true
                    }else{
                        checkSuccess = checkModelDownSuccess(textToCode, offlineTo)
                    }

                    if (checkSuccess) {
                        Log.d(TAG, "有道解压成功---")
                        // isLanguageVs gives the same result whichever order the two codes are
                        // passed in.
                        if (isLanguageVs(textFromCode, textToCode)) {
                            isCheckResource.postValue(true)
                            hideLoading()
                            return@doActionInIO
                        }
                        Log.d(TAG, "开始解压Google的BB---" + offlineTo.downFilePath)
                        isCheckResource.postValue(true)
                        hideLoading()
                        return@doActionInIO
                    } else {
                        Log.d(TAG, "有道解压失败---")
                        Log.d("需要下载语音--->", "6")
                        isCheckResource.postValue(false)
                        hideLoading()
                        return@doActionInIO
                    }
                }
            }
        }


    }

    /**
     * Extracts the sub-packages for code and returns whether all of them are extracted. On success
     * the parent row is marked with zipSuccessState 1 and saved. On failure with a known download
     * path, the downloaded folder is deleted and the parent and its sub-packages are reset to
     * state 0 and downSize 0. After that reset they no longer pass the download checks in
     * checkResource or in zipYouDaoResource. When downFilePath is null, a failure changes nothing.
     */
    suspend fun checkModelDownSuccess(code: String, offlineRes: OfflineResources): Boolean {
        val checkSuccess = zipYouDaoResource(code)
        if (checkSuccess) {
            offlineRes.zipSuccessState = 1
            Log.d(TAG, "--有道资源解压成功---")
            CommonDbManager.db.offlineResources.upData(offlineRes)
        } else {
            val downFilePath = offlineRes.downFilePath
            if(downFilePath !=null){
                // The folder is deleted before the row is reset, so the saved state does not point
                // to files that were kept.
                FileConvertUntil.deleteFileDirectory(downFilePath)
                offlineRes.state = 0
                offlineRes.downSize = 0
                offlineRes.downFilePath = null
                offlineRes.zipSuccessState = 0
                CommonDbManager.db.offlineResources.upData(offlineRes)
                ///重置资源包
                val textCodeSmallList = CommonDbManager.db.smallOffline.getTextCodeSmallList(offlineRes.textCode!!)
                textCodeSmallList?.let {
                    it.forEach {
                        it.state = 0
                        it.downSize = 0
                        CommonDbManager.db.smallOffline.upData(it)
                    }
                }
            }
        }
        return checkSuccess
    }

    /**
     * Runs on Dispatchers.IO. A null sub-package list returns false. Each non-"google" sub-package
     * that has state 1, downSize equal to size and zipSuccessState 0 is unzipped, and its result
     * is stored.
     */
    private suspend fun zipYouDaoResource(code: String): Boolean {
        return withContext(Dispatchers.IO) {
            val textCodeSmallList = CommonDbManager.db.smallOffline.getTextCodeSmallList(code)
            textCodeSmallList?.let {
                it.filter {it1->
                    it1.type !="google" && it1.zipSuccessState ==0 && it1.downSize == it1.size && it1.state==1
                }.forEach{
                    // Each sub-package type gets its own folder. With fileZipPath "/p" and type
                    // "t", the target is "/p/yd_offline/t".
                    val file = File(fileZipPath + "/yd_offline/" + it.type)
                    Log.d(TAG, "file==" + file.absolutePath)
                    // File.mkdir creates only the last level, so the yd_offline folder under
                    // fileZipPath has to exist already for this to succeed.
                    if (!FileConvertUntil.isExistsDirectory(file)) file.mkdir()
                    Log.d(TAG, "解压有道文件-->" + file.absolutePath + ";;" + it.downFilePath)
                    // downFilePath is force-unwrapped, so a selected sub-package with no stored
                    // path throws here.
                    val checkSuccessify = unzip(it.downFilePath!!, file.absolutePath)
                    // A sub-package is marked 1 when unzip reports success and 0 when it reports
                    // failure, matching how zipSuccessState is read on OfflineResources, where 1
                    // means extracted. The filter above only picks packages still at 0, so a
                    // failed package is extracted again on the next call.
                    it.zipSuccessState = if (checkSuccessify) 1 else 0
                    CommonDbManager.db.smallOffline.upData(it)
                }
            }?: run {
                return@withContext false
            }
            // This returns true only when the sub-package list is not empty and every
            // non-"google" package in it is marked extracted.
            !textCodeSmallList.isNullOrEmpty() && textCodeSmallList.all {
                // With packages of type google (0), a (1) and b (0), the result is false because b
                // is not extracted. A package skipped by the filter, for example one not fully
                // downloaded, also keeps the result false.
                it.type == "google" || it.zipSuccessState == 1
            }

        }
        
    }

    /**
     *   解压google资源到com.google.mlkit.translate.models文件夹下
     * @param path 压缩资源路径
     *
     */
    suspend fun zipGoogleResource(path: String, code: String?): Boolean {
        // Extraction target is a fixed folder name inside the app's no-backup files directory.
        val file =
            File(App.instance.noBackupFilesDir.path, "com.google.mlkit.translate.models")
        Log.d(TAG, "google解压路径-->path==" + path + ";;;-->" + file.absolutePath)
        // The target folder is created even when the check below returns early.
        if (!FileConvertUntil.isExistsDirectory(file)) file.mkdir()
        
        // code is force-unwrapped and throws on null. When OfflineLanUtils reports the language
        // path as present, true is returned without unzipping.
        if(OfflineLanUtils.isGoogleExitPath(code!!)){
            return true
        }
        return  withContext(Dispatchers.IO) {
                val checkSuccess = unzip(
                    path, file.absolutePath
                )
                checkSuccess
        }
    }

    /**
     * True only when one side is "zh-CN" and the other is zh-CN, ko, ja or en. For example
     * ("zh-CN", "ja") gives true, ("en", "ja") gives false and ("zh-CN", "zh-CN") gives true.
     */
    fun isLanguageVs(textToCode: String?, textFromCode: String?): Boolean {
        if (textToCode == "zh-CN") {
            return isYouDaoResources(textFromCode)
        }
        return if (textFromCode == "zh-CN") {
            isYouDaoResources(textToCode)
        } else false
    }

    /**
     * Stores one history entry for an offline session, then posts the refresh event on
     * Dispatchers.Main after the save.
     */
    fun saveRecord(mSessionId: String, fromCode: String?, toCode: String?, file: File, tzService: TzService, title: String) {
        Log.d("历史记录--->", "保存离线历史记录")
        doActionInIO(){
            val record = TeleconferenceRecord()
            record.id = 0
            record.subtype = "OFFLINE"
            record.sessionId = mSessionId
            record.lxService = "OFFLINE"
            record.lanFrom = fromCode
            record.lanTo = toCode
            record.filePath = file.absolutePath
            // createTime and createTimeData each read the clock separately, so the two values can
            // differ by a few milliseconds.
            record.createTime = System.currentTimeMillis().toString()
            record.subheadTitle = title
            record.createTimeData = SystemUtil.formatDate(System.currentTimeMillis().toString())
            DatabaseManager.db.teleconferenceRecordDao.save(record)
            withContext(Dispatchers.Main){
                EventBus.getDefault().post(RefreshFloatServiceDataEvent())
            }
        }

    }

    /**
     * Only StsResult and AsrResult are stored. For any other BaseResult nothing is written, but
     * the refresh event is still posted. sourceState keeps its default of -1 here.
     */
    fun saveRecordDetail(result: BaseResult, mSessionId: String, progressEnd: Long, offlineTts: OfflineTts?, ttsCode: String,isSupport:Boolean = false) {
        doActionInIO (){
            if (result is StsResult) {
                processStsResult(result, mSessionId, progressEnd,offlineTts,isSupport,ttsCode)
            } else if (result is AsrResult) {
                processAsrResult(result, mSessionId, progressEnd)
            }
            withContext(Dispatchers.Main){
                EventBus.getDefault().post(RefreshFloatServiceDataEvent())
            }
        }


    }

    /**
     * Same as saveRecordDetail except that sourceState is passed on. processStsResult writes it
     * only when it creates a new row, not when it updates one.
     */
    fun saveOfflineAllRecordDetail(result: BaseResult, mSessionId: String, progressEnd: Long, offlineTts: OfflineTts?, ttsCode: String,isSupport:Boolean = false,sourceState:Int) {
        doActionInIO (){
            if (result is StsResult) {
                processStsResult(result, mSessionId, progressEnd,offlineTts,isSupport,ttsCode,sourceState)
            } else if (result is AsrResult) {
                processAsrResult(result, mSessionId, progressEnd)
            }
            withContext(Dispatchers.Main){
                EventBus.getDefault().post(RefreshFloatServiceDataEvent())
            }
        }


    }

    private fun processGoogleTextResult(result: TextResult, mSessionId: String, progressEnd: Long) {
    }
    /**
     * Either updates the open partial row or inserts a new one. A result counts as final when its
     * partial flag is false, and only then is the row's end time set and speech requested.
     */
    internal fun processStsResult(result: StsResult, mSessionId: String, progressEnd: Long, offlineTts: OfflineTts?,isSupport:Boolean = false,ttsCode: String?,sourceState:Int = -1) {
        // 上一条未完成时更新，否则新建记录
        if (lastResult != null && lastResult!!.partial) {
            lastResult?.let { it ->
                it.source = result.source
                // The target is the first non-null value in the result's target map, taken in the
                // map's iteration order. With no such value the target becomes null.
                it.target = result.target?.values?.firstOrNull { value -> value != null }
                if (!result.partial) {
                    it.progressEnd = progressEnd
                    // Speech is requested only for a final result with non-empty target text and
                    // isSupport set. The row id, as text such as "57", is passed to translateTts
                    // together with ttsCode.
                    if (it.target?.isNotEmpty() == true && isSupport) {
                        Log.d("OfflineTts", "--符合条件")
                        lastResult?.target?.let { tar ->
                            Log.d("OfflineTts", "--开始合成--$tar")
                            offlineTts?.translateTts("${lastResult?.id}", tar, ttsCode)
                        }
                    }
                }
                it.partial = result.partial
                // The row is written when the target text differs from the last text written
                // by this instance, or when the result turns final, so repeated partial callbacks
                // with the same translation do not rewrite the database. translatorText is shared
                // across sessions and is never cleared.
                if (lastResult!!.target!=translatorText || !result.partial){
                    // toString turns a null target into the text "null", which is then compared on
                    // the next callback.
                    translatorText = lastResult!!.target.toString()
                    Log.d("OfflineSts", "回调--"+lastResult!!.target)
                    if (lastResult!!.target != null)  DatabaseManager.db.recordDetailDao.update(it)
                }

            }
            // The list is reloaded after each update call, even when the database write was
            // skipped.
            getRecordDetail(mSessionId)
        } else {
            Log.d("离线同传--->", "progressEnd 1===$progressEnd")
            val record = RecordDetail()
            // The timestamp id is temporary. It is replaced by the value that save returns before
            // the row becomes lastResult.
            record.id = System.currentTimeMillis()
            record.sessionId = mSessionId
            record.source = result.source
            record.target = result.target?.values?.firstOrNull { value -> value != null }
            record.fromLan = result.lanFrom.toString()
            record.toLan = result.lanTo.toString()
            record.partial = result.partial
            // Each new translation row starts where the previous new row ended, not at a clock
            // time.
            record.progressStart = previousEndTime
            record.progressEnd = (progressEnd)
            record.progressReception = System.currentTimeMillis()
            // previousEndTime moves only when a row is created. A row created with progressEnd
            // 1000 and later closed with 2500 still makes the next row start at 1000.
            previousEndTime = record.progressEnd
            record.sourceState = sourceState
            Log.d("离线同传--->", "target===${record.target}")
            record.id = DatabaseManager.db.recordDetailDao.save(record)
            lastResult = record
            getRecordDetail(mSessionId)
        }
    }

    /**
     * Works like processStsResult but stores only source text, requests no speech, and writes
     * every update without comparing text.
     */
    internal fun processAsrResult(result: AsrResult, mSessionId: String, progressEnd: Long) {
        // 上一条未完成时更新，否则新建记录
        if (lastResult != null && lastResult!!.partial) {
            lastResult?.let { it ->
                it.source = result.source
                if (!result.partial) {
                    it.progressEnd = (progressEnd)
                }
                it.partial = result.partial
                // Every partial recognition update is written, even when the source text has not
                // changed.
                DatabaseManager.db.recordDetailDao.update(it)
            }
            getRecordDetail(mSessionId)
        } else {
            val record = RecordDetail()
            Log.d("离线同传--->", "progressEnd 2===$progressEnd")
            record.id = System.currentTimeMillis()
            record.sessionId = mSessionId
            record.source = result.source
            record.fromLan = result.lanFrom.toString()
            record.toLan = result.lanTo.toString()
            record.partial = result.partial
            // Unlike translation rows, a recognition row starts at the wall-clock time, and
            // progressEnd is added as an offset. A start S with progressEnd 1500 gives an end of S
            // + 1500. previousEndTime is not touched.
            record.progressStart = System.currentTimeMillis()
            record.progressEnd = (record.progressStart + progressEnd)
            record.id = DatabaseManager.db.recordDetailDao.save(record)
            lastResult = record
            getRecordDetail(mSessionId)
        }

    }

    /**
     * The set is fixed to zh-CN, ko, ja and en. Null or any other code gives false.
     */
    internal fun isYouDaoResources(textCode: String?): Boolean {
        return if (textCode == "zh-CN") {
            true
        } else textCode == "ko" || textCode == "ja" || textCode == "en"
    }

    //根据code ->lan 获取离线模型文件，看模型是否下载
    fun initResource(isAsr: Boolean, textFromCode: String?, textToCode: String?) {
        // Like checkResource, except that an ASR package that is not fully downloaded returns
        // without posting, and in the translation path both packages are extracted whatever the
        // target language is.
        doActionInIO (){
            if (isAsr) {
                if (textFromCode.isNullOrEmpty()) return@doActionInIO
                val offlineFrom = CommonDbManager.db.offlineResources.checkOfflineResources(textFromCode)
                if (offlineFrom == null) {
                    Log.d("需要下载语音--->", "8")
                    isCheckResource.postValue(false)
                    return@doActionInIO
                }
                if (offlineFrom.state != 2 || offlineFrom.size != offlineFrom.downSize) {
                    // This branch posts nothing, whereas checkResource posts false in the same
                    // case.
                    return@doActionInIO
                }else {
                    if (offlineFrom.zipSuccessState == 1) {
                        isCheckResource.postValue(true)
                        return@doActionInIO
                    }
                    showLoading()
                    val checkSuccess = checkModelDownSuccess(textFromCode, offlineFrom)
                    isCheckResource.postValue(checkSuccess)
                    hideLoading()
                    return@doActionInIO
                }
            }
            Log.d("离线下载--->>", "textFromCode===$textFromCode;;;textToCode===$textToCode")
            if (textFromCode.isNullOrEmpty()) return@doActionInIO
            if (textToCode.isNullOrEmpty()) return@doActionInIO
            //是否存在基础离线资源 from
           val offlineFrom =
                CommonDbManager.db.offlineResources.checkOfflineResources(textFromCode)
            //是否存在基础离线资源 to
            val offlineTo =
                CommonDbManager.db.offlineResources.checkOfflineResources(textToCode)

            Log.d(
                "离线下载--->>",
                "offlineTo===$offlineTo;;;offlineFrom===$offlineFrom"
            )

            if (offlineTo == null || offlineFrom == null) {
                Log.d("需要下载语音--->", "10")
                isCheckResource.postValue(false)
                return@doActionInIO
            }
            showLoading()
            Log.d(
                "离线下载--->>", "offlineFrom.state===${offlineFrom.state};;;offlineFrom.size===${offlineFrom.size};;;offlineFrom.downSize===${offlineFrom.downSize}"
            )
            if (offlineTo.state != 2 || offlineTo.size != offlineTo.downSize
                || offlineFrom.state != 2 || offlineFrom.size != offlineFrom.downSize) {
                isCheckResource.postValue(false)
                hideLoading()
                return@doActionInIO
            }
            Log.d(TAG, "--开始解压From文件2---")
            // The earlier extraction result is reused when zipSuccessState is 1. Otherwise
            // extraction runs and may reset the download on failure.
            val checkFromSuccess: Boolean  = if(offlineFrom.zipSuccessState == 1){
                true
            }else{
                checkModelDownSuccess(textFromCode, offlineFrom)
            }
            if (!checkFromSuccess) {
                Log.d(TAG, "--From文件解压失败---")
                Log.d("需要下载语音--->", "11")
                isCheckResource.postValue(false)
                hideLoading()
                return@doActionInIO
            } else {
                // Unlike checkResource, the target package is extracted without checking
                // isYouDaoResources first.
                val checkSuccess: Boolean = if(offlineTo.zipSuccessState == 1){
                    true
                }else{
                    checkModelDownSuccess(textToCode, offlineTo)
                }
                if (!checkSuccess) {
                    Log.d(TAG, "有道解压失败---")
                    Log.d("需要下载语音--->", "12")
                    isCheckResource.postValue(false)
                    hideLoading()
                    return@doActionInIO

                } else {
                    Log.d(TAG, "有道解压成功---")
                    // A pair of zh-CN with zh-CN, ko, ja or en counts as ready.
                    if (isLanguageVs(textFromCode, textToCode)) {
                        isCheckResource.postValue(true)
                        hideLoading()
                        return@doActionInIO
                    }
                    Log.d(TAG, "开始解压Google的BB---" + offlineTo.downFilePath)

                    // An "en" target is also reported ready even when isLanguageVs is false, for
                    // example the pair ja and en.
                    if ("en" == textToCode) {
                        isCheckResource.postValue(true)
                        hideLoading()
                        return@doActionInIO
                    }
                    // Any other successful pair hides the loading indicator without posting a
                    // value to isCheckResource.
                    hideLoading()
                    return@doActionInIO
                }
            }
        }

    }

}
