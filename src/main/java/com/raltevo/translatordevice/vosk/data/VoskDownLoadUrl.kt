/*
 * Mutable record pairing a value and optional description with mainKey and subKey.
 */
package com.raltevo.translatordevice.vosk.data

data class VoskDownLoadUrl(
    var mainKey: String,
    var subKey: String,
    var value: String,
    var description: String? = null
)
