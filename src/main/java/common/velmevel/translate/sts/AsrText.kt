/*
 * The three stages are initialised in the order tts, text, asr, so each one is ready before the
 * stage that feeds it can produce output. Any stage may be null and is then skipped. Audio only
 * ever enters through asr, while token refresh and release fan out to all three.
 */
package common.velmevel.translate.sts

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.result.AsrResult
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.TextResult

/**
 * Speech translation put together from separate translators: audio goes to asr, each final
 * recognized text goes to text, and (when the request wants TTS) each translation goes to tts.
 * Every result of the three is passed on to the listener.
 */
class AsrText(
    private val asr: ITranslate?,
    private val text: ITranslate?,
    private val tts: ITranslate?
) : ITranslate() {

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        tts?.initTranslate(request, listener)
        text?.initTranslate(request) { result ->
            listener.invoke(result)
            // A translation is spoken only when it is non-empty and needTTS is set; the tts call
            // keeps the id of the text result.
            if (request.needTTS && result is TextResult && result.singleTarget.isNotEmpty()) {
                tts?.translateTts(result.id, result.singleTarget, request.lanTo)
            }
        }
        asr?.initTranslate(request) { result ->
            listener.invoke(result)
            // Partial hypotheses reach the listener but are not translated; a final, non-empty
            // result goes to text under the same id.
            if (result is AsrResult && !result.partial && result.source.isNotEmpty()) {
                text?.translateText(result.id, result.source, request.lanFrom, request.lanTo, false)
            }
        }
    }

    override fun translateSts(id: String, audio: ByteArray) {
        super.translateSts(id, audio)
        asr?.translateAsr(id, audio)
    }

    override fun translateType(): TranslateType {
        return TranslateType.STS
    }

    override fun refreshToken(id: String, token: String) {
        super.refreshToken(id, token)
        asr?.refreshToken(id, token)
        text?.refreshToken(id, token)
        tts?.refreshToken(id, token)
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        asr?.releaseTranslator()
        text?.releaseTranslator()
        tts?.releaseTranslator()
    }
}
