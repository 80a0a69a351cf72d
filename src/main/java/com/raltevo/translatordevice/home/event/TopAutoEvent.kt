/*
 * Carries a single int position, 0 unless another value is given.
 */
package com.raltevo.translatordevice.home.event

class TopAutoEvent(var position: Int = 0)
