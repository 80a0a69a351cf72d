/*
 * Shows the error message for a response's code and text through ErrorCodesUtil, passing the
 * application instance.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil

internal fun HomeViewModel.showErrorMsg(res: ResponseResult<*>) {
    ErrorCodesUtil.getInstance().showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
}
