/*
 * Decodes the battery level and charging state from the third payload byte. 0xFF means no reading,
 * and the state is then None. Otherwise the low 7 bits give the level and the top bit gives the
 * charging flag.
 */
package com.raltevo.translatordevice.twslibrary.attr

import com.raltevo.translatordevice.twslibrary.enums.ChargeType

class PowerBean : AttrBean() {

    var power = 0;

    var chargeType: ChargeType? = null
    override fun decode(payload: ByteArray?) {
        if (payload == null) return;
        // Masking with 0xff turns the signed byte into 0-255.
        var value = payload[2].toInt() and 0xff
        if (0xFF == value) {
            power = 0xFF;
            chargeType = ChargeType.None;
        } else {
            // For example, 0xB2 gives a power of 0x32 (50) and InCharge because bit 0x80 is set.
            power = value and 0x7F
            chargeType = if (value and 0x80 > 0) ChargeType.InCharge else ChargeType.NoCharge
        }
    }

    override fun encode(): ByteArray? {
        return byteArrayOf()
    }


    override fun toString(): String {
        return "PowerBean{" +
                "power=" + power +
                ", chargeType=" + chargeType?.text +
                '}'
    }
}
