/*
 * Holds one call transcript entry, made of the source text and two translations, and fills it from
 * a CallMessage. The message type decides which side is recorded as sender and which as receiver.
 */
package com.raltevo.translatordevice.videocall.data

import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.RTCConfig
import com.raltevo.translatordevice.voip.data.CallMessage

class AudioVideoMsg {
    var id: Long = 0
    var message_id : String? = null
    var content : String? = null
    var translation : String?= null
    var translationEn : String?= null
    var sender_id : String? = null
    var toId : String? = null
    var recordId : String? = null
    var message_time : String? = null

    /**
     * Used for a live call: type 1 records the local MQTT user as sender, and any other type
     * records that user as receiver. The record id is the current RTC channel, and the time is the
     * current epoch milliseconds.
     */
    fun convertFromCallMessage(msg: CallMessage) {
        content = msg.source
        translation = msg.target
        translationEn = msg.target2
        if(msg.type == 1) {
            sender_id = MQTTHelper.uid
            toId = ""
        } else {
            sender_id = ""
            toId = MQTTHelper.uid
        }
        recordId = RTCConfig.channelId
        message_time = System.currentTimeMillis().toString()
    }

    /**
     * Used with explicit ids: type 1 makes userId the sender and senderId the receiver, and other
     * types swap them. The message's own timestamp and the given messageId are kept.
     */
    fun convertFromCallMessage(msg: CallMessage, senderId : String, userId : String, messageId : String) {
        content = msg.source
        translation = msg.target
        translationEn = msg.target2
        if(msg.type == 1) {
            sender_id = userId
            toId = senderId
        } else {
            sender_id = senderId
            toId = userId
        }
        recordId = messageId
        message_time = msg.timeStamp
    }
}
