package com.raltevo.translatordevice.home.event

public class PhoneCallEvent {
    private val isCallConnected: Boolean

    /**
     * The field is private and fixed; read it only through this getter.
     */
    fun isCallConnected(): Boolean {
        return isCallConnected
    }

    constructor(callConnected: Boolean) {
        isCallConnected = callConnected
    }
}
