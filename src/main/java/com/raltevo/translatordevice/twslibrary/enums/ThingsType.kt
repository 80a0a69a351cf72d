/*
 * Maps codes to the left earphone, right earphone or charging case, using two decoders for two
 * numbering schemes.
 */
package com.raltevo.translatordevice.twslibrary.enums

enum class ThingsType(var code: Int, var text: String) {
    NONE(0x00, "无"),
    LEFT(0x01, "左耳机"),
    RIGHT(0x02, "右耳机"),
    CASE(0x04, "充电盒");

    companion object {
        fun convert(code: Int): ThingsType {
            return when (code) {
                0x01 -> LEFT
                0x02 -> RIGHT
                0x04 -> CASE
                else -> NONE
            }
        }

        /**
         * In this numbering 3 is left and 4 is right, so every other value, including 1 and 2,
         * gives NONE.
         */
        fun convertNoCall(code: Int): ThingsType {
            return when (code) {
                3 -> LEFT
                4 -> RIGHT
                else -> NONE
            }
        }
    }
}
