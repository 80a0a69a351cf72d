/*
 * Has the chat DAO clear all messages on the calling thread, with no error handling.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager

fun ChatGptViewModel.clearAction() {
    DatabaseManager.db.chatGptDao.clearAllMessages()
}
