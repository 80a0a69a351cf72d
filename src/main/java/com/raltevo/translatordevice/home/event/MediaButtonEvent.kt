/*
 * Carries an int keyCode, which is 0 when none is given.
 */
package com.raltevo.translatordevice.home.event

class MediaButtonEvent(var keyCode: Int = 0)
