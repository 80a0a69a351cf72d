/*
 * Wraps one byte array, which defaults to an empty, non-null array.
 */
package com.raltevo.translatordevice.home.event

class RecordServiceEvent(var byteArray: ByteArray = ByteArray(0))
