/*
 * Drives the download, unpacking, stopping and deletion of offline language resources. Each
 * resource is made of package rows (SmallOffline) that are stored with it through CommonDbManager.
 * setDownFilePath must run first, because it sets the base folder and the device id that later
 * requests read. downOfflineResources branches on textCode: the four YouDao codes ask Api for a
 * download URL per package, stream it with Downloader and unpack it with zipYouDao; other codes
 * fetch each package's stored path with DownloaderUtils and unzip into the no-backup models
 * folder. Progress and outcome are posted to LiveData, and state is written back to the database
 * after each step, so later calls can resume or skip finished packages.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.IApi
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseOfflineViewModel
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.DownLoadUrl
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.SmallOffline
import com.raltevo.translatordevice.home.data.StateCode
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.OfflineLanUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineDownViewModels : BaseOfflineViewModel() {
    /**
     * Base folder for all offline data; it stays null until setDownFilePath is called.
     */
    var downAbsolutePathPath: String? = null
    /**
     * Outcome tips (error_down, down_success, delete_success), posted with postValue because every
     * writer runs off the main thread.
     */
    val stateCodeTips = MutableLiveData<StateCode?>()
    /**
     * Percent for the UI, where 1 marks a start, 100 a finished file, and 0 both a stop and a
     * failure.
     */
    val downProcess = MutableLiveData<Int?>()
    /**
     * Set to 1 only when the resource being stopped is the OCR one.
     */
    val ocrDownState = MutableLiveData<Int?>()
    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings; stopDownOffline and
     * deleteSource cancel this scope for non-YouDao resources, and a cancelled scope stays
     * cancelled, so coroutines launched in it afterwards do not run.
     */
    internal val downloadScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Keyed by the resource id (offlineResources.id.toInt()); stopDownOffline2 looks entries up
     * here to cancel them.
     */
    var deferredListMap = HashMap<Int, Deferred<Int>>()

    /**
     * Holds only the most recent YouDao Downloader, so a cancel reaches the package currently
     * downloading and not earlier ones.
     */
    private var dowLoader: Downloader? = null
    /**
     * youDaoGoogleRealFile removes "en" from here once an _en.zip package has finished unzipping,
     * whether or not the unzip succeeded.
     */
    internal val currentZIpDelectKeys = HashSet<String>()
    private var androId: String? = null

    /**
     * mkdir creates only the last folder level, so downFilePath itself must already exist.
     */
    fun setDownFilePath(downFilePath: String, androId: String) {
        this.downAbsolutePathPath = downFilePath
        val downOfflineFile = "$downFilePath/google_offline/"
        val offlineYouDao = "$downFilePath/yd_offline/"
        if (!FileConvertUntil.isExistsDirectory(downOfflineFile)) {
            File(downOfflineFile).mkdir()
        }
        if (!FileConvertUntil.isExistsFile(offlineYouDao)) {
            File(offlineYouDao).mkdir()
        }
        this.androId = androId
    }

    fun downOfflineResources(offlineResources: OfflineResources) {
        viewModelScope.launch(Dispatchers.IO) {
            // YouDao packs get their own folder, yd_offline/<textCode>_offline, recorded on the
            // resource; the Google branch instead relies on downFilePath having been set already,
            // because downGoogleSingFile dereferences it with !!.
            if (isYouDaoResources(offlineResources.textCode!!)) {
                val offlineYouDao = File(downAbsolutePathPath, "yd_offline/" + offlineResources.textCode + "_offline")
                if (!FileConvertUntil.isExistsDirectory(offlineYouDao)) {
                    offlineYouDao.mkdir()
                }
                offlineResources.downFilePath = offlineYouDao.absolutePath
                offlineResources.state = 1
                CommonDbManager.db.offlineResources.upData(offlineResources)
                downProcess.postValue(1)
                Log.d("下载进度", "--downOfflineResources--主动开始--")
                downOfflineYouDaoModels(offlineResources)
            } else {
                downOfflineGoogleModels(offlineResources)
            }
        }
    }

    /**
     * Packages are loaded from the database when the resource has none in memory, and those
     * already in state 2 are skipped; the loop waits for each downYoDaoSingFile call to return
     * before starting the next one.
     */
    private fun downOfflineYouDaoModels(offlineResources: OfflineResources) {
        doActionInIO {
            if (offlineResources.smallResourcesList == null) {
                offlineResources.smallResourcesList = CommonDbManager.db.smallOffline.getTextCodeSmallList(offlineResources.textCode!!)
            }
            if (offlineResources.smallResourcesList!!.isNotEmpty()) {
                offlineResources.smallResourcesList!!.forEach { smallOffline ->
                    if (smallOffline.state != 2) {
                        downYoDaoSingFile(offlineResources.downFilePath!!, offlineResources, smallOffline)
                    }
                }
            }
        }
    }

    private suspend fun downYoDaoSingFile(parentFilePath: String, offlineResources: OfflineResources, smallOffline: SmallOffline) {
        try {
            // A package without a file name cannot be placed on disk, so it is skipped silently.
            if (smallOffline.packageName.isNullOrEmpty()) return
            var realIndex = File(parentFilePath, smallOffline.packageName!!)
            // The partial file's length is read as it stands, so a resume keeps the bytes already
            // on disk.
            smallOffline.downSize = realIndex.length()
            smallOffline.state = 0
            smallOffline.downFilePath = realIndex.absolutePath
            // A partial file that is longer than the expected size cannot be resumed, so the whole
            // pack folder is cleared. For example, size 5000 with 6000 bytes on disk deletes the
            // folder and resets downSize to 0.
            if (smallOffline.downSize > smallOffline.size) {
                FileConvertUntil.deleteFileDirectory(parentFilePath)
                smallOffline.downSize = 0
            }
            CommonDbManager.db.smallOffline.upData(smallOffline)
            downProcess.postValue(1)
            // Request body for the download URL; if setDownFilePath was never called, androId!!
            // throws here and the catch block reports error_down.
            var map = HashMap<String, Any>()
            map["platform"] = "Android"
            map["deviceId"] = androId!!
            map["uid"] = MQTTHelper.uid
            map["packageId"] = smallOffline.id!!
            map["version"] = "1"
            val result = Api.get().getDownloadUrl(map.toRequestBody())
            // The Downloader starts only when both the status check and the payload succeed;
            // otherwise the UI gets progress 0 and error_down.
            if (result.okData() && result.data != null) {
                youDaoRealFile(realIndex, result.data!!, smallOffline, offlineResources)
            } else {
                downProcess.postValue(0)
                stateCodeTips.postValue(StateCode.error_down)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            stateCodeTips.postValue(StateCode.error_down)
            downProcess.postValue(0)
        }
    }

    private suspend fun youDaoRealFile(realIndex: File, downloader: DownLoadUrl, smallOffline: SmallOffline, offlineResources: OfflineResources) {
        try {
            // The callback's second value is read as an outcome code: -1 is a failure, 1 means the
            // file is complete and triggers unpacking, and any other value is only logged.
            dowLoader = Downloader(downloader, realIndex, viewModelScope) { status, progress ->
                Log.d("下载进度", "${offlineResources.textCode}---$status---$progress")
                when (progress) {
                    -1 -> {
                        downProcess.postValue(0)
                        stateCodeTips.postValue(StateCode.error_down)
                    }
                    1 -> {
                        downProcess.postValue(100)
                        zipYouDao(smallOffline)
                    }
                    else -> {}
                }
            }
            dowLoader?.download()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("下载进度", "e==--${e.message}")
            stateCodeTips.postValue(StateCode.error_down)
            downProcess.postValue(0)
        }
    }

    fun downLoaderCancel() {
        dowLoader?.cancel()
    }

    /**
     * Delegates to the two-argument zipYouDao. On success the package is stored as state 2 so
     * later passes skip it; on failure it is set to state 0 in memory only. Progress 0 is posted
     * in both cases.
     */
    internal fun zipYouDao(smallOffline: SmallOffline) {
        doActionInIO {
            if (zipYouDao(smallOffline, this@OfflineDownViewModels)) {
                // 成功
                smallOffline.state = 2
                CommonDbManager.db.smallOffline.upData(smallOffline)
            } else {
                //失败
                smallOffline.state = 0
                stateCodeTips.postValue(StateCode.error_down)
            }
            downProcess.postValue(0)
        }
    }

    private suspend fun youDaoGoogleRealFile(realIndex: File, indexUrl: String, smallOffline: SmallOffline, offlineResources: OfflineResources) {
        try {
            // Every callback recomputes the percent from the bytes on disk. For example, 30 MB of
            // a 120 MB package gives 25. If size is 0, the float division yields Infinity, or NaN
            // when the file is also empty, and toInt turns these into Int.MAX_VALUE or 0.
            val downloader = DownloaderUtils(indexUrl, realIndex) { result, speed ->
                downProcess.postValue((((realIndex.length().toFloat()) / (smallOffline.size.toFloat())) * 100).toInt())
                //$$speed速率
                smallOffline.downSize = realIndex.length()
                smallOffline.downFilePath = realIndex.absolutePath
                CommonDbManager.db.smallOffline.upData(smallOffline)
                if (result == DownloadStatus.START) {
                    Log.d("下载进度", "---startDown2")
                } else if (result == DownloadStatus.DOWNLOADING) {
                    Log.d("下载进度", "---down2")
                } else if (result == DownloadStatus.FAIL) {
                    Log.d("下载进度", "---fail2")
                    downProcess.postValue(0)
                    stateCodeTips.postValue(StateCode.error_down)
                } else if (result == DownloadStatus.COMPLETE) {
                    downProcess.postValue(100)
                    Log.d("下载进度", "---complete2")
                    // 解压在IO协程中进行
                    doActionInIO {
                        val result = zipGoogleResource(realIndex.absolutePath, offlineResources.textCode!!)
                        if (result) {
                            val fileList = realIndex.parentFile?.listFiles()
                            fileList?.forEach {
                                FileConvertUntil.deleteFileDirectory(it.absolutePath)
                            }
                        }
                        if (smallOffline.packageName?.contains("_en.zip") == true) {
                            currentZIpDelectKeys.remove("en")
                        }
                        if (result) {
                            disPosePackage(offlineResources)
                        } else {
                            downProcess.postValue(0)
                            stateCodeTips.postValue(StateCode.error_down)
                        }
                    }
                }
            }
            downloader.download()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("下载进度", "e==--${e.message}")
            stateCodeTips.postValue(StateCode.error_down)
            downProcess.postValue(0)
        }
    }

    private suspend fun downGoogleSingFile(parentFilePath: String, offlineResources: OfflineResources, smallOffline: SmallOffline) {
        // Each Google package is kept as <textCode>_en.zip inside its own
        // google_offline_<textCode>En folder, which is emptied after a successful unzip.
        var realIndex = File(parentFilePath, "google_offline_" + offlineResources.textCode + "En")
        if (!FileConvertUntil.isExistsDirectory(realIndex)) {
            realIndex.mkdir()
        }

        realIndex = File(realIndex.absolutePath, offlineResources.textCode + "_en.zip")
        smallOffline.downFilePath = realIndex.absolutePath
        // When no file exists, downSize keeps the value loaded from the database; when a file
        // exists, its length replaces that value, so a size comparison decides the branch below.
        if (FileConvertUntil.isExistsFile(realIndex)) {
            smallOffline.downSize = realIndex.length()
        }
        // A file that already matches the expected size is marked state 1 and not downloaded
        // again; it is unzipped directly from this path.
        if (smallOffline.downSize == smallOffline.size) {
            smallOffline.state = 1
            CommonDbManager.db.smallOffline.upData(smallOffline)
            if (zipGoogleResource(realIndex.absolutePath, offlineResources.textCode!!)) {
                realIndex.parentFile?.listFiles()?.forEach {
                    FileConvertUntil.deleteFileDirectory(it.absolutePath)
                }
                disPosePackage(offlineResources)
            } else {
                downProcess.postValue(0)
                stateCodeTips.postValue(StateCode.error_down)
            }
            return
        }
        // An oversized file is deleted and the package is set back to state 0, and the download is
        // then started again. When smallOffline.path is null, nothing is downloaded.
        if (smallOffline.downSize > smallOffline.size) {
            FileConvertUntil.deleteFile(realIndex)
            smallOffline.state = 0
        }
        CommonDbManager.db.smallOffline.upData(smallOffline)
        smallOffline.path?.let {
            youDaoGoogleRealFile(realIndex, it, smallOffline, offlineResources)
        }
    }

    /**
     * Same loop as the YouDao variant, with downGoogleSingFile handling each unfinished package in
     * turn.
     */
    private fun downOfflineGoogleModels(offlineResources: OfflineResources) {
        doActionInIO {
            if (offlineResources.smallResourcesList == null) {
                offlineResources.smallResourcesList = CommonDbManager.db.smallOffline.getTextCodeSmallList(offlineResources.textCode!!)
            }
            if (offlineResources.smallResourcesList!!.isNotEmpty()) {
                offlineResources.smallResourcesList!!.forEach { smallOffline ->
                    if (smallOffline.state != 2) {
                        downGoogleSingFile(offlineResources.downFilePath!!, offlineResources, smallOffline)
                    }
                }
            }
        }
    }

    /**
     * For YouDao, the running Downloader is cancelled and packages left in state 1 are reset to 0.
     * Otherwise downloadScope is cancelled. In both cases the stop is published over MQTT and the
     * resource is saved as state 3.
     */
    fun stopDownOffline(offlineResources: OfflineResources) {
        doActionInIO {
            if (isYouDaoResources(offlineResources.textCode!!)) {
                dowLoader?.cancel()
                offlineResources.smallResourcesList?.forEach { smallOffline ->
                    if (smallOffline.state == 1) {
                        smallOffline.state = 0
                        CommonDbManager.db.smallOffline.upData(smallOffline)
                    }
                }
            } else {
                downloadScope.cancel()
            }
            MQTTHelper.getInstance().publishDownOfflineStop();
            offlineResources.state = 3//停止下载
            downProcess.postValue(0)
            CommonDbManager.db.offlineResources.upData(offlineResources)
            if (offlineResources.textCode == offline_File_Name_KEY_OCR) {
                ocrDownState.postValue(1)
            }
        }
    }

    /**
     * Both branches cancel the Deferred stored under the resource id; only the log text differs.
     */
    fun stopDownOffline2(offlineResources: OfflineResources) {
        Log.d("下载进度", "取消有道下载：${OfflineLanUtils.isYouDaoResources(offlineResources.textCode)}")
        if (OfflineLanUtils.isYouDaoResources(offlineResources.textCode)) {
            try {
                var deferred = deferredListMap.get(offlineResources.id.toInt())
                deferred?.cancel()
                Log.d("下载进度", "取消有道下载")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            try {
                var deferred = deferredListMap.get(offlineResources.id.toInt())
                deferred?.cancel()
                Log.d("下载进度", "取消google下载")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // A resource whose downSize equals its size counts as complete even after the cancel, so
        // 100 of 100 gives 2 and 40 of 100 gives 0.
        offlineResources.state = if (offlineResources.size == offlineResources.downSize) 2 else 0//0 未下载 1 正在下载 2 完成下载  3 停止下载
        doActionInIO {
            CommonDbManager.db.offlineResources.upData(offlineResources)
        }
    }

    /**
     * The YouDao branch sets state 3 and the other sets 0; disPosePackage with false then zeroes
     * the sizes, removes the files and saves the resource with that state.
     */
    fun deleteSource(offlineResources: OfflineResources) {
        doActionInIO {
            if (isYouDaoResources(offlineResources.textCode!!)) {
                dowLoader?.cancel()
                offlineResources.state = 3
            } else {
                downloadScope.cancel()
                offlineResources.state = 0
            }
            disPosePackage(offlineResources, false)
        }
    }

    /**
     * These four textCodes go down the YouDao path of downOfflineResources, stopDownOffline and
     * deleteSource.
     */
    fun isYouDaoResources(textCode: String): Boolean {
        return textCode == "zh-CN" || textCode == "ko" || textCode == "ja" || textCode == "en"
    }

    override fun onCleared() {
        super.onCleared()
        // Only the id-to-Deferred map is emptied here; viewModelScope itself is cancelled when the
        // ViewModel is cleared.
        deferredListMap.clear()
    }

    /**
     * The Vosk subKey is derived from textCode: "zh-CN" maps to "cn" and "vi" to "vn", "eo" sends
     * no subKey, and any other code is sent unchanged (for example "de" stays "de"). When the
     * response is not okData, nothing is posted.
     */
    fun getVoskPath(textCode: String, offlineResources: OfflineResources) {
        viewModelScope.launch {

            val offlineVosk = File(downAbsolutePathPath, "offline/vosk/")
            if (!FileConvertUntil.isExistsDirectory(offlineVosk)) {
                offlineVosk.mkdirs()
            }
            val zipFile = File(offlineVosk, "model-$textCode" + ".zip")
            var map = HashMap<String, Any>()
            map["mainKey"] = "vosk"
            when (textCode) {
                "zh-CN" -> {
                    map["subKey"] = "cn"
                }
                "vi" -> {
                    map["subKey"] = "vn"
                }
                "eo" -> {}
                else -> {
                    map["subKey"] = textCode
                }
            }

            var result = withContext(Dispatchers.IO) {
                requestVoskDownUrl(map)
            }

            Log.d("离线个人信息-->", GsonTools().toJson(result).toString())
            if (result.okData()) {
                withContext(Dispatchers.IO) {
                    getVoskPathAndDownResource(offlineResources, result, this@OfflineDownViewModels, zipFile)
                }
            }
        }
    }

    suspend fun zipGoogleResource(path: String, code: String): Boolean {
        // Google packages are unpacked into com.google.mlkit.translate.models under the app's
        // no-backup files directory.
        val androidOfflineGoogleDir = File(ITourBudsApplication.getInstance().getNoBackupFilesDir().getPath(), "com.google.mlkit.translate.models")
        Log.d(TAG, "google解压路径-->path==$path;;;-->${androidOfflineGoogleDir.absolutePath}")
        if (!FileConvertUntil.isExistsDirectory(androidOfflineGoogleDir)) {
            androidOfflineGoogleDir.mkdir()
        }
        // When OfflineLanUtils.isGoogleExitPath reports the code as already present, unzipping is
        // skipped and success is returned, so callers still clear the zip folder and mark the
        // resource done.
        if (OfflineLanUtils.isGoogleExitPath(code)) {
            return true
        } else {
            return withContext(Dispatchers.IO) {
                return@withContext googleZipWork(path, androidOfflineGoogleDir)
            }
        }
    }

    /**
     * Settles a resource after its packages: isDown marks it fully downloaded; otherwise its files
     * and its unpacked parts are deleted and its packages reset so it can be fetched again.
     */
    internal fun disPosePackage(offlineResources: OfflineResources, isDown: Boolean = true) {
        if (isDown) {
            offlineResources.state = 2
            // Setting downSize to size makes stopDownOffline2's size comparison yield state 2 for
            // this resource later.
            offlineResources.downSize = offlineResources.size
            stateCodeTips.postValue(StateCode.down_success)
        } else {
            offlineResources.downSize = 0
            CommonDbManager.db.smallOffline.getTextCodeSmallList(offlineResources.textCode!!).forEach {
                // zipYouDao unpacked the part into the shared yd_offline/<type> folder; its zip, still
                // in the pack's own folder, names the files to remove there (whatever zipSuccessState
                // says: the list's progress refresh may have written the row back from before the unzip)
                it.downFilePath?.let { zip -> removeUnzipped(zip, "$downAbsolutePathPath/yd_offline/${it.type}") }
                it.state = 0
                it.downSize = 0
                it.zipSuccessState = 0
                CommonDbManager.db.smallOffline.upData(it)
            }
            // Removes the resource's own folder; for YouDao this is the
            // yd_offline/<textCode>_offline folder set by downOfflineResources.
            offlineResources.downFilePath?.let { FileConvertUntil.deleteFileDirectory(it) }
            stateCodeTips.postValue(StateCode.delete_success)
        }
        // The resource row is saved in both branches, so the state set by the caller is persisted
        // here.
        CommonDbManager.db.offlineResources.upData(offlineResources)
    }

    /**
     * Downloads one YouDao package into localDir; the returned value is the package id.
     */
    internal suspend fun youDownTypeDownModel(offScenes: OfflineResources, youDao: SmallOffline, localDir: String): Int {
        // The id is returned as soon as downYoDaoSingFile returns; failures are caught there and
        // reported only through downProcess and stateCodeTips, not through this value.
        downYoDaoSingFile(localDir, offScenes, youDao)
        return youDao.id
    }

    /**
     * Downloads one Google package of a YouDao resource under offlineDirs; the returned value is the
     * package id.
     */
    internal suspend fun youOffDownModel(
        offScenes: OfflineResources,
        youDao: SmallOffline,
        apiService: IApi,
        offlineDirs: String,
        zipNamePath: String,
        googlePathStr: String,
        googleJsPathStr: String
    ): Int {
        // The id comes back once downGoogleSingFile returns; outcomes reach the UI through
        // downProcess and stateCodeTips.
        downGoogleSingFile(offlineDirs, offScenes, youDao)
        return youDao.id
    }
}

/** textCode of the offline OCR resource. */
const val offline_File_Name_KEY_OCR = "ocr"

