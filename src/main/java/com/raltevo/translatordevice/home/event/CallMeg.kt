/*
 * Carries one optional msg string, null unless the caller passes one.
 */
package com.raltevo.translatordevice.home.event

class CallMeg(var msg: String? = null)
