/*
 * A shared no-argument function object whose invoke does nothing.
 */
package com.raltevo.translatordevice.base

internal object PostEmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
