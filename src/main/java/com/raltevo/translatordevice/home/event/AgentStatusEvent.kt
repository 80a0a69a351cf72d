/*
 * Bundles a type string, a language pair and optional audio bytes.
 */
package com.raltevo.translatordevice.home.event

class AgentStatusEvent(
    var type: String? = null,
    var lanFrom: String? = null,
    var lanTo: String? = null,
    var audioData: ByteArray? = null
)
