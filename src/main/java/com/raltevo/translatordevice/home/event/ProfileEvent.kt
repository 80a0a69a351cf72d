/*
 * Carries a required Boolean, isConnected, which stays mutable after construction.
 */
package com.raltevo.translatordevice.home.event

class ProfileEvent {
    var isConnected = false

    constructor(connected: Boolean) {
        isConnected = connected
    }
}
