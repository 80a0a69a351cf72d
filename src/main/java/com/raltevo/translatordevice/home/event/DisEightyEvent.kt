/*
 * Stores the constructor's status argument in the field type, defaulting to 0.
 */
package com.raltevo.translatordevice.home.event

class DisEightyEvent {
    var type = 0

    constructor(status: Int = 0) {
        type = status
    }
}
