/*
 * Routes results of one TTS request for a saved record: a START state synthesizes the record's
 * target text keyed by its id, an error resets the selection, and a TTS result goes to the view
 * model with the activity's ttsPath.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.raltevo.translatordevice.home.data.RecordDetail

import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.TtsResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TtsPlayResultHandler(
    private val recordDetail: RecordDetail,
    private val activity: OfflineAsrActivity
) : (BaseResult) -> Unit {
    override fun invoke(result: BaseResult) {
        when (result) {
            is StateResult -> {
                if (result.state == TranslateState.START) {
                    val target = recordDetail.target
                    // A null target skips synthesis; states other than START are ignored.
                    if (target != null) {
                        Log.d("playAudio", "初始化-->${recordDetail.id};;target=$target")
                        activity.ttsOffline?.translateTts("${recordDetail.id}", target)
                    }
                }
            }

            is ErrorResult -> {
                // Runs the reset in the activity's lifecycle scope on the main dispatcher, where
                // the toast is shown.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    resetPlayFailed(activity)
                }
            }

            is TtsResult -> {
                Log.d("离线对话--->", "ttsPath")
                activity.viewModel.processTtsResult(activity.ttsPath, result)
            }
        }
    }
}
