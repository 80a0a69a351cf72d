/*
 * Sends queued segments to speech synthesis one at a time. startSegmented acts as a gate that
 * stays closed while a segment is being spoken.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.home.translate.interfces.ITranslate

fun segmentedSynthesisStep(
    needTts: Boolean,
    model: CaptureTranslateViewModel,
    ttsITranslate: ITranslate?,
) {
    Log.d("高精同传", "needTts--->${needTts}；；；startSegmented.value===${model.startSegmented.value};;;segmentedContent===${model.segmentedContent}")
    //监听是否开始合成  并且队列中有合成语料
    if (needTts) {
        if (model.startSegmented.value == true && !model.segmentedContent.isEmpty()) {
            val segmentedBean = model.segmentedContent.poll()
            segmentedBean?.let {
                // Closing the gate before synthesis stops another call from polling the next
                // segment while this one is spoken.
                model.startSegmented.value = false
                Log.d("高精同传", "开始提交数据--->${it.target}")
                if (it.target.isEmpty()) {
                    // An empty target is skipped and the gate reopened, so the next call moves on.
                    model.startSegmented.value = true
                } else {
                    model.speechSynthesis(
                        it.target,
                        it.toLanData,
                        it.captureType, ttsITranslate
                    )
                }
            }
        }
    }
}
