/*
 * The service goes foreground in onCreate, before any onStartCommand, so on Android 10 and later
 * it already runs with the media-projection type when getMediaProjection is called. Each start
 * command either stops everything (the "isRecord" extra is false or there is no intent) or, given
 * a granted projection ("resultCode" RESULT_OK plus "data"), builds the capture recorder once,
 * starts it and launches a single read loop on scope. The loop and stopRecord share isRecord,
 * audioRecord and the recorder's monitor: stopRecord clears the field so the loop's identity check
 * ends it, and the lock keeps a read from overlapping stop and release.
 */
package com.raltevo.translatordevice.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.event.RecordServiceEvent

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Foreground service that records the audio other apps play (MediaProjection playback capture)
 * and posts each read chunk over EventBus, as TapeService does for the microphone.
 */
class DoubleEarphoneService : Service() {

    /**
     * Runs the read loop on the IO dispatcher; onDestroy cancels it before calling stopRecord.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)

    /** 是否需要录音 */
    @Volatile
    private var isRecord = false
    /**
     * One read's worth of 16-bit mono PCM at 16000 Hz: 640 bytes / 2 = 320 samples, which is 20
     * ms. Every read reuses this buffer, so each chunk is copied out before it is posted.
     */
    private val audioData = ByteArray(640)
    @Volatile
    private var audioRecord: AudioRecord? = null
    private var mediaProjection: MediaProjection? = null

    override fun onCreate() {
        super.onCreate()
        startRecordNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val record = intent?.getBooleanExtra("isRecord", false) ?: false
        if (!record) {
            stopRecord()
            return super.onStartCommand(intent, flags, startId)
        }
        val resultCode = intent?.getIntExtra("resultCode", 0) ?: 0
        val data: Intent? = intent?.getParcelableExtra("data")
        // Because of the null check, a repeated start while capturing keeps the existing recorder
        // rather than taking a new projection. A resultCode other than RESULT_OK, or missing data,
        // leaves audioRecord null and nothing starts.
        if (audioRecord == null && resultCode == Activity.RESULT_OK && data != null) {
            val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            mediaProjection = manager.getMediaProjection(resultCode, data)
            initAudioRecord()
        }
        // isRecord stops a second read loop from being launched when start commands repeat.
        if (audioRecord != null && !isRecord) {
            isRecord = true
            audioRecord?.startRecording()
            writeDateTOFile()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 初始化内录配置（Android 10 起支持）
     */
    @SuppressLint("MissingPermission")
    private fun initAudioRecord() {
        // Each early return leaves audioRecord null, so onStartCommand starts nothing: no
        // projection, a system below Android 10 where playback capture does not exist, or no
        // RECORD_AUDIO permission.
        val projection = mediaProjection ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val config = AudioPlaybackCaptureConfiguration.Builder(projection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build()
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(16000)
            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
            .build()
        // If getMinBufferSize returns a negative error code, maxOf still gives 1280 bytes, two
        // reads' worth of audioData.
        val bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        audioRecord = AudioRecord.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(maxOf(bufferSize, audioData.size * 2))
            .setAudioPlaybackCaptureConfig(config)
            .build()
    }

    /**
     * 读取内录数据并发送
     */
    private fun writeDateTOFile() {
        val record = audioRecord ?: return
        scope.launch(Dispatchers.IO) {
            // The identity check ends this loop once stopRecord nulls the field or a newer
            // recorder replaces it.
            while (isRecord && audioRecord === record) {
                try {
                    // The state is checked again under the lock because stopRecord may have
                    // stopped and released the recorder between the loop check and here.
                    val chunk = synchronized(record) {
                        if (isRecord && audioRecord === record) {
                            val readSize = record.read(audioData, 0, audioData.size)
                            // A read of zero or an error code posts nothing; copyOf trims the
                            // chunk to the bytes read, e.g. 320 of 640.
                            if (readSize > 0) audioData.copyOf(readSize) else null
                        } else {
                            null
                        }
                    }
                    if (chunk != null) {
                        // Posting happens outside the lock, so slow subscribers never hold up
                        // stopRecord.
                        EventBus.getDefault().post(RecordServiceEvent(chunk))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 关闭内录
     */
    private fun stopRecord() {
        Log.d("停止内录--->", "111")
        // The flag and field are cleared before the lock is taken, so the reader's inner check
        // fails and it does not read again after stop and release.
        isRecord = false
        val record = audioRecord
        audioRecord = null
        try {
            record?.let {
                synchronized(it) {
                    it.stop()
                    it.release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The projection is stopped only after the recorder that captures through it has been
        // released.
        mediaProjection?.stop()
        mediaProjection = null
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        stopRecord()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun startRecordNotification() {
        // Random id between 1 and 9999 for the foreground notification.
        val id = Random.nextInt(1, 10000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = this.getString(R.string.后台录音服务)
            val description = java.lang.String.format(
                resources.getString(R.string.建议保留该通知),
                resources.getString(R.string.appName)
            )
            val channel = NotificationChannel("CaptureService", name, NotificationManager.IMPORTANCE_LOW)
            channel.setDescription(description)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            val notification = Notification.Builder(this, "CaptureService").apply {
                setContentTitle(resources.getString(R.string.欢迎使用) + resources.getString(R.string.appName))
                setContentText(description)
                setSmallIcon(R.drawable.icon)
            }.build()
            // From Android 10 the foreground start names the media-projection type that playback
            // capture runs under; earlier versions take no type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                startForeground(id, notification)
            }
        } else {
            // Below Android 8 no channel exists, so an empty Notification is used.
            startForeground(id, Notification())
        }
    }
}
