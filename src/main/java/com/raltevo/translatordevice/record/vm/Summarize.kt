/*
 * Summarizes a teleconference record by loading its stored source texts, packing them into chunks
 * of about 4000 characters and sending one summary request per chunk. Each request runs as an
 * async in the caller's scope and goes through openAI, which turns thrown errors into a response.
 * Results are stored in a map keyed by chunk index. Some error codes are posted as EventBus events
 * instead of being stored. A loading indicator is shown on the main thread first.
 */
package com.raltevo.translatordevice.record.vm

import android.util.Log

import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.OpenAIResp
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.event.ErrorEvent
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.UserUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

suspend fun TeleHistoryViewModel.sum(
    scope: CoroutineScope,
    item: TeleconferenceRecord,
    type: String = "1"
): HashMap<Int, String>? {
    val sid = item.sessionId ?: return null
    withContext(Dispatchers.Main) {
        showLoading()
    }
    val list = DatabaseManager.db.recordDetailDao.getRecordSource(sid)
    val resultList = HashMap<Int, String>()
    if (list.isEmpty()) return resultList
    val textToBeSummarized = StringBuilder()
    val map = HashMap<Int, String>()
    // postion holds the index of the last stored chunk, and -1 means no chunk has been stored yet.
    var postion = -1

    // Group the sources into chunks of about 4000 characters, one request per chunk
    list.forEach {
        it.source?.let { source ->
            if (source.length + textToBeSummarized.length > 4000) {
                var flag = false
                if (source.isNotEmpty()) flag = true
                if (flag) {
                    map[++postion] = textToBeSummarized.toString()
                    textToBeSummarized.clear()
                }
                textToBeSummarized.append(source)
            } else {
                textToBeSummarized.append(source)
            }
        }
    }
    // The leftover buffer takes the next index, which is 0 when no chunk was stored earlier.
    if (textToBeSummarized.isNotEmpty()) {
        map[postion + 1] = textToBeSummarized.toString()
    }
    val list1 = map.map {
        val async = scope.async(Dispatchers.IO) {
            val args = HashMap<String, Any>()
            args["model"] = ""
            args["uid"] = UserUtils.getUid()
            args["content"] = it.value
            args["type"] = type
            args["temperature"] = 0
            try {
                val openAIResp = openAI(request = args)
                // Code 3105 is stored as the chunk's text instead of being raised as an event.
                if (openAIResp.code == "3105") {
                    resultList[it.key] = "3105"
                } else if (openAIResp.code == "3116" || openAIResp.code == "3119" || openAIResp.code == "60010") {
                    EventBus.getDefault().post(ErrorEvent(openAIResp.code))
                } else if (openAIResp.code.contains("40") || openAIResp.code.contains("50")) {
                    EventBus.getDefault().post(ErrorEvent("401"))
                } else {
                    var content = ""
                    val resp = openAIResp.data
                    if (resp != null) {
                        // When the content is missing, the chunk gets an empty string.
                        resp.content?.let {
                            content = resp.content!!
                        }
                        resultList[it.key] = content
                        return@async resp
                    }
                    return@async null
                }
            } catch (e: Exception) {
                Log.e("TAG", "summary: ${e.message}")
                e.printStackTrace()
                // A thrown exception leaves this chunk's index absent from resultList.
                return@async ""
            }
        }
        // Awaiting inside map makes each request finish before the next one starts, so awaitAll
        // only collects results that are already complete.
        async.await()
        async
    }
    val summary = list1.awaitAll()
    Log.d("tag", "summary: finish" + summary)
    return resultList
}

// Sends the request on the IO dispatcher; failed responses show their error message on the main thread
private suspend fun openAI(request: HashMap<String, Any>): ResponseResult<OpenAIResp> =
    withContext(Dispatchers.IO) {
        // Any thrown error becomes a response built by ApiException, so the caller gets a value
        // rather than an exception.
        val res = try {
            val response = Api.get().openAI(request.toRequestBody())
            Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
            response
        } catch (e: Throwable) {
            return@withContext ApiException.build(e).toResponse()
        }
        try {
            // A non-numeric code makes toInt throw, and the catch below then returns res without
            // showing a message.
            if (res.code.isEmpty() || res.code.toInt() == 401) {
                cancel()
                return@withContext res
            }
            // These codes return without showing a message, which leaves their handling to the
            // caller.
            if (res.code == "4007" || res.code == "1214" || res.code == "1215") {
                return@withContext res
            }
            if (!res.ok()) {
                withContext(Dispatchers.Main) {
                    ErrorCodesUtil.getInstance().showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                }
                Log.d("\u9519\u8bef\u7801\u5904\u7406--->", res.code + res.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        res
    }
