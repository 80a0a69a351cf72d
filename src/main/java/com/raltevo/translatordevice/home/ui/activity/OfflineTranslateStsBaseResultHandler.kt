/*
 * Wraps OfflineTranslateActivity as a (BaseResult) -> Unit so STS results reach the same
 * onBaseResult that TTS results use.
 */
package com.raltevo.translatordevice.home.ui.activity

import common.velmevel.translate.result.BaseResult

/**
 * Forwards every BaseResult to the activity's shared onBaseResult handler.
 */
class OfflineTranslateStsBaseResultHandler(private val receiver: OfflineTranslateActivity) : (BaseResult) -> Unit {
    override fun invoke(p1: BaseResult) {
        receiver.onBaseResult(p1)
    }
}
