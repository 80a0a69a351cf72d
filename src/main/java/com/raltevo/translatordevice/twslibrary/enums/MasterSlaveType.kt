/*
 * Maps an earphone side code to Left or Right, and convert returns None for any other value,
 * including None's own 0x03.
 */
package com.raltevo.translatordevice.twslibrary.enums

enum class MasterSlaveType(val code: Int, val text: String) {
    Left(0x02, "左耳机"),
    Right(0x01, "右耳机"),
    None(0x03, "保留");

    companion object {
        fun convert(data: Int): MasterSlaveType {
            return when (data) {
                Left.code -> Left
                Right.code -> Right
                else -> None
            }
        }
    }

}
