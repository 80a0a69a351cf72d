/*
 * Wraps one TtsResult so it travels as a single event object.
 */
package com.raltevo.translatordevice.event

import com.raltevo.translatordevice.home.translate.data.TtsResult

class AsrAudioEvent {
    var data: TtsResult

    constructor(ttsResult: TtsResult) {
        data = ttsResult
    }
}
