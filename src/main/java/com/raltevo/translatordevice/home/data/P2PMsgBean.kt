/*
 * Message record whose fields are all non-null Strings that start empty and are set one by one
 * after construction.
 */
package com.raltevo.translatordevice.home.data

class P2PMsgBean {
    var id: String = ""
    var fromId: String = ""
    var toId: String = ""
    var msgType: String = ""
    var contentType: String = ""
    var contentFormat: String = ""
    var content: String = ""
    var status: String = ""
    var translation: String = ""
    var createTime: String = ""
}
