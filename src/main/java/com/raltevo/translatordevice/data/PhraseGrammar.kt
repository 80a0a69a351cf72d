/*
 * Stored phrase text with an id, a source language defaulting to en-US, and Long creation and
 * update times.
 */
package com.raltevo.translatordevice.data

//短语语级
class PhraseGrammar {
    var id: Int = 0
    var lanFrom: String = "en-US"
    var content: String = ""
    var createTime: Long = 0
    var updateTime: Long = 0
}
