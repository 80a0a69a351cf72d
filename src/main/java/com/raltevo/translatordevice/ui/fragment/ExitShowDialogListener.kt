/*
 * Handles the choice made in an export dialog for one teleconference record by turning the item
 * index into an export action on the fragment. Each branch checks whether the record's lxService
 * equals the fragment's lxString. Such records are read from CallRecordDBHelper and
 * CallMsgDBHelper by startRecordTime, and the rest from the record's sessionId or filePath. Item 1
 * builds a PDF on the IO dispatcher and hands the file back on the main thread, item 3 converts
 * the recording to .wav before sharing it, and items 0 and 2 go to the view model's exit. Fragment
 * fields such as callRecord, listCall and audioSource are written directly.
 */
package com.raltevo.translatordevice.ui.fragment

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.arthenica.mobileffmpeg.FFmpeg
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.dialogs.ExportRecordDialog
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.home.db.CallRecordDBHelper
import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.WaveUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExitShowDialogListener(private val teleRecord: TeleconferenceRecord,private val fragment: RecordFragment) :
    ExportRecordDialog.ClickItemListener {

    /**
     * item is the index chosen in the dialog; values other than 0 to 3 do nothing.
     */
    override fun clickItem(item: Int) {
        when (item) {
            0 -> {
                // LX records keep their data in the call tables keyed by startRecordTime, and
                // filling callRecord and listCall first lets export() work on them.
                if (teleRecord.lxService == fragment.lxString) {
                    fragment.callRecord = CallRecordDBHelper.getInstance()
                        .queryById(teleRecord.startRecordTime)
                    fragment.listCall =
                        CallMsgDBHelper.getInstance()
                            .queryMsgByRecordId(teleRecord.startRecordTime)
                    fragment.export()
                } else {
                    // Other records go to the view model with mode 1, which requires a non-null
                    // sessionId because of the !!.
                    fragment.vm.exit(
                        teleRecord.subheadTitle,
                        teleRecord.createTime, teleRecord.sessionId!!, 1,teleRecord.lxService
                    )
                }
            }

            1 -> {
                // Loading is shown before the coroutine starts and is hidden on the main thread
                // once the file is built, for both sources.
                fragment.vm.showAiLoading()
                if (teleRecord.lxService == fragment.lxString) {
                    // Database reads and PDF building run on Dispatchers.IO; for LX records the
                    // PDF is built from the messages stored under startRecordTime.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        Log.d("导出------>","创建时间====${teleRecord.createTime};;;;record.startRecordTime===${teleRecord.startRecordTime};;;;;finishRecordTime===${teleRecord.finishRecordTime}")
                        val file = BitmapUtil.readVoipPdf(
                            teleRecord.subheadTitle!!, teleRecord.createTime!!,
                            CallMsgDBHelper.getInstance()
                                .queryMsgByRecordId(teleRecord.startRecordTime),
                            fragment.requireContext()
                        )

                        // Hiding the loading view and calling exitFiles touch the UI, so they
                        // switch back to the main dispatcher.
                        withContext(Dispatchers.Main){
                            fragment.vm.hideAiLoading()
                            fragment.exitFiles(file)
                        }
                    }
                } else {
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        // Non-LX records build the PDF from the recordDetailDao rows found by
                        // sessionId instead of the call message table.
                        val file = BitmapUtil.readPdf(
                            teleRecord.subheadTitle!!, teleRecord.createTime!!,
                            DatabaseManager.getDb().recordDetailDao
                                .getRecordSource(teleRecord.sessionId!!),
                            fragment.requireContext()
                        )
                        withContext(Dispatchers.Main){
                            fragment.vm.hideAiLoading()
                            fragment.exitFiles(file)
                        }
                    }

                }

            }

            2 -> {
                if (teleRecord.lxService == fragment.lxString) {
                    // LX records pass the item value 2 along with startRecordTime, while other
                    // records pass 3 and no start time.
                    fragment.vm.exit(
                        teleRecord.subheadTitle,
                        teleRecord.createTime, teleRecord.sessionId!!, item,teleRecord.lxService,teleRecord.startRecordTime
                    )
                } else {
                    fragment.vm.exit(
                        teleRecord.subheadTitle,
                        teleRecord.createTime, teleRecord.sessionId!!, 3,teleRecord.lxService
                    )
                }

            }

            3 -> {
                // OFFLINE_ASR records stop here with a toast, before any file is looked up.
                if (teleRecord.subtype == "OFFLINE_ASR") {
                    ToastUtil.showLong(fragment.context,fragment.getString(R.string.暂不支持导出))
                    return
                }
                if (teleRecord.lxService == fragment.lxString) {//LX
                    // A call record must exist for this startRecordTime, or the !! throws.
                    var callDetails =
                        CallRecordDBHelper.getInstance().queryById(teleRecord.startRecordTime)!!
                    Log.d("文件导出---->", callDetails.recordFile)
                    var audioSource=File(callDetails.recordFile)
                    if(!audioSource.exists()){
                        ToastUtil.showLong(fragment.requireContext(),fragment.getString(R.string.暂无语音))
                        return
                    }
                    // An mkv recording is resampled by FFmpeg to a 16000 Hz WAV and then renamed
                    // in the same folder, for example /rec/a.mkv to /rec/a.wav to
                    // /rec/<subheadTitle><formatted createTime>.wav.
                    if(audioSource.name.endsWith("mkv")){//mkv转wav
                        callDetails.recordFile?.let {
                            try {
                                var destinationPath = it.replace("mkv", "wav")
                                // Any earlier output at the target path is removed first, so the
                                // conversion writes a fresh file.
                                if(File(destinationPath).exists()){
                                    File(destinationPath).delete()
                                }
                                val command = arrayOf("-i", it, "-ar", "16000", destinationPath)
                                val result = FFmpeg.execute(command)
                                // FFmpeg.execute returns 0 on success; any other code is logged
                                // and thrown into the catch below.
                                if (result == 0) {
                                    val fileName =
                                        teleRecord.subheadTitle+SystemUtil.formatDate(teleRecord.createTime) + ".wav"
                                    val newFilePath =
                                        File(audioSource.parent, fileName)
                                    val outputFileWav = File(destinationPath)
                                    val success = outputFileWav.renameTo(newFilePath)

                                    if (success) {
                                        audioSource = newFilePath
                                    } else {
                                       throw Exception("File renaming failed")
                                    }
                                } else {
                                    Log.e("FFmpeg", "Command failed with rc=$result")
                                    throw Exception("FFmpeg conversion failed")
                                }
                            }catch (e:Exception){
                                // Failures are only printed, so audioSource keeps pointing at the
                                // original mkv, and that file is what gets shared.
                                e.printStackTrace()
                            }
                        }
                    }
                    // Sharing needs an existing regular file; otherwise a toast reports that the
                    // file is missing.
                    if(audioSource.exists()&&audioSource.isFile){
                        fragment.exitFiles(audioSource)
                    }else{
                        ToastUtil.showLong(fragment.requireContext(),R.string.分享文件不存在)
                    }
                } else {
                    // Non-LX audio comes from the record's filePath and is stored on the
                    // fragment's audioSource; a null path leads to the same no-audio toast as a
                    // missing file.
                    fragment.audioSource = if(teleRecord.filePath!=null)File(teleRecord.filePath!!)else null
                    if(fragment.audioSource==null||!fragment.audioSource!!.exists()){
                        ToastUtil.showLong(fragment.requireContext(),fragment.getString(R.string.暂无语音))
                        return
                    }
                    // A raw pcm file gets a WAV copy beside it through WaveUtil with a rate of
                    // 16000, followed by the same title-and-date rename used in the LX branch.
                    if(fragment.audioSource!!.name.endsWith("pcm")){//转wav
                        teleRecord.filePath?.let {
                            try {
                                var destinationPath = it.replace("pcm", "wav")
                                if(File(destinationPath).exists()){
                                    File(destinationPath).delete()
                                }
                                WaveUtil.copyWaveFile(it, destinationPath, 16000)
                                fragment.audioSource = File(destinationPath)
                                val fileName =
                                    teleRecord.subheadTitle+SystemUtil.formatDate(teleRecord.createTime) + ".wav"
                                val newFilePath = File(fragment.audioSource!!.parent, fileName)
                                val success = fragment.audioSource!!.renameTo(newFilePath)
                                // If the rename fails, audioSource stays on the intermediate .wav,
                                // and that file is shared instead.
                                if (success) {
                                    fragment.audioSource = newFilePath
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }
                    if(fragment.audioSource!=null){
                        if(fragment.audioSource!!.exists()&&fragment.audioSource!!.isFile){
                            fragment.exitFiles(fragment.audioSource!!)
                        }else{
                            ToastUtil.showLong(fragment.requireContext(),R.string.分享文件不存在)
                        }
                    }
                }
            }
        }
    }
}
