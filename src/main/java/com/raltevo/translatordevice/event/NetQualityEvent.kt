/*
 * Event carrying an isPoor flag that defaults to false.
 */
package com.raltevo.translatordevice.event

class NetQualityEvent(var isPoor: Boolean = false)
