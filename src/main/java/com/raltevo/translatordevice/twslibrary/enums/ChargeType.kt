/*
 * Maps a numeric charge status code to a charging state, and convert returns None for any code
 * other than 0x01 or 0x02.
 */
package com.raltevo.translatordevice.twslibrary.enums

enum class ChargeType(var code: Int, var text: String) {
    None(0x00, "未知"),
    NoCharge(0x01, "未充电"),
    InCharge(0x02, "充电中");
    companion object {
        fun convert(code: Int): ChargeType {
            return when (code) {
                0x01 -> NoCharge
                0x02 -> InCharge
                else -> None
            }
        }
    }
}
