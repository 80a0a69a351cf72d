/*
 * Mutable holder of five nullable strings, all null until set.
 */
package com.raltevo.translatordevice.home.data

class PromptMsg {
    var msgContent: String? = null
    var target: String? = null
    var reverse: String? = null
    var fromCode: String? = null
    var toCode: String? = null
}
