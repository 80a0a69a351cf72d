/*
 * A shared single-string function object whose invoke ignores its argument.
 */
package com.raltevo.translatordevice.base

internal object PostStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
