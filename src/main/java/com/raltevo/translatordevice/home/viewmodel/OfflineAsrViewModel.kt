/*
 * Backs the offline speech translation screen: it prepares offline language models, stores
 * conversation records and their detail rows in the app databases, and plays synthesized speech.
 * checkResource reads the resource records of two languages and unzips their small models through
 * checkModelDownSuccess and zipYouDaoResource. It may also unpack the Google models through
 * zipGoogleResource before posting the outcome to isCheckResource. Detail rows are saved by
 * saveDetails or saveDetailsAndSynthesisTts, and their target text is handed to OfflineTts
 * together with a row id. processTtsResult writes the returned audio chunks into a PCM file and
 * queues it, and playAudioMedia plays the queued files one at a time. setFileZipPath has to be
 * called before any small model is unzipped.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.AsrDetail
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseOfflineViewModel
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.SmallOffline
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.event.OffAutoEvent
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.SystemUtil
import common.velmevel.translate.base.TzService
import common.velmevel.translate.result.TtsResult
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import velmevel.offline.translate.OfflineTts

/**
 * Work runs in viewModelScope or through doActionInIO from BaseOfflineViewModel. Results reach the
 * UI only through the LiveData fields below, which are set with postValue so they can be written
 * from background threads.
 */
class OfflineAsrViewModel:BaseOfflineViewModel() {
    /**
     * Posts the verdict of checkResource, which is true only when the models of both languages are
     * ready.
     */
    val isCheckResource=MutableLiveData<Boolean>()
    /**
     * Holds the detail rows of one session as last loaded by getRecordDetail.
     */
    var listRecordDetail=MutableLiveData<List<RecordDetail>>()
    /**
     * Set to true when a synthesized file is finished and queued, and afterwards to each playing
     * state the player reports.
     */
    var playSuccess=MutableLiveData<Boolean>() //音频播放

    /**
     * Posts true after either kind of detail deletion has finished.
     */
    var deleteSuccess=MutableLiveData<Boolean>()

    /**
     * Keeps playAudioMedia from starting a second file while one is playing; the end callback and
     * clearAudio clear it.
     */
    private var isStatPlay = false //是否在播放
    /**
     * Holds finished PCM files waiting to be played, in the order their last chunk arrived.
     */
    private val audioToUploadQueue = ConcurrentLinkedQueue<File>()
    /**
     * Base directory for unpacked small models.
     */
    private var fileZipPath:String?=null
    /**
     * Stream for the PCM file being built; it stays open across chunks until the last chunk closes
     * it.
     */
    private var fileOutputStream: FileOutputStream? = null
    private var writerFile: File?=null

    /**
     * Holds the end time of the detail last saved by saveDetails and becomes the start time of the
     * next one; it begins at 0.
     */
    private var previousEndTime: Long = 0
    /**
     * Holds the row id the DAO returned from the last save in saveDetails; 0 means the next save
     * builds a fresh row.
     */
    private var lastId = 0L


    /**
     * Loads every detail row of the session on the IO dispatcher and posts it to listRecordDetail,
     * logging the list as JSON.
     */
    fun getRecordDetail(sessionId:String){
        viewModelScope.launch(Dispatchers.IO){
            val recordSource = DatabaseManager.db.recordDetailDao.getRecordSource(sessionId)
            recordSource.let {
                Log.d("离线对话数据--->",GsonTools().toJson(recordSource).toString())
                listRecordDetail.postValue(recordSource)
            }
        }

    }

    fun setFileZipPath(fileZipPath: String){
        this.fileZipPath = fileZipPath
    }

