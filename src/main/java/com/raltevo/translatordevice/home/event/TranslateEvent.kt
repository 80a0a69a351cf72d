/*
 * Carries an isStart flag, which is false unless the caller sets it.
 */
package com.raltevo.translatordevice.home.event

class TranslateEvent(var isStart: Boolean = false)
