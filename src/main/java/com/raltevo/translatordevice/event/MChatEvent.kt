/*
 * Carries one mutable isConnected flag, copied from the constructor argument.
 */
package com.raltevo.translatordevice.event

class MChatEvent {
    var isConnected: Boolean = false
    constructor(connected: Boolean) {
        isConnected = connected
    }

}
