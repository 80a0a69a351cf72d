/*
 * Empty marker class whose type alone is the signal; it carries no data.
 */
package com.raltevo.translatordevice.event

class DialogEvent {
}