    /**
     * Both resource records must exist, and the source must have a download path, before any unzip
     * is tried. Each side must then have state 2 and downSize equal to size. When zipSuccessState
     * is 1, the unzip step is skipped for that side.
     */
    fun checkResource(textFromCode:String,textToCode:String){
        doActionInIO {
            val offlineResourcesFrom = CommonDbManager.db.offlineResources.checkOfflineResources(textFromCode)
            var offlineResourcesTo = CommonDbManager.db.offlineResources.checkOfflineResources(textToCode)
            if (offlineResourcesTo!=null&&offlineResourcesFrom!=null){
                if (offlineResourcesFrom.downFilePath.isNullOrEmpty()){
                    isCheckResource.postValue(false)
                    return@doActionInIO
                }

                // Every branch after this point posts a result and calls hideLoading, so the
                // loading state shown here is always closed.
                showLoading()
                if (offlineResourcesFrom.state==2&&offlineResourcesFrom.size ==offlineResourcesFrom.downSize){

                    Log.d(TAG,"--开始解压From文件---")
                    val checkModelDownSuccess = if(offlineResourcesFrom.zipSuccessState==1){
                        true
                    }else{
                        checkModelDownSuccess(textFromCode,offlineResourcesFrom)
                    }
                    if (!checkModelDownSuccess){
                        Log.d(TAG,"--From文件解压失败---")
                        isCheckResource.postValue(false)
                        hideLoading()
                        return@doActionInIO
                    }

                    if (offlineResourcesTo.state ==2&&offlineResourcesTo.size==offlineResourcesTo.downSize){

                        Log.d(TAG,"--开始解压to文件---")

                        val checkModelDownSuccessTwo =  if(offlineResourcesTo.zipSuccessState==1){
                            true
                        }else{
                            checkModelDownSuccess(textToCode,offlineResourcesTo)
                        }
                        if (!checkModelDownSuccessTwo){
                            Log.d(TAG,"--to文件解压失败---")
                            isCheckResource.postValue(false)
                            hideLoading()
                            return@doActionInIO
                        }
                        // When OfflineLanUtils.isLanguageVs reports true for this pair, the small
                        // models are enough and the Google models are not checked.
                        if (OfflineLanUtils.isLanguageVs(false,textFromCode,textToCode)){
                            isCheckResource.postValue(true)
                            hideLoading()
                            return@doActionInIO
                        }
                        //校验对应路径下的google资源
                       val zipFromResult= zipGoogleResource(textFromCode)
                       val zipToResult= zipGoogleResource(textToCode)
                        Log.d(TAG,"google解压路径-->zipFromResult=="+zipFromResult+";;;-->zipTo="+zipToResult)
                        // Both Google unpacks must succeed; for example, true for the source but
                        // false for the target posts false.
                        isCheckResource.postValue(zipToResult&&zipFromResult)
                        hideLoading()
                    }else{
                        isCheckResource.postValue(false)
                        hideLoading()
                    }

                }else{
                    isCheckResource.postValue(false)
                    hideLoading()
                }

            }else{
                isCheckResource.postValue(false)
            }
        }

    }


    /**
     * Unzips the small models of the language. On success, it marks the resource record with
     * zipSuccessState 1 so checkResource skips the unzip next time. On failure, it removes the
     * download and resets the record.
     */
    suspend fun checkModelDownSuccess(code: String,offlineResources: OfflineResources):Boolean{
        val zipYouDaoSuccess = zipYouDaoResource(code)
        if (zipYouDaoSuccess){
            offlineResources.zipSuccessState=1
            CommonDbManager.db.offlineResources.upData(offlineResources)
        }else{
            //删除文件夹
            offlineResources.downFilePath?.let {
                FileConvertUntil.deleteFileDirectory(it)
                offlineResources.state=0
                offlineResources.downSize=0
                offlineResources.downFilePath=null
                offlineResources.zipSuccessState=0
                CommonDbManager.db.offlineResources.upData(offlineResources)

                //清空关联的模型数据
                val smallOfflineList = CommonDbManager.db.smallOffline.getTextCodeSmallList(offlineResources.textCode!!)
                // Every small model of the same text code is reset to state 0 and downSize 0, so
                // zipYouDaoResource will not pick it up again until it is downloaded again.
                smallOfflineList?.let {
                    for (smallOffline in it){
                        smallOffline.state=0
                        smallOffline.downSize=0
                        CommonDbManager.db.smallOffline.upData(smallOffline)
                    }
                }



            }

        }
        return zipYouDaoSuccess;
    }

