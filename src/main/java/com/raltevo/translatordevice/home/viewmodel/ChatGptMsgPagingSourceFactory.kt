/*
 * Gives the Paging library a new PagingSource of stored messages for chatType each time it is
 * invoked.
 */
package com.raltevo.translatordevice.home.viewmodel

import androidx.paging.PagingSource

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.ChatGptMsg

class ChatGptMsgPagingSourceFactory(private val chatType: Int) :
    Function0<PagingSource<Int, ChatGptMsg>> {
    override fun invoke(): PagingSource<Int, ChatGptMsg> {
        return DatabaseManager.db.chatGptDao.getMsgList(chatType)
    }
}
