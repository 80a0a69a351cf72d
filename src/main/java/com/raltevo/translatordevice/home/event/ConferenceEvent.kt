/*
 * Holds one optional conferenceName, null when built without an argument.
 */
package com.raltevo.translatordevice.home.event

class ConferenceEvent(var conferenceName: String? = null)
