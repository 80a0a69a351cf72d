/*
 * Decodes a paired-device list in which each record tagged 0x01 to 0x05 becomes one PairInfo and
 * tag 0x0F marks the list as complete. Records build up in one list across decode calls, and a
 * 0x01 record empties it first, so a full sequence starts from scratch. isEnd tells callers
 * whether the terminating record has arrived since the last entry. encode returns null.
 */
package com.raltevo.translatordevice.twslibrary.attr

import android.util.Log
import com.mirevel.baiguotong.twslibrary.util.HexHelper

class PariInfoAttrBean : AttrBean() {
    private var isEnd = false
    private var list: MutableList<PairInfo> = ArrayList()

    override fun decode(payload: ByteArray?) {
        if (payload == null) {
            return
        }
        parsePayload(payload).forEach {
            // Tags outside 0x01-0x05 and 0x0F are skipped.
            when (it.first.toByte()) {
                0x01.toByte(), 0x02.toByte(), 0x03.toByte(), 0x04.toByte(),
                0x05.toByte(),
                -> {
                    // Any new entry marks the list as unfinished again until a 0x0F record
                    // follows.
                    isEnd = false
                    if (it.first.toByte() == 0x01.toByte()) {
                        //收到第一条时清空列表
                        list.clear()
                    }
                    val bean = PairInfo()
                    val data = (it.second as ByteArray);
                    // Record layout: bytes 0-5 are the MAC, byte 6 holds flags and bytes 7 onward
                    // are the UTF-8 name.
                    bean.mac = HexHelper.formatHexString(data.copyOfRange(0, 6))
                    // Bit 0x10 sets isMe and bit 0x01 sets connect, so a flag byte of 0x11 sets
                    // both and 0x10 sets only isMe.
                    bean.isMe = data[6].toInt() and 0x10 != 0
                    bean.connect = data[6].toInt() and 0x01 != 0
                    bean.name = String(data.copyOfRange(7, data.size), Charsets.UTF_8)
                    Log.e(TAG, "decode: $bean")
                    list.add(bean);
                }

                0x0F.toByte() -> {
                    isEnd = true;
                }
            }
        }
    }

    override fun encode(): ByteArray? {
        return null;
    }

    inner class PairInfo {
        var mac: String? = null
        var isMe: Boolean = false
        var connect: Boolean = false
        var name: String? = null
        override fun toString(): String {
            return "mac: $mac isMe: ${isMe} connect: ${this.connect}  name: $name"
        }
    }


    override fun toString(): String {
        return "isEnd: $isEnd" +
                " size:${list.size} " +
                " \r\n " + list.joinToString("\r\n")

    }
}
