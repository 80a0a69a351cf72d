/*
 * Room table row describing one language for a given service and UI language. It has text and
 * speech codes and optional capability flags.
 */
package com.raltevo.translatordevice.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LanguageBean")
class LanguageBean(
    @PrimaryKey
    var id: Int = 0,
    var service: Int = 0,
    var uiLang: String?,
    var code: String,
    var nativeName: String,
    var name: String,
    var textCode: String?,
    var speechCode: String?,
    var tts: Boolean?,
    var asr: Boolean?,
    var sts: Boolean?
)
