/*
 * Holds nothing; all of its meaning is in the object's type.
 */
package com.raltevo.translatordevice.home.event

class FinishCallEvent
