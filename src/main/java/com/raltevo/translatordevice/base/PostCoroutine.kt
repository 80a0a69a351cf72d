/*
 * Runs a ResponseResult request on the IO dispatcher as a BaseViewModel extension, optionally
 * wrapped in the loading dialog, and routes the outcome to the resp, err and end callbacks. Any
 * throwable from the request becomes a failed result through ApiException, so only the later steps
 * can throw to the outer catch. Most failing codes get an error message on Main inside the IO
 * block, then a code toast after it when isShowToast is set. end runs from finally, so it follows
 * success, failure and caught exceptions alike.
 */
package com.raltevo.translatordevice.base

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 扩展方法 post 请求
 * @param request 请求体
 * @param resp 返回结果 data
 * @param err 返回错误
 * @param isShowDialog 是否显示对话框
 * @param isShowToast 是否显示错误提示
 * @param end 请求结束回调
 */
suspend fun <T> BaseViewModel.postBody(
    isShowDialog: Boolean,
    request: suspend CoroutineScope.() -> ResponseResult<T>,
    resp: (result: T) -> Unit,
    isShowToast: Boolean,
    err: (msg: String) -> Unit = {},
    end: () -> Unit = {},
) {
    var loadingShown = false
    try {
        if (isShowDialog)
            showLoading()
        // The flag is set only after showLoading returns, so if showLoading throws, finally does
        // not hide a dialog that was never shown.
        loadingShown = isShowDialog
        val result = withContext(Dispatchers.IO) {
            val result = try {
                request().also {
                    Log.i("onResponse", "--onResponse: ${Gson().toJson(it)}")
                }
            } catch (e: Throwable) {
                // Returning here skips the code checks below, so a converted exception goes
                // straight to the branches after the IO block.
                return@withContext ApiException.build(e).toResponse()
            }

            // code.toInt() throws NumberFormatException for a non-numeric code such as "abc"; the
            // catch below logs it, the message step is skipped and the result is still returned.
            try {
                // An empty code or 401 cancels the launched coroutine; the next suspension point
                // (withContext) then throws, so resp is never called, the loading dialog is hidden
                // in finally and end still runs.
                if (result.code.isEmpty() || result.code.toInt() == 401) {
                    //退出当前协程 不再执行后续代码
                    cancel()
                    return@withContext result
                }
                // Codes 4007, 1214 and 1215 skip the immediate error message; 4007 gets its own
                // toast branch further down.
                if (result.code != "4007" &&
                    result.code != "1214" &&
                    result.code != "1215"
                ) {
                    if (!result.ok()) {
                        withContext(Dispatchers.Main) {
                            result.showPostErrorMessage()
                        }
                        Log.d("错误码处理--->", "${result.code}${result.msg}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }
        if (loadingShown) {
            // Clearing the flag before hiding keeps finally from hiding the dialog a second time.
            loadingShown = false
            hideLoading()
        }

        // 判断服务端返回值 result
        if (result.ok()) {
            // The cast to T is unchecked at runtime because T is erased.
            resp(result.data as T)
        } else {
            // For 3105 and 4007, both the toast and the err call with the code happen only when
            // isShowToast is true; any other failing code may toast but never calls err here.
            if (result.code == "3105") {
                if (isShowToast) {
                    withContext(Dispatchers.Main) {
                        result.showCodeToast()
                    }
                    err("3105")
                }
            } else if (result.code == "4007") {
                if (isShowToast) {
                    withContext(Dispatchers.Main) {
                        result.showCodeToast()
                    }
                    err("4007")
                }
            } else {
                if (isShowToast) {
                    withContext(Dispatchers.Main) {
                        result.showCodeToast()
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.e("BaseViewModel", "post: ${e.message}")
        // A CancellationException is an Exception, so the empty-code or 401 path also ends up
        // here, and err receives its message.
        err(e.message ?: "")
    } finally {
        // The dialog is hidden before end runs, so end sees no loading dialog from this call.
        if (loadingShown)
            hideLoading()
        end()
    }
}
