/*
 * Carries one Long netSpeed, 0 by default; this class fixes no unit.
 */
package com.raltevo.translatordevice.home.event

class NetSpeedEvent(var netSpeed: Long = 0)
