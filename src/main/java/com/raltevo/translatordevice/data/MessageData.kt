/*
 * A status code with a titled, language-tagged message, a link, and creation and update times kept
 * as strings.
 */
package com.raltevo.translatordevice.data

class MessageData {
    var status: Int = 0
    var lang: String = ""
    var title: String = ""
    var message: String = ""
    var link: String = ""
    var createTime: String = ""
    var updateTime: String = ""
}
