/*
 * Carries one Long value, msg, which must be supplied at construction.
 */
package com.raltevo.translatordevice.home.event

class FloatServiceTimeEvent {
    var msg: Long = 0

    constructor(msg: Long) {
        this.msg = msg
    }
}
