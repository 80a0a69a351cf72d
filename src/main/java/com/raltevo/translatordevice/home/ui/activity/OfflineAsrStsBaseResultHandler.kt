/*
 * Lets OfflineAsrActivity be passed as a plain (BaseResult) -> Unit callback for STS results; the
 * class adds no logic of its own.
 */
package com.raltevo.translatordevice.home.ui.activity

import common.velmevel.translate.result.BaseResult

class OfflineAsrStsBaseResultHandler(
    private val receiver: OfflineAsrActivity
) : (BaseResult) -> Unit {
    /**
     * Forwards every STS result unchanged to the activity's shared onBaseResult.
     */
    override fun invoke(result: BaseResult) {
        receiver.onBaseResult(result)
    }
}