    /**
     * Unpacks every non-google small model of this language that is fully downloaded with state 1
     * into fileZipPath/yd_offline/type. Returns true when the list exists and every unzip attempted
     * succeeded.
     */
    private suspend fun zipYouDaoResource(code: String):Boolean {
           return withContext(Dispatchers.IO){
               val smallOfflineList = CommonDbManager.db.smallOffline.getTextCodeSmallList(code)
               var allUnZipped = true
               if (smallOfflineList != null) {
                   // Candidates are collected first: Google models and models already marked as
                   // unzipped are skipped, and only complete downloads with state 1 are kept.
                   val listUnZip=ArrayList<SmallOffline>()
                   for (smallOffline in smallOfflineList){
                       if (smallOffline.type=="google"){
                           continue
                       }
                       if (smallOffline.zipSuccessState!=0){
                           continue
                       }
                       if (smallOffline.downSize == smallOffline.size&&smallOffline.state==1){
                           listUnZip.add(smallOffline)
                       }
                   }
                   for (smallOffline in listUnZip){
                       // Each model type gets its own folder under fileZipPath/yd_offline, which
                       // is created when it does not exist yet.
                       val unZipfile = File(fileZipPath+"/yd_offline" + "/" + smallOffline.type)
                       Log.d(TAG,"file=="+unZipfile.absolutePath)
                       if (!FileConvertUntil.isExistsDirectory(unZipfile)) {
                           unZipfile.mkdir()
                       }
                       Log.d(TAG,"解压有道文件-->"+unZipfile.absolutePath+";;"+smallOffline.downFilePath)
                       val unZipResult: Boolean = unzip(smallOffline.downFilePath!!,unZipfile.absolutePath)
                       // The flag is 1 on success and 0 on failure, and only records with state 0
                       // are picked up above, so a failed unzip is tried again on the next pass.
                       smallOffline.zipSuccessState=if(unZipResult) 1 else 0
                       CommonDbManager.db.smallOffline.upData(smallOffline)
                       if (!unZipResult) allUnZipped = false
                   }
               }
               // A missing list gives false, while a list with no candidates left gives true.
               return@withContext smallOfflineList != null && allUnZipped
           }
    }


    /**
     * "en" needs no Google model and returns true at once. A language without a Google record or
     * download path returns false. When OfflineLanUtils.isGoogleExitPath reports the models as
     * present, it returns true without unzipping.
     */
    suspend fun zipGoogleResource(code:String):Boolean{
        if (code=="en") return true
        val googleOffline = CommonDbManager.db.smallOffline.getGoogleModel(code, "google")
       // The Google archive is unpacked into the com.google.mlkit.translate.models folder under
       // the app's no-backup files directory.
       val file = File(
            ITourBudsApplication.getInstance().noBackupFilesDir.path,
            "com.google.mlkit.translate.models"
        )
        if (googleOffline?.downFilePath.isNullOrEmpty()) {
            //非离线模型
            return false
        }

        if (OfflineLanUtils.isGoogleExitPath(code)) {
            return true
        }
        Log.d(TAG,"google解压路径-->path=="+googleOffline?.downFilePath+";;;-->"+file.absolutePath)
        return withContext(Dispatchers.IO){
            return@withContext unzip(googleOffline?.downFilePath!!,file.absolutePath)
        }

    }

    /**
     * Stores one session header with id 0, tagged OFFLINE_ASR as both service and subtype. It
     * keeps the audio file path and the creation time both as milliseconds and as a formatted
     * date.
     */
    fun  saveRecord(sessionId:String, fromCode:String?, toCode:String?, file:File, tzService: TzService, title:String){
        doActionInIO {
            val teleconferenceRecord=TeleconferenceRecord()
            teleconferenceRecord.id=0
            teleconferenceRecord.sessionId=sessionId
            teleconferenceRecord.lxService="OFFLINE_ASR"
            teleconferenceRecord.lanFrom=fromCode
            teleconferenceRecord.lanTo=toCode
            teleconferenceRecord.filePath=file.absolutePath

            teleconferenceRecord.subtype="OFFLINE_ASR"
            teleconferenceRecord.createTime=System.currentTimeMillis().toString()
            teleconferenceRecord.subheadTitle=title
            teleconferenceRecord.createTimeData = SystemUtil.formatDate(System.currentTimeMillis().toString())
            DatabaseManager.db.teleconferenceRecordDao.save(teleconferenceRecord)
        }
    }

