/*
 * Requests the supported language list from supportTts, sending params as the body, and logs the
 * result. A thrown error becomes a failure response from ApiExceptionListResult instead of
 * spreading. Code 401 cancels the caller's scope. Non-ok codes other than 4007, 1214 and 1215 show
 * an error message. Every path returns a response.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiExceptionListResult
import com.raltevo.translatordevice.api.ResultListResponse
import com.raltevo.translatordevice.api.toStringRequestBody
import com.raltevo.translatordevice.home.data.LanBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 语种
 *
 */
class GetLanListApiCallLambda (private val params : HashMap<String, String>) {
  /**
   * As an extension on CoroutineScope, cancel() below acts on the caller's scope.
   */
  suspend fun CoroutineScope.run(): ResultListResponse<LanBean> {
    lateinit var response: ResultListResponse<LanBean>
    try {
      response = Api.get().supportTts(params.toStringRequestBody())
      Log.i("onResponse", "AA--onResponse: " + Gson().toJson(response))
    } catch (e: Throwable) {
      Log.i("onResponse", "AA--onResponse: " + e.message)
      //3、返回处理后的失败结果
      return ApiExceptionListResult.build<LanBean>(e).toResponse()
    }
    //2、返回处理后的成功结果
    try {
      if (response.code == 401) {
        // cancel() only marks the scope cancelled; the response is still returned.
        cancel()  //401 时结束请求
        return response
      } else if (response.code == 4007 || response.code == 1214 || response.code==1215) {
        return response
      } else if (!response.ok()) {  //一般api错误处理
        // The error message is shown from the main dispatcher.
        withContext(Dispatchers.Main) {
          GetLanListInlinedCallLambda(response).run()
        }
        return response
      } else {
        return response
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return response
  }
}
