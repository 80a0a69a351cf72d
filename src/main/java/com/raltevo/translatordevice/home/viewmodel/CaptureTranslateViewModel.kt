/*
 * Drives a capture-and-translate screen: it holds LiveData for the UI and runs database, network,
 * MQTT and playback work in viewModelScope coroutines, mostly by passing itself to helper classes
 * and functions. Recognised text enters through saveRecordDetail or saveMicRecordDetail. Text
 * waiting for speech synthesis is queued in segmentedContent and consumed by
 * segmentedSynthesisStep. Audio files are taken from audioToUploadQueue one at a time by
 * playAudioMedia, gated by isStatPlay. In quick-broadcast mode, partial results are cut at
 * punctuation, and the number of chunks already queued is kept in RecordDetail.segmentedState, so
 * the final result queues only the rest.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lx.mqttlib.mqttv3.MqttException
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.LanBean
import com.raltevo.translatordevice.home.data.P2PMsgBean
import com.raltevo.translatordevice.home.data.ProjectionMsg
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.SHARE_MEDIA
import com.raltevo.translatordevice.home.data.SegmentedBean
import com.raltevo.translatordevice.home.data.ServiceNode
import com.raltevo.translatordevice.home.data.SettingsBean
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.data.TranslateResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.ServerSpeedUtil
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Every coroutine here is started in viewModelScope, so pending work is cancelled when the view
 * model is cleared; launches without a dispatcher run on the main thread.
 */
class CaptureTranslateViewModel : BaseViewModel() {

    /**
     * Set to true on the main thread each time setFunSegmented switches broadcasting.
     */
    var startSegmented = MutableLiveData<Boolean>()

    // 设置项
    var settBean = MutableLiveData<List<SettingsBean>>()

    // 源详情
    var listRecordDetail = MutableLiveData<List<RecordDetail>?>()

    // 分页
    var bottomRecordDetail = MutableLiveData<List<RecordDetail>?>()

    // 更新某一条数据
    var upDataRecordDetail = MutableLiveData<RecordDetail>()

    // 最新记录
    var teleconferenceRecord = MutableLiveData<TeleconferenceRecord?>()

    // 节点是否可用
    var isNodeApply = MutableLiveData<Boolean>()

    var upDataSuccess = MutableLiveData<Boolean>()

    // 是否支持
    var isSupportTts = MutableLiveData<Boolean>()

    // 语种列表
    var languageDataList: List<LanBean> = ArrayList()


    // 绑定成功
    var successPairResult = MutableLiveData<Boolean>()

    // tts合成缓存队列
    val segmentedContent = ConcurrentLinkedQueue<SegmentedBean>()

    /**
     * Files waiting to be played; playAudioMedia removes at most one per call and only starts it
     * when nothing else is playing.
     */
    val audioToUploadQueue = ConcurrentLinkedQueue<File>()


    fun getRecordDetail(sessionId: String) {
        // Work runs on the IO dispatcher; GetRecordDetailLambda gets this view model so it can
        // reach its LiveData and queues.
        viewModelScope.launch(Dispatchers.IO) {
            GetRecordDetailLambda(sessionId, this@CaptureTranslateViewModel).run()
        }
    }

