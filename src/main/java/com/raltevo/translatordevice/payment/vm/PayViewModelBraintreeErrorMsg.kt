/*
 * Shows any response's code and message through the shared ErrorCodesUtil, using the application
 * instance as context and reading nothing from the PayViewModel.
 */
package com.raltevo.translatordevice.payment.vm

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil

internal fun PayViewModel.showBraintreeErrorMsg(res: ResponseResult<*>) {
    ErrorCodesUtil.getInstance()
            .showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
}
