/*
 * Decodes a connection bitmask into the list of connection kinds whose bits are set, with one enum
 * constant for each bit.
 */
package com.raltevo.translatordevice.twslibrary.enums

import java.util.LinkedList

enum class ConnectType(var code: Int, var text: String) {
    None(0x00, "无"),
    Gaia(0x10, "Gaia"),
    BrEdr(0x08, "BrEdr"),
    Peer(0x04, "Peer"),
    Left(0x02, "Left"),
    Right(0x01, "Right");

    companion object {
        /** 按位解析连接状态，每个置位对应一种连接 */
        fun convert(code: Int): MutableList<ConnectType> {
            val list: MutableList<ConnectType> = LinkedList()
            for (index in 0 until 5) {
                // Masking one bit at a time gives either 0 or that bit's value, so code 0x0A adds
                // Left and then BrEdr, and bits above 0x10 are ignored.
                when (code.and((1 shl index))) {
                    0x01 -> list.add(Right)
                    0x02 -> list.add(Left)
                    0x04 -> list.add(Peer)
                    0x08 -> list.add(BrEdr)
                    0x10 -> list.add(Gaia)
                }
            }
            return list
        }
    }

}
