/*
 * Runs suspend network calls on the IO dispatcher and saves a downloaded response body to disk.
 * apiCall, apiCallNoTips and apiCallSpecial turn thrown errors into a result or null. They differ
 * afterwards: apiCall also shows error messages, apiCallNoTips only checks auth, and
 * apiCallSpecial only maps failure to null. apiDownloadCall rethrows its errors.
 */
package com.raltevo.translatordevice.api

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

suspend fun <T> apiCall(call: suspend CoroutineScope.() -> ResponseResult<T>): ResponseResult<T> {

    return withContext(Dispatchers.IO) {

        val response: ResponseResult<T>

        try {
            response = call.invoke(this)
            Log.i(
                "onResponse",
                "--onResponse: " + Gson().toJson(response)
            )
        } catch (e: Throwable) {
            // Any Throwable from the call becomes a ResponseResult through ApiException, so
            // callers get a result instead of an exception.
            return@withContext ApiException.build(e).toResponse<T>()
        }
        try {

            // An empty code or 401 means the auth is no longer valid
            if (response.code.isEmpty() || response.code.toInt() == 401) {
                // The coroutine running this block is cancelled when the code is empty or 401.
                cancel()
                return@withContext response
            }else if (response.code == "4007" || response.code == "1214" || response.code == "1215" ){
                // These three codes are returned before the error message below is shown.
                return@withContext response
            }

            if (!response.ok()) {
                // This block runs on IO, so the message is shown on the Main dispatcher.
                withContext(Dispatchers.Main) {
                    ErrorCodesUtil.getInstance().showErrorMsgCode(response.code, response.msg,
                        ITourBudsApplication.getInstance() as Context?
                    )
                }
                Log.d("错误码处理--->",response.code + response.msg)
            }

            return@withContext response
        } catch (e: Exception) {
            // A code that is not a number, such as "E01", makes toInt() throw and lands here, so
            // the response is returned with no message shown.
            e.printStackTrace()
        }
        return@withContext response

    }
}

suspend fun <T> apiCallNoTips(call: suspend CoroutineScope.() -> ResponseResult<T>): ResponseResult<T> {

    return withContext(Dispatchers.IO) {

        val response: ResponseResult<T>

        try {

            response = call.invoke(this)
        } catch (e: Throwable) {
            Log.d("ApiCaller", e.message.toString())
            return@withContext ApiException.build(e).toResponse<T>()
        }

        // Unlike apiCall, no error message is shown for other failing codes.
        if (response.code.isEmpty() || response.code.toInt() == 401) {
            Log.e("ApiCaller", "request auth invalid")
            cancel()
        }

        return@withContext response
    }
}

suspend fun <T> apiCallSpecial(call: suspend CoroutineScope.() -> T?): T? {

    return withContext(Dispatchers.IO) {

        val response: T?

        try {

            response = call.invoke(this)
            Log.d("ApiCaller", "apiCall: $response")
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            // Failure yields null, the same value a call that returns null gives.
            return@withContext null
        }

        return@withContext response
    }
}


suspend fun apiDownloadCall(
    body: ResponseBody,
    path: String,
    outputFile: String,
    type: String
) {
    return withContext(Dispatchers.IO) {

        try {
            val inputStream = body.byteStream()
            // With type "pdf" and outputFile "a.pdf", the body is written to
            // path/file_translate/pdf/a.pdf, replacing any existing file.
            val file = File(path, "file_translate/${type}")
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders, such as file_translate.
                file.mkdirs()
            }
            val outputFile = File(file.path, outputFile)

            val outputStream = FileOutputStream(outputFile)
            val buffer = ByteArray(8192)
            val input = BufferedInputStream(inputStream, 8192)

            var byteRead: Int = -1

            // read returns -1 at the end of the body, and only byteRead bytes of each chunk are
            // written.
            while (input.read(buffer, 0, buffer.size).also { byteRead = it } != -1) {
                outputStream.write(buffer, 0, byteRead)
            }
            Log.d("FileTranslateViewModel","apiDownloadCall: aaa")
            input.close()

            outputStream.close()
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown, so callers see download failures.
            throw e
        } finally {

        }
    }
}
