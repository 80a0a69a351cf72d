/*
 * Pairs a nullable id with a Long time that starts at 0.
 */
package com.raltevo.translatordevice.home.event

class SayTimeEvent {
    var id: String? = null
    var time: Long = 0
}
