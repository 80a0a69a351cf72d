/*
 * Turns byte arrays into hexadecimal text in three ways. formatHexString writes lower-case pairs
 * with optional spaces, encodeHexStr fills a fixed char array in either case, and bytes2hex03
 * formats each byte with String.format.
 */
package com.mirevel.baiguotong.twslibrary.util

object HexHelper {
    private val DIGITS_LOWER = "0123456789abcdef".toCharArray()
    private val DIGITS_UPPER = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    @JvmOverloads
    fun formatHexString(data: ByteArray?, addSpace: Boolean = false): String? {
        // Null and empty input both give null here, whereas encodeHexStr returns an empty string
        // for an empty array.
        if (data == null || data.isEmpty()) return null
        val sb = StringBuilder()
        for (b in data) {
            // Masking after the shift drops the sign extension: byte 0xAB becomes -85, shifts to
            // -6, and masks to 10, which gives 'a'.
            sb.append(DIGITS_LOWER[(b.toInt() shr 4) and 0x0F])
            sb.append(DIGITS_LOWER[b.toInt() and 0x0F])
            if (addSpace) sb.append(' ')
        }
        return sb.toString().trim()
    }

    @JvmStatic
    @JvmOverloads
    fun encodeHexStr(data: ByteArray?, toLowerCase: Boolean = true): String? {
        if (data == null) return null
        val digits = if (toLowerCase) DIGITS_LOWER else DIGITS_UPPER
        val out = CharArray(data.size * 2)
        for (i in data.indices) {
            out[2 * i] = digits[(data[i].toInt() shr 4) and 0x0F]
            out[2 * i + 1] = digits[data[i].toInt() and 0x0F]
        }
        return String(out)
    }

    @JvmStatic
    fun bytes2hex03(bytes: ByteArray?): String? {
        if (bytes == null) return null
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return sb.toString()
    }
}
