/*
 * Adapts the activity's onBaseResult to a function type, so each STS BaseResult is forwarded
 * unchanged.
 */
package com.raltevo.translatordevice.vosk.activity

import common.velmevel.translate.result.BaseResult

class OfflineActivityInitStsCallback(private val activity: OfflineActivity) :
    (BaseResult) -> Unit {
    override fun invoke(result: BaseResult) {
        activity.onBaseResult(result)
    }
}
