/*
 * Speech code and nullable voice type, both starting as empty strings.
 */
package com.raltevo.translatordevice.home.data

class VoiceBean {
    var speechCode: String = ""
    var voiceType: String? = ""
}