    fun getBottomDetail(detail: RecordDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            GetBottomDetailLambda(detail, this@CaptureTranslateViewModel).run()
        }
    }

    fun saveHighLight(
        detail: RecordDetail?,
        highLightStart: Int,
        highLightEnd: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike the other delegates, this one also receives the launched CoroutineScope
            // through run(this).
            SaveHighLightCoroutine(detail, highLightStart, highLightEnd, this@CaptureTranslateViewModel).run(this)
        }
    }

    fun cancelHighLight(
        detail: RecordDetail?,
        highLightStart: Int,
        highLightEnd: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            CancelHighLightLambda(detail, highLightStart, highLightEnd, this@CaptureTranslateViewModel).run()
        }
    }

    fun savaCommentAndCamera(detail: RecordDetail?) {
        viewModelScope.launch(Dispatchers.IO) {
            SavaCommentAndCameraCoroutine(detail, this@CaptureTranslateViewModel).run(this)
        }
    }

    fun saveErrorCorrection(
        detail: RecordDetail?,
        errorContent: String,
        correctContent: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            SaveErrorCorrectionCoroutine(detail, errorContent, correctContent, this@CaptureTranslateViewModel).run(this)
        }
    }

    /**
     * 保存历史
     */
    var currentDetail: RecordDetail? = null
    /**
     * saveRecordTask takes lxService before sessionId, and startRecordTime after subheadTitle, so
     * the arguments below are reordered against this method's parameters; keep that mapping if
     * either signature changes.
     */
    fun saveRecord(
        fromLan: String?,
        toLan: String?,
        sessionId: String?,
        lxService: String,
        subtype: String?,
        path: String,
        startRecordTime: Long,
        subheadTitle: String = "xxx",
        fileRightPath: String? = null
    ) {
        viewModelScope.launch {
            saveRecordTask(
                fromLan,
                toLan,
                lxService,
                sessionId,
                subtype,
                path,
                subheadTitle,
                startRecordTime,
                fileRightPath
            )
        }
    }

    fun mergerTeleconferenceRecord(record: TeleconferenceRecord) {
        viewModelScope.launch {
            mergerTeleconferenceRecordTask(record)
        }
    }

    fun saveMicRecordDetail(
        detail: RecordDetail,
        startTime: String,
        needSubsidiary: Boolean,
        isCrossApp: Boolean,
        captureType: String,
        needTts: Boolean,
        logFilePath: String,
        targetResult: (String, String) -> Unit = { target, _ ->

        },
    ) {
        // Runs on the main dispatcher; targetResult defaults to a no-op, so callers that do not
        // need the translated text can omit it.
        viewModelScope.launch {
            saveMicRecordDetailTask(
                needTts,
                detail,
                targetResult,
                captureType,
                startTime,
                logFilePath,
                needSubsidiary,
                isCrossApp
            )
        }
    }

    /**
     * Guard set while segmentedSynthesis is queueing a chunk and cleared again when a final result
     * is handled.
     */
    private var isSegmented = false
    /**
     * Routes a recognised record into the TTS queue. In quick-broadcast mode, partial results are
     * chunked by segmentedSynthesis. A final result queues only what partials have not already
     * queued. For example, target "A,B,C,D." with segmentedState 2 queues "CD". Outside that mode,
     * partial results are ignored and a non-empty final target is queued whole.
     */
    private fun handleLive(
        recordDetail: RecordDetail,
        toLanData: LanguageData,
        ttsITranslate: ITranslate?,
        needTts: Boolean,
    ) {
        val quickBroadcast = KVManage.isQuickBroadcast()
        if (quickBroadcast) {
            if (recordDetail.partial) {
                segmentedSynthesis(recordDetail, toLanData)
            } else {
                var targetContent = recordDetail.target!!
                // A segmentedState of 1 or more means that many leading chunks were already queued
                // from partial results, so only the remainder is spoken.
                if (recordDetail.segmentedState >= 1) {
                    targetContent = getTargetRemainingContent(
                        recordDetail.target!!,
                        recordDetail.segmentedState
                    )
                }
                Log.d("高精同传", "添加队列内容final==>$targetContent")
                isSegmented = false
                if (targetContent.isNotEmpty()) {
                    segmentedContent.offer(SegmentedBean(targetContent, toLanData))
                } else {
                    // Returning here skips startSegmentedSynthesis, because nothing new was
                    // queued.
                    return
                }
            }
            startSegmentedSynthesis(ttsITranslate, needTts)
        } else {
            // Without quick broadcast, only final results are spoken, so changing partial text
            // never reaches synthesis.
            if (!recordDetail.partial) {
                if (recordDetail.target.isNullOrEmpty()) {
                    return
                }
                val targetContent = recordDetail.target!!
                Log.d("高精同传", "添加队列内容final2==>$targetContent;;ttsITranslate===$ttsITranslate")
                segmentedContent.offer(SegmentedBean(recordDetail.target!!, toLanData))
                startSegmentedSynthesis(ttsITranslate, needTts)
            }
        }
    }

    /**
     * 按句子识别
     */
    private fun segmentedSynthesis(recordDetail: RecordDetail, toLanData: LanguageData) {
        // Queues the next chunk only when the target has at least segmentedState + 3 punctuation
        // marks. This holds back the last two chunks because a partial result can still change
        // them. For example, "A,B,C,D" with state 0 has 3 marks, so the state becomes 1 and "A" is
        // queued. With state 1, at least 4 marks are needed.
        if (checkTarget(
                recordDetail.target,
                recordDetail.segmentedState + 1
            ) && !isSegmented
        ) {
            isSegmented = true
            recordDetail.segmentedState = recordDetail.segmentedState + 1
            // The incremented count is saved with the record, so the count of chunks already
            // queued is persisted alongside it.
            DatabaseManager.getDb().recordDetailDao.save(recordDetail)
            val getTarget = getTarget(
                recordDetail.target!!, recordDetail.segmentedState
            )
            if (getTarget.isNotEmpty()) {
                Log.d("tts合成内容", "添加队列内容0==>$getTarget")
                segmentedContent.offer(SegmentedBean(getTarget, toLanData))
            }
            isSegmented = false
        }
    }

    /**
     * 切换播报
     */
    fun setFunSegmented(ttsITranslate: ITranslate?, needTts: Boolean) {
        // Turning TTS on starts draining the pending chunks; turning it off discards every queued
        // chunk that has not been synthesised yet.
        viewModelScope.launch {
            startSegmented.value = true
            if (needTts) {
                startSegmentedSynthesis(ttsITranslate, true)
            } else {
                segmentedContent.clear()
            }
        }
    }

    private fun startSegmentedSynthesis(ttsITranslate: ITranslate?, needTts: Boolean) {
        viewModelScope.launch {
            // Each call launches a new main-thread coroutine; segmentedSynthesisStep receives this
            // view model to read segmentedContent.
            segmentedSynthesisStep(needTts, this@CaptureTranslateViewModel, ttsITranslate)
        }
    }

    var writerFile: File? = null
    var fileOutputStream: FileOutputStream? = null

    /**
     * 保存识别内容
     */
    fun saveRecordDetail(
        detail: RecordDetail,
        startTime: String,
        captureType: String,
        needTts: Boolean,
        toLanData: LanguageData,
        logFilePath: String,
        groupId: String = "",
        topicNo: String = "",
        targetResult: (String?, String) -> Unit = { target, source ->

        },
    ) {
        // groupId and topicNo default to empty strings; all persistence, TTS and publishing
        // decisions are made by saveRecordDetailIo on the main dispatcher.
        viewModelScope.launch {
            saveRecordDetailIo(
                needTts,
                detail,
                captureType,
                targetResult,
                this@CaptureTranslateViewModel,
                startTime,
                logFilePath,
                groupId,
                topicNo
            )
        }

    }

    internal fun saveTxt(recordDetail: RecordDetail, captureType: String, startTime: String, logFilePath: String) {
        // Does nothing unless a current teleconference record is loaded; its sessionId must be
        // non-null or the !! throws.
        teleconferenceRecord.value?.let { teleconferenceRecord ->
            DatabaseManager.getDb().teleconferenceRecordDao.updateFinishTime(System.currentTimeMillis(),teleconferenceRecord.sessionId!!)

            // Capture type "56" updates the finish time but never writes a text log.
            if (captureType != "56") {
                // The file name joins uid, start time, service and subtype with underscores, e.g.
                // uid "u1", start "100", service "4", subtype "2" gives "u1_100_4_2.txt"; each
                // call appends to that same file.
                val child =
                    "${MQTTHelper.uid}_${startTime}_${teleconferenceRecord.lxService}_${teleconferenceRecord.subtype}"
                val childFile = File(
                    logFilePath,
                    "$child.txt"
                )
                if (!FileConvertUntil.isExistsFile(childFile)){
                    childFile.createNewFile()
                }
                writeText(recordDetail, childFile)
            }
        }
    }
    /**
     * 发布消息
     */
    internal fun pubMsg(recordDetail: RecordDetail, groupId: String, topicNo: String) {
        // Builds the message for the group; null or empty source and target become empty strings,
        // and status is "1" for partial and "2" for final text.
        val p2PMsgBean = P2PMsgBean()
        p2PMsgBean.fromId = MQTTHelper.uid
        p2PMsgBean.toId = groupId
        p2PMsgBean.id = System.currentTimeMillis().toString()
        p2PMsgBean.msgType = "5"
        p2PMsgBean.contentType = "1"
        p2PMsgBean.contentFormat = ""
        p2PMsgBean.content = if (recordDetail.source.isNullOrEmpty()) {
            ""
        } else {
            recordDetail.source!!
        }
        p2PMsgBean.status = if (recordDetail.partial) {
            "1"
        } else {
            "2"
        }
        p2PMsgBean.translation =
            if (recordDetail.target.isNullOrEmpty()) "" else recordDetail.target!!
        Log.d("分享的对象", p2PMsgBean.content + ";;" + p2PMsgBean.translation)

        // When a device is paired, the same text is also posted on EventBus. Here the flag uses
        // the opposite coding from the P2P status: "0" means partial and "1" means final.
        if (successPairResult.value == true) {
            val bean = TranslateResult(
                recordDetail.source,
                recordDetail.target,
                if (recordDetail.partial) {
                    "0"
                } else {
                    "1"
                }
            )
            Log.d("连接设备", "---真实发送消息---" + Gson().toJson(bean))
            EventBus.getDefault().post(ProjectionMsg(Gson().toJson(bean)));
        }
        // Published on the topic "<topicNo>/temporaryGroup/sendMessage", whether or not a device
        // is paired.
        MQTTHelper.getInstance().pubP2PMsg(Gson().toJson(p2PMsgBean), "${topicNo}/temporaryGroup/sendMessage",1,null)
    }

    private fun writeText(recordDetail: RecordDetail, childFile: File) {
        try {
            // Opened in append mode, so entries accumulate in call order.
            val fileWriter = FileWriter(
                childFile,
                true
            )
            // Each entry is a timestamp line, the source line, the target line and a blank line; a
            // null source or target is written as the text "null" by the string template.
            fileWriter.write(
                "${
                    DateUtil.getTimeStr(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss")
                }\n${
                    recordDetail.source
                }\n${
                    recordDetail.target
                }\n\n"
            )
            fileWriter.close()
        } catch (e: Exception) {
            // I/O errors are only printed, so a failed log write never stops recognition.
            e.printStackTrace()
        }
    }

    /**
     * 检查没有播报的文本片段数量是否足够
     *
     * @param target         文本
     * @param count          要播报的文本块数量
     * @return               是否足够
     */
    private fun checkTarget(target: String?, count: Int): Boolean {
        // Returns true only when the text has at least count + 2 punctuation marks from the set
        // below; null or empty text returns false.
        if (target == null || target.isEmpty()) {
            return false
        }
        // 使用正则表达式匹配标点符号
        val pattern = Regex("[.,!;。，！；]")
        val matches = pattern.findAll(target)
        // count() on the lazy sequence walks every match of the whole string.
        val tts = matches.count()
        return if (tts - count >= 2) true else false
    }

    /**
     * 获取前几个句子的文本
     *
     * @param target         文本
     * @param count          要获取的文本块数量
     * @return               前几个文本
     */
    private fun getTarget(target: String, count: Int): String {
        if (target.isEmpty() || count <= 0) {
            return ""
        }
        // 使用正则表达式匹配标点符号
        val pattern = Regex("[.,!;。，！；]")
        val matches = pattern.findAll(target)
        val tts = matches.count()
        // Fewer than count + 2 marks yields an empty string, which segmentedSynthesis treats as
        // nothing to queue.
        if (tts <= count + 1) {
            return ""
        } else {
            // 获取所有文本块
            val textChunks = target.split(pattern)
            Log.d("tts合成内容", "getTarget==>" + tts + "；；" + count + "；；" + textChunks.size)
            // Returns the count-th chunk (1-based) when there are more than count + 2 chunks. A
            // trailing mark adds an empty last chunk: "A,B,C." splits into ["A","B","C",""].
            return if (textChunks.isNotEmpty() && textChunks.size > count + 2) textChunks[count - 1] else ""
        }
    }

    /**
     * 获取剩余的文本片段。
     *
     * @param target 文本
     * @param count  已播报的文本块数量
     * @return 剩余的文本片段
     */
    private fun getTargetRemainingContent(
        target: String,
        count: Int
    ): String {
        // Joins the chunks from index count to the end without their punctuation. For example,
        // "A,B,C,D." with count 2 gives "C" + "D" + "" = "CD". It returns "" when count is zero or
        // not below the chunk count.
        if (target.isEmpty() || count <= 0) {
            return ""
        } else {
            val getTargetList = splitByPunctuation(
                target,
                Regex("[.,!;。，！；]")
            )
            if (getTargetList.isNotEmpty() && count < getTargetList.size) {
                return buildString {
                    for (i in count until getTargetList.size) {
                        append(getTargetList[i])
                    }
                }
            }
        }
        return ""
    }

    private fun splitByPunctuation(
        getTarget: String,
        pattern: Regex,
    ): List<String> {
        // Regex.split keeps empty strings between adjacent marks and after a trailing mark, so
        // chunk indexes stay aligned with getTarget.
        return pattern.split(getTarget)
    }

    /**
     * Builds the share menu in display order: MORE always comes first. When Config.GOOGLE is
     * false, the WeChat entry follows, then COPY. When it is true, COPY is followed by WHATSAPP,
     * FACEBOOK_MESSENGER, LINE and TELEGRAM, which carry titles from resources.
     */
    fun getSettings(context: Context, captureType: String) {
        viewModelScope.launch {
            val list = mutableListOf<SettingsBean>()
            // 更多
            val moreBean = SettingsBean()
            moreBean.drawable = R.drawable.icon_share
            moreBean.shareMedia = SHARE_MEDIA.MORE
            list.add(moreBean)
            // 微信
            if (!Config.GOOGLE) {
                val wechatBean = SettingsBean()
                wechatBean.shareMedia =
                    if (captureType == "56") SHARE_MEDIA.WEIXIN_TEXT else SHARE_MEDIA.WEIXIN
                wechatBean.drawable = R.drawable.icon_chat_wechat
                list.add(wechatBean)
            }
            //复制
            val copyBean = SettingsBean()
            copyBean.shareMedia = SHARE_MEDIA.COPY
            copyBean.drawable = R.drawable.icon_shar_corp_tag
            list.add(copyBean)
            if (Config.GOOGLE) {
                //WhatsApp
                val whatAppBean = SettingsBean()
                whatAppBean.title = context.resources.getString(R.string.WhatsApp好友)
                whatAppBean.drawable = R.drawable.icon_chat_whatsapp
                whatAppBean.shareMedia = SHARE_MEDIA.WHATSAPP
                list.add(whatAppBean)
                //Facebook Messenger
                val facebookBean = SettingsBean()
                facebookBean.title = context.resources.getString(R.string.Facebook好友)
                facebookBean.drawable = R.drawable.icon_chat_face_messenger
                facebookBean.shareMedia = SHARE_MEDIA.FACEBOOK_MESSENGER
                list.add(facebookBean)
                //Line
                val lineBean = SettingsBean()
                lineBean.title = context.resources.getString(R.string.Line好友)
                lineBean.drawable = R.drawable.icon_chat_line
                lineBean.shareMedia = SHARE_MEDIA.LINE
                list.add(lineBean)
                //Telegram
                val telegramBean = SettingsBean()
                telegramBean.title = context.resources.getString(R.string.Telegram好友)
                telegramBean.drawable = R.drawable.icon_chat_telegram
                telegramBean.shareMedia = SHARE_MEDIA.TELEGRAM
                list.add(telegramBean)
            }
            // postValue delivers the list on the main thread, where observers see it once.
            settBean.postValue(list)
        }
    }

    /**
     * 调用 OpenAi  API 修改
     * */
    fun modifyFinal(
        detail: RecordDetail,
        isCallBack: Boolean = false,
        targetResult: (String, String) -> Unit = { target, source ->

        },
    ) {
        // Returns immediately; the IO coroutine only launches another one in openAiTranslator, so
        // targetResult is called later and not within this call.
        viewModelScope.launch(Dispatchers.IO) {
            openAiTranslator(detail, targetResult)
        }
    }

    fun openAiTranslator(
        detail: RecordDetail,
        targetResult: (String, String) -> Unit = { target, source ->

        },
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            OpenAiTranslatorCoroutine(detail, this@CaptureTranslateViewModel, targetResult).run()
        }
    }

    internal fun indexCode(code: String) : String {
        // Returns the part before the first hyphen, e.g. "zh-CN" gives "zh"; a code without a
        // hyphen makes indexOf return -1 and substring throws.
        return code.substring(0, code.indexOf("-"))
    }

    /**
     * 某一条数据收到参数
     * */
    fun upDataLastRecord(
        sessionId: String,
        targetResult: (String?, String) -> Unit = { target, source ->

        }
    ) {
        // The check runs on the IO dispatcher; targetResult gets a nullable target and a source,
        // and defaults to a no-op.
        viewModelScope.launch(Dispatchers.IO) {
            upDataLastRecordCheck(sessionId, this@CaptureTranslateViewModel, targetResult)
        }
    }

    internal fun isFinalLastData(recordDetail: RecordDetail) {
        try {
            // isCallBack is passed as false; the try covers only starting the coroutine.
            modifyFinal(recordDetail, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts true when no node is saved or the saved node is automatic. A fixed node is measured
     * and then re-checked after 500 ms, and posts true only if checkNode returns a node with
     * speedState of 1 or less. Any exception, including a JSON parse failure, posts false.
     */
    fun checkDefaultPingSpeed() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val selectNodeService = MMKVUtils.getString(MMKVConstant.SELECT_NODE_SERVICE)
                if (selectNodeService.isNullOrEmpty()) {
                    isNodeApply.postValue(true)
                } else {
                    try {
                        val node = GsonTools().fromJson(selectNodeService, ServiceNode::class.java)
                        if (node.isAuto) {
                            isNodeApply.postValue(true)
                        } else {
                            ServerSpeedUtil.getSingSpeed(node)
                            delay(500)
                            val newNode = ServerSpeedUtil.checkNode(node)
                            isNodeApply.postValue(newNode != null && newNode.speedState <= 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isNodeApply.postValue(false)
                    }
                }
            } catch (e: Exception) {
                isNodeApply.postValue(false)
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when the last record for this subtype and service finished within
     * MMKVConstant.hour_1 of now and has a positive start time. Its file must also be an existing
     * ".pcm" file whose (length - 44) / 32 is below hour_1. For example, 3,200,044 bytes gives
     * 100,000. Every other path returns false, and a null sessionId throws at the !!.
     */
    suspend fun isCanMerge(lxService: String?, subtype: String?, sessionId: String?): Boolean {
        val teleconferenceRecord = getLastTeleconferenceRecord(subtype, lxService)
        val recordSource = DatabaseManager.getDb().recordDetailDao.getRecordSource(sessionId!!)
        Log.d("合并数据--->",GsonTools().toJson(recordSource).toString())
        teleconferenceRecord?.let {
            if (System.currentTimeMillis() - it.finishRecordTime <= MMKVConstant.hour_1
                && it.startRecordTime > 0) {
                val file = it.filePath?.let { it1 -> File(it1) }
                if (file != null) {
                    Log.d("是否合并--->",
                        "file===" + file + ";;;file.exists()===" + file.exists() + ";;;file.isFile===" + file.isFile + ";;;it.filePath?.endsWith===" + it.filePath?.endsWith(
                            "pcm"
                        )
                    )
                }
                if (file != null && file.exists() && file.isFile && it.filePath != null && it.filePath!!.endsWith("pcm")) {
                    val fileSize = (file.length() - 44) / (16 * 2)
                    val id = MMKVConstant.hour_1 - fileSize
                    if (id > 0) {
                        return true
                    }
                }
            }

        }
        if (recordSource.isNullOrEmpty()) {
            return false
        } else {
            return false
        }
    }

    suspend fun getLastTeleconferenceRecord(subtype: String?, lxService: String?): TeleconferenceRecord? {
        Log.d("getLastTeleconferenceRecord",subtype+";;;"+lxService)
        return DatabaseManager.getDb().teleconferenceRecordDao.getLastTeleconferenceRecord(subtype, lxService)
    }

    /**
     * Does nothing when no translator is given or the target is empty; the current time in
     * milliseconds is passed as the request id.
     */
    internal fun speechSynthesis(target: String,toLanData: LanguageData, captureType: String,
                                        ttsITranslate: ITranslate?) {
        ttsITranslate?.let {
            val selectTTSLan = toLanData.code
            Log.d("高精同传", "--开始合成数据---" + selectTTSLan)
            if (target.isNotEmpty()) {
                it.text2SoundTranslate(
                    target,
                    selectTTSLan,
                    System.currentTimeMillis().toString(),
                    null
                )
                Log.d("高精同传", "--target---" + target)
            }
        }
    }

    var lastId = -1L


    var lastPartial = false

    /**
     * 添加音频
     */
    fun addAudio(absolutePath: String, audio: ByteArray, isPlay: Boolean = true) {
        // Runs on the main dispatcher; AddAudioLambda receives the bytes, the path and whether
        // playback should follow.
        viewModelScope.launch {
            AddAudioLambda(audio, this@CaptureTranslateViewModel, absolutePath, isPlay).run()
        }
    }

    /**
     * Set to true by playAudioMedia when it starts a file; while it stays true, no further file is
     * started.
     */
    var isStatPlay: Boolean = false


    internal fun playAudioMedia() {
        viewModelScope.launch {
            Log.d(
                "playAudio--->",
                "audioToUploadQueue=== " + audioToUploadQueue.toString() + ";;;;;;" + "isStatPlay === " + isStatPlay + " ;;;;;; === MediaPlayerAudio.getIsPlay()===" + MediaPlayerAudio.getIsPlay()
            )
            // All three checks must pass: a file is waiting, this view model has not started one,
            // and the player reports it is idle.
            if (audioToUploadQueue.isNotEmpty() && !isStatPlay && !MediaPlayerAudio.getIsPlay()) {
                isStatPlay = true
                Log.d("playAudio", "---l来了===---")
                val downloadFile = audioToUploadQueue.poll()
                Log.d("playAudio--->", "playAudioMedia===" + downloadFile?.name)
                // PlayAudioEndCallback gets the file and this view model, so it can act on both
                // when playback ends.
                downloadFile?.let { file ->
                    MediaPlayerAudio.playAudio(file.absolutePath,PlayAudioEndCallback(downloadFile, this@CaptureTranslateViewModel))
                }
            }
        }
    }

    private fun getLiveSourceLan(currentService: LxService): String {
        // Looks up the cached source language under the tag "<service id>FROM", falling back to
        // the default "speech" language; if both are null, the !! throws.
        val languageFrom: LanguageData? =
            LanCacheUtils.getInstance().getItemByTag(
                currentService.id().toString() + "FROM"
            ) ?: LanCacheUtils.getInstance().getDefaultLanguageFrom("speech")
        return languageFrom!!.code
    }

    private fun getLiveDestLan(currentService: LxService): String {

        val languageTo: LanguageData? =
            LanCacheUtils.getInstance().getItemByTag(
                currentService.id().toString() + "TO"
            )
                ?: if (currentService.id() == 35
                    || currentService.id() == 44
                ) {
                    LanCacheUtils.getInstance().getDefaultLanguageTo("text")
                } else {
                    LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
                }

        return languageTo!!.code
    }



    @Throws(MqttException::class)
    fun addPubTopic(topicNo: String) {
        // The MQTT "#" wildcard subscribes to every subtopic under topicNo.
        MQTTHelper.getInstance()
            .sub("${topicNo}/#", 1, AddPubTopicCallback())
    }

    fun deleteFile(path: String) {
        viewModelScope.launch {
            DeleteFileLambda(path).run()
        }
    }

    fun getLanList(code: String?=null) {
        viewModelScope.launch {
            // The list is fetched once; when it is already loaded, this returns at once and
            // isSupportTts is not posted, even if a code is given.
            if (languageDataList.isNotEmpty()) return@launch
            var hashMap = hashMapOf<String,String>()
            hashMap["lxServiceId"] = "4"
            hashMap["sysLan"]= AppUtil.languageType
            hashMap["id"]= System.currentTimeMillis().toString()
            // The request runs on the IO dispatcher, and the result is handled back on the main
            // thread.
            val apiResultListCall = withContext(Dispatchers.IO){
                with(GetLanListApiCallLambda(hashMap)) { run() }
            }
            if (apiResultListCall.okData()){
                languageDataList = apiResultListCall.data!!
                // Posts the tts flag of the first entry whose code appears in the given code,
                // ignoring case. For example, "en-US" matches an entry "en" and stops the loop. If
                // no entry matches, it posts false; with a null code, nothing is posted.
                code?.let {
                    languageDataList.forEachIndexed { index,it0 ->
                        if (!it0.getCode().isNullOrEmpty() && it.contains(it0.getCode()!!,true)){
                            isSupportTts.postValue( it0.tts)
                            return@launch
                        }
                    }
                    isSupportTts.postValue( false)
                }
            }
        }
    }

    fun isSupportTts(code: String?) {
        // checkTtsSupport runs on the IO dispatcher with the possibly null code.
        viewModelScope.launch(Dispatchers.IO){
            checkTtsSupport(code)
        }
    }

}
