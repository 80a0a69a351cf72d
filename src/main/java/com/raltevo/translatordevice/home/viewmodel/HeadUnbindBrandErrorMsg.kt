/*
 * Sends the response's code and message, with the application instance as context, to
 * ErrorCodesUtil.showErrorMsgCode.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil

/**
 * Shows the message for the response code right away, with no filtering; the caller picks the
 * thread.
 */
internal fun showHeadUnbindBrandErrorMsg(res: ResponseResult<*>) {
    ErrorCodesUtil.getInstance().showErrorMsgCode(
        res.code,
        res.msg,
        ITourBudsApplication.getInstance()
    )
}
