/*
 * Lets OfflineAsrActivity be passed as a plain (BaseResult) -> Unit callback for TTS results; the
 * class adds no logic of its own.
 */
package com.raltevo.translatordevice.home.ui.activity

import common.velmevel.translate.result.BaseResult

class OfflineAsrTtsBaseResultHandler(
    private val receiver: OfflineAsrActivity
) : (BaseResult) -> Unit {
    /**
     * Forwards every TTS result unchanged to the activity's shared onBaseResult.
     */
    override fun invoke(result: BaseResult) {
        receiver.onBaseResult(result)
    }
}
