/*
 * Forwards each BaseResult to the same onBaseResult handler that the other result callbacks use.
 */
package com.raltevo.translatordevice.vosk.activity

import common.velmevel.translate.result.BaseResult

//语音合成回调
class TtsResultCallback(private val receiver: OfflineVoskActivity) : (BaseResult) -> Unit {
    override fun invoke(p1: BaseResult) {
        receiver.onBaseResult(p1)
    }
}
