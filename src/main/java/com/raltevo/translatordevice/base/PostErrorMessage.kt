/*
 * Shows a ResponseResult's code and message through ErrorCodesUtil with the application instance,
 * switching to the main dispatcher first so it can be awaited from any coroutine.
 */
package com.raltevo.translatordevice.base

import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun ResponseResult<*>.showPostErrorMessage() =
    withContext(Dispatchers.Main) {
        ErrorCodesUtil.getInstance().showErrorMsgCode(code, msg, ITourBudsApplication.getInstance())
    }
