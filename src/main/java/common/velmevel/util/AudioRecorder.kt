/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a background thread. It can write the raw
 * bytes to a file, and it passes each chunk it reads to a callback. start opens the recorder and
 * the file stream, then loops for as long as the recorder reports that it is recording. stop
 * closes the stream and stops the recorder, which ends that loop.
 */
package common.velmevel.util

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.concurrent.thread

class AudioRecorder(
    private val outputFile: File?,
    private val onAudioData: (ByteArray) -> Unit,
    private val append:Boolean? = false
) {
    private var audioRecord: AudioRecord? = null
    private var fileOutputStream: FileOutputStream? = null

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO

    }

    @Throws(FileNotFoundException::class)
    fun start() {
        // The platform's minimum buffer size sets both the recorder's buffer and the size of each
        // read.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize
        )
        outputFile?.let{
            // append is nullable: null opens the file for overwriting, otherwise its value chooses
            // between appending and overwriting, and the default false overwrites.
            fileOutputStream = if (append != null ){
                FileOutputStream(outputFile,append)
            }else{
                FileOutputStream(outputFile)
            }
        }
        audioRecord?.startRecording()
        thread {
            val buffer = ByteArray(bufferSize)
            try {
                while (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    val bytesRead = audioRecord?.read(buffer, 0, bufferSize)?:0
                    if (bytesRead > 0) {
                        fileOutputStream?.write(buffer, 0, bytesRead)
                        // The callback receives the same reused array on every read, not a slice
                        // of bytesRead bytes, so it must copy any data it keeps.
                        onAudioData(buffer)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The stream is closed here as well as in stop, and closing a FileOutputStream a
                // second time has no effect.
                fileOutputStream?.close()
            }
        }
    }

    @Throws(IOException::class)
    fun stop() {
        fileOutputStream?.close()
        audioRecord?.stop()
        audioRecord?.release()
    }
}
