package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.ChatGptMsg

/**
 * Inserts a type-2 divider message for this chat type unless it has no stored message yet or the
 * latest stored message already is one, so repeated calls never stack dividers.
 */
fun ChatGptViewModel.addNewChatAction(chatType: Int) {
    try {
        val msgLastMsg = DatabaseManager.db.chatGptDao.getMsgLastMsg(chatType) ?: return
        Log.d("CGVM", "itemType==" + msgLastMsg.itemType + ";;" + msgLastMsg.source)
        if (msgLastMsg.itemType != 2) {
            val chatGptMsg = ChatGptMsg(2)
            chatGptMsg.source =
                ITourBudsApplication.getInstance().getString(R.string.启动新的一轮会话)
            chatGptMsg.id = 0
            chatGptMsg.chatType = chatType
            chatGptMsg.timeStamp = System.currentTimeMillis()
            chatGptMsg.apply {
                // The row id returned by the insert replaces the placeholder 0 on the in-memory
                // message.
                id = DatabaseManager.db.chatGptDao.insert(this).toInt()
            }
        }
    } catch (e: java.lang.Exception) {
        // Any failure is only printed and no divider is added.
        e.printStackTrace()
    }
}
