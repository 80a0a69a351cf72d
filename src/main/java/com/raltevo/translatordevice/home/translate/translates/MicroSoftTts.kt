/*
 * Turns queued text into speech with the Speech SDK synthesizer and reports progress and audio as
 * TtsResult objects to a single ResultListener. The constructor reads the token and region from
 * the payload metadata, then calls initTranslate, which builds the synthesizer with a push output
 * stream and hooks its events. translateTTS adds a TranslateBean to the queue, and goSy starts the
 * head item only while currentState is 0 (idle) or 3 (completed). The completion event calls goSy
 * again, so items play one at a time in queue order. currentState becomes 1 on start, 2 while
 * audio arrives, 3 on completion and 0 on error, disconnect or release.
 */
package com.raltevo.translatordevice.home.translate.translates

import android.util.Log

import com.alibaba.fastjson.JSON
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.Connection
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioOutputStream
import com.microsoft.cognitiveservices.speech.audio.PushAudioOutputStreamCallback
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.TranslateBean
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.home.translate.listener.ITtsTranslate
import com.raltevo.translatordevice.home.translate.listener.ResultListener
import com.raltevo.translatordevice.utils.SystemUtil

import common.velmevel.util.SPUtil

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

class MicroSoftTts(payload: TranslationPayload) : ITtsTranslate {
    private var currentTranslate: TranslateBean? = null

    private var speechSynthesizer: SpeechSynthesizer? = null
    private var authorizationToken = ""
    private var region = ""
    /**
     * It is an AtomicInteger, so goSy on the caller's thread sees the writes that SDK event
     * callbacks make on other threads.
     */
    private var currentState = AtomicInteger(0)
    private var listener: ResultListener<TtsResult>? = null
    /**
     * Pending requests in arrival order. goSy removes the head only when the synthesizer is free,
     * and releaseTranslator empties the queue.
     */
    private var textQueue = ConcurrentLinkedQueue<TranslateBean>()
    private var _payload: TranslationPayload? = null
    private var connection: Connection? = null
    var payload:TranslationPayload= payload

