/*
 * Carries a nullable sn string, which is null when constructed without arguments.
 */
package com.raltevo.translatordevice.home.event

class TwsBoundEvent {
    var sn: String? = null

    constructor(sn: String? = null) {
        this.sn = sn
    }
}
