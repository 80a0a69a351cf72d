/*
 * Builds a sendable command by putting a 0x65 byte, a length byte and the two-byte command code in
 * front of a parameter payload.
 */
package com.raltevo.translatordevice.twslibrary.extension

import com.raltevo.translatordevice.twslibrary.enums.SendCommand

/**
 * 将命令与命令的参数整合为一个完整的可发送的命令(Byte类型)
 */
fun ByteArray.command(command: Int): ByteArray {
    val data = byteArrayOf(
        0x65.toByte(),
        (size + 4).toByte(),
        command.shr(8).and(0xFF).toByte(),
        command.shr(0).and(0xFF).toByte(),
    )
    return data + this
}

/** The command with its parameters, ready to send. */
fun SendCommand.createCommand(data: ByteArray): ByteArray = data.command(value)
