/*
 * Plays audio for the app through a single shared MediaPlayer, and also holds helpers for 16-bit
 * little-endian PCM and for comparing two strings. playAudio converts a .pcm file to .wav when
 * needed, replaces any earlier player, and starts playback once asynchronous preparation finishes,
 * at the speed stored in MMKV. The isPlay flag, the saved callback and the saved filePath are
 * shared by the prepare, completion and error listeners and by resume, stop, releaseMediaPlayer
 * and delete. The processVoice functions read samples, trim leading and trailing zero samples, and
 * write the result back out as bytes.
 */
package com.raltevo.translatordevice.utils

import android.content.res.AssetManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

object MediaPlayerAudio {
    /**
     * Only one player is held at a time; playAudio and playLocalFile release the previous one
     * before building a new one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set true as soon as playback is requested, before preparation ends, so it can be true while
     * getMediaPlayer() is still false.
     */
    private var isPlay = false
    /**
     * Kept so the listeners, the catch block and delete() can report the end of playback after
     * playAudio has returned.
     */
    private var callBacks: PlayCallBack? = null
    /**
     * The path last given to the player, kept so completion, error and delete() can remove that
     * file.
     */
    private var filePath: String = ""

    // 存储文本1中的字符
    private val setA = mutableListOf<Char>()

    // 存储文本2中的字符
    private val setB = mutableListOf<Char>()


    /**
     * The callback gets true at the start and false on completion, on error or on an exception, so
     * it always sees one false after a started call.
     */
    fun playAudio(cacheDir: String, callBack: PlayCallBack?, isDelete: Boolean = true) {
        try {
            isPlay = true
            callBacks = callBack
            callBack?.isPlayEnd(true)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            if (cacheDir.endsWith("pcm")) {
                // replace swaps every "pcm" in the path, so /cache/a.pcm becomes /cache/a.wav.
                filePath = cacheDir.replace("pcm", "wav")
                WaveUtil.copyWaveFile(cacheDir, filePath, 16000)
                // The source .pcm file is removed right after conversion, so only the .wav path is
                // left to clean up later.
                deleteFile(cacheDir)
            } else {
                filePath = cacheDir
            }

            if (mediaPlayer != null) {
                releaseMediaPlayer()
            }
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(audioAttributes)
                setVolume(1f, 1f)
                val tempFile = File(filePath)
                if (tempFile.exists() && tempFile.isFile) {
                    Log.d("playAudio", "filePath==$filePath" + ";;文件存在的---")
                } else {
                    Log.d("playAudio", "filePath==$filePath" + ";;文件不存在的---")
                }
                setDataSource(filePath)
                setOnPreparedListener { mp ->
                    isPlay = true
                    // The speed is read again on each prepare, with a default of 1f when nothing
                    // is stored.
                    mp.playbackParams = mp.playbackParams.apply {
                        speed = MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1f)
                        Log.d("playAudio", "speed==$speed;;")
                    }
                    mp.start()
                }
                prepareAsync()
                setOnCompletionListener {
                    Log.d("playAudio", "播放结束了---")

                    // isDelete applies only to normal completion; the error and exception paths
                    // delete the file in every case.
                    if (isDelete) {
                        deleteFile(filePath)
                    }
                    isPlay = false
                    callBacks?.isPlayEnd(false)
                }
                setOnErrorListener { _, what, extra ->
                    isPlay = false
                    Log.d("playAudio", "播放失败了---what==$what;;extra==$extra")
                    deleteFile(filePath)
                    callBacks?.isPlayEnd(false)
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, and the callback gets false only once.
                    true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("playAudio", "播放出错了--" + e.message)
            isPlay = false
            deleteFile(filePath)
            callBacks?.isPlayEnd(false)
        }
    }

