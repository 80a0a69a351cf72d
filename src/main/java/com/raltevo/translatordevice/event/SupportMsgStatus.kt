/*
 * Holds a message id with sequence, send-state and read-state strings; defaults mean sent and
 * unread.
 */
package com.raltevo.translatordevice.event

class SupportMsgStatus(
        var id: String,
        var sequenceId: String = "",
        var msgState: String = "1", // 1:发送成功  2:发送失败
        var isReadMsg: String = "0"//0表示未读  1:为“已读“
)
