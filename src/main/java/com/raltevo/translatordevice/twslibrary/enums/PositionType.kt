/*
 * Maps a position code to in the ear, outside the charging case or in the case, and any unmatched
 * code gives None.
 */
package com.raltevo.translatordevice.twslibrary.enums

enum class PositionType(var code: Int, var text: String) {
    InCase(0x04, "充电盒中"),
    OutCase(0x02, "充电盒外"),
    InEar(0x01, "耳朵中"),
    None(0x00, "未知");

    companion object {
        fun convert(code: Int): PositionType {
            return when (code) {
                0x01 -> InEar
                0x02 -> OutCase
                0x04 -> InCase
                else -> None
            }
        }
    }
}
