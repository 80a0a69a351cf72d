/*
 * Data class that pairs a sex string with a voice name.
 */
package com.raltevo.translatordevice.home.data

data class VoiceName(var sex:String,var name:String)
