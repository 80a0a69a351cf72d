/*
 * Marker event with no fields; its class alone is the signal.
 */
package com.raltevo.translatordevice.event

class UnReadEvent
