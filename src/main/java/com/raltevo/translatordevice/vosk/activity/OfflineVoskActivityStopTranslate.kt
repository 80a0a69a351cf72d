/*
 * Releases OfflineVoskActivity's offline translators; when isStop is false it first also resets
 * the translate icon, the speaking view, the record service and offlineTts.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.R

/**
 * 释放离线翻译器；isStop 为 false 时同时关闭翻译界面状态与录音服务
 */
internal suspend fun OfflineVoskActivity.releaseTranslators(
    isStop: Boolean
) {
    if (!isStop) {
        isOpenTranslate = false
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
        binding.speakViewCir.stopSpeak()
        startRecordService(false)
        offlineTts?.releaseTranslator()
        offlineTts = null
    }
    // offlineSts and offlineYdSts are released and set to null whatever the value of isStop.
    if (offlineSts != null) {
        offlineSts?.releaseTranslator()
        offlineSts = null
    }

    if (offlineYdSts != null) {
        offlineYdSts?.releaseTranslator()
        offlineYdSts = null
    }
}
