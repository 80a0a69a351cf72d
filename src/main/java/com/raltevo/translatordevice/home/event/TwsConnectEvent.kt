/*
 * Declares isConnect as a mutable primary-constructor property that defaults to false.
 */
package com.raltevo.translatordevice.home.event

class TwsConnectEvent(var isConnect: Boolean = false)
