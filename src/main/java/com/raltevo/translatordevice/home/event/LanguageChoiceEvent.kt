/*
 * Holds one language's name, native name and code, plus an isFrom flag that defaults to false.
 */
package com.raltevo.translatordevice.home.event

class LanguageChoiceEvent(
    var name: String? = null,
    var nativeName: String? = null,
    var code: String? = null,
    var isFrom: Boolean = false
)
