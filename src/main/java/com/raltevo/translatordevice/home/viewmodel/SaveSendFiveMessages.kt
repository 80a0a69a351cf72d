/*
 * Inserts both messages and stores each insert's returned row ID, narrowed to Int, on that object,
 * so later writes of the objects carry their IDs.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.ChatGptMsg

internal fun saveSendFiveMessages(chatGptMsgRight: ChatGptMsg, chatGptMsgLeft: ChatGptMsg) {
    chatGptMsgRight.id = (DatabaseManager.db.chatGptDao.insert(chatGptMsgRight)).toInt()
    chatGptMsgLeft.id = (DatabaseManager.db.chatGptDao.insert(chatGptMsgLeft)).toInt()
}
