/*
 * Carries one int position, which is zero when the caller passes none.
 */
package com.raltevo.translatordevice.home.event

class AutoEvent(var position: Int = 0)
