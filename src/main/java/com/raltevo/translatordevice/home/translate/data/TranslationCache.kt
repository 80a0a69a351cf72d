/*
 * Data class pairing nullable source and target strings, both null when built without arguments.
 */
package com.raltevo.translatordevice.home.translate.data

data class TranslationCache(var source: String? = null, var target: String? = null)
