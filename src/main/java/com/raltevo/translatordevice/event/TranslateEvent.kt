/*
 * Carries one integer isTranslate value, zero unless another is passed in.
 */
package com.raltevo.translatordevice.event

class TranslateEvent(var isTranslate: Int = 0) {
}
