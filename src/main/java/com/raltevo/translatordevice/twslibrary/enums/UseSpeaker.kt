/*
 * Enumerates audio uses by code: none, phone call or music.
 */
package com.raltevo.translatordevice.twslibrary.enums

enum class UseSpeaker(val code: Int, val text: String) {
    NONE(0x00, "无"),
    CALL(0x01, "电话"),
    MUSIC(0x02, "音乐")
}
