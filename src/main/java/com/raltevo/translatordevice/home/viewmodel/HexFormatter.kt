/*
 * Formats a byte as two lowercase hex digits: 10 gives 0a, -1 gives ff.
 */
package com.raltevo.translatordevice.home.viewmodel

internal object HexFormatter : (Byte) -> CharSequence {
    override fun invoke(it: Byte): CharSequence {
        return String.format("%02x", it)
    }
}
