/*
 * Passes a failed Z50S bind response's code and message to ErrorCodesUtil for display, using the
 * application instance as context.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil

fun showBindZ50sError(res: ResponseResult<*>) {
    ErrorCodesUtil.getInstance().showErrorMsgCode(
        res.code, res.msg, ITourBudsApplication.getInstance()
    )
}
