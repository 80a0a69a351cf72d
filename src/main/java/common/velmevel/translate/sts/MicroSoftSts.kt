/*
 * Builds a TranslationRecognizer from the token and area in payload.metaData and feeds it through
 * a push stream that translateSts writes into. Its three event handlers turn recognizing,
 * recognized and canceled events into StsResult or ErrorResult for the listener. initTranslate
 * must run before translateSts, which drops audio until the stream exists. releaseTranslator stops
 * recognition and closes both recognizer and stream. Languages come from payload, itemType from
 * params.
 */
package common.velmevel.translate.sts

import com.google.gson.Gson
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.ReginAndToken
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StsResult

/**
 * Microsoft speech translation: pushed PCM audio (16 kHz, 16-bit mono) is recognized in lanFrom
 * and translated to lanTo; partial and final results come back as StsResult.
 */
class MicroSoftSts(val payload: Payload, val params: BaseRequest) : ITranslate() {
    private var recognizer: TranslationRecognizer? = null
    private var inputStream: PushAudioInputStream? = null
    /**
     * Each result is tagged with the id most recently given to translateSts, not the id of the
     * chunk the speech came from; it stays empty until the first chunk arrives.
     */
    private var currentId: String = ""

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        abilityId = payload.abilityId
        // metaData is JSON that Gson reads into ReginAndToken, whose token and area configure the
        // service.
        val reginAndToken = Gson().fromJson(payload.metaData, ReginAndToken::class.java)
        val config = SpeechTranslationConfig.fromAuthorizationToken(reginAndToken.token, reginAndToken.area)
        config.speechRecognitionLanguage = payload.lanFrom
        config.addTargetLanguage(payload.lanTo)
        // The pushed bytes must be raw PCM in exactly this format: 16000 samples per second,
        // 16-bit, one channel.
        val stream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(16000, 16, 1))
        inputStream = stream
        val reco = TranslationRecognizer(config, AudioConfig.fromStreamInput(stream))
        reco.recognizing.addEventListener { _, e ->
            listener.invoke(StsResult().apply {
                id = currentId
                source = e.result.text
                target = e.result.translations
                partial = true
                itemType = params.itemType
                lanFrom = payload.lanFrom
                lanTo = payload.lanTo
            })
        }
        reco.recognized.addEventListener { _, e ->
            if (e.result.reason == ResultReason.TranslatedSpeech) {
                listener.invoke(StsResult().apply {
                    id = currentId
                    source = e.result.text
                    target = e.result.translations
                    partial = false
                    itemType = params.itemType
                    lanFrom = payload.lanFrom
                    lanTo = payload.lanTo
                })
            }
        }
        reco.canceled.addEventListener { _, e ->
            listener.invoke(ErrorResult().apply {
                // errorCode is reported by its enum name.
                code = e.errorCode.toString()
                msg = e.errorDetails
            })
        }
        recognizer = reco
        // Starts recognition without waiting for it; the returned future is not awaited.
        reco.startContinuousRecognitionAsync()
    }

    override fun translateSts(id: String, audio: ByteArray) {
        super.translateSts(id, audio)
        currentId = id
        inputStream?.write(audio)
    }

    override fun translateType(): TranslateType {
        return TranslateType.STS
    }

    override fun refreshToken(id: String, token: String) {
        super.refreshToken(id, token)
        // Only the recognizer's token is replaced; the id is not used here.
        recognizer?.authorizationToken = token
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        try {
            // get() blocks until recognition has stopped, so recognizer and stream are closed only
            // after that. A failure is printed, and the fields are cleared either way.
            recognizer?.stopContinuousRecognitionAsync()?.get()
            recognizer?.close()
            inputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        recognizer = null
        inputStream = null
    }
}
