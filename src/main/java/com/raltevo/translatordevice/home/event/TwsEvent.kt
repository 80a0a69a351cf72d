/*
 * Pairs audio bytes with a type code; the generated equals compares the ByteArray by reference,
 * not by content.
 */
package com.raltevo.translatordevice.home.event

data class TwsEvent(
    val audioData: ByteArray,
    var type: Int = 0)
