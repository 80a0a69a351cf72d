/*
 * Carries a read-only isCallConnected flag that is fixed at construction.
 */
package com.raltevo.translatordevice.home.event

public class PhoneCallEvent {
    val isCallConnected: Boolean

    constructor(callConnected: Boolean) {
        isCallConnected = callConnected
    }
}
