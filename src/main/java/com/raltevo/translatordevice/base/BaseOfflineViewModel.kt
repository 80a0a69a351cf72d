/*
 * Keeps the offline language package list in step with the local database, the server catalogue
 * and the files on disk, and publishes it through LiveData. getListDownResource first posts the
 * cached rows. It then fetches the server list, merges it into the offlineResources and
 * smallOffline tables, and posts the merged rows again. checkLocalFile recomputes each row's
 * downloaded size and state from the files present. checkOffline and isActivation ask the server
 * about download permission and device activation. unZipTool extracts archives under the directory
 * given to setFileZipPathA, so that setter has to run before any extraction.
 */
package com.raltevo.translatordevice.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toStringRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.SmallOffline
import com.raltevo.translatordevice.home.viewmodel.DownloaderUtilsVosk
import com.raltevo.translatordevice.home.viewmodel.unzip
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.UserUtils
import common.velmevel.util.SPUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 离线viewModel page
 */
open class BaseOfflineViewModel:BaseViewModel() {

    /**
     * Rows shown to observers, posted from background work by getListDownResource (cached, then
     * merged) and replaced by searchAll with search results.
     */
    val list = MutableLiveData<List<OfflineResources>>()

    /**
     * Base directory that zipYouDaoResource builds its extraction paths from; set it before
     * calling unZipTool.
     */
    private var fileZipPathA:String? = null
    fun setFileZipPathA(fileZipPath:String){
        fileZipPathA = fileZipPath
    }


    val modelsOcr = MutableLiveData<Boolean>()

    /**
     * Result of checkOffline: the server's isDownload flag on success, false on a failed response
     * or any exception.
     */
    val isDownPex = MutableLiveData<Boolean>()



    /**
     * 检查离线状态
     */
    fun checkOffline(androidId:String,isTips:Boolean = false){
        viewModelScope.launch {
            try {
                // With isTips set and no network, the coroutine ends without posting, so observers
                // keep their previous value; without isTips the request is tried anyway and a
                // failure posts false.
                if (isTips){
                    if (!Config.availableNetwork){
                        return@launch
                    }
                }
                val map=java.util.HashMap<String,String>()
                map["uid"] = UserUtils.getUid()
                map["deviceId"] = androidId
                map["os"] = "Android"
                val result = Api.get().check(map.toStringRequestBody())
                // Both ok() and okData() must hold; the posted value is whatever
                // result.data?.isDownload yields, which can be null.
                if (result.ok()&&result.okData()){
                    isDownPex.postValue(result.data?.isDownload)
                }else{
                    isDownPex.postValue(false)
                }
            }catch (e:Exception){
                e.printStackTrace()
                isDownPex.postValue(false)
            }
        }
    }



