/*
 * Carries isStopState, true by default and otherwise whatever the constructor receives.
 */
package com.raltevo.translatordevice.home.event

class FloatClickStartListenerEvent {
    var isStopState = true

    constructor(stopState: Boolean = true) {
        isStopState = stopState
    }
}
