/*
 * A two-string callback that ignores both the old key and the new translation.
 */
package com.raltevo.translatordevice.home.viewmodel

internal object OpenAiTranslatorCallback : (String, String) -> Unit {
    override fun invoke(oldKey: String, newTranslate: String) {
    }
}