    /**
     * 获取所有的离线
     */
    fun getListDownResource(){
        doActionInIO {
            try {
                val allOfflineResources =
                    CommonDbManager.getDb().offlineResources.getAllOfflineResources()
                Log.d("离线--->", GsonTools().toJson(allOfflineResources).toString())
                // The loading indicator is shown only when the database had no rows, so a list
                // that is already populated refreshes without it.
                var isShowLoad = false
                if (!allOfflineResources.isNullOrEmpty()) {
                    list.postValue(allOfflineResources)
                    // Cached rows are shown and reconciled with disk before any network work, so
                    // the screen is filled even when offline.
                    checkLocalFile(allOfflineResources)
                } else {
                    isShowLoad = true
                }
                // With no network, the refresh stops after the cached data; showLoading has not
                // been called on this path.
                if (!Config.availableNetwork) return@doActionInIO
                if (isShowLoad) {
                    showLoading()
                }
                val map = HashMap<String, String>()
                map["platform"] = "android"
                map["sysLan"] = AppUtil.languageType
                map["version"] = "1"
                // Exceptions thrown by the request are converted by ApiException.build into a
                // ResponseResult and returned, not rethrown.
                val result: ResponseResult<List<OfflineResources>> = withContext(Dispatchers.IO) {
                    val res: ResponseResult<List<OfflineResources>>
                    try {
                        res = Api.get().getAllOfflinePackageInfo(map.toStringRequestBody())
                        Log.i("onResponse", "--onResponse: " + Gson().toJson(res))
                    } catch (e: Throwable) {
                        return@withContext ApiException.build(e).toResponse()
                    }
                    try {
                        // A non-numeric code makes toInt throw NumberFormatException, which the
                        // catch below swallows, so res is still returned. An empty code or 401
                        // cancels this withContext coroutine; its CancellationException then
                        // reaches the outer catch, which calls hideLoading.
                        if (res.code.isEmpty() || res.code.toInt() == 401) {
                            // 未授权时取消当前请求
                            cancel()
                        } else if (res.code != "4007" && res.code != "1214" && res.code != "1215" && !res.ok()) {
                            withContext(Dispatchers.Main) {
                                ErrorCodesUtil.getInstance()
                                    .showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                            }
                            Log.d("错误码处理--->", res.code + res.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    res
                }
                // The database is changed only when okData() holds; otherwise only hideLoading
                // runs.
                if (result.okData()) {
                    doActionInIO {
                        result.data?.forEach {
                            // Catalogue entries without a textCode are skipped entirely.
                            if (null != it.textCode) {
                                val checkOfflineResources =
                                    CommonDbManager
                                        .getDb().offlineResources
                                        .checkOfflineResources(it.textCode!!)
                                // For a language not yet stored, the row is inserted. For the four
                                // codes in isYouDaoResources, its smallOffline child rows are
                                // deleted and replaced with the server's offlinePackageInfos.
                                if (null == checkOfflineResources) {
                                    CommonDbManager.getDb().offlineResources
                                        .insert(it)
                                    if ("en" == it.textCode || "ja" == it.textCode || "ko" == it.textCode || "zh-CN" == it.textCode) {
                                        val smallList =
                                            CommonDbManager.getDb()
                                                .smallOffline
                                                .getTextCodeSmallList(
                                                    it.textCode!!
                                                )
                                        smallList?.forEach { a ->
                                            Log.d("下载数据", "--删除小的数据--")
                                            CommonDbManager.getDb()
                                                .smallOffline.delete(a)
                                        }
                                        val offlinePackageInfos =
                                            it.offlinePackageInfos
                                        offlinePackageInfos?.forEach { offline ->
                                            CommonDbManager.getDb()
                                                .smallOffline
                                                .insert(offline)
                                        }
                                    }
                                } else {
                                    // An existing row keeps its local download fields (path,
                                    // downSize, state); only lanName, size and downloadUrl come
                                    // from the server.
                                    checkOfflineResources.lanName = it.lanName
                                    checkOfflineResources.size = it.size
                                    checkOfflineResources.downloadUrl =
                                        it.downloadUrl
                                    if ("en" == it.textCode || "ja" == it.textCode || "ko" == it.textCode || "zh-CN" == it.textCode) {
                                        val offlinePackageInfos =
                                            it.offlinePackageInfos
                                        val smallList =
                                            CommonDbManager
                                                .getDb()
                                                .smallOffline
                                                .getTextCodeSmallList(
                                                    it.textCode!!
                                                )
                                        // Children are matched by id, and only size and path are
                                        // copied. Server entries with no local id match are not
                                        // inserted, and local children missing from the server are
                                        // kept.
                                        smallList?.forEach { small ->
                                            offlinePackageInfos?.forEach { info ->
                                                if (small.id == info.id) {
                                                    Log.d(
                                                        "下载数据",
                                                        "更新有道的model"
                                                    )
                                                    small.size = info.size
                                                    small.path = info.path
                                                    CommonDbManager.getDb()
                                                        .smallOffline
                                                        .upData(small)
                                                }
                                            }
                                        }
                                    }
                                    Log.d(
                                        "下载数据",
                                        "插入数据--CC==" + it.textCode
                                    )
                                    CommonDbManager
                                        .getDb().offlineResources
                                        .upData(
                                            checkOfflineResources
                                        )
                                }
                            }
                        }
                        // The merged table is re-read and reconciled with disk, so observers see
                        // updated sizes and states.
                        val resultAll =
                            CommonDbManager
                                .getDb().offlineResources
                                .getAllOfflineResources()
                        if (!resultAll.isNullOrEmpty()) {
                            list.postValue(resultAll)
                            checkLocalFile(resultAll)
                        }
                    }
                }
                hideLoading()
            }catch (e:Exception){
                Log.d("下载数据", "e==" + e.message)
                e.printStackTrace()
                hideLoading()
            }
        }
    }


    /**
     * 检查状态
     */
    internal fun checkLocalFile(list: List<OfflineResources>){
        list.forEach { resources ->
            val textCode = resources.textCode!!
            // For these languages, the downloaded size is the sum of the child files. For example,
            // children of 40 and 60 bytes against a size of 100 give state 2; if the 60-byte file
            // is missing, 40 ≠ 100 gives state 0.
            if (isYouDaoResources(textCode)) {
                val smallList =
                    CommonDbManager
                        .getDb()
                        .smallOffline
                        .getTextCodeSmallList(
                            resources.textCode!!
                        )
                var downSize = 0L
                smallList?.forEach { small ->
                    val filePath = small.downFilePath
                    // A child with no path, or whose file is missing, adds 0 and keeps its stored
                    // downSize.
                    if (null != filePath) {
                        if (FileConvertUntil.isExistsFile(filePath)) {
                            small.downSize = File(filePath).length()
                            downSize += small.downSize
                            CommonDbManager
                                .getDb()
                                .smallOffline
                                .upData(small)
                        }
                    }
                }
                resources.downSize = downSize
                if (resources.downSize != resources.size) {
                    resources.state = 0
                } else {
                    resources.state = 2
                }
                CommonDbManager.getDb().offlineResources
                    .upData(resources)
            } else {
                // For a single-file resource, state is 2 only when the file exists and its length
                // equals size. A missing path or missing file resets downSize to 0 and state to 0.
                if (null != resources.downFilePath && resources.downFilePath?.isNotEmpty() == true) {
                    val filePath = File(resources.downFilePath!!)
                    if (FileConvertUntil.isExistsFile(resources.downFilePath!!)) {
                        resources.downSize = filePath.length()
                        resources.state = if (filePath.length() == resources.size) {
                            2
                        } else {
                            0
                        }
                        CommonDbManager.getDb().offlineResources
                            .upData(resources)
                    } else {
                        resources.downSize = 0
                        resources.state = 0
                        CommonDbManager.getDb().offlineResources
                            .upData(resources)
                    }
                } else {
                    resources.downSize = 0
                    resources.state = 0
                    CommonDbManager.getDb().offlineResources
                        .upData(resources)
                }
            }
        }
    }

    /**
     * Lists the four language codes whose packages are split into smallOffline child rows, not a
     * single downloaded file.
     */
    private fun isYouDaoResources(textCode:String):Boolean{
        return "zh-CN" == textCode || "ko" == textCode || "ja" == textCode || "en" == textCode
    }


    //登录 离线激活
    fun isActivation(mAndroidID: String, id: Long =0) {
        BaseOfflineViewModel@ this.doActionInIO {
            val list1 = CommonDbManager.getDb().offlineResources.getAllOfflineResources()
            var localOfflineResources: OfflineResources? = null
            // If any stored row has activeDevice == 1, the device counts as activated and no
            // request is made.
            list1?.forEach { item ->
                if (item.activeDevice == 1) {
                    localOfflineResources = item
                    return@forEach
                }
            }
            if (localOfflineResources != null) {
                return@doActionInIO
            }
            val map = HashMap<String, String>()
            map["uid"] = MQTTHelper.uid
            // id defaults to 0, which is sent as "0".
            map["packageId"] = id.toString()
            map["deviceId"] = mAndroidID
            val result = Api.get().activateOffline(map.toStringRequestBody())
            Log.d(TAG, "activateOffline: $result")
            // On success, updateAllOffline(1) is applied to every row, so later calls return at
            // the activeDevice check.
            if (result.ok()) {
                CommonDbManager.getDb().offlineResources.updateAllOffline(1)
            }
        }

    }

    /**
     * Returns false when no row exists for textCode, or when a single-file row has no download
     * path. The four split languages go through unZipYouDao.
     */
    suspend fun unZipTool(textCode:String):Boolean{
        val offlineModel = CommonDbManager.getDb().offlineResources.checkOfflineResources(textCode)
        if (null != offlineModel){
            if (isYouDaoResources(textCode)){
                return  unZipYouDao(textCode,offlineModel)
            }else{
                val filePath = offlineModel.downFilePath
                if (null != filePath){
                    return  unZipGoogle(textCode,filePath)
                }
            }

        }
        return false
    }

    /**
     * 解压有道的
     */
    private suspend fun unZipYouDao(textCode:String,offlineModel: OfflineResources):Boolean{

        //如果关系资源未确认 则退出解压
        if (offlineModel.state != 2 || offlineModel.size != offlineModel.downSize) return false

        // A package already marked zipSuccessState 1 reports success without extracting again.
        if (offlineModel.zipSuccessState == 1) return true
        //解压有道
        val zipA = zipYouDaoResource(textCode)

        // The overall result is true only when both the child extraction and the step for the
        // getGoogleModel entry succeed; an absent entry or path gives false.
        val googleModel = CommonDbManager.getDb().smallOffline.getGoogleModel(textCode,"google")

        //解压google

        val zipB = if (null != googleModel){
            val filePath = googleModel.downFilePath
            if (null != filePath){
                unZipGoogle(textCode,filePath)
            }else{
                false
            }
        }else{
            false
        }
        return (true && zipA && zipB)
    }

    /**
     * The result depends only on code: true for "en", false otherwise.
     */
    private suspend fun unZipGoogle(code:String,filePath:String):Boolean{
       return code == "en"
    }

    private suspend fun zipYouDaoResource(code:String):Boolean{
        return withContext(Dispatchers.IO){
            // A null child list gives false, while a list with nothing eligible still returns
            // true.
            val list = CommonDbManager.getDb().smallOffline.getTextCodeSmallList(code)
            if (null != list) {
                val listSmall = ArrayList<SmallOffline>()
                list.forEach {
                    if (it.type != "google") {
                        // Eligible children are those not of type "google", not yet extracted
                        // (zipSuccessState 0), fully downloaded (downSize == size) and with state
                        // 1.
                        if (it.zipSuccessState == 0 && it.downSize == it.size && it.state == 1){
                            listSmall.add(it)
                        }
                    }
                }
                if (listSmall.isNotEmpty()) {
                    listSmall.forEach {
                        // Each child is extracted into its own directory, named after its type,
                        // under fileZipPathA/yd_offline.
                        val file = File("$fileZipPathA/yd_offline/${it.type}")
                        Log.d(TAG, "file==" + file.absolutePath)
                        if (!FileConvertUntil.isExistsDirectory(file)) {
                            file.mkdir()
                        }
                        Log.d(TAG, "解压有道文件-->" + file.absolutePath + ";;" + it.downFilePath)
                        // A null downFilePath throws here, and nothing in this chain catches it,
                        // so the exception reaches the caller of unZipTool.
                        unzip(it.downFilePath!!,file.absolutePath)
                    }
                }
                return@withContext true
            }else{
                return@withContext false
            }

        }
    }




    //离线搜索
    fun searchAll(key: String) {
        // The query runs on the IO dispatcher, and its result replaces whatever list currently
        // holds.
        viewModelScope.launch(Dispatchers.IO) {
            val list =  CommonDbManager.getDb().offlineResources.searchListAll(key)
            Log.d("离线翻译包--->", GsonTools().toJson(list).toString())
            // The label is needed because the local val list shadows the LiveData field.
            this@BaseOfflineViewModel.list.postValue(list)
        }
    }


    //新的下载方法
    suspend fun newDownloadModel(downLoadUrl:String,file:File,resources: OfflineResources){
        // Every branch starts a DownloaderUtilsVosk download with a callback that ignores both of
        // its arguments.
        when{
            resources.textCode == "zh-CN"->{
                if (SPUtil.get("offline_pre_cn",false)){
                    DownloaderUtilsVosk(downLoadUrl,file,resources) { _, _->
                    }.download()
                }else{
                    DownloaderUtilsVosk(downLoadUrl,file,resources) { _, _ ->
                    }.download()
                }
            }
            resources.textCode == "en"->{
                if (SPUtil.get("offline_pre_en",false)){
                    DownloaderUtilsVosk(downLoadUrl,file,resources) { _, _ ->
                    }.download()
                }else{
                    DownloaderUtilsVosk(downLoadUrl,file,resources) { _, _ ->
                    }.download()
                }
            }
            else->{
                DownloaderUtilsVosk(downLoadUrl,file,resources) { _, _ ->
                }.download()
            }
        }
    }

}
