/*
 * Passes the code of a failed language-list response, as a string, and its msg to ErrorCodesUtil
 * together with the application instance.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.ResultListResponse
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.data.LanBean
import com.raltevo.translatordevice.utils.ErrorCodesUtil

internal class GetLanListInlinedCallLambda (private val response: ResultListResponse<LanBean>) {
  fun run() {
    ErrorCodesUtil.getInstance().showErrorMsgCode(response.code.toString(),
        response.msg, ITourBudsApplication.getInstance())
  }
}
