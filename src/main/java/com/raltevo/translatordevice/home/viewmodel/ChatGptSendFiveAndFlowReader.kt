/*
 * Wraps six captured values in an object of the suspend (CoroutineScope) -> Unit function type, so
 * the reader can be handed to a coroutine builder as its block.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import com.raltevo.translatordevice.home.data.ChatGptMsg
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that reads the streamed reply chunks from the deque into chatGptMsgLeft.
 */
internal class ChatGptSendFiveAndFlowReader(
    private val process: Boolean,
    private val deque: LinkedBlockingDeque<String>,
    private val stringTag: java.lang.StringBuilder,
    private val chatGptMsgLeft: ChatGptMsg,
    private val context: Context,
    private val viewModel: ChatGptViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope passed in as p1 is ignored. All the captured values are forwarded unchanged to
     * collectStreamedReply.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        collectStreamedReply(process, deque, stringTag, chatGptMsgLeft, context, viewModel)
    }
}
