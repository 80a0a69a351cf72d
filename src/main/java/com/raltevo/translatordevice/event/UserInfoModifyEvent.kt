/*
 * Event carrying modifyType, modifyContent and id, all nullable strings.
 */
package com.raltevo.translatordevice.event

class UserInfoModifyEvent {
    var modifyType: String? = null
    var modifyContent: String? = null
    var id: String? = null
}
