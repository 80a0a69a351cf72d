/*
 * Data class that pairs a lan value with a voiceList string.
 */
package com.raltevo.translatordevice.home.data

data class VoiceNameBean(var lan:String,var voiceList:String)