    /**
     * Saves one finished detail whose progressStart is the previous detail's progressEnd. For
     * example, with progressEnd 4000 and then 9000, the rows span 0–4000 and 4000–9000.
     */
    fun saveDetails(mSessionId: String, target:String, source:String,sourceState:Int,fromCode: String?,toCode: String?,progressEnd:Long) {
        doActionInIO {
            val recordDetail = RecordDetail()
            recordDetail.target = target
            recordDetail.source = source
            recordDetail.sessionId = mSessionId
            recordDetail.sourceState=sourceState
            recordDetail.lxService="DIALOGUE_OFFLINE"
            recordDetail.fromLanSpeechCode=fromCode
            recordDetail.toLanSpeechCode=toCode
            recordDetail.partial=false
            recordDetail.progressStart=previousEndTime
            recordDetail.progressReception = System.currentTimeMillis()
            recordDetail.progressEnd = progressEnd

            Log.d("离线对话--->","lastId  saveDetails==="+lastId)
            // Once lastId is set, each later save reuses that id until synthesisTts resets it to
            // 0, and lastId then takes the id this save returns.
            if (lastId==0L){
                lastId=  DatabaseManager.db.recordDetailDao.save(recordDetail)
            }else{
                recordDetail.id=lastId
                lastId= DatabaseManager.db.recordDetailDao.save(recordDetail)
            }
            previousEndTime=recordDetail.progressEnd

            Log.d("离线对话---->","id   ===="+recordDetail.id)
        }
    }

    /**
     * Saves the detail first because the returned row id is passed to translateTts as its first
     * argument. An empty target skips synthesis. The session list is reloaded in both cases.
     */
    fun saveDetailsAndSynthesisTts(mSessionId: String, target:String, source:String,sourceState:Int, offlineTts: OfflineTts,fromCode:String?,toCode:String?) {
        doActionInIO {
            val recordDetail = RecordDetail()
            recordDetail.target = target
            recordDetail.source = source
            recordDetail.sessionId = mSessionId
            recordDetail.sourceState=sourceState
            recordDetail.lxService="DIALOGUE_OFFLINE"
            recordDetail.partial=false
            recordDetail.fromLanSpeechCode=fromCode
            recordDetail.toLanSpeechCode = toCode


            val  save = DatabaseManager.db.recordDetailDao.save(recordDetail)
            if (target.isNotEmpty()){
                //合成音频
                Log.d("离线翻译结果","synthesisTts---开始 "+recordDetail.target)
                offlineTts.translateTts(save.toString(),recordDetail.target.toString())
            }
            getRecordDetail(mSessionId)
        }
    }

    /**
     * Reads the last detail of the session and resets lastId, so the next saveDetails call starts
     * a new row. Synthesis runs only on the listed device conditions and when
     * Condition.isPariBroadcast is also true.
     */
    fun synthesisTts(offlineTts: OfflineTts,sessionId:String) {
        doActionInIO {
            val recordDetail = DatabaseManager.db.recordDetailDao.checkLastData(sessionId)
            lastId=0L
            Log.d("离线对话--->","lastId==="+lastId)
            recordDetail?.let {
                if (!it.target.isNullOrEmpty()){
                    //合成音频
                    Log.d("OfflineTts","synthesisTts---开始 "+it.target+";;"+it.id)
                    if((Condition.isHave22Pro()|| Condition.isHave80s() || Condition.isHave19()|| Condition.isHaveTX06()||Condition.isHaveZ50())&&Condition.isPariBroadcast()) {
                        offlineTts.translateTts(it.id.toString(),it.target!!)
                    }
                }
            }
        }
    }

