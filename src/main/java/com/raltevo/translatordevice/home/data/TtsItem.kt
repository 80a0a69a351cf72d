/*
 * Audio bytes with direction and position; equality compares the array by reference.
 */
package com.raltevo.translatordevice.home.data

data class TtsItem(val direction:Int,val audio:ByteArray,val position:Int)
