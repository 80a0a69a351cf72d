/*
 * Invoked as a function, it hands every BaseResult unchanged to the activity's onBaseResult.
 */
package com.raltevo.translatordevice.vosk.activity

import common.velmevel.translate.result.BaseResult

//YdSts结果回调
class YdStsResultCallback(private val receiver: OfflineVoskActivity) : (BaseResult) -> Unit {
    override fun invoke(p1: BaseResult) {
        receiver.onBaseResult(p1)
    }
}
