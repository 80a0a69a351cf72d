/*
 * Mutable record of one message: its identifiers, sender and recipient, content or local file,
 * read and state markers, translation, and display name and image.
 */
package com.raltevo.translatordevice.data

class CustomerData {
    /**
     * Starts at 0 until assigned, while every other field here starts as null.
     */
    var id: Long = 0
    var messageId: String? = null
    var content: String? = null
    var localFile: String? = null
    var messageType: String? = null
    var messageTime: String? = null
    var senderId: String? = null
    var hasRead: String? = null
    var extra: String? = null
    var unionId: String? = null
    var msgState: String? = null
    var translation: String? = null
    var toId: String? = null
    var customName: String? = null
    var customImg: String? = null
    var imLan: String? = null
    var contentFormat: String? = null
}
