/*
 * Pairs a piece of text with a language value; both start as null.
 */
package com.raltevo.translatordevice.data

class ChatRecordDara {
    var text: String? = null
    var lan: String? = null
}
