/*
 * Carries two integers, availableTime and suiteTime, each 0 unless given at construction.
 */
package com.raltevo.translatordevice.home.event

class SimultaneousTimeEvent {
    var availableTime: Int = 0
    var suiteTime: Int = 0
    constructor(availableTime: Int = 0, suiteTime: Int = 0) {
        this.availableTime = availableTime
        this.suiteTime = suiteTime
    }
}
