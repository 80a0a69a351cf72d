/*
 * Appends one chunk of audio bytes to a .pcm file in absolutePath, named from isRight and
 * sourceID, and reports the file path through callBack. writerFile and fileOutputStream are
 * view-model fields that are opened, closed and cleared within each call.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.home.listener.WriterFileCallBack

import java.io.File
import java.io.FileOutputStream

/**
 * 存储音频文件
 */
internal suspend fun AutoDialogueViewModel.writerFileStep(
    audio: ByteArray,
    isRight: Boolean,
    sourceID: String,
    absolutePath: String,
    callBack: WriterFileCallBack
) {
    try {
        // Each byte is widened to a short only to test for silence; the original bytes are what
        // get written.
        val pcmAudio = audio.map { it.toShort() }.toShortArray()
        val isHaveAudio = pcmAudio.any { it.toInt() != 0 }
        // An all-zero chunk writes nothing and reports false with a null path.
        if (isHaveAudio) {
            if (writerFile == null) {
                val fileName =
                    if (isRight) "to_${sourceID}.pcm" else "form_${sourceID}.pcm"
                writerFile = File(absolutePath, fileName)
                Log.d("playAudio", "writerFile==" + writerFile?.absolutePath)
            }
            if (fileOutputStream == null) {
                // Append mode lets repeated calls with the same sourceID and side add to one file.
                fileOutputStream = FileOutputStream(writerFile!!, true)
            }
            fileOutputStream?.write(audio)
            fileOutputStream?.flush()
            fileOutputStream?.close()
            fileOutputStream = null
            callBack.writerResult(true,writerFile?.absolutePath)
            writerFile = null
        } else {
            callBack.writerResult(false,null)
        }
    }catch (e:Exception){
        // Any failure while writing is reported as false with no path.
        e.printStackTrace()
        callBack.writerResult(false,null)
    }
}
