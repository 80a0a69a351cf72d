/*
 * Event wrapping a ShareFriendData payload that stays null until set.
 */
package com.raltevo.translatordevice.event

import com.raltevo.translatordevice.data.ShareFriendData

class ShareFriendEvent {
    var data: ShareFriendData? = null
}
