/*
 * A two-string callback that ignores both the old and the new text.
 */
package com.raltevo.translatordevice.home.viewmodel

internal object ModifyFinalCallback: (String, String) -> Unit  {
    override fun invoke(oldText: String, newText: String) {
    }
}
