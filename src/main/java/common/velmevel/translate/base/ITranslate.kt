package common.velmevel.translate.base

import android.graphics.Bitmap
import com.youdao.zhiyun.sdk.asr.OfflineASR
import com.youdao.zhiyun.sdk.nmt.OfflineNMT
import common.velmevel.translate.result.BaseResult

/**
 * Base for every translator; each translate method is a no-op unless the subclass overrides it, so
 * a call that does not match the translator's type silently does nothing.
 */
abstract class ITranslate {
    /**
     * Uses the concrete subclass name, so logs show the real translator.
     */
    val TAG: String = this::class.java.simpleName
    var abilityId: String? = ""


    /**
     * 初始化tizi翻译器
     * @param request BaseRequest
     */
    abstract suspend fun initTranslate(
        request: BaseRequest,
        listener: (BaseResult) -> Unit
    )

    /**
     * 翻译TEXT
     * @param source String
     */
    @Throws(OfflineNMT.OfflineNMTError::class)
    open fun translateText(source: String) {
    }

    /**
     * Overload with (source, id) order; the five-parameter variant takes (id, source), so
     * positional String arguments must match the intended overload.
     */
    @Throws(OfflineNMT.OfflineNMTError::class)
    open fun translateText(source: String, id: String) {

    }

    /**
     * 发送文本
     * @param id String
     * @param source String
     */
    open fun translateText(
        id: String,
        source: String,
        lanFrom: String? = null,
        lanTo: String? = null,
        partial: Boolean? = false
    ) {
    }

    /**
     * 翻译ASR
     * @param id String
     * @param audio ByteArray
     */
    @Throws(OfflineASR.OfflineASRError::class)
    open fun translateAsr(id: String, audio: ByteArray) {
    }

    /**
     * 翻译OCR
     * @param id String
     * @param source Bitmap
     */
    open fun translateOcr(id: String, source: Bitmap, rotation: Int?) {
    }

    /**
     * 翻译TTS
     * @param id String
     * @param source String
     */
    open fun translateTts(id: String, source: String, lanFrom: String? = null) {
    }

    /**
     * 翻译STS
     * @param id String
     * @param audio ByteArray
     */
    @Throws(OfflineASR.OfflineASRError::class, OfflineNMT.OfflineNMTError::class)
    open fun translateSts(id: String, audio: ByteArray) {
    }

    /**
     * 翻译STS+language
     * @param id String
     * @param jsonStr String
     */
    open fun translateSwitchLanguageSts(id: String, jsonStr: String) {
    }

    /**
     * 翻译asr+language
     * @param id String
     * @param jsonStr String
     */
    open fun translateSwitchLanguageAsr(id: String, jsonStr: String) {
    }

    /**
     * 返回当前翻译器类型
     * TEXT/OCR/TTS/ASR/STS/FREE
     */
    abstract fun translateType(): TranslateType

    /**
     * Default does nothing; only translators holding a token need to override.
     */
    open fun refreshToken(id: String, token: String) {

    }

    /**
     * Suspending variant keyed by translator and ability ids; both may be null.
     */
    open suspend fun refreshTokens(translatorId: String?, abilityId: String?) {

    }

    /**
     * Default releases nothing; subclasses holding native or network resources override it.
     */
    open suspend fun releaseTranslator() {

    }


}
