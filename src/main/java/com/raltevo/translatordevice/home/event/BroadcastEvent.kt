/*
 * Carries one required Boolean, isEnabled, with no default at construction.
 */
package com.raltevo.translatordevice.home.event

class BroadcastEvent {
    var isEnabled = false

    constructor(enabled: Boolean) {
        isEnabled = enabled
    }
}