    /**
     * Appends each audio chunk to offline_<id>.pcm under absolutePath. The stream opens in append
     * mode on the first chunk and is reused until the chunk marked isLast closes it.
     */
    fun  processTtsResult(absolutePath:String,result: TtsResult){
        doActionInIO {
            // A chunk counts as audio only when at least one byte is non-zero. For example,
            // [0,0,0] gives false and is not written, while [0,5] gives true; a null audio array
            // gives null and is also skipped.
            val isPcm=result.audio?.map { it.toShort() }?.toShortArray()?.any { it !=0.toShort() }
            writerFile = File(absolutePath, "offline_"+result.id+".pcm")
            if (fileOutputStream==null){
                fileOutputStream= FileOutputStream(writerFile, true)
            }
            if (isPcm==true){
                fileOutputStream?.write(result.audio)
            }
            // On the last chunk, the file is queued before the stream is closed and the fields are
            // cleared. playAudioMedia then starts it if nothing else is playing.
            if (result.isLast){
                Log.d("playAudio","添加音频到本地-->"+writerFile?.absolutePath)
                playSuccess.postValue(true)
                writerFile?.let { audioToUploadQueue.offer(it) }
                fileOutputStream?.flush()
                fileOutputStream?.close()
                fileOutputStream=null
                writerFile=null
                playAudioMedia()
            }
        }
    }


    /**
     * Stops playback and drops every queued file that has not played yet.
     */
    fun clearAudio(){
        isStatPlay=false
        audioToUploadQueue.clear()
        MediaPlayerAudio.releaseMediaPlayer()
    }



    /**
     * Starts the next queued file only when nothing is marked as playing here and MediaPlayerAudio
     * reports idle. The end callback then calls this again, so the queue drains one file after
     * another.
     */
    fun playAudioMedia(){
        viewModelScope.launch{
            if (audioToUploadQueue.isNotEmpty()&&!isStatPlay&&!MediaPlayerAudio.getIsPlay()){
                val file=audioToUploadQueue.poll()
                isStatPlay=true
                Log.d("playAudio","---l来了===---")
               file?.let {
                   MediaPlayerAudio.playAudio(it.absolutePath, object : MediaPlayerAudio.PlayCallBack{
                       // Every state change is forwarded to playSuccess and posted as an
                       // OffAutoEvent; only a stop clears the flag and moves on to the next file.
                       override fun isPlayEnd(isPlaying: Boolean) {
                           if (!isPlaying){
                               isStatPlay=false
                               playAudioMedia()

                           }
                           Log.d("playAudio","playAudioMedia的isPlaying-->"+isPlaying)
                           playSuccess.postValue(isPlaying)
                           EventBus.getDefault().post(OffAutoEvent(isPlaying))
                       }

                   },false)
               }
            }
        }
    }

    /**
     * Runs in viewModelScope without a dispatcher, so the deletion runs on the main dispatcher;
     * exceptions are printed and not passed on.
     */
    fun deleteFile(path:String){
        viewModelScope.launch {
            try {
                FileConvertUntil.deleteFileDirectory(path)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the DIALOGUE_OFFLINE detail rows of every session, not only the current one.
     */
    fun deleteAllData(){
        viewModelScope.launch(Dispatchers.IO) {
            DatabaseManager.db.recordDetailDao.deleteByLxService("DIALOGUE_OFFLINE")
            deleteSuccess.postValue(true)
        }
    }

   /**
    * Removes the one row whose id matches the given detail.
    */
   fun deleteSingData(recordDetail: RecordDetail){
       viewModelScope.launch(Dispatchers.IO){
           DatabaseManager.db.recordDetailDao.deleteById(recordDetail.id)
           deleteSuccess.postValue(true)
       }
   }


    /**
     * Brings the detail whose row id is [AsrDetail.idx] up to date with the texts given (null
     * leaves a field as it is), then reloads the session's list.
     */
    fun updateSave(detail: AsrDetail) {
        // An idx that is not a number, such as "abc", gives null, so no row is updated. The list
        // is still reloaded whenever sessionId is present.
        doActionInIO {
            val id = detail.idx.toLongOrNull()
            val record = id?.let { DatabaseManager.db.recordDetailDao.checkRecordId(it) }
            if (record != null) {
                detail.source?.let { record.source = it }
                detail.target?.let { record.target = it }
                DatabaseManager.db.recordDetailDao.update(record)
            }
            detail.sessionId?.let { getRecordDetail(it) }
        }
    }
}
