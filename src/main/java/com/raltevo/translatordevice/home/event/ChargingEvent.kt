/*
 * Carries a nullable totalTime, so receivers must handle null as well as a number.
 */
package com.raltevo.translatordevice.home.event

public class ChargingEvent {
   public var totalTime:Long? = null

    constructor(totalTime: Long?) {
        this.totalTime = totalTime
    }
}
