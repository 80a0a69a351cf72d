/*
 * Event carrying a phone string, empty unless passed to the constructor.
 */
package com.raltevo.translatordevice.event

class UpdatePhoneEvent(var phone: String = "")
