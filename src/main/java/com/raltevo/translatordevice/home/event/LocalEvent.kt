/*
 * Carries one required Boolean, local, set at construction.
 */
package com.raltevo.translatordevice.home.event

class LocalEvent {
    var local = false
    constructor(local: Boolean) {
        this.local = local
    }
}