    private var speechConfig: SpeechConfig? = null
    fun initTranslate() {
        val config = SpeechConfig.fromAuthorizationToken(authorizationToken, region)
        speechConfig = config
        speechConfig?.speechSynthesisLanguage = _payload?.lanTo
        speechConfig?.speechSynthesisVoiceName = "zh-CN-YunyangNeural"
        // A ttsAudioSample of 0 selects 8 kHz RIFF PCM, and any other value, such as 1, selects 16
        // kHz. Both formats are 16-bit mono.
        if (payload.ttsAudioSample==0){
            Log.d("MicroSoftTts", "开始合成==Riff8Khz16BitMonoPcm")
            speechConfig?.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Riff8Khz16BitMonoPcm)
        }else{
            Log.d("MicroSoftTts", "开始合成==Riff16Khz16BitMonoPcm")
            speechConfig?.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Riff16Khz16BitMonoPcm)
        }
        Log.d("MicroSoftTts", "PushAudioOutputStreamCallback ${payload.ttsAudioSample}")
        // Audio goes to a push stream, not a speaker. Each chunk the SDK writes reaches the
        // listener as a TTS_AUDIO result that carries the bytes, the current item's source and
        // direction, and an HH:mm:ss:SSS timestamp in text.
        val config1 = AudioConfig.fromStreamOutput(AudioOutputStream.createPushStream(object : PushAudioOutputStreamCallback() {
            override fun write(dataBuffer: ByteArray?): Int {
                dataBuffer?.let {
                    TtsResult().apply {
                        ttsCode = TranslateCode.TTS_AUDIO
                        target = it
                        source = currentTranslate?.source
                        dir = currentTranslate?.direction ?: "0"
                        text = SystemUtil.formatDate4(System.currentTimeMillis(), "HH:mm:ss:SSS")
                        currentState.set(2)
                    }.let { result -> listener?.onResult(result) }
                }
                // Reports the whole chunk as consumed. A null buffer counts as 0 bytes.
                return dataBuffer?.size ?: 0
            }

            override fun close() {
            }
        }))
        speechSynthesizer = SpeechSynthesizer(speechConfig, config1)

        //合成开始
        speechSynthesizer?.SynthesisStarted?.addEventListener() { o, eventArgs ->
            TtsResult().apply {
                ttsCode = TranslateCode.TTS_STARTED
                source = currentTranslate?.source
                dir = currentTranslate?.direction ?: "0"
                text = currentTranslate?.id
                currentState.set(1)
                listener?.onResult(this)
            }
        }
        speechSynthesizer?.Synthesizing?.addEventListener { _, _ ->
            TtsResult().apply {
                ttsCode = TranslateCode.TTS_DEF_AUDIO
                currentState.set(2)
                text = currentTranslate?.id
                source = currentTranslate?.source
                dir = currentTranslate?.direction ?: "0"
                listener?.onResult(this)
            }
        }
        //合成完成
        speechSynthesizer?.SynthesisCompleted?.addEventListener { _, speechSynthesisEventArgs ->
            currentState.set(3)
            // State 3 is set before the TTS_END result, which carries the item's full audio, so
            // the goSy call below may start the next queued item.
            TtsResult().apply {
                ttsCode = TranslateCode.TTS_END
                text = currentTranslate?.id
                source = currentTranslate?.source
                dir = currentTranslate?.direction ?: "0"
                target = speechSynthesisEventArgs.getResult().getAudioData()
            }.let {
                listener?.onResult(it)
            }
            // Chains to the next queued request. Without this call, text queued during playback
            // would wait for another translateTTS call.
            goSy()
        }

        //合成出错
        speechSynthesizer?.SynthesisCanceled?.addEventListener { _, speechSynthesisEventArgs ->
            SpeechSynthesisCancellationDetails.fromResult(speechSynthesisEventArgs.getResult()).let {
                // Only error cancellations are reported. When the error details contain
                // IO_OPEN_FAILED, a persisted flag is also stored under that key. State 0 lets the
                // next goSy call start a new item.
                if (it.getReason() == CancellationReason.Error) {
                    if (it.getErrorDetails().contains("IO_OPEN_FAILED")) {
                        SPUtil.put("IO_OPEN_FAILED", true)
                    }
                    currentState.set(0)
                    TtsResult().apply {
                        ttsCode = TranslateCode.TTS_ERR
                        source = currentTranslate?.source
                        dir = currentTranslate?.direction ?: "0"
                        listener?.onResult(this)
                    }
                }
            }
        }
        // The connection wraps the synthesizer so its link is opened now, before any text is
        // spoken. Its connected event is reported to the listener as ResultState.START.
        connection = Connection.fromSpeechSynthesizer(speechSynthesizer);
        connection?.openConnection(true)
        connection?.connected?.addEventListener { o, connectionEventArgs ->
            Log.d("MicroSoftTts", "connected -currentState:${currentState}")
            listener?.onState(ResultState.START)
        }
        connection?.disconnected?.addEventListener { o, connectionEventArgs ->
            Log.d("MicroSoftTts", "disconnected -currentState:${currentState}")
            // A disconnect returns the state to idle, so a later goSy call may start queued text.
            currentState.set(0)
            Log.d("MicroSoftTts", "disconnected -currentState:${currentState};,${if (currentState.get() == 0) "主动关闭的TTS" else {
                currentState.set(0)
                TtsResult().apply {
                    ttsCode = TranslateCode.TTS_ERR
                    listener?.onResult(this)
                }
                "意外关闭的TTS"
            }},direction:${payload.direction}")
        }
    }

    override fun refreshToken() {
    }

    /**
     * Replaces the token on the live synthesizer for later requests. After releaseTranslator the
     * synthesizer is null and this does nothing.
     */
    override fun refreshToken(token: String) {
        speechSynthesizer?.setAuthorizationToken(token)
    }

    /**
     * The state and queue are cleared first so goSy finds nothing to chain into. It then waits for
     * speaking to stop before closing the connection and the synthesizer. Any failure is printed,
     * and the references below are still cleared.
     */
    override fun releaseTranslator() {
        try {
            currentState.set(0)
            textQueue.clear()
            speechSynthesizer?.StopSpeakingAsync()?.get()
            connection?.closeConnection()
            speechSynthesizer?.close()
            connection?.close()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // With the listener null, events that still arrive send no results.
        speechSynthesizer = null
        listener = null
    }

    override fun translateTTS(source: String?, target: String?, lanTo: String?): ByteArray? {
        return "".toByteArray()
    }

    override fun translateTTS(source: String?, target: String?, lanTo: String?, destinationID: String?): ByteArray? {
        return "".toByteArray()
    }

    override fun translateTTS(id: String?, source: String?, dir: String, lanTo: String?, voiceName: String?) {
        Log.d("MicroSoftTts", "是否开始合成--source==${source};;"+
                "by state:$currentState,textQueue-size:${textQueue.size},lanTo:${lanTo},voiceName:${voiceName},speechSynthesizer:$speechSynthesizer;;id==${id};;dir=$dir")
        // Requests that lack text, language or voice are dropped without notice.
        if (!source.isNullOrEmpty() && !lanTo.isNullOrEmpty()
                && !voiceName.isNullOrEmpty()){
            textQueue.offer(TranslateBean(dir, source,lanTo,voiceName,id))
            goSy()
        }
    }

    /**
     * Each pass sets state 1 before polling, so one call starts at most one synthesis.
     * SpeakSsmlAsync returns without waiting, and the next item starts from the completion event.
     */
    private fun goSy(){
        while (!(textQueue.isEmpty() || textQueue.peek() == null) &&
                (currentState.get() == 0 || currentState.get()==3)){
            currentState.set(1)
            currentTranslate = textQueue.poll()
            // 文本需转义，否则 & < > 会破坏 SSML
            val text = currentTranslate?.source?.replace("&", "&amp;")?.replace("<", "&lt;")?.replace(">", "&gt;")
            // The language and voice come from the queued request, not from speechConfig, and the
            // volume is applied through a prosody element around the text.
            val ssml = """<speak version="1.0" xmlns="http://www.w3.org/2001/10/synthesis" xml:lang="${currentTranslate?.lan}"><voice name="${currentTranslate?.voiceName}"><prosody volume="${volume}">${text}</prosody></voice></speak>"""
            speechSynthesizer?.SpeakSsmlAsync(ssml)
            Log.d("MicroSoftTts","开始---ssml:$ssml")
        }
    }

    override fun setListener(stsListener: ResultListener<*>?) {
        Log.d("MicroSoftTts", "target---${stsListener}")
        // The listener is kept only when its get() returns a TtsResult. Any other listener leaves
        // the current one in place.
        if (stsListener?.get() is TtsResult) {
            listener = stsListener as ResultListener<TtsResult>
        }
    }

    override fun controlSpeaker(isEnable: Boolean?) {

    }

    /**
     * Declared before the init block, so it already holds 100 when initTranslate runs.
     */
    private var volume = "100"

    init {
        _payload = this.payload
        // The token and area are read from the metadata JSON string before initTranslate, which
        // needs both to build the SpeechConfig.
        JSON.parseObject(_payload?.metaData).apply {
            authorizationToken = getString("token")
            region = getString("area")
        }
        Log.d("MicroSoftTts", "开始初始化---")
        initTranslate()
    }
}
