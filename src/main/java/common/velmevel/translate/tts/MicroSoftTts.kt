/*
 * Speaks text through the Speech SDK, using a token and a region read from the payload's JSON
 * metadata. initTranslate builds a synthesizer that plays through the default speaker.
 * translateTts queues text on it, and refreshToken replaces the token on the live synthesizer.
 * Until initTranslate has run, the synthesizer is null and both calls do nothing.
 */
package common.velmevel.translate.tts

import com.google.gson.Gson
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.ReginAndToken
import common.velmevel.translate.result.BaseResult

class MicroSoftTts(val payload: Payload, val params: BaseRequest) : ITranslate() {
    private var speechSynthesizer: SpeechSynthesizer? = null
    private var authorizationToken:String = ""
    private var region:String= ""
    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        val reginAndToken = Gson().fromJson(payload.metaData, ReginAndToken::class.java)
        authorizationToken = reginAndToken.token
        region =reginAndToken.area
        // The config authenticates with a token instead of a key, so the token must be replaced
        // through refreshToken before it expires.
        val config = SpeechConfig.fromAuthorizationToken(authorizationToken, region)
        speechSynthesizer = SpeechSynthesizer(config, AudioConfig.fromDefaultSpeakerOutput())
        // Subscribes to synthesizing event
        speechSynthesizer?.Synthesizing?.addEventListener { _, _ ->
        }
        // Subscribes to synthesis completed event
        speechSynthesizer?.SynthesisCompleted?.addEventListener { _, _ ->
        }
    }

    override fun translateTts(id: String, source: String, lanFrom: String?) {
        super.translateTts(id, source, lanFrom)
        // The returned future is not awaited, so this method returns before playback finishes.
        speechSynthesizer?.SpeakTextAsync(source)

    }

    override fun translateType(): TranslateType {
        return TranslateType.TTS
    }

    override fun refreshToken(id: String, token: String) {
        super.refreshToken(id, token)
        // Only the synthesizer's token changes here, while authorizationToken keeps the value read
        // in initTranslate.
        speechSynthesizer?.authorizationToken = token
    }



}
