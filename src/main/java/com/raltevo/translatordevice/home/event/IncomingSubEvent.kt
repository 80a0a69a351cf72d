/*
 * Carries an integer type, 0 by default; @JvmOverloads also gives Java callers a no-argument
 * constructor.
 */
package com.raltevo.translatordevice.home.event

public class IncomingSubEvent {
    var type:Int = 0
    @JvmOverloads constructor(type: Int = 0) {
        this.type = type
    }
}
