/*
 * Formats a byte as two uppercase hex digits: 10 gives 0A and -1 gives FF.
 */
package com.raltevo.translatordevice.ui.fragment

//2位
object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(it: Byte): CharSequence {
        return String.format("%02X", it)
    }
}
