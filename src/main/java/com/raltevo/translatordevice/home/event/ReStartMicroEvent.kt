/*
 * @JvmField exposes tag to Java as a public field with no getter or setter.
 */
package com.raltevo.translatordevice.home.event

class ReStartMicroEvent {
    @JvmField
    var tag: String? = null
}
