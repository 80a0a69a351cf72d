/*
 * Holds optional source and target strings, each null by default.
 */
package com.raltevo.translatordevice.home.event

class TtsSourceEvent(var source: String? = null, var target: String? = null)
