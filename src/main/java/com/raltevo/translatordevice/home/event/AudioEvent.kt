/*
 * Wraps one byte array, which defaults to empty rather than null.
 */
package com.raltevo.translatordevice.home.event

class AudioEvent(var byteArray: ByteArray = ByteArray(0))
