/*
 * Reads the mute flag from the last payload byte, which counts as muted only when it equals 1. A
 * null payload leaves the flag unchanged, and an empty array throws.
 */
package com.raltevo.translatordevice.twslibrary.attr

class GetHfpMuteAttrBean : AttrBean() {

    private var isMute: Boolean? = null

    override fun decode(payload: ByteArray?) {
        if (payload != null) {
            isMute = (payload[payload.size - 1].toInt() == 1)
        }
    }

    override fun toString(): String {
        return "mute is $isMute"
    }

    override fun encode(): ByteArray? {
        return null
    }

}
