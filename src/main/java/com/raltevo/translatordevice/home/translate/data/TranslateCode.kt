/*
 * Five field-less TTS states whose ordinals follow declaration order, with TTS_STARTED first and
 * TTS_ERR last.
 */
package com.raltevo.translatordevice.home.translate.data

/**
 * tts
 */
enum class TranslateCode {
    TTS_STARTED,
    TTS_DEF_AUDIO,
    TTS_AUDIO,
    TTS_END,
    TTS_ERR

}
