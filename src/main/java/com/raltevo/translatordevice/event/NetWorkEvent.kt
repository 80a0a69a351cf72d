/*
 * Carries one mutable isConnected flag, set from the constructor argument.
 */
package com.raltevo.translatordevice.event

class NetWorkEvent {
    var isConnected: Boolean = false
    constructor(connected: Boolean) {
        isConnected = connected
    }
}
