/*
 * Mutable holder of four nullable strings; nothing here keeps from and to matched with source and
 * target.
 */
package com.raltevo.translatordevice.home.data

/**
 * The opening sentence of a VoIP call: source is what is spoken, target its translation.
 */
class PrologueBean {
    var from: String? = null
    var to: String? = null
    var source: String? = null
    var target: String? = null
}
