/*
 * Writes one chunk of PCM audio to a new timestamped file in absolutePath, but only when the chunk
 * has at least one non-zero byte. The view model's writerFile and fileOutputStream are created,
 * written, closed and cleared again within a single call. The file is offered to
 * audioToUploadQueue, and playback can follow.
 */
package com.raltevo.translatordevice.home.viewmodel

import java.io.File
import java.io.FileOutputStream

/**
 * 添加音频文件
 */
internal class AddAudioLambda(private val audio: ByteArray?,
                              private val  viewModel: CaptureTranslateViewModel,
                              private val  absolutePath : String,
                              private val  isPlay : Boolean) {
  fun run() {
    try {
      // A null audio array throws here and is caught below, so nothing is written; each byte
      // becomes one short.
      val audioS: ShortArray = audio?.map { it.toShort() }?.toShortArray()!!
      var isAudio = false
      for (i in audioS) {
        if (i != 0.toShort()) {
          isAudio = true
          break
        }
      }
      // An empty or all-zero chunk writes nothing and skips playback.
      if (isAudio) {
        if (viewModel.writerFile == null) {
          viewModel.writerFile = File(absolutePath, "${System.currentTimeMillis()}BB.pcm")
        }
        if (viewModel.fileOutputStream == null) {
          // Opened in append mode, so a file that already exists is extended, not overwritten.
          viewModel.fileOutputStream = FileOutputStream(viewModel.writerFile, true)
        }
        viewModel.fileOutputStream?.write(audio)
        viewModel.writerFile?.let { viewModel.audioToUploadQueue.offer(it) }
        viewModel.fileOutputStream?.flush()
        viewModel.fileOutputStream?.close()
        // Clearing both fields makes the next non-silent chunk start a new file.
        viewModel.fileOutputStream = null
        viewModel.writerFile = null
        if (isPlay) {
          viewModel.playAudioMedia()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
