/*
 * Supplies an open ResultListener for ITourStsResult values whose error, result and state
 * callbacks ignore their input.
 */
package com.raltevo.translatordevice.home.translate.listener

import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState

open class ITourStsResultListener : ResultListener<ITourStsResult?> {

    /**
     * Returns a freshly constructed ITourStsResult on each call.
     */
    override fun get(): ITourStsResult {
        return ITourStsResult()
    }

    override fun onError(errorCode: String?) {

    }

    override fun onResult(data: ITourStsResult?) {

    }

    override fun onState(state: ResultState?) {

    }
}
