/*
 * Describes an offline language: its names and codes, nullable tts, asr and sts capability flags,
 * plus mutable uiLang and lastUseTs; Parcelize lets it travel in Bundles.
 */
package com.raltevo.translatordevice.vosk.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OfflineLanguage(
    val name: String,
    val code: String,
    val nativeName: String,
    val textCode: String? = null,
    val speechCode: String? = null,
    val tts: Boolean? = null,
    val asr: Boolean? = null,
    val sts: Boolean? = null,
    var uiLang: String? = null,

    var lastUseTs: Long = 0  // 最近使用时间戳
) : Parcelable
