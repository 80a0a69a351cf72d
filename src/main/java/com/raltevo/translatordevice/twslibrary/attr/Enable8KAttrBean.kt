/*
 * Decodes two 8 kHz capability flags from records: type 1 sets g7228k and type 2 sets hfp8k. A
 * flag is true only when its first value byte is exactly 1, and an absent record leaves its flag
 * unchanged.
 */
package com.raltevo.translatordevice.twslibrary.attr

class Enable8KAttrBean : AttrBean() {

    var g7228k: Boolean? = null
    var hfp8k: Boolean? = null

    override fun decode(payload: ByteArray?) {
        if (payload == null) {
            return
        }
        parsePayload(payload).forEach {
            when(it.first.toInt()){
                1 -> {
                    // A record with len 1 has an empty value, so this read throws.
                    g7228k = it.second[0].toInt() == 1
                }
                2 -> {
                    hfp8k = it.second[0].toInt() == 1
                }
                else -> {

                }
            }
        }
    }

    override fun toString(): String {
        return "g7228k is $g7228k hfp8k is $hfp8k"
    }

    override fun encode(): ByteArray? {
        return null
    }


}
