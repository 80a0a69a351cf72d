/*
 * Holds one earbud reply; toString shows the command id in hex and the payload length instead of
 * its bytes.
 */
package com.raltevo.translatordevice.twslibrary.data

/** A raw reply from the earbuds, posted on EventBus after the typed AttrBean (if any). */
class TwsResp(
    val commandId: Int,
    val isSuccessful: Boolean?,
    val payload: ByteArray
) {
    override fun toString(): String {
        return "TwsResp(commandId=0x${Integer.toHexString(commandId)}, isSuccessful=$isSuccessful, payloadSize=${payload.size})"
    }
}
