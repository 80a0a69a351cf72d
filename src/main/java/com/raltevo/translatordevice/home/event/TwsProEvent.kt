/*
 * Wraps audio bytes; as a data class, its generated equals and hashCode treat the array by
 * identity, not by contents.
 */
package com.raltevo.translatordevice.home.event

data class TwsProEvent(val audioData: ByteArray)
