/*
 * This receives the TeleconferenceRecord loaded for sessionId and prepares playback on the
 * activity. A null record only hides loading. Otherwise it stores the record and its
 * selectPosition. A grouped record with a file path and a call, audio or video type gets its PCM
 * pieces merged into one file; any other record gets the audio player set up directly. The list is
 * then moved to that position.
 */
package com.raltevo.translatordevice.record.ui

import android.util.Log

import com.raltevo.translatordevice.home.data.TeleconferenceRecord

import java.io.File

class RecordLoadedCallback(
    private val activity: HistoryDetailActivity,
    private val sessionId: String
) : (TeleconferenceRecord?) -> Unit {
    override fun invoke(te: TeleconferenceRecord?) {
        if (te == null) {
            Log.d("音频数据--->", "te == null")
            activity.vm.hideLoading()
            return
        } else {
            Log.d("音频数据--->", "te != null")
        }
        activity.record = te
        // selectPosition must be non-null here, or !! throws.
        activity.currentPosition = activity.record?.selectPosition!!
        if ((activity.record?.groupID != null) && (activity.record?.filePath != null) && (activity.lxString == "SYSTEM_CALL_TRANSLATION" || activity.lxString == "audio" || activity.lxString == "video")) {
            val filePath = File(activity.filesDir.absolutePath, "capture_translate")
            if (!filePath.exists()) {
                filePath.mkdir()
            }
            // The output is named after sessionId, so session abc always targets
            // capture_translate/abc-merge.pcm.
            val mergePath = File(filePath.absolutePath, "$sessionId-merge.pcm")
            activity.mergePcmFiles(
                activity.record!!.filePath.toString(),
                activity.record!!.groupID.toString(),
                mergePath.absolutePath
            )
        } else {
            activity.setAudioPlayer()
        }
        // This is called right after either branch returns.
        activity.movePosition(-1, activity.currentPosition)
    }
}
