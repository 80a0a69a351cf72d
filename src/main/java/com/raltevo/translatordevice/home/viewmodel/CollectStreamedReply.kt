/*
 * Drains Base64 chunks from the deque and appends their UTF-8 text to stringTag. After each chunk,
 * the text so far is saved into chatGptMsgLeft with finalSource 0. On the empty-string marker, the
 * text is saved again with finalSource 1 and canEdit is posted as true. If no text has built up,
 * the R.string.网络异常 string is stored instead.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import android.util.Base64
import android.util.Log

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.ChatGptMsg

import java.util.concurrent.LinkedBlockingDeque

import kotlin.text.Charsets

import kotlinx.coroutines.delay

suspend fun collectStreamedReply(
    process: Boolean,
    deque: LinkedBlockingDeque<String>,
    stringTag: StringBuilder,
    chatGptMsgLeft: ChatGptMsg,
    context: Context,
    viewModel: ChatGptViewModel
) {
    var echo: String?
    // An empty string in the deque marks the end of the stream.
    while (true) {
        // process is a value parameter, so it cannot change inside the loop. When it is false, the
        // function returns at once, without the final save or canEdit.
        if (!process) return
        // poll does not block and returns null when the deque is empty; that case waits 10 ms and
        // tries again.
        echo = deque.poll()
        if (!echo.isNullOrEmpty()) {
            // Each decoded chunk is delayed by 80 ms, which spaces out the partial updates.
            delay(80)
            stringTag.append(
                String(
                    Base64.decode(echo, Base64.DEFAULT), Charsets.UTF_8
                )
            )
            if (stringTag.toString().isEmpty()) {
                chatGptMsgLeft.source = context.getString(R.string.网络异常)
            } else {
                chatGptMsgLeft.source = stringTag.toString()
            }
            chatGptMsgLeft.finalSource = 0
            Log.d("智能问答1--->", stringTag.toString())
            DatabaseManager.db.chatGptDao.insert(chatGptMsgLeft)
        } else if (echo != null && echo.isEmpty()) {
            break
        } else delay(10)
    }
    if (stringTag.toString().isEmpty()) {
        chatGptMsgLeft.source =
            context.getString(R.string.网络异常)
    } else {
        chatGptMsgLeft.source = stringTag.toString()
    }
    chatGptMsgLeft.finalSource = 1
    DatabaseManager.db.chatGptDao.insert(chatGptMsgLeft)
    viewModel.canEdit.postValue(true)
}
