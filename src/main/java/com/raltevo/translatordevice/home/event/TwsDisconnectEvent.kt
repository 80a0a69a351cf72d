/*
 * Carries isConnected, which is false unless the constructor is given true.
 */
package com.raltevo.translatordevice.home.event

class TwsDisconnectEvent {
    var isConnected = false

    constructor(isConnected: Boolean = false) {
        this.isConnected = isConnected
    }
}
