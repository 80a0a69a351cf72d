/*
 * Bridges an OkHttp server-sent-events stream to the reply reader through a shared deque. onEvent
 * queues each "normal" payload. An "error" event, onClosed and onFailure each queue an empty
 * string, which tells the reader to stop. On open and on some failures, the outgoing message
 * chatGptMsgRight gets a new msgState and is written to the database again. A "session" event
 * stores its data as the view model's sessionId.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.ChatGptMsg

import java.util.concurrent.LinkedBlockingDeque

import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class ChatGptEventSourceListener(
    val viewModel: ChatGptViewModel,
    private val chatGptMsgRight: ChatGptMsg, private val deque: LinkedBlockingDeque<String>
) : EventSourceListener() {

    /**
     * Set only when printEvent is called with "callStart", so every later elapsed time is measured
     * from that mark.
     */
    private var callStartNanos = 0L

    private fun printEvent(name: String) {
        val nowNanos = System.nanoTime()
        if (name == "callStart") {
            callStartNanos = nowNanos
        }
        // Nanoseconds divided by 1e9 give seconds, so 1,500,000,000 ns is logged as 1.500.
        val elapsedNanos = nowNanos - callStartNanos
        Log.d(
            viewModel.tag, String.format("=====> %.3f %s%n", elapsedNanos / 1000000000.0, name)
        )
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        Log.d(viewModel.tag, "onOpen: $response;;")
        printEvent("onOpen")
        // State 2 is applied once the connection opens, before any payload arrives.
        chatGptMsgRight.msgState = 2
        DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)
    }

    override fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
        Log.d(viewModel.tag, "onEventAA $type: $data")
        printEvent("onEvent")

        // "end" events and unknown types do nothing here, so the stream counts as finished only on
        // an error, onClosed or onFailure.
        when (type) {
            "session" -> {
                viewModel.sessionId = data
            }

            "normal" -> {
                // Payloads are queued still encoded; the reader Base64-decodes them.
                deque.add(data)
            }

            "end" -> {

            }

            "error" -> {
                // Codes 4007, 3116 and 60010 set state 1, and 3105 sets state 3. Any other code
                // leaves the message unchanged, but it is still posted and still ends the stream.
                when (data) {
                    "4007" -> {
                        chatGptMsgRight.msgState = 1
                        DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)
                    }

                    "3116" -> {
                        chatGptMsgRight.msgState = 1
                        DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)
                    }

                    "3105" -> {
                        chatGptMsgRight.msgState = 3
                        DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)
                    }

                    "60010" -> {
                        chatGptMsgRight.msgState = 1
                        DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)
                    }
                }
                viewModel.errorCode.postValue(data)
                // The empty string is the end-of-stream marker that the reader loop waits for.
                deque.add("")
            }

            else -> Unit

        }
    }

    override fun onClosed(eventSource: EventSource) {
        printEvent("onClosed")
        Log.d(viewModel.tag, "onClosed: $eventSource")
        deque.add("")
    }

    override fun onFailure(
        eventSource: EventSource,
        t: Throwable?,
        response: Response?,
    ) {

        Log.e(viewModel.tag, "onFailure: response code = ${response?.code}", t)
        // OkHttp lets a response body be read only once, so this call consumes it.
        Log.e(viewModel.tag, "onFailure: response body = ${response?.body?.string()}")
        Log.e(viewModel.tag, "onFailure: exception = ${t?.message}", t)
        printEvent("onFailure")
        chatGptMsgRight.msgState = 1
        DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)
        // Queues the marker so that the reader does not keep polling after a failed stream.
        deque.add("")
        printEvent("onFailure;;response${response?.code}")
        printEvent("onFailure;;response${response?.request?.body}")
        Log.d(viewModel.tag, "onFailure: $t")
    }
}
