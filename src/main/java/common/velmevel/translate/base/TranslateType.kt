/*
 * Enumerates the translator kinds a translator reports through translateType.
 */
package common.velmevel.translate.base

/**
 * 用于标记当前翻译器的类型
 */
enum class TranslateType {
    TEXT, OCR, TTS, ASR, STS, FREE, STS_BACKEND,ASR_BACKEND,GOOGLE_TEXT,GOOGLE_AND_ASR
}
