/*
 * Formats one byte in base 16 with its sign, e.g. 10 gives "a".
 */
package com.raltevo.translatordevice.videocall.ui.activity

private object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence = value.toString(16)
}
