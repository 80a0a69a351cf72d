/*
 * A list item for a multi-type adapter whose item type is fixed at construction, while every other
 * field stays mutable.
 */
package com.raltevo.translatordevice.home.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class ChatGptMsg(override val itemType: Int) : MultiItemEntity {
    /**
     * Stamped in epoch milliseconds when the object is built.
     */
    var timeStamp = System.currentTimeMillis()
    var id = 0
    var source = ""
    var chatType = 0
    var msgState = 0
    var recordsId: String? = null//会话记录id
    var finalSource = 1;
}