    fun resume() {
        // Restarts only when a player exists and is not already playing.
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            isPlay = true
            mediaPlayer?.start()
        }

    }

    fun stop() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            isPlay = false
            mediaPlayer?.stop()
        }
    }

    /**
     * Reports whether the player is actually playing, unlike getIsPlay, which reports the
     * requested state.
     */
    fun getMediaPlayer(): Boolean {
        return mediaPlayer != null && mediaPlayer!!.isPlaying
    }

    fun getIsPlay(): Boolean {
        return isPlay
    }

    private fun deleteFile(cacheDir: String) {
        if (cacheDir.isNotEmpty()) {
            FileConvertUntil.deleteFile(cacheDir)
        }

    }

    fun releaseMediaPlayer() {
        // stop() throws IllegalStateException when the player is not in a stoppable state, such as
        // before preparation. The exception is caught so release() and clearing the field still
        // run.
        isPlay = false
        try {
            mediaPlayer?.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }


    interface PlayCallBack {
        fun isPlayEnd(isPlaying: Boolean)
    }

    /**
     * Plays the bundled asset y1180.wav. It uses only the passed callback, leaves isPlay and
     * filePath unchanged and deletes nothing.
     */
    fun playLocalFile(callBack: PlayCallBack?, am: AssetManager) {
        try {
            callBack?.isPlayEnd(true)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            releaseMediaPlayer()
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(audioAttributes)
                val audioInput = am.openFd("y1180.wav")
                // The asset lies inside the APK, so the player is given the descriptor together
                // with the asset's start offset and length, not a path.
                setDataSource(audioInput.fileDescriptor, audioInput.startOffset, audioInput.length)
                setVolume(1f, 1f)
                setOnPreparedListener { mp ->
                    mp.playbackParams = mp.playbackParams.apply {
                        speed = MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1f)
                        Log.d("playAudio", "speed==$speed;;")
                    }
                    mp.start()
                }
                prepareAsync()
                setOnCompletionListener {
                    Log.d("playAudio", "播放结束了---")
                    callBack?.isPlayEnd(false)
                }
                setOnErrorListener { _, what, extra ->
                    Log.d("playAudio", "播放失败了---what==$what;;extra==$extra")
                    callBack?.isPlayEnd(false)
                    true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("playAudio", "播放出错了--" + e.message)
            callBack?.isPlayEnd(false)
        }
    }

    /**
     * Removes the last played file and tells the saved callback that playback ended.
     */
    fun delete() {
        deleteFile(filePath)
        callBacks?.isPlayEnd(false)
    }


    /**
     * Reads little-endian 16-bit samples; with an odd size the last byte is dropped, so bytes 01
     * 00 02 become the single sample 1. It returns null when every sample is zero, otherwise the
     * trimmed bytes.
     */
    fun ByteArray.processVoice(): ByteArray? {
        val buffer = ByteBuffer.wrap(this)
        buffer.order(ByteOrder.LITTLE_ENDIAN) // 设置字节序为小端序

        // 提取16位样本（每2字节转换为1个int16_t）
        val shortArray = ShortArray(this.size / 2)
        var hasVoice = false
        for (i in shortArray.indices) {
            val sample = buffer.short
            if (sample != 0.toShort()) hasVoice = true
            shortArray[i] = sample
        }
        if (!hasVoice) {
            Log.d("processVoice", "OfflineTts 没有有效声音")
            return null
        }
        return shortArray.processVoice()
    }

    /**
     * 截掉音频首尾的静音部分
     */
    fun ShortArray.processVoice(): ByteArray? {
        // One pass looks from both ends at once and stops when both the first and the last
        // non-zero sample are found.
        var start_not_null = -1
        var end_not_null = -1
        val dataSize = this.size
        for (index in this.indices) {
            if (start_not_null < 0 && this[index] != 0.toShort()) {
                start_not_null = index
            }
            if (end_not_null < 0 && this[dataSize - 1 - index] != 0.toShort()) {
                end_not_null = dataSize - 1 - index
            }
            if (start_not_null != -1 && end_not_null != -1) {
                break
            }
        }
        // A single non-zero sample (start equals end) also returns null, as does an all-zero array
        // (both -1). For [0,3,0,5,0], start is 1 and end is 3, so [3,0,5] is kept.
        if (end_not_null - start_not_null <= 0) {
            Log.d("processVoice", "OfflineTts 截取后的音频为空 start_not_null:$start_not_null,end_not_null:$end_not_null")
            return null
        }

        val voiceData: List<Short> = this.filterIndexed { index, _ ->
            start_not_null <= index && index <= end_not_null
        }
        if (voiceData.isEmpty()) {
            Log.d("processVoice", "音频数据被错误截取，返回空")
            return null
        }
        val processedBytes = voiceData.toByteArray()
        Log.d("processVoice", "OfflineTts 截取后的音频 start_not_null:$start_not_null, end_not_null:$end_not_null")
        return processedBytes
    }

    /**
     * 截掉音频首尾的静音部分
     */
    fun ByteArray.processVoice2(): ByteArray? {
        val byteArray = this

        // 将 ByteArray 转换为 ShortArray
        val audioData = ShortArray(byteArray.size / 2)

        // 使用ByteBuffer取数据
        val buffer = ByteBuffer.wrap(byteArray)
        buffer.order(ByteOrder.LITTLE_ENDIAN) // 设置字节序为小端序
        var start_not_null = -1
        var end_not_null = -1
        val dataSize = audioData.size
        for (index in audioData.indices) {
            val data = buffer.short
            // getShort takes a byte index, not a sample index, so the sample index is doubled;
            // e.g. with 4 samples (8 bytes) index 0 reads bytes 6 and 7.
            val data_end = buffer.getShort((dataSize - 1 - index) * 2)
            if (start_not_null < 0 && data != 0.toShort()) {
                start_not_null = index
            }
            if (end_not_null < 0 && data_end != 0.toShort()) {
                end_not_null = dataSize - 1 - index
            }
            audioData[index] = data
        }
        // Both stay -1 only when every sample is zero.
        if (start_not_null == -1 && end_not_null == -1) {
            Log.d("processVoice", "OfflineTts 音频为空start_not_null:$start_not_null,end_not_null:$end_not_null")
            return null
        }
        val final_data = audioData.filterIndexed { index, data ->
            return@filterIndexed start_not_null <= index && index <= end_not_null
        }
        Log.d("processVoice", "OfflineTts 截取音频成功 start_not_null:$start_not_null,end_not_null:$end_not_null")
        return final_data.toByteArray()
    }


    /**
     * Writes each sample as two little-endian bytes; allocate gives a backing array of exactly
     * size*2, which array() returns.
     */
    fun List<Short>.toByteArray(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(size * 2) // 1帧 = 2字节
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN) // 设置字节序为小端
        for (shortValue in this) {
            byteBuffer.putShort(shortValue) // 直接写入Short值
        }
        return byteBuffer.array()
    }

    /**
     * Does the same byte layout as toByteArray but for a ShortArray: 0x1234 becomes 0x34 then
     * 0x12.
     */
    fun getBytes(data: ShortArray): ByteArray {
        val bytes = ByteArray(data.size * 2)
        var index = 0
        for (s in data) {
            bytes[index++] = (s.toInt() and 0x00FF).toByte()
            bytes[index++] = (s.toInt() and 0xFF00 shr 8).toByte()
        }
        return bytes
    }

    /**
     * Reuses the object's two lists, cleared on each call; intersect and union give sets, so
     * repeated characters count once. For "aab" and "abc" the result is 2/3; two empty strings
     * give 0/0, which is NaN.
     */
    fun calculateJaccardSimilarity(strA: String, strB: String): Double {
        // 存储文本1中的字符
        setA.clear()
        strA.toCharArray().forEach { c ->
            setA.add(c)
        }
        setB.clear()
        strB.toCharArray().forEach { c ->
            setB.add(c)
        }
        // 计算交集
        val intersection = setA.intersect(setB.toSet()).size
        // 计算并集
        val union = setA.union(setB).size

        // 计算 Jaccard 相似度
        val jaccardSimilarity = intersection.toDouble() / union
        return jaccardSimilarity
    }
}
