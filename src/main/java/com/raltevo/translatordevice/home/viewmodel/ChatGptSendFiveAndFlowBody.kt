/*
 * Builds the body for one streaming chat request and starts both ends of the stream. The map
 * carries uid, content, a session id whose source depends on Condition.isHaveMchat(), and
 * stream=true. Under that same condition it also carries brand and deviceId. A
 * ChatGptSendFiveAndFlowReader is launched on Dispatchers.IO with the deque, stringTag and left
 * message. Then an SSE event source is opened whose ChatGptEventSourceListener gets the right
 * message and the same deque, so the deque is the one object shared by listener and reader.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.home.data.ChatGptMsg
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.UserUtils
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.sse.EventSources

internal class ChatGptSendFiveAndFlowBody(
    private val content: String,
    private val viewModel: ChatGptViewModel,
    private val process: Boolean,
    private val deque: LinkedBlockingDeque<String>,
    private val stringTag: java.lang.StringBuilder,
    private val chatGptMsgLeft: ChatGptMsg,
    private val context: Context,
    private val chatGptMsgRight: ChatGptMsg
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        var hashMapOf = HashMap<String, Any>()
        hashMapOf.apply {
            put("uid", UserUtils.getUid())
            put("content", content)
            if (Condition.isHaveMchat()) {
                put("sessionId", viewModel.uuid)
            } else {
                // A null sessionId is sent as an empty string.
                put("sessionId", viewModel.sessionId ?: "")
            }
            put("stream", true)
            if (Condition.isHaveMchat()) {
                put("brand", "11")
                put("deviceId", MMKVUtils.getString(MMKVConstant.mChat_SN).toString())
            }
        }
        Log.d(viewModel.tag, "请求入参-->$hashMapOf")
        val request = Request.Builder()
            .post(hashMapOf.toRequestBody())
            .url("${Config.getGateWay()}microsoftOpen/openAIFreeRoundsChat")
            .build()
        // The reader runs in viewModel.viewModelScope, not in the scope passed to invoke, which
        // stays unused.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = ChatGptSendFiveAndFlowReader(
                process,
                deque,
                stringTag,
                chatGptMsgLeft,
                context,
                viewModel
            )
        )
        EventSources.createFactory(viewModel.okHttpClient).newEventSource(
            request,
            ChatGptEventSourceListener(
                viewModel,
                chatGptMsgRight,
                deque
            )
        )
    }
}
