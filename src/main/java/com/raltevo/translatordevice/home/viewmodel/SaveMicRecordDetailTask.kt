/*
 * Saves one mic translation result on the IO dispatcher, then passes it on to playback, txt
 * export, projection and the floating UI. A JSON target is scanned first to set conference flags
 * and publish its "en" text. The view model's shared lastPartial and lastId decide whether this
 * save reuses the previous partial row. Both are updated afterwards, so each call depends on the
 * one before it.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.ProjectionMsg
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TranslateResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

internal suspend fun CaptureTranslateViewModel.saveMicRecordDetailTask(
    needTts: Boolean,
    recordDetail: RecordDetail,
    targetResult: (target: String, id: String) -> Unit,
    speakSubtype: String,
    mWebSocketStartTime: String,
    logFilePath: String,
    previousConferenceFlag: Boolean,
    crossAppFlag: Boolean
) {
    withContext(Dispatchers.IO) {
        Log.d("高精保存--->", "保存成功 === $needTts")
        val content = recordDetail.target
        // Only a non-empty target that parses as a JSON object is scanned; plain text goes
        // straight to id selection.
        val handled = !TextUtils.isEmpty(content) && JSONObject.isValidObject(content)//如果内容是json格式的处理逻辑
        if (handled) {
            val jsonObject: JSONObject? =
                if (content != null) JSONObject.parseObject(content) else null
            // v counts string-valued entries only; e.g. {"fromMLT":"a","en":"b"} gives 2 and keeps
            // target, while {"fromMLT":"a"} gives 1 and triggers the enSubsidiary swap.
            var v = 0
            jsonObject?.forEach { (key, value) ->
                when (value) {
                    is String -> {
                        v++
                        if (key == "fromMLT") {
                            // Both flags are written only when a fromMLT key is present; otherwise
                            // they keep earlier values.
                            if (previousConferenceFlag) {
                                "正在走再用户之前数据".print()
                                recordDetail.isPreviousConference = true
                            } else {
                                recordDetail.isPreviousConference = false
                            }
                            "不是否跨屏状态：$crossAppFlag".print()
                            recordDetail.isCrossApp = crossAppFlag //是否是跨应用翻译
                        } else if (key == "en") {
                            SourceViewModel.enData.postValue(value)
                        }
                    }
                }
            }
            //若v<2，将对原内容进行处理
            if (v < 2) {
                if (!TextUtils.isEmpty(recordDetail.enSubsidiary)) {
                    recordDetail.target = recordDetail.enSubsidiary
                    recordDetail.enSubsidiary = null
                }
            }
        }

        //上一条为中间结果时沿用其 id，否则作为新数据保存
        if (lastPartial) {
            // A result following a partial one takes over that row's id instead of starting a new
            // row.
            recordDetail.id = lastId
        } else {
            recordDetail.id = 0
        }

        //精品存储时，主动检查一下原数据情况，若字段被更改添加则补充进来
        val checkRecordDetail = DatabaseManager.getDb().recordDetailDao.checkRecordDetail(lastId)
        // The lookup runs on lastId even for new rows, but fields are copied only when reusing an
        // id and the stored row has a nonzero id, keeping comments and photos added meanwhile.
        if (recordDetail.id != 0L && checkRecordDetail != null && checkRecordDetail.id != 0L) {
            recordDetail.commentContent = checkRecordDetail.commentContent
            recordDetail.comments = checkRecordDetail.comments
            recordDetail.photoPath = checkRecordDetail.photoPath
            recordDetail.segmentedState = checkRecordDetail.segmentedState
        }
        // lastId now holds the id returned by save, which the playback callback receives below.
        lastId = DatabaseManager.getDb().recordDetailDao.save(recordDetail)

        lastPartial = recordDetail.partial


        // A final result whose target is literally "{}" goes to isFinalLastData; anything else
        // reloads details by sessionId when set.
        if (!recordDetail.partial && recordDetail.target == "{}") {
            isFinalLastData(recordDetail)
        } else {
            recordDetail.sessionId?.let {
                getRecordDetail(  it)
            }
        }
        //需要播放，并且是最终数据
        if (needTts && !recordDetail.partial) {
            recordDetail.target?.let {
                if (it.isNotEmpty()) {
                    Log.d("高精播报--->","detail.target!!==="+recordDetail.target)
                    targetResult.invoke(it,lastId.toString())
                }
            }
        }


        //保存成功，要求保留一份原始 txt
        if (!recordDetail.partial) {
            saveTxt(recordDetail,speakSubtype,mWebSocketStartTime,logFilePath)
        }

        // 如果投屏成功了，还要发送消息翻译结果给投屏端
        if (successPairResult.value == true) {
            // Status is "0" for partial results and "1" for final ones.
            val translateResult = TranslateResult(recordDetail.source ,recordDetail.target ,if(recordDetail.partial) "0" else "1")
            EventBus.getDefault().post(ProjectionMsg(Gson().toJson(translateResult)))
        }

        // 跳转至更新UI
        withContext(Dispatchers.Main){
            // Runs on the Main dispatcher after all IO work finishes.
            postRefreshFloatServiceData()
        }
    }

}
