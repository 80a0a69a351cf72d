/*
 * This FFmpeg completion callback handles a PCM merge. On success it stores outputFile as the
 * record's file path through the view model, on an IO coroutine bound to the activity's lifecycle.
 * On any other return code it only logs.
 */
package com.raltevo.translatordevice.record.ui

import android.util.Log

import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.ExecuteCallback

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MergePcmCallback(
    private val outputFile: String,
    private val activity: HistoryDetailActivity
) : ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        if (returnCode == RETURN_CODE_SUCCESS) {
            Log.d("FFmpeg", "合并成功 :$outputFile")
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // activity.record must be non-null by the time the merge completes, or !! throws
                // inside this coroutine.
                activity.vm.updateFilePath(activity.record!!.id, outputFile)
            }
        } else {
            Log.d("FFmpeg", "合并失败 $returnCode")
        }
    }
}
