/*
 * Five nullable strings assigned after construction, all starting as null.
 */
package com.raltevo.translatordevice.home.event

class MessageUpdatesEvent {
    var friendId: String? = null
    var msgType: String? = null
    var content: String? = null
    var audioTranslateId: String? = null
    var jsonExtra: String? = null
}
