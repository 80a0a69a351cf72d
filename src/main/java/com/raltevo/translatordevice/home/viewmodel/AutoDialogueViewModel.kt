/*
 * Holds the state of an auto dialogue session: it starts the recording service, hands record
 * saving, loading, deleting and exporting to coroutine helpers, and queues text for speech
 * synthesis. Each synthesis request gets a numeric id from the side counters, and the synthesized
 * bytes come back through addAudio. There they are appended to a .pcm file, and that file is
 * queued as a LabeledFile. playAudioMedia takes files off that queue one at a time and posts
 * AutoEvent or TopAutoEvent, depending on which side the file belongs to. The playing flag, the
 * current writer file and the queue are shared by these calls, so audio is only queued and played
 * while the PAIR_BROADCAST setting is on.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.home.data.LabeledFile
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.RemainingDurationBean
import com.raltevo.translatordevice.home.event.AutoEvent
import com.raltevo.translatordevice.home.event.TopAutoEvent
import com.raltevo.translatordevice.home.listener.WriterFileCallBack
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.vm.BaseFlowTtsViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AutoDialogueViewModel : BaseFlowTtsViewModel() {

    var listRecordDetail: MutableLiveData<MutableList<RecordDetail>> = MutableLiveData()

    var exportFileResult: MutableLiveData<File> = MutableLiveData()

    var playEnd: MutableLiveData<Boolean> = MutableLiveData()

    var isDuration: MutableLiveData<MutableList<RemainingDurationBean>> = MutableLiveData()

    internal var currentDetail: RecordDetail? = null

    internal var writerFile: File? = null

    internal var fileOutputStream: FileOutputStream? = null

    /**
     * Records the device type from the latest addAudio call.
     */
    private var typeAuto = ""

    internal var lastId = -1L
    internal var lastPartial = false
    internal var isSaveFinal = false

    /**
     * Per-side counters used as synthesis ids; they start at -1 and are incremented before use, so
     * the first id is "0".
     */
    private var leftPosition = -1
    private var rightPosition = -1
    private var position = -1
    private var topPosition = -1

    /**
     * Files waiting to be played, in first-in, first-out order; the concurrent queue lets
     * coroutines offer and poll without extra locking.
     */
    private val audioToUploadQueue = ConcurrentLinkedQueue<LabeledFile?>()
    internal var isStatPlay = false

    /**
     * Last sourceID seen by addAudio for each side; playAudioMedia only logs these.
     */
    private var sourceIDs = ""
    private var rightSourceIDs = ""

    /** Whether the recording service has been started by [startRecordingCoroutine]. */
    var isStartService = false

    /** The flow view models whose quota time is refreshed while recording runs. */
    val flowViewModelList: MutableList<AutoDialogueViewModel> = mutableListOf()

    /**
     * Starts the microphone recording service on the main dispatcher and registers this model
     * for the time refresh.
     */
    fun startRecordingCoroutine(context: Context) {
        // viewModelScope runs on the main dispatcher, so the service is started on the main
        // thread.
        viewModelScope.launch {
            context.startService(Intent(context, TapeService::class.java).putExtra("isRecord", true))
            isStartService = true
            // The contains check keeps repeated starts from adding this model more than once.
            if (!flowViewModelList.contains(this@AutoDialogueViewModel)) flowViewModelList.add(this@AutoDialogueViewModel)
        }
    }

    /**
     * Asks the server again for the remaining quota of the session's service; the answer arrives
     * through [quota].
     */
    fun refreshTime(session: AutoDialogueAudioViewModel) {
        getQuota2(false, LxService.valueOf(session.serviceType))
    }

    fun getRecordDetail(sessionId: String) {
        viewModelScope.launch(Dispatchers.IO){
            loadRecordDetail(sessionId)
        }
    }

    fun saveRecord(
        fromLan: String?,
        toLan: String?,
        sessionId: String?,
        startRecordTime: Long,
        subheadTitle: String = "xxx",
        autoType: String?,
        path : String,
        type: String? = null
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Database work runs on the IO dispatcher; the launching coroutine stays on main.
                saveRecordToDatabase(fromLan, toLan, type, sessionId, path,subheadTitle,startRecordTime)
            }
        }
    }

    fun upDataLastRecord(
        sessionId: String,
        needTts: Boolean,
        ttsITranslateTo: ITranslate?,
        ttsITranslateFrom: ITranslate?,
        progressEnd: Long
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            upDataLastRecordStep(sessionId,needTts,ttsITranslateTo
            ,ttsITranslateFrom,progressEnd)
        }
    }

    fun saveRecordDetail(
        detail: RecordDetail,
        needTts: Boolean,
        targetResult: (String, String?, String) -> Unit = {_,_,_ ->
        }
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            saveRecordDetail(detail, targetResult,this@AutoDialogueViewModel)
        }
    }

    fun saveRecordDetail2(detail: RecordDetail, needTts: Boolean) {
        viewModelScope.launch {
            Log.d("saveRecordDetail--->2", "111")
            withContext(Dispatchers.IO) {
                saveRecordDetailSecond(detail,this@AutoDialogueViewModel)
            }
        }
    }

    fun saveRecordDetail3(
        detail: RecordDetail,
        needTts: Boolean,
        fromCode: String,
        toCode: String
    ) {
        viewModelScope.launch {
            // Launched on viewModelScope without switching dispatchers; this wrapper does not use
            // fromCode and toCode.
            saveRecordDetailIoStep(detail, needTts)
        }
    }

    private fun modifyFinal(
        detail: RecordDetail,
        needTts: Boolean,
        ttsITranslateTo: ITranslate?,
        ttsITranslateFrom: ITranslate?
    ) {
        viewModelScope.launch {
            modifyFinalTask(detail,needTts,ttsITranslateTo,ttsITranslateFrom)
        }
    }


    internal fun speechSynthesis(
        detail: RecordDetail,
        ttsITranslateTo: ITranslate?,
        ttsITranslateFrom: ITranslate?,
        type: String? = null,
        fromCode: String? = null
    ) {
        // For "iTour 22 Pro", both branches draw ids from leftPosition, so the two languages share
        // one id sequence. For other types, each side has its own counter. Example: three details
        // with sourceState 0, 1, 0 get ids "0", "1", "2" on "iTour 22 Pro", but "0", "0", "1"
        // elsewhere.
        if (type == "iTour 22 Pro") {
            Log.d("playAudio", "--开始合成数据 NAME---detail.sourceState === " + detail.sourceState)
            if (detail.sourceState == 0) {
                Log.d("playAudio", "--开始合成数据 NAME1---" + detail.id + ";;" + detail.toLanSpeechCode + ";;" + detail.target)
                // The counter moves on even when the translator is null, so that id is then
                // skipped.
                leftPosition++
                ttsITranslateTo?.text2SoundTranslate(
                    detail.target,
                    detail.toLanSpeechCode,
                    leftPosition.toString(),
                    null
                )
            } else {
                Log.d("playAudio", "--开始合成数据 NAME2---" + detail.id + ";;" + detail.fromLanSpeechCode + ";;" + detail.target)
                leftPosition++
                ttsITranslateFrom?.text2SoundTranslate(
                    detail.target,
                    detail.fromLanSpeechCode,
                    leftPosition.toString(),
                    null
                )
            }
        } else {
            Log.d("playAudio", "--开始合成数据---detail.sourceState === " + detail.sourceState)
            // sourceState 0 is spoken in the target language through ttsITranslateTo; any other
            // state is spoken in the source language through ttsITranslateFrom.
            if (detail.sourceState == 0) {
                Log.d("playAudio", "--开始合成数据1---" + detail.id + ";;" + detail.toLanSpeechCode + ";;" + detail.target)
                leftPosition++
                ttsITranslateTo?.text2SoundTranslate(
                    detail.target,
                    detail.toLanSpeechCode,
                    leftPosition.toString(),
                    null
                )
            } else {
                Log.d("playAudio", "--开始合成数据2---" + detail.id + ";;" + detail.fromLanSpeechCode + ";;" + detail.target)
                rightPosition++
                ttsITranslateFrom?.text2SoundTranslate(
                    detail.target,
                    detail.fromLanSpeechCode,
                    rightPosition.toString(),
                    null
                )
            }
        }

    }

    private fun speechSynthesis2(
        detail: RecordDetail,
        ttsITranslateTo: ITranslate?,
        ttsITranslateFrom: ITranslate?,
        fromCode: String?,
        toCode: String?
    ) {
        // Picks the side by comparing the detail's source speech code with fromCode, not by
        // sourceState. A match uses the target voice and the left counter; anything else uses the
        // source voice and the right counter.
        if (detail.fromLanSpeechCode == fromCode) {
            Log.d(
                "playAudio",
                "speechSynthesis2 --开始合成数据1---" + detail.id + ";;" + detail.toLanSpeechCode + ";;" + detail.target
            )
            leftPosition++
            ttsITranslateTo?.text2SoundTranslate(
                detail.target,
                detail.toLanSpeechCode,
                leftPosition.toString(),
                null
            )
        } else {
            Log.d(
                "playAudio",
                " speechSynthesis2--开始合成数据2---" + detail.id + ";;" + detail.fromLanSpeechCode + ";;" + detail.target
            )
            rightPosition++
            ttsITranslateFrom?.text2SoundTranslate(
                detail.target,
                detail.fromLanSpeechCode,
                rightPosition.toString(),
                null
            )
        }

    }

    fun speechSingSourceSynthesis(
        source: String,
        sourceID: String,
        toLanSpeechCode: String,
        ttsITranslate: ITranslate?
    ) {
        Log.d("playAudio", "--开始合成数据---$toLanSpeechCode;;$source;;$sourceID")
        Log.d("playAudio", "ttsITranslate==" + (ttsITranslate == null).toString())
        // The caller's sourceID is passed straight through as the synthesis id; no counter is
        // touched.
        ttsITranslate?.text2SoundTranslate(
            source,
            toLanSpeechCode,
            sourceID,
            null
        )
    }

    fun addAudio(
        absolutePath: String,
        audio: ByteArray,
        sourceID: String,
        isToPlayVoice: Boolean,
        type: String? = null
    ) {
        viewModelScope.launch {
            try {
                Log.d("playAudio", "开始处理音频数据 - 播放状态: $isStatPlay")
                // Each byte is widened to a short, so the scan below only asks whether any byte is
                // non-zero. Example: [0, 0, 0] counts as silence and is dropped, while [0, 5] is
                // processed.
                val shortArray = audio.map { it.toShort() }.toShortArray()
                var isAudioDataNotZero = false

                for (audioData in shortArray) {
                    if (audioData != 0.toShort()) {
                        isAudioDataNotZero = true
                        break
                    }
                }

                // A null type throws here; the catch below logs it, and nothing else in this call
                // runs.
                typeAuto = type!!

                if (isToPlayVoice) {
                    sourceIDs = sourceID
                } else {
                    rightSourceIDs = sourceID
                }
                Log.d("播放音频 --->", "开始处理音频数据 ---> $sourceID")
                if (isAudioDataNotZero) {
                    if (writerFile == null) {
                        // The name is made from side, sourceID and the current millis. Example:
                        // sourceID "3" at millis 1000 on the play-voice side gives "to_31000.pcm".
                        val file = if (isToPlayVoice) {
                            "to_" + sourceID + System.currentTimeMillis() + ".pcm"
                        } else {
                            "form_" + sourceID + System.currentTimeMillis() + ".pcm"
                        }
                        writerFile = File(absolutePath, file)
                        // If a non-empty file with this name already exists, the chunk is dropped,
                        // and writerFile is cleared so the next call builds a fresh name.
                        if (FileConvertUntil.isExistsFile(writerFile) && File(
                                absolutePath,
                                file
                            ).length() > 0
                        ) {
                            Log.d("playAudio", "检查文件是否存在且长度大于0  跳过")
                            writerFile = null
                            return@launch
                        }
                        Log.d("playAudio", "创建文件: ${writerFile?.absolutePath}")
                    }

                    // With PAIR_BROADCAST off, nothing is written or queued, and the writerFile
                    // created above stays set for the next call.
                    if (MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST, false)) {
                        synchronized(this) {
                            if (fileOutputStream == null) {
                                // The stream opens in append mode and is closed after every chunk,
                                // so each call adds its bytes to the end of the file.
                                fileOutputStream = FileOutputStream(writerFile, true)
                            }
                            fileOutputStream?.write(audio)
                            fileOutputStream?.flush()
                            fileOutputStream?.close()
                            fileOutputStream = null
                        }

                        writerFile?.let {
                            if (isToPlayVoice) {
                                if (MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST, false)) {
                                    // sourceID must parse as an Int; if it does not, the exception
                                    // is caught below after the bytes have already been written.
                                    audioToUploadQueue.offer(LabeledFile(isToPlayVoice, it,sourceID.toInt()))
                                }
                            } else {
                                // The other side is queued only for these two device types and
                                // their settings; for any other type the file is written but never
                                // played.
                                if (type == "iTour  TX06" && MMKVUtils.getBoolean(MMKVConstant.SPEAKER_MODEL)) {
                                    audioToUploadQueue.offer(LabeledFile(isToPlayVoice,it,sourceID.toInt()))
                                } else if (type == "iTour 22 Pro" && MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST, false)) {
                                    audioToUploadQueue.offer(LabeledFile(isToPlayVoice, it,sourceID.toInt()))
                                }
                            }
                        }

                        // Clearing writerFile makes the next chunk start a new file, then playback
                        // is tried at once.
                        writerFile = null
                        playAudioMedia()
                    }
                } else {
                    Log.d("playAudio", "没有音频数据")
                }
            } catch (e: Exception) {
                Log.e("playAudio", "处理音频数据时出现异常", e)
            }
        }
    }

    internal fun playAudioMedia() {
        viewModelScope.launch {
            synchronized(this) {
                // Only one file plays at a time: the call returns while the queue is empty, while
                // isStatPlay is set, or while the media player is busy.
                if (audioToUploadQueue.isEmpty() || isStatPlay || MediaPlayerAudio.getIsPlay()) {
                    return@launch
                }

                if (!MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST, false)) {
                    // If broadcasting has been turned off, the queued files are discarded instead
                    // of played.
                    audioToUploadQueue.clear()
                    return@launch
                }

                // The flag is set before polling, so later calls return early for as long as it
                // stays true.
                isStatPlay = true
                val labeledFile: LabeledFile? = audioToUploadQueue.poll()
                labeledFile?.let {
                    // label carries the isToPlayVoice value given to addAudio: true posts
                    // AutoEvent and false posts TopAutoEvent, each with the file's parsed
                    // sourceID.
                    if (it.label) {
                        EventBus.getDefault().post(AutoEvent(it.position))
                        Log.d("播放音频 --->", "开始 sourceIDs---> $sourceIDs")
                    } else {
                        Log.d("播放音频 --->", "开始 rightSourceIDs---> $rightSourceIDs")
                        EventBus.getDefault().post(TopAutoEvent(it.position))
                    }
                }

                // Playback is started in a separate coroutine; a null poll result is still handed
                // on.
                viewModelScope.launch {
                    playAudioAfterDelay(labeledFile,this@AutoDialogueViewModel)
                }
            }
        }
    }

    fun writerFile(
        absolutePath: String,
        audio: ByteArray,
        sourceID: String,
        isRight: Boolean,
        callBack: WriterFileCallBack
    ) {
        viewModelScope.launch {
            writerFileStep(audio,isRight,sourceID,absolutePath,callBack)
        }
    }

    /**
     * id is only meaningful when isDeleteAll is false; it defaults to 0.
     */
    fun delete(isDeleteAll: Boolean, id: Long = 0L) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteCoroutine(isDeleteAll, id).run()
        }
    }

    fun deleteFile(path: String) {
        viewModelScope.launch {
            DeleteFileCoroutine(path).run()
        }
    }

    fun export(
        lxString: String?,
        position: Int,
        serviceContextId: String,
        destFilePath: String
    ) {
        viewModelScope.launch {
            // The loading indicator is shown on the main thread before the export moves to the IO
            // dispatcher.
            showLoading()
            withContext(Dispatchers.IO) {
                ExportCoroutine(destFilePath, serviceContextId, position,this@AutoDialogueViewModel,lxString).run()
            }
        }
    }

    internal fun exportTxt(exportPath: String, list: List<RecordDetail>) {
        viewModelScope.launch(Dispatchers.IO) {
            exportTxtFile(exportPath,list)
        }
    }

    internal fun exportPdf(exportPath: String, list: MutableList<RecordDetail>) {
        viewModelScope.launch(Dispatchers.IO) {
            ExportPdfCoroutine(exportPath,list,this@AutoDialogueViewModel).run()
        }
    }

    internal fun exportSrt(exportPath: String, list: MutableList<RecordDetail>) {
        viewModelScope.launch(Dispatchers.IO) {
            exportSrtFile(exportPath,list)
        }
    }

}
