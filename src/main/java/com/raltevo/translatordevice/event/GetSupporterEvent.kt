/*
 * Event payload with a supporter's id, name, imLan and avatar, all nullable.
 */
package com.raltevo.translatordevice.event

class GetSupporterEvent {
    var supporter_id: String? = null
    var supporter_name: String? = null
    var imLan: String? = null
    var avatar: String? = null
}
