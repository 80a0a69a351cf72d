/*
 * Captures microphone audio in a foreground service and hands it to the rest of the app as
 * RecordServiceEvent posts. onCreate only moves the service to the foreground with a notification.
 * Each start command reads the type, isRecord and isDouBao extras, builds the AudioRecord if
 * needed, starts recording and launches a single IO coroutine that reads chunks in a loop. The
 * isRecord flag is shared between the main thread and that coroutine: stopRecord clears it to end
 * the loop and releases the recorder. Start failures are retried a limited number of times, after
 * which a StopCaptureTranslateEvent with ERR_AUDIO is posted.
 */
package com.raltevo.translatordevice.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.recorder.AudioConfig
import com.raltevo.translatordevice.utils.RestartAPPTool
import com.raltevo.translatordevice.utils.ToastUtil

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class TapeService : Service() {

    /**
     * Every read job runs in this scope; onDestroy cancels it, but the read loop itself exits only
     * by checking isRecord.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)

    private var type =""
    /** 是否需要录音 */
    private var isRecord =true
    /**
     * Set in onCreate so the first start command always runs initAudioRecord; it is cleared there.
     */
    private var isFirstCreate = false
    private var failCount = 0  //获取录音失败次数  超过3次  则提示录音异常
    /**
     * Chunk used when isDouBao is false; the DouBao path reads into the larger buffer below.
     */
    private val audioData = ByteArray(640)
    val buffer = ByteArray(6400)  //方舟录音数据
    private var audioRecord: AudioRecord? = null
    private var readSize = 0
    private var readJob: Job? = null

    private var isDouBao = false

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()
        isFirstCreate = true
        startRecordNotification()
    }

    /**
     * 初始化录音配置
     * */
    private fun initAudioRecord(){
        // A new recorder is built only when the field is null or its recordingState equals
        // STATE_UNINITIALIZED; any other existing recorder is kept as it is.
        if (audioRecord == null || (audioRecord != null && audioRecord?.recordingState == AudioRecord.STATE_UNINITIALIZED)) {
            if (isRecord){
                val audioConfig = AudioConfig.Builder().build()
                // Without RECORD_AUDIO no recorder is created and the field stays null, so
                // recordAudion returns early; the toast is skipped when type is "tws".
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                   if (type != "tws"){
                       ToastUtil.showLong(this,R.string.needs_audio_permission)
                   }
                    return
                }
                audioRecord = AudioRecord(
                    audioConfig.audioSource,
                    audioConfig.sampleRate,
                    audioConfig.channelConfig,
                    audioConfig.audioFormat,
                    audioConfig.bufferSizeInBytes
                )
                try {
                    // NoiseSuppressor.create returns null on devices without the effect, hence the
                    // null check; any exception is only logged, and capture goes on without it.
                    val noiseSuppressor = NoiseSuppressor.create((audioRecord?:return).audioSessionId)
                    if (noiseSuppressor != null) {
                        noiseSuppressor.enabled = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        type = intent?.getStringExtra("type").toString()
        // A null intent or a missing extra both give false, which makes initAudioRecord,
        // recordAudion and the read loop do nothing.
        isRecord = intent?.getBooleanExtra("isRecord",false)?:false
        isDouBao = intent?.getBooleanExtra("isDouBao",false) ?:false
        // The recorder is built on the first start command after onCreate, or later when none
        // exists yet. Otherwise later commands reuse it and only update the flags and restart capture.
        if (isFirstCreate || audioRecord == null) {
            isFirstCreate = false
            initAudioRecord()
        }
        // Recording is started before the read job is launched, so the loop's first read meets a
        // recorder that is already capturing.
        recordAudion()
        writeDateTOFile()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 开启录音
     * */
    @SuppressLint("MissingPermission")
    private fun recordAudion() {
        if (isRecord){
            try {
                if (audioRecord == null){
                    return
                }
                // A repeated start command while recording returns here and leaves the running
                // capture untouched.
                if (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING){
                    return
                }
                audioRecord?.startRecording()
                if (audioRecord?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    //开始录音不成功时重启应用
                    RestartAPPTool.restartAPP(ITourBudsApplication.getInstance())
                    return
                }
            }catch (e:java.lang.Exception){
                e.printStackTrace()
                // Retry example: the first exception makes failCount 1 and retries, the second
                // makes it 2 and retries, and the third makes it 3 and gives up. A successful
                // non-DouBao read resets the count to 0.
                failCount++
                if (isRecord && failCount < 3) {
                    stopRecord()
                    // stopRecord cleared isRecord, and initAudioRecord does nothing without it, so
                    // the flag is set again before rebuilding.
                    isRecord = true
                    initAudioRecord()
                    recordAudion()
                    return
                }
                Log.d("音频","音频出现了问题-->"+e.message)
                stopRecord()
                EventBus.getDefault().post(StopCaptureTranslateEvent(ErrorType.ERR_AUDIO))
            }
        }
    }


    /**
     * 读取录音数据并发送
     * */
    private fun writeDateTOFile() {
        // Only one reader runs at a time; a new job starts only after the previous loop has ended,
        // for example because isRecord was false.
        if (readJob?.isActive == true) return
        readJob = scope.launch(Dispatchers.IO) {
            while(isRecord) {
                try {
                    // Unlike the other branch, this one neither checks the recording state nor
                    // resets failCount.
                    if (isDouBao){
                        //方舟录音数据
                        audioRecord?.let {
                            readSize = it.read(buffer,0,buffer.size)
                            if (readSize >0){
                                EventBus.getDefault().post(RecordServiceEvent(buffer))
                            }
                        }
                    } else{
                        audioRecord?.let {
                            readSize = it.read(audioData,0,audioData.size)
                            // A positive read while the recorder reports STOPPED is dropped rather
                            // than posted.
                            if (readSize > 0 && it.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                                failCount = 0
                                EventBus.getDefault().post(RecordServiceEvent(audioData))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Read errors are only logged, and the loop continues while isRecord stays
                    // true.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 关闭录音
     * */
    private fun stopRecord(){
        Log.d("停止录音--->","111")
        // Cleared before the null check, so the read loop ends even when no recorder exists.
        isRecord = false
        try {
            if (audioRecord == null){
                return
            }
            isRecord = false
            audioRecord?.stop()
            audioRecord?.release()
            // If stop or release throws, the catch skips this line and the reference is kept.
            audioRecord = null
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loop has no suspension point, so cancelling the scope alone does not end it;
        // stopRecord clearing isRecord does.
        scope.cancel()
        stopRecord()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun startRecordNotification() {
        Log.d("长时间不翻译", "添加后台服务000")
        // Random.nextInt(1, 10000) gives an id from 1 to 9999, and startForeground does not accept
        // 0.
        val id = Random.nextInt(1, 10000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = this.getString(R.string.后台录音服务)
            val description = java.lang.String.format(
                resources.getString(R.string.建议保留该通知),
                resources.getString(R.string.appName)
            )
            // On Android 8 and later the notification needs a channel; low importance keeps it
            // silent.
            val channel = NotificationChannel("RecordService", name, NotificationManager.IMPORTANCE_LOW)
            channel.setDescription(description)
            val notificationManager = getSystemService("notification") as NotificationManager
            notificationManager.createNotificationChannel(channel)
            val notification = Notification.Builder(this, "RecordService").apply {
                setContentTitle(resources.getString(R.string.欢迎使用) + resources.getString(R.string.appName))
                setContentText(description)
                setSmallIcon(R.drawable.icon)
            }.build()
            startForeground(id, notification)
        } else {
            // Before Android 8 no channel exists, and an empty Notification is passed to
            // startForeground.
            startForeground(id, Notification())
        }
    }
}
