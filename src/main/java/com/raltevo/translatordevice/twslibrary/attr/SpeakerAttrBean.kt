/*
 * Decodes which audio use holds the speaker and the MAC of the device using it. In a 0x01 record,
 * byte 0 is the use code (0 gives NONE, 1 gives CALL, 2 gives MUSIC, and any other code gives
 * NONE), and the remaining bytes become macAddress. For example, 0x02 followed by six bytes gives
 * MUSIC.
 */
package com.raltevo.translatordevice.twslibrary.attr

import com.mirevel.baiguotong.twslibrary.util.HexHelper
import com.raltevo.translatordevice.twslibrary.enums.UseSpeaker

/**
 * 扬声器信息
 */
class SpeakerAttrBean : AttrBean() {
    //正在使用扬声器的是
    var whoUse: UseSpeaker = UseSpeaker.NONE;
    /**
     * This is an empty string until a 0x01 record is decoded.
     */
    var macAddress: String? = "";

    override fun decode(payload: ByteArray?) {
        if (payload == null) return;
        parsePayload(payload).forEach {
            when (it.first.toByte()) {
                0x01.toByte() -> {
                    val data = (it.second as ByteArray);
                    whoUse = when (data[0].toInt()) {
                        0x00 -> UseSpeaker.NONE;
                        0x01 -> UseSpeaker.CALL;
                        0x02 -> UseSpeaker.MUSIC;
                        else -> UseSpeaker.NONE;
                    }
                    // Every byte after the use code is formatted, whatever the record's length.
                    macAddress = HexHelper.formatHexString(data.copyOfRange(1, data.size))
                }
            }
        }

    }

    override fun toString(): String {
        return "who use speaker ${whoUse.text} $macAddress"
    }

    override fun encode(): ByteArray? {
        return null;
    }
}
