/*
 * Mutable holder for an RTC error message and numeric code, both nullable and null by default.
 */
package com.raltevo.translatordevice.videocall.event

data class RtcErrorEvent(var msg: String? = null, var code: Int? = null)
