/*
 * Passes a response's code and message to ErrorCodesUtil, with the application as context;
 * requestBraintreeClientToken calls it on the main thread.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil

internal fun showBraintreeError(res: ResponseResult<*>) {
    ErrorCodesUtil.getInstance()
        .showErrorMsgCode(res.code,res.msg, ITourBudsApplication.getInstance())
}
