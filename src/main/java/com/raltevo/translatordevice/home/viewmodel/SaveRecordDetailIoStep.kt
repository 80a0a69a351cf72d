/*
 * Runs saveRecordDetailDbStep on the IO dispatcher, keeping its database transaction off the
 * caller's thread.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.RecordDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存record 详细信息
 * @param needTts  是否需要TTS 播放
 */
internal suspend fun AutoDialogueViewModel.saveRecordDetailIoStep(
    detail: RecordDetail,
    needTts: Boolean
) {
    withContext(Dispatchers.IO) {
        saveRecordDetailDbStep(detail, needTts)
    }
}
