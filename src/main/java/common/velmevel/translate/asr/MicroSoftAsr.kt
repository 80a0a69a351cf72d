/*
 * initTranslate builds the recognizer from the token and region in payload.metaData, wires its
 * events to the listener and starts continuous recognition. translateAsr then writes audio into
 * the push stream, refreshToken swaps the token on the live recognizer, and releaseTranslator
 * stops and closes everything. currentId is shared between translateAsr and the event callbacks,
 * so each result carries the id from the most recent translateAsr call at the moment the event
 * fires.
 */
package common.velmevel.translate.asr

import com.google.gson.Gson
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.ReginAndToken
import common.velmevel.translate.result.AsrResult
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult

/**
 * Microsoft speech recognition: 16 kHz 16-bit mono PCM is pushed into the recognizer, partial and
 * final texts come back as AsrResult.
 */
class MicroSoftAsr(val payload: Payload, val params: BaseRequest) : ITranslate() {
    private var recognizer: SpeechRecognizer? = null
    private var inputStream: PushAudioInputStream? = null
    private var currentId: String = ""

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        abilityId = payload.abilityId
        val reginAndToken = Gson().fromJson(payload.metaData, ReginAndToken::class.java)
        val config = SpeechConfig.fromAuthorizationToken(reginAndToken.token, reginAndToken.area)
        config.speechRecognitionLanguage = payload.lanFrom
        // At 16000 samples of 2 bytes on one channel, one second of audio is 32000 bytes, and the
        // chunks passed to translateAsr must be headerless PCM in this layout.
        val stream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(16000, 16, 1))
        inputStream = stream
        val reco = SpeechRecognizer(config, AudioConfig.fromStreamInput(stream))
        reco.recognizing.addEventListener { _, e ->
            listener.invoke(AsrResult().apply {
                id = currentId
                source = e.result.text
                partial = true
                lanFrom = payload.lanFrom
                lanTo = payload.lanTo
            })
        }
        // Only RecognizedSpeech yields a final result; other reasons, such as no match, produce
        // nothing.
        reco.recognized.addEventListener { _, e ->
            if (e.result.reason == ResultReason.RecognizedSpeech) {
                listener.invoke(AsrResult().apply {
                    id = currentId
                    source = e.result.text
                    partial = false
                    lanFrom = payload.lanFrom
                    lanTo = payload.lanTo
                })
            }
        }
        // Cancellation is reported as an ErrorResult with the error code turned into text;
        // recognition is not restarted here.
        reco.canceled.addEventListener { _, e ->
            listener.invoke(ErrorResult().apply {
                code = e.errorCode.toString()
                msg = e.errorDetails
            })
        }
        recognizer = reco
        reco.startContinuousRecognitionAsync()
    }

    override fun translateAsr(id: String, audio: ByteArray) {
        super.translateAsr(id, audio)
        currentId = id
        // Does nothing before initTranslate or after release, because inputStream is null then.
        inputStream?.write(audio)
    }

    override fun translateType(): TranslateType {
        return TranslateType.ASR
    }

    override fun refreshToken(id: String, token: String) {
        super.refreshToken(id, token)
        recognizer?.authorizationToken = token
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        try {
            // get() blocks until recognition has stopped, so the recognizer is closed only after
            // stopping, and the stream after the recognizer.
            recognizer?.stopContinuousRecognitionAsync()?.get()
            recognizer?.close()
            inputStream?.close()
        } catch (e: Exception) {
            // A failure is only printed; the fields are still cleared below, so later translateAsr
            // calls do nothing.
            e.printStackTrace()
        }
        recognizer = null
        inputStream = null
    }
}
