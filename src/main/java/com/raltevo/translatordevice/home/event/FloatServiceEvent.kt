/*
 * Carries one msg string, non-nullable, defaulting to an empty string.
 */
package com.raltevo.translatordevice.home.event

class FloatServiceEvent(var msg: String = "")
