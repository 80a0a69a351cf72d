/*
 * Immutable description of one earbud command; toString shows the id in hex and only the payload
 * size, printing null when there is none.
 */
package com.raltevo.translatordevice.twslibrary.data

/**
 * A command for the earbuds: [commandId] is a SendCommand value, [desc] a readable label for logs,
 * [payload] the optional command argument.
 */
data class SendCommandBean(
    val commandId: Int,
    val desc: String,
    val payload: ByteArray? = null
) {
    override fun toString(): String {
        return "SendCommandBean(commandId=0x${Integer.toHexString(commandId)}, desc='$desc', payload=${payload?.size})"
    }
}
